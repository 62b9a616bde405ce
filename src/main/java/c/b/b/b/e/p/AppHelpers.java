package c.b.b.b.e.p;

import android.util.Base64;

import app.board.Move;
import app.board.MoveList;
import app.model.Color;
import app.model.Position;
import app.opening.CheckersRules;
import chess.ai.moves.Tables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppHelpers {
    // bit tables filled by EndgameDatabase: lowest and highest set bit of a byte, bit count and bit reversal of 16 bits
    public static byte[] lowestBit;
    public static byte[] highestBit;
    public static byte[] bitCount;
    public static int[] reversedBits;

    // position being evaluated: black men, white men, black kings, white kings, ply
    public static int blackMen, whiteMen, blackKings, whiteKings, ply;

    public static int lowestSetBit(int bits) {
        if ((bits & 0xFF) != 0) return lowestBit[bits & 0xFF];
        if ((bits & 0xFF00) != 0) return lowestBit[(bits >>> 8) & 0xFF] + 8;
        if ((bits & 0xFF0000) != 0) return lowestBit[(bits >>> 16) & 0xFF] + 16;
        return bits != 0 ? lowestBit[bits >>> 24] + 24 : -1;
    }

    public static int countBits(int bits) {
        return bitCount[bits & 0xFFFF] + bitCount[bits >>> 16];
    }

    public static int reverseBits(int bits) {
        return reversedBits[bits & 0xFFFF] << 16 | reversedBits[bits >>> 16];
    }

    /**
     * Evaluates a 46-cell board (cells 5..40 without 9, 18, 27, 36; 1 = white, 2 = black, | 8 = king; black's home
     * rows are 5..17 unless the men stand the other way round) for color (1 white, 2 black), using the counts in
     * blackMen..ply: material with a bonus for trading when ahead, back-rank guard, centre, kings off the edge and tempo.
     */
    public static int evaluate(int[] board, int color) {
        int black = 100 * blackMen + 130 * blackKings, white = 100 * whiteMen + 130 * whiteKings;
        if (black == 0 || white == 0) {
            int win = black == 0 ? -(10000 - ply) : 10000 - ply;
            return color == 2 ? win : -win;
        }
        int eval = black - white + 250 * (black - white) / (black + white);
        int blackRows = 0, whiteRows = 0;
        for (int s = 5; s <= 40; s++) {
            if (s % 9 == 0) continue;
            int row = (s - 5 - s / 9) / 4;
            if (board[s] == 2) blackRows += row;
            else if (board[s] == 1) whiteRows += row;
        }
        boolean flipped = blackMen > 0 && whiteMen > 0 && whiteRows * blackMen < blackRows * whiteMen;
        int tempo = 0;
        for (int s = 5; s <= 40; s++) {
            if (s % 9 == 0) continue;
            int index = s - 5 - s / 9, col = index % 4;
            int row = flipped ? 7 - index / 4 : index / 4;
            boolean centre = row >= 2 && row <= 5 && col >= 1 && col <= 2;
            boolean edge = row == 0 || row == 7 || col == (row % 2 == 1 ? 3 : 0);
            switch (board[s]) {
                case 2:
                    tempo += row;
                    if (row == 0 && whiteMen > 0) eval += 3;
                    if (centre) eval += 1;
                    break;
                case 1:
                    tempo -= 7 - row;
                    if (row == 7 && blackMen > 0) eval -= 3;
                    if (centre) eval -= 1;
                    break;
                case 10:
                    if (centre) eval += 5;
                    if (edge) eval -= 5;
                    break;
                case 9:
                    if (centre) eval -= 5;
                    if (edge) eval += 5;
                    break;
            }
        }
        int men = blackMen + whiteMen;
        eval += tempo * (men >= 16 ? -2 : men >= 12 ? -1 : men < 9 ? 2 : 0);
        return color == 2 ? eval : -eval;
    }

    // Plays a numbered line such as "9-13;22-18" (1 = b8, 4 = h8, 5 = a7 ... 32 = g1) from color's turn on,
    // matching each step with one of the rules' complete lines; returns the hops played.
    public static List<Move> playNotation(String notation, CheckersRules rules, Color color) throws Exception {
        List<Move> moves = new ArrayList<Move>();
        for (String step : notation.split(";")) {
            String[] numbers = step.trim().split("-");
            Position[] ends = new Position[2];
            for (int i = 0; i < 2; i++) {
                int n = Integer.parseInt(numbers[i == 0 ? 0 : numbers.length - 1].trim()) - 1;
                ends[i] = new Position(Tables.coordinateTable[n][0], Tables.coordinateTable[n][1]);
            }
            MoveList found = null;
            for (MoveList line : rules.generateLines(color)) {
                if (line.first().from.isSameAs(ends[0]) && line.moves.get(line.moves.size() - 1).to.isSameAs(ends[1])) {
                    found = line;
                    break;
                }
            }
            if (found == null)
                throw new Exception("No move " + step + " in " + notation);
            rules.applyLine(found);
            moves.addAll(found.moves);
            color = color.opposite();
        }
        return moves;
    }

    public static Object deserialize(String data) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static String serialize(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    // a dialog keeps the full-screen (immersive) look of the screen under it
    public static void makeImmersive(android.app.Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // a picture cut to the middle square and scaled to width x height (avatars)
    public static android.graphics.Bitmap cropSquare(android.graphics.Bitmap bitmap, int width, int height) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return android.graphics.Bitmap.createScaledBitmap(square, width, height, true);
    }

    // a short message to the player
    public static void showToast(android.content.Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }

    // the player plays as a guest (anonymous sign-in): no profile picture, no country
    public static boolean isGuest(app.match.ui.OnlineGame game) {
        return game.activity.getSignInType() == e.c.c.game.SignInHelper.SignInType.Anonymous;
    }

    // an avatar picture into its view
    public static void setAvatar(app.match.ui.OnlineGame game, android.widget.ImageView view, android.graphics.Bitmap avatar) {
        view.setImageBitmap(avatar);
    }

    // the first element, or null
    public static Object first(Iterable items) {
        java.util.Iterator iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    // a Play Games call as the task a client runs (TaskApiCall.builder().run(call).build())
    public static c.b.b.b.e.k.TaskApiCall taskApiCall(c.b.b.b.e.k.RemoteCall call) {
        return new c.b.b.b.e.k.TaskApiCall(call);
    }

    // the one AdManager of the app (AdManager.instance)
    public static app.ads.AdManager adManager() {
        if (app.ads.AdManager.instance == null)
            app.ads.AdManager.instance = new app.ads.AdManager();
        return app.ads.AdManager.instance;
    }
}
