package app.match.ui;

import java.util.Locale;

// Complaints about the opponent (sent as a Complaint frame with the code), and the checks chat lines must pass
public enum CensorType {
    Avatar("Avatar"),
    Chat("Chat"),
    Block("Block");

    public static final int maxMessageLength = 200;

    public final String code;

    CensorType(String code) {
        this.code = code;
    }

    // a chat line: some visible text, not too long, on one line
    public static boolean isValidMessage(String text) {
        return text != null && text.trim().length() > 0 && text.length() <= maxMessageLength
                && text.indexOf('\n') < 0;
    }

    // no links or addresses to lead players away from the game
    public static boolean isClean(String text) {
        String lower = text.toLowerCase(Locale.US);
        return !lower.contains("http") && !lower.contains("www.") && !lower.contains("@");
    }
}
