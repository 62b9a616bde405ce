/*
 * Shows a saved checkers game for replay and lets the user step through its moves, switch between
 * or delete stored games, and save a copy that starts from the shown position. onCreate takes the
 * last game from the shared settings, wraps it in a GameSessionView and places that view's header
 * and board into the layout. The move buttons change the history position and apply or undo one
 * move on the board through CheckersRules. The game buttons swap in a new GameSessionView that
 * reuses the existing board and header views. Each handler ends by refreshing the history text,
 * which asks the current controller to update its history first.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.board.Game;
import app.board.Move;
import app.opening.CheckersRules;
import app.model.Color;
import app.checkers.main.CheckersSettings;
import app.billing.flow.GameSessionView;
import app.resources.Ids;
import app.resources.Layouts;
import app.game.dialogs.BoardGameSettings;
import app.game.dialogs.SavedGameViewer;
import app.settings.AppSettings;
import app.settings.StringUtils;
import app.common.util.ActivityHelper;

public class BoardGameReviewActivity extends Activity {
	
	/**
	 * Views made by the controller and added to the layout in onCreate; they stay null when the
	 * shared settings are missing.
	 */
	public View boardView = null, headerView = null;
	public SavedBoardGame currentGame = null;
	public SavedGameViewer controller = null;
	public int startCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window wnd = getWindow();
		wnd.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	   	ActivityHelper.setup(this);
	   	ActivityHelper.setup(this, true, true);
	   	
		super.onCreate(savedInstanceState);		
		setContentView(Layouts.board_game_review);
		

		// Everything below needs the shared settings; without them the screen keeps its bare
		// layout and the fields above stay null.
		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);
		if(os != null)
		{			
			currentGame = os.lastGame;			
			controller = new GameSessionView(currentGame);
			
	    	controller.hasSidebar();
	    	// On this screen the go-to-start button and the side buttons for switching games, with
	    	// their image wrappers, are hidden.
	    	Button btnGoToStart = (Button)findViewById(Ids.btnGoToStart);
	    	btnGoToStart.setVisibility(View.GONE);
	    	
	    	controller.isRotatable();
			
	    	Button btnLeft = (Button)findViewById(Ids.btnGameLeft);
	    	Button btnRight = (Button)findViewById(Ids.btnGameRight);
	    	ImageButton btnLeftWrapper = (ImageButton)findViewById(Ids.btnGameLeftWrapper);
	    	ImageButton btnRightWrapper = (ImageButton)findViewById(Ids.btnGameRightWrapper);
	    	btnLeft.setVisibility(View.GONE);
	    	btnRight.setVisibility(View.GONE);
	    	btnLeftWrapper.setVisibility(View.GONE);
	    	btnRightWrapper.setVisibility(View.GONE);
	    	
			RelativeLayout reviewGameParent = (RelativeLayout)findViewById(Ids.reviewGameParent);
			headerView = controller.createGadgetView(BoardGameReviewActivity.this);
			if(headerView != null)
				reviewGameParent.addView(headerView);
			
			final RelativeLayout boardContainer = (RelativeLayout)findViewById(Ids.boardContainer);
			
			boardView = controller.createBoardView(BoardGameReviewActivity.this,false);		
			
			// 62 dp is the room left above the board for the header, converted to pixels for the
			// top margin below.
			int heightGadget = (int) ActivityHelper.dpToPx(62,this);
		
			// The board gets full width and a fixed height of 100 pixels, and is pushed down by
			// the header height only when a header exists and is not GONE.
			LinearLayout.LayoutParams lnparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,100);
			
			if(headerView == null || headerView.getVisibility() == View.GONE)
				lnparams.setMargins(0, 0, 0, 0);
			else
				lnparams.setMargins(0, heightGadget, 0, 0);
							
			boardView.setLayoutParams(lnparams);
			
			boardContainer.addView(boardView);
			
			// Fills the history text once the board is in place.
			refreshHistoryView();					
		}
	}
	
	/**
	 * Stores a true flag under the DisableGamesNavigation key in the given intent.
	 */
	public static void setNavigationDisabled(Intent intent) {
		intent.putExtra("DisableGamesNavigation", true);
	}
	
	/**
	 * The controller rebuilds its history first; the text view is then hidden when the string is
	 * empty, or otherwise shows it parsed as HTML.
	 */
	public void refreshHistoryView() {
		controller.updateHistory();
		
		TextView txt = (TextView)findViewById(Ids.txtHistory);
		String str = "";
		if(StringUtils.isEmpty(str))
			txt.setVisibility(View.INVISIBLE);
		else {
			txt.setText(Html.fromHtml(str));
			txt.setVisibility(View.VISIBLE);
		}		
	}
	
	public void onClickGoToStart(View btn) {
		startCount++;
		controller.onFocusLost();
		
		refreshHistoryView();
	}
	
	public void onClickCancel(View btn) {
		finish();
	}
	
	/**
	 * history.position counts the moves already played, so the move to take back is the one at the
	 * new, lower position: from position 3 the position becomes 2 and moves.get(2) is undone. At
	 * position 0 nothing changes except the history refresh.
	 */
	public void onClickPrevious(View btn) {
		GameSessionView view = (GameSessionView)controller;
		Game history = view.history;
		
		Move moveObj;
		if(history.position > 0 && history.moves.size() > 0) {
			history.position--;
			moveObj = history.moves.get(history.position);
		}
		else
			moveObj = null;
		
		if(moveObj != null) {
	    	// An exception from the rules or the replay is printed and not rethrown, and the
	    	// position change above is kept.
	    	try
	    	{
	    		boolean option = ((CheckersSettings)AppSettings.instance).isAlternativeRules();
	    		new CheckersRules(view.board, option).undoMove(moveObj);
	    		view.replayMoves(moveObj);
	    	}catch(Exception ex)
	    	{
	    		ex.printStackTrace();       		
	    	}
		}
    	
    	refreshHistoryView();
	}
	
	/**
	 * From position 2 of 5 moves the position becomes 3 and moves.get(2) is applied; at position 5
	 * the end is reached and only the history is refreshed.
	 */
	public void onClickNext(View btn) {
		GameSessionView view = (GameSessionView)controller;
		Game history = view.history;
		
		Move moveObj;
		if(history.position < history.moves.size() && history.moves.size() > 0) {
			history.position++;
			moveObj = history.moves.get(history.position - 1);
		}
		else
			moveObj = null;
		
		if(moveObj != null) {
	    	try
	    	{
	    		boolean option = ((CheckersSettings)AppSettings.instance).isAlternativeRules();
	    		new CheckersRules(view.board, option).applyMove(moveObj, true);
	    		view.replayMoves(moveObj);
	    	}catch(Exception ex)
	    	{
	    		ex.printStackTrace();       		
	    	}
		}
    	
    	refreshHistoryView();
    	
	}
	
	/**
	 * Moves to the game before the current one, wrapping from the first to the last. A current
	 * game missing from the list gives indexOf -1, which also maps to the last game; with an empty
	 * list the index stays -1 and nothing changes.
	 */
	public void onClickPreviousGame(View btn) {
		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);
		if(os == null)
			return;

		SavedBoardGame savedGame = currentGame;
		
		int oldIndex = os.getGames().indexOf(savedGame), newIndex = oldIndex;
		if(oldIndex >= 0)
			newIndex--;
		if(newIndex == -1)
			newIndex = os.getGames().size() - 1;
		
		savedGame = (newIndex >= 0)? os.getGames().get(newIndex) : null;		
		if(savedGame == null)
			return;
		currentGame = savedGame;
		
		GameSessionView view = new GameSessionView(currentGame);
		// the game is shown on the screen's board and gadget views
		view.boardView = ((GameSessionView)controller).boardView;
		view.gadgetView = ((GameSessionView)controller).gadgetView;
		// The controller is replaced before prepare and refreshHistoryView because both act on
		// whatever controller is current.
		controller = view;
    	controller.prepare();
    	
    	refreshHistoryView();
    	view.display();
    	
	}
	
	/**
	 * Steps to the previous game before removing the current one, so the screen already shows a
	 * neighbour when the removal happens.
	 */
	public void onClickRemoveGame(View btn) {
		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);
		if(os == null)
			return;

		SavedBoardGame savedGame = currentGame;
		onClickPreviousGame(null);
		os.removeGame(savedGame);
		// it was the only game: nothing is left to show
		if(currentGame == savedGame)
			finish();
	}
	
	/**
	 * Advances with wrap-around: with three games, index 2 becomes (2+1)%3 = 0. Unlike the
	 * previous-game handler, a current game missing from the list keeps the index at -1, and the
	 * method returns without change.
	 */
	public void onClickNextGame(View btn) {
		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);
		if(os == null)
			return;

		SavedBoardGame savedGame = currentGame;
		
		int oldIndex = os.getGames().indexOf(savedGame), newIndex = oldIndex;
		if(oldIndex >= 0) {
			newIndex++;
			newIndex %= os.getGames().size();
		}
		
		savedGame = (newIndex >= 0)? os.getGames().get(newIndex) : null;		
		if(savedGame == null)
			return;
		currentGame = savedGame;
		
		GameSessionView view = new GameSessionView(currentGame);
		// the game is shown on the screen's board and gadget views
		view.boardView = ((GameSessionView)controller).boardView;
		view.gadgetView = ((GameSessionView)controller).gadgetView;
		controller = view;
    	controller.prepare();
    	
    	refreshHistoryView();
    	view.display();
	}
	
	/**
	 * Saves a new game built from the reviewed one so that it starts at the position now on the
	 * board.
	 */
	public void onClickStart(View btn) {			
		GameSessionView view = (GameSessionView)controller;
		SavedBoardGame savedGame = view.savedGame, finalGame = new SavedBoardGame();
		
		// The descriptive fields are copied as they are; History, BoardData and BeginWhites are
		// overwritten further down.
		finalGame.Title = savedGame.Title;
		finalGame.Description = savedGame.Description;
		finalGame.Created = savedGame.Created;
		finalGame.WhitePlayerDuration = savedGame.WhitePlayerDuration;
		finalGame.BlackPlayerDuration = savedGame.BlackPlayerDuration;
		finalGame.IsSinglePlayer = savedGame.IsSinglePlayer;
		finalGame.MyColorIsWhite = savedGame.MyColorIsWhite;
		finalGame.BeginWhites = savedGame.BeginWhites;
		finalGame.BoardData = savedGame.BoardData;
		finalGame.History = savedGame.History;	
		finalGame.CustomData = savedGame.CustomData;
   	
		Game originalHistory = view.history,toApplyHistory = null;

		// The work is done on a Game parsed from the notation, with the reviewed position set on
		// it, rather than on view.history itself.
		try {
			toApplyHistory = Game.parse(originalHistory.toNotation());
			toApplyHistory.setPosition(originalHistory.position);		
		} catch (Exception e) {
			 e.printStackTrace();
		}
		
		// Undo is called until the copy's position is no longer below its move count, and the
		// notation of the result is what gets stored as History.
		while(toApplyHistory.position < toApplyHistory.moves.size())
			toApplyHistory.undo();
		
		
		finalGame.History = toApplyHistory.toNotation();			
		// The board key records the pieces as they stand after the moves stepped through in
		// review.
		finalGame.BoardData = view.board.toKey();
		
		Game currentHistory = view.history;
		// The move at history.position is the next one to be played, so its side decides who
		// begins the new game; at the end of the history the copied BeginWhites is kept.
		Move lastMove = (currentHistory.position < currentHistory.moves.size())?
				currentHistory.moves.get(currentHistory.position) : null;
		
		if(lastMove != null)
			finalGame.BeginWhites = lastMove.side == Color.WHITE;
		
		((BoardGameSettings)AppSettings.instance).addGame(finalGame);		
				
		finish();
	}
	
}
