package app.match.ui;

import java.util.ArrayList;
import java.util.List;

// The chat lines of the online game: who wrote ("" = me) and what
public class ChatLog {
    public final List<String> senders = new ArrayList<String>();
    public final List<String> texts = new ArrayList<String>();

    public synchronized void add(String from, String text) {
        senders.add(from);
        texts.add(text);
    }

    // one line per message, mine marked with "> "
    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            String from = senders.get(i);
            sb.append(from == null || from.length() == 0 ? "> " : from + ": ").append(texts.get(i)).append('\n');
        }
        return sb.toString();
    }
}
