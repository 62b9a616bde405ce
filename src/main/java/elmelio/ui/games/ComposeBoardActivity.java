/*
 * Hosts the board composer held by the shared settings, where the user arranges pieces and then
 * saves the arrangement as a new game. onCreate wires the composer to this screen through an
 * owner, a message listener that writes to the info text and a callback, then adds its view and
 * asks it to set up board, pieces and controls. Four toggle buttons pick the composer's edit mode,
 * and other buttons slide the message panel, refresh, bookmark, cancel or save. When the settings
 * or their composer are absent, onCreate returns early and composer stays null, so each handler
 * that uses it tests for null first.
 */
package elmelio.ui.games;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.resources.Ids;
import app.resources.Layouts;
import app.resources.SoundPlayer;
import app.game.dialogs.BoardComposer;
import app.game.dialogs.BoardComposer.Mode;
import app.game.dialogs.BoardGameSettings;
import app.game.dialogs.BookmarkMessageAnimator;
import app.game.dialogs.MessageListener;
import app.settings.AppSettings;
import app.settings.ObjectCallback;
import app.settings.StringUtils;
import app.common.util.ActivityHelper;

public class ComposeBoardActivity extends Activity {	

	public BoardComposer composer = null;		

	public SoundPlayer soundPlayer;

	/**
	 * Created on first use from the application settings and their context, then kept for later
	 * calls.
	 */
	public SoundPlayer getSoundPlayer() {
		if(soundPlayer == null) {
			AppSettings settings = AppSettings.instance;
			soundPlayer = new SoundPlayer(settings.context, settings);
		}
		return soundPlayer;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window wnd = getWindow();
		wnd.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		wnd.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
	   	ActivityHelper.setup(this);
	   	ActivityHelper.setup(this, true, true);
	   	
		super.onCreate(savedInstanceState);		
		setContentView(Layouts.compose_board_game);

		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);
		if(os == null || os.boardComposer == null)
			return;
		
		RelativeLayout boardContainer = (RelativeLayout)findViewById(Ids.boardContainer);
		composer = os.boardComposer;
		composer.owner = new ComposeOwner(this, AppSettings.instance);
		
		// Move is the mode in effect until a toggle button picks another one.
		composer.mode = Mode.Move;
		final Activity activity = this;
		// Messages from the composer are parsed as HTML into the info text; a null message clears
		// it.
		composer.listener = new MessageListener() {
			
			@Override
			public void show(String message, boolean contact) {								
				TextView lblMessage = (TextView)activity.findViewById(Ids.txtInfo);				
				if(message == null)
					message = "";
				CharSequence markup = Html.fromHtml(message);
				
				lblMessage.setText(markup);
			}
		};
		
		// After each callback the composer's selection is cleared; the info text is changed only
		// when the message is non-empty.
		composer.callback = new ObjectCallback() {

			@Override
			public void invoke(Object param) {		
				composer.clearSelection();
				
				String message = "";
				if(!StringUtils.isEmpty(message)) {
					TextView lblMessage = (TextView) activity.findViewById(Ids.txtInfo);
					lblMessage.setText(message);
				}
			}
			
		};
		
		View controlView = composer.createView(activity); 
		// The composer view takes full width and a fixed height of 100 pixels.
		controlView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 100));
		boardContainer.addView(controlView);
		
		// Setup runs only after the view has been added to the container.
		composer.setupBoard();
		composer.setupPieces();	
		composer.setupControls();	
	}	

	/**
	 * Toggles the message state in the composer, slides the bookmark message panel left by its own
	 * width over 500 ms and plays the paper sound at volume factor 2.0. The animation listener
	 * gets that same width: a 300 px panel moves to -300 and the handler receives 300.
	 */
	public void onClickMessage(View btn) {
		BoardComposer composer = this.composer;
		if(composer == null)
			return;
		composer.toggleMessage();
		final RelativeLayout container = (RelativeLayout)findViewById(Ids.containerBookmarkMessage);
		float translationX = container.getWidth();
		
		ObjectAnimator animation = ObjectAnimator.ofFloat(container, "translationX", -translationX);
		animation.setDuration(500);		
		BookmarkMessageAnimator handler = new BookmarkMessageAnimator(this,"",container,translationX);
		
		animation.addListener(handler);
		animation.start();		
		
		getSoundPlayer().playSoundAtVolume(getSoundPlayer().loadPaperShiftSound(), 2.0f);
	}
	
	public void onClickCancel(View btn) {
		finish();
	}	
	
	public void onClickRefresh(View btn) {
		if(composer == null)
			return;
		composer.refresh(this);
	}
	
	public void onClickBookmark(View btn) {
		BoardComposer composer = this.composer;
		if(composer == null)
			return;
		// Only the flag flips; no view is updated here.
		composer.bookmarked = !composer.bookmarked;
	}

	
	
	/**
	 * The four toggle buttons work as one choice: pressing one unchecks the other three and sets
	 * the matching composer mode. The pressed button keeps whatever checked state its own toggle
	 * gave it, and an id outside these four changes nothing.
	 */
	public void onClickOperation(View btn)
	{
		
		ToggleButton btnMove = (ToggleButton)findViewById(Ids.btnMove);	
		ToggleButton btnCopy = (ToggleButton)findViewById(Ids.btnCopy);	
		ToggleButton btnRemove = (ToggleButton)findViewById(Ids.btnRemove);	
		ToggleButton btnChangeFigure = (ToggleButton)findViewById(Ids.btnChangeFigure);	
			
		if(btn.getId() == Ids.btnChangeFigure)
		{
			btnCopy.setChecked(false);
			btnRemove.setChecked(false);
			btnMove.setChecked(false);
			if(composer != null) {
				composer.mode = Mode.ChangeFigure;
			}
		}
		else if(btn.getId() == Ids.btnMove)
		{
			btnCopy.setChecked(false);
			btnRemove.setChecked(false);
			btnChangeFigure.setChecked(false);
			if(composer != null) {
				composer.mode = Mode.Move;
			}

		}
		else if(btn.getId() == Ids.btnCopy)
		{
			btnMove.setChecked(false);
			btnRemove.setChecked(false);
			btnChangeFigure.setChecked(false);
			if(composer != null) {
				composer.mode = Mode.Copy;
			}
		}
		else if(btn.getId() == Ids.btnRemove)
		{
			btnMove.setChecked(false);
			btnCopy.setChecked(false);
			btnChangeFigure.setChecked(false);
			if(composer != null) {
				composer.mode = Mode.Remove;				
			}
		}
	}
	
	// what the composer needs from the screen: the context for its messages and the settings for their texts
	public static class ComposeOwner {
		public final Context context;
		public final AppSettings settings;

		public ComposeOwner(Context context, AppSettings settings) {
			this.context = context;
			this.settings = settings;
		}
	}

	/**
	 * Builds a game from the composed board, appends it to the stored games and closes the screen.
	 */
	public void onClickStart(View btn){
		
		if(composer == null)
			return;
		SavedBoardGame compiledData = composer.buildGame();

		BoardGameSettings os = ((BoardGameSettings)AppSettings.instance);		
		os.addGame(compiledData);
		
		finish();
	}
	
}
