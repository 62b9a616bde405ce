package app.billing.flow;

import android.widget.TextView;

import app.board.BrainThread;
import app.board.Game;
import app.board.Move;
import app.board.Side;
import app.board.StandardBoard;
import app.engine.base.GameEngine;
import app.game.dialogs.AppSettings;
import app.game.dialogs.NewGameDialog;
import app.game.dialogs.GameStartListener;
import app.match.ui.GameActivity;
import app.match.ui.OnlineGame;
import app.match.ui.OnlineGameSession;
import app.match.ui.OnlineMoveController;
import app.model.Color;
import app.model.Evaluation;
import app.model.GameState;
import app.model.GameStatus;
import app.model.Position;
import app.opening.AiGame;
import app.opening.PieceSquareEvaluator;
import app.opening.SearchPlayer;
import app.resources.BaseDialog;
import app.resources.CellState;
import app.resources.GameEventListener;
import app.resources.MatchRecorder;
import app.resources.StringResources;
import app.settings.ObjectCallback;
import e.c.c.game.GameHost;

import elmelio.american.checkers.AmChBoardView;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

/**
 * The game on the main screen: starts new, saved and resumed games against the computer, a second player on the
 * device or an online opponent, and keeps the board, the piece counts and the stats up to date.
 */
public class GameSessionController extends GameFlow implements OnlineGameSession, GameEngine, SignInSession {
    public AppSettings settings;
    public OnlineGame onlineGame;
    public CheckersGadgetView gadgetView;
    // the computer's search in the running game (null: no computer)
    public SearchPlayer engine = null;
    public boolean singlePlayer = true;
    // 5: an online game is running
    public int mode = 0;

    public GameSessionController(GameActivity activity, AmChBoardView boardView, CheckersGadgetView gadgetView,
            AppSettings settings, TextView timeoutView, TextView leftCounterView, OnlineGame onlineGame,
            GameEventListener listener) {
        super(activity, boardView);
        this.activity = activity;
        this.settings = settings;
        this.gadgetView = gadgetView;
        this.onlineGame = onlineGame;
        this.helper = listener;
        this.recorder = new MatchRecorder(settings);

        // the game left unfinished last time goes on
        try {
            if (!settings.isFinished()) {
                restartFromSettings(false);
            } else {
                // before the first game the board shows the starting position
                boardView.setBoard(new StandardBoard(true));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // the new-game dialog: colour, single player and who begins; its online button starts online play
    public void showStartDialog() {
        NewGameDialog.showNewGameDialog(context, settings, true, null, new GameStartListener() {
            @Override
            public void startGame(Color myColor, boolean singlePlayer, boolean beginWhites) {
                settings.isWhiteFirst = beginWhites;
                try {
                    newGame(myColor, singlePlayer, beginWhites);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new ObjectCallback() {
            // as the online button of OnlineGame.goOffline: online mode on, then sign-in, whose end opens the online dialog
            @Override
            public void invoke(Object button) {
                settings.setOnlineMode(true);
                if (settings.isNetworkAvailable()) {
                    ((GameHost) activity).showSignInDialog();
                } else {
                    BaseDialog.show(context, StringResources.term_error_header, StringResources.term_message_check_connection, StringResources.term_button_ok);
                }
            }
        }, null);
    }

    // a new game: online when online play is on (the presenter has set the colour), else with the last choices
    @Override
    public void startGame(boolean newGame) {
        try {
            if (newGame && settings.isOnlineGame()) {
                setMode(5);
                newGame(settings.prefs.getBoolean("MyCheckersAreWhites", true) ? Color.WHITE : Color.BLACK, true, false);
                return;
            }
            restartFromSettings(newGame);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // newGame: a new game with the settings' choices; else the game kept in the settings (autosave, swap sides)
    public void restartFromSettings(boolean newGame) throws Exception {
        if (newGame || settings.isFinished()) {
            newGame(settings.prefs.getBoolean("MyCheckersAreWhites", true) ? Color.WHITE : Color.BLACK,
                    settings.isSinglePlayerMode(), settings.isWhiteFirst);
            return;
        }

        SavedBoardGame saved = new SavedBoardGame();
        saved.BoardData = settings.getSavedBoardData();
        saved.History = settings.prefs.getString("ExtentedSavedGameHistory", "");
        saved.BeginWhites = settings.prefs.getBoolean("SavedGameBeginWhites", true);
        saved.MyColorIsWhite = settings.isSavedGameWhite();
        saved.IsSinglePlayer = settings.prefs.getBoolean("SavedGameIsSinglePlayer", true);
        loadSavedGame(saved);
    }

    // my pieces start at the bottom; online both boards keep white at the bottom so the squares sent are the same
    public void newGame(Color myColor, boolean singlePlayer, boolean whiteBegins) throws Exception {
        StandardBoard start = new StandardBoard(isMode(5) || myColor == Color.WHITE);
        play(start, null, myColor, singlePlayer, whiteBegins ? Color.WHITE : Color.BLACK);
    }

    public void loadSavedGame(SavedBoardGame game) throws Exception {
        StandardBoard position = new StandardBoard(game.BoardData);
        Game played = Game.parse(game.History);
        play(position, played, game.MyColorIsWhite ? Color.WHITE : Color.BLACK, game.IsSinglePlayer,
                game.BeginWhites ? Color.WHITE : Color.BLACK);
    }

    // the seats, the board view and the stats for a game on the position; played: the moves that led to it
    public void play(StandardBoard position, Game played, Color myColor, boolean singlePlayer, Color toMove) throws Exception {
        if (board != null) {
            board.close();
        }

        this.singlePlayer = singlePlayer;
        engine = null;
        Side opponent;
        if (isMode(5)) {
            opponent = new OnlineMoveController(onlineGame);
            opponent.isHuman = false;
        } else if (singlePlayer) {
            engine = new SearchPlayer(settings.getLevel());
            opponent = new BrainThread(engine);
        } else {
            opponent = new Side();
        }
        AiGame game = new AiGame(position, new Side(), opponent, settings.isForceJumps());

        // my pieces at the top (a swapped or loaded game): the board is turned round
        boolean rotated = position.whiteToMove != (myColor == Color.WHITE);
        boardView.setRotated(rotated);
        settings.setSavedBoardFlipped(rotated);
        setGame(game);
        recorder.start(game, engine != null ? engine.depth : 0);
        showCounts();

        if (played == null) {
            game.start(myColor, toMove == myColor, 0);
        } else {
            game.resume(myColor, toMove == myColor, played);
        }
    }

    // the computer plays the new level from its next move on; the game counts for that level
    public void applyLevel() {
        recorder.level = engine.depth;
    }

    // also called on the computer's thread (onMove): the counts are read now, the gadget is changed on the UI thread
    public void showCounts() {
        final PieceSquareEvaluator white = new PieceSquareEvaluator(board.board, Color.WHITE);
        final PieceSquareEvaluator black = new PieceSquareEvaluator(board.board, Color.BLACK);
        boardView.post(new Runnable() {
            @Override
            public void run() {
                gadgetView.updateEvaluation(white, black);
            }
        });
    }

    @Override
    public SavedBoardGame createSavedGame() {
        if (board == null) {
            return null;
        }

        SavedBoardGame game = new SavedBoardGame();
        game.IsSinglePlayer = singlePlayer;
        game.MyColorIsWhite = board.whitePlayer.color == Color.WHITE;
        game.BeginWhites = board.sideToMove == Color.WHITE;
        game.BoardData = board.board.toKey();
        game.History = board.history.toNotation();
        return game;
    }

    @Override
    public void onMove(Move move, Game game, Side side) {
        super.onMove(move, game, side);
        showCounts();
        if (isMode(5) && move.side == board.whitePlayer.color) {
            onlineGame.sendMove(move.from + "-" + move.to);
        }
    }

    @Override
    public void onReplay(Move move, Game game, Side side) {
        super.onReplay(move, game, side);
        showCounts();
    }

    @Override
    public void onResult(Evaluation result) {
        super.onResult(result);
        recorder.setResult(result);
        if (isMode(5)) {
            final boolean draw = result == Evaluation.Draw;
            final boolean won = result == recorder.winResult();
            final long time = recorder.clock.getElapsed().millis;
            boardView.post(new Runnable() {
                @Override
                public void run() {
                    onlineGame.finishGame(draw, won, time, won ? 1 : draw ? 0 : -1, 0);
                    onlineGame.clearSession();
                }
            });
        }
    }

    // only the seat of the person at this device takes taps; online, a jump ended early tells the opponent the turn passed
    @Override
    public void onSquareTouched(int file, int rank) {
        if (board == null || !board.currentPlayer.isHuman) {
            return;
        }

        Side mover = board.currentPlayer;
        int moves = board.history.moveCount();
        super.onSquareTouched(file, rank);
        if (isMode(5) && board.currentPlayer != mover && board.history.moveCount() == moves) {
            onlineGame.sendMove("-");
        }
    }

    // the settings' options: the last move and the targets of the chosen piece are marked only when chosen
    @Override
    public void markMove(Move move) {
        if (settings.isUseMarkLastMove()) {
            super.markMove(move);
            return;
        }
        super.markMove(null);
        lastMove = move;
    }

    @Override
    public void select(Position pos) {
        if (settings.isHighlightCells()) {
            super.select(pos);
            return;
        }
        markMove(lastMove);
        boardView.selectCell(pos);
        boardView.markCell(pos, CellState.Selected);
    }

    @Override
    public GameState getState() {
        return board;
    }

    @Override
    public boolean isMode(int mode) {
        return this.mode == mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        // the button bar follows the online game starting (5) and ending (0)
        ((GameActivity) activity).updateGameInfo();
    }

    // the online game is over: the remote seat stops waiting, the board keeps the last position
    @Override
    public void reset() {
        onlineGame.moveReceiver = null;
        if (board != null && board.blackPlayer instanceof OnlineMoveController) {
            board.close();
        }
    }

    // the side to move
    @Override
    public Side getActivePlayer() {
        return board.currentPlayer;
    }

    @Override
    public boolean isSessionActive() {
        return isMode(5) && board != null && board.state == GameStatus.Started;
    }

    // online play is on and no online game is running: waiting for an opponent or a rematch
    @Override
    public boolean isWaiting() {
        return settings.isOnlineGame() && !isMode(5);
    }

    @Override
    public void endGame() {
        if (board != null) {
            board.close();
        }
    }

    // the sign-in choice once more
    @Override
    public void retrySignIn() {
        ((GameHost) activity).showSignInDialog();
    }
}
