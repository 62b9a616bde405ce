/*
 * Runs the main checkers screen. onCreate builds the settings, the AchievementTracker online
 * session and the GameSessionController, links them to each other and wires the bottom button row
 * to them. It then connects billing for the ad-free purchase and starts ad loading. The menu and
 * settings dialogs send the user's choices to that controller and to the settings. The lifecycle
 * callbacks store a started game on stop, pick up a composed position on resume and close billing
 * on destroy. The settings, controller and onlineGame fields are inherited, so they are shared by
 * every handler here and are only usable after onCreate has assigned them.
 */
package elmelio.american.checkers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.w;
import c.a.a.a.y;
import c.a.a.a.z;
import c.b.b.b.a.f0.a.a3;
import c.b.b.b.j.k.t;

import com.google.android.gms.ads.AdView;

import app.ads.AdManager;
import app.ads.AdLoadTimeListener;
import app.billing.flow.AchievementTracker;
import app.billing.flow.BillingSetupHandler;
import app.billing.flow.ButtonClickListener;
import app.billing.flow.AmChSettings;
import app.billing.flow.ColorChoiceListener;
import app.billing.flow.DismissClickListener;
import app.billing.flow.GameSessionController;
import app.billing.flow.GameStarter;
import app.billing.flow.ProductDetailsListener;
import app.billing.flow.PurchaseManager;
import app.billing.flow.RulesDialog;
import app.billing.flow.SavedGameLoader;
import app.billing.flow.SkinPresets;
import app.board.Game;
import app.game.dialogs.AppSettings;
import app.game.dialogs.BlindModeClickListener;
import app.game.dialogs.GameSettingsDialog;
import app.game.dialogs.LevelSeekListener;
import app.game.dialogs.NewGameDialog;
import app.game.dialogs.NextSkinClickListener;
import app.game.dialogs.ParentalControlClickListener;
import app.game.dialogs.PreviousSkinClickListener;
import app.game.dialogs.PuzzlesActivity;
import app.game.dialogs.PuzzlesDialog;
import app.game.dialogs.SaveSettingsClickListener;
import app.games.dialogs.ConfirmDialog;
import app.games.dialogs.ProgressDialog;
import app.games.dialogs.ReviewDialog;
import app.games.dialogs.SaveLoadDialog;
import app.match.ui.OnlineGame;
import app.match.ui.TimerButtonListener;
import app.match.ui.activity.BaseActivity;
import app.match.ui.input.ChatLauncher;
import app.match.ui.input.MatchHistory;
import app.model.Color;
import app.model.GameState;
import app.model.GameStatus;
import app.opening.SearchPlayer;
import app.resources.GameEventListener;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.CalendarDay;
import app.settings.DelayedRunner;
import app.settings.ObjectCallback;
import app.settings.Prefs;
import app.settings.StringUtils;
import app.ui.dialog.ButtonSelectionListener;
import app.ui.dialog.MenuDialog;
import app.ui.skin.GameController;
import app.ui.skin.SkinnedBoardView;

import java.util.ArrayList;
import java.util.List;

import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

public class AmChAppActivity extends BaseActivity implements GameEventListener {

	/**
	 * Assigned in onCreate from R.id.gameBoard before anything else uses it; postBoardRefresh
	 * later calls requestLayout on it.
	 */
	public AmChBoardView boardView;

	/**
	 * onCreate attaches a new ButtonClickListener to each of these views. If the layout has no
	 * view for one of these ids, findViewById returns null and that setOnClickListener call
	 * throws.
	 */
	public static final int[] menuButtonIds = { R.id.btnNewGame, R.id.btnRematch, R.id.btnSurrender, R.id.btnProposeDraw, R.id.btnChat, R.id.btnUndo, R.id.btnSettings, R.id.btnMenu, R.id.btnDisconnect };

	/**
	 * Static helper used by the menu's load entry. The activity is passed to the dialog in two
	 * parameter slots, and it is also passed twice to the SavedGameLoader that receives the chosen
	 * save.
	 */
	public static void openLoadGame(final AmChAppActivity activity) {
		SaveLoadDialog.showLoadDialog(activity, activity, activity.settings, new SavedGameLoader(activity, activity));
	}

	@Override
	public void showMenu() {
		// While the settings report the menu as blocked, the button does nothing and no dialog is
		// built.
		if (settings.isMenuBlocked()) return;

		final MenuDialog menuDialog = new MenuDialog(this);
		final Activity activity = this;

		// The help button reads the rules as an HTML string resource and renders it with
		// Html.fromHtml into the rules dialog's text view. OK simply dismisses that dialog.
		View.OnClickListener helpClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context self = activity;
				RulesDialog dialog = new RulesDialog(self);
				TextView rulesView = (TextView) dialog.findViewById(R.id.rulesView);
				String rules = self.getText(R.string.term_rules_echeckers).toString();
				rulesView.setText(Html.fromHtml(rules));
				((Button)dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new DismissClickListener(dialog));
				dialog.show();
			}
		};
		ImageButton btnHelp = (ImageButton)menuDialog.findViewById(Ids.btnMenuHelp);
		btnHelp.setOnClickListener(helpClickListener);
		btnHelp.setVisibility(View.VISIBLE);

		// There are two label sets. An online game with a session id gets the online entries
		// (profile, opponent, leaderboard, timer, chat, save). Otherwise the local entries are
		// offered, several of which depend on the premium and signed-in state.
		if (settings.isOnlineGame() && this.onlineGame.hasSessionId()) {
			if (this.checkSignedIn()) menuDialog.addButtonLabel(R.string.term_menu_games_history);

			menuDialog.addButtonLabel(R.string.term_online_about_me);
			menuDialog.addButtonLabel(R.string.term_online_about_opponent);
			menuDialog.addButtonLabel(R.string.term_online_leaderboard);

			menuDialog.addButtonLabel(R.string.term_menu_turn_off_timer);

			menuDialog.addButtonLabel(R.string.term_button_chat);
			menuDialog.addButtonLabel(R.string.term_menu_save_game);
		} else {
			// The VIP purchase entry is offered only when the user is not premium.
			if (!this.isPremium()) menuDialog.addButtonLabel(R.string.term_menu_vip);

			if (this.checkSignedIn()) menuDialog.addButtonLabel(R.string.term_menu_games_history);

			menuDialog.addButtonLabel(R.string.term_button_settings);
			// Swap sides is offered only when the user is not signed in, the reverse of the
			// games-history condition just above.
			if (!this.checkSignedIn())
				menuDialog.addButtonLabel(R.string.term_button_swap_sides);

			menuDialog.addButtonLabel(R.string.term_menu_save_game);
			menuDialog.addButtonLabel(R.string.term_menu_load_game);

			menuDialog.addButtonLabel(R.string.term_menu_my_game_position);

			menuDialog.addButtonLabel(R.string.term_menu_stats);
		}

		// Dispatch uses buttonId, the string resource of the label, not its position. Two
		// if-chains run in sequence, with reportEvent between them. History, swap sides, chat and
		// VIP are matched only by the first chain. Because the second chain does not match them,
		// they also fall into its final else and reach onOptionChosen, as do the online profile
		// and leaderboard entries.
		menuDialog.selectionListener = new ButtonSelectionListener() {
			@Override
			public void onSelected(int btnIndex, int buttonId) {
				if (buttonId == R.string.term_menu_games_history) {
					MatchHistory.show(activity, getGameSettings(AmChAppActivity.this), false);
				} else if (buttonId == R.string.term_button_swap_sides) {
					swapSides();
				} else if (buttonId == R.string.term_button_chat) {
					ChatLauncher.open(activity, getSettingsForBoard(AmChAppActivity.this), onlineGame);
				} else if (buttonId == R.string.term_menu_vip) {
					// Queries the ad-free product details when the billing client is ready
					PurchaseManager purchaseManager = PurchaseManager.getInstance();
					// The product query runs only when billingClient is non-null, its b() returns
					// true and isAppUnlocked() on the settings (set as executor in onCreate) is
					// false. Otherwise the VIP branch only calls updateButtons.
					c.a.a.a.c_2 client = purchaseManager.billingClient;
					if (client != null && client.b() && !purchaseManager.executor.isAppUnlocked()) {
						// The single configured sku ("ad_free", set in onCreate) is wrapped in a
						// list and copied into the ArrayList that the request takes.
						List<String> skuList = new ArrayList<>();
						skuList.add(purchaseManager.sku);
						ArrayList<String> skus = new ArrayList<>(skuList);
						c.a.a.a.c_2 billingClient = purchaseManager.billingClient;
						ProductDetailsListener detailsListener = new ProductDetailsListener(purchaseManager);
						// These are final aliases so that the lambda in the request branch can
						// capture the listener and the client.
						final c.a.a.a.m responseListener = detailsListener;
						final c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) billingClient;
						// If clientImpl.b() is false, or if the submit call returns null, the
						// listener's a() receives the chosen result with a null list straight
						// away. If the submit call returns non-null, nothing further happens here.
						c.a.a.a.g result;
						if (!clientImpl.b()) {
							clientImpl.a(y.a(2, 8, z.l));
							result = z.l;
							detailsListener.a(result, null);
						} else if (TextUtils.isEmpty("inapp")) {
							t.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
							clientImpl.a(y.a(49, 8, z.f));
							result = z.f;
							detailsListener.a(result, null);
						} else if (clientImpl.a(new c.a.a.a.o(clientImpl, "inapp", skus, detailsListener), 30000L, () -> clientImpl.a(responseListener), clientImpl.c()) == null) {
							result = clientImpl.d();
							clientImpl.a(y.a(25, 8, result));
							detailsListener.a(result, null);
						}
					}
					// Runs for every VIP selection, whether or not a query was sent.
					updateButtons();
				}
				// Every selection is reported with the "APPOFTHEDAY" tag and the label's resource
				// id, before the second dispatch chain runs.
				reportEvent("APPOFTHEDAY", buttonId);
				if (buttonId == R.string.term_menu_stats) {
					btnStats_Click(null);
				} else if (buttonId == R.string.term_button_settings) {
					btnSettings_Click(null);
				} else if (buttonId == R.string.term_menu_turn_off_timer) {
					// The timer confirmation is shown only when a session object exists and its
					// timer is not already off. TimerButtonListener handles the user's answer.
					if (getGameSession(AmChAppActivity.this) != null) {
						OnlineGame onlineGame = AmChAppActivity.this.onlineGame;
						if (!onlineGame.timerOff) {
							ConfirmDialog.show(onlineGame.activity, StringResources.term_menu_turn_off_timer, StringResources.term_message_approve_turn_off_timer,
								StringResources.term_button_yes, StringResources.term_button_cancel, new TimerButtonListener(onlineGame), null);
						}
					}
				} else if (buttonId == R.string.term_menu_my_game_position) {
					// The position composer opens only inside the full-screen ad's callback. If
					// that callback is never invoked, the activity does not start.
					c.b.b.b.e.p.AppHelpers.adManager().showFullAd(new ObjectCallback() {
						@Override
						public void invoke(Object obj) {
							Intent intent = new Intent(AmChAppActivity.this, ComposeBoardActivity.class);
							AmChAppActivity.this.startActivity(intent);
						}
					});
				} else if (buttonId == R.string.term_menu_save_game) {
					// createSavedGame may return null, for example when there is nothing to save,
					// and in that case no save dialog appears.
					GameSessionController controller = AmChAppActivity.this.gameController;
					SavedBoardGame game = controller.createSavedGame();
					if (game != null) {
						SaveLoadDialog.showSaveDialog(controller.context, controller.settings, game);
					}
				} else if (buttonId == R.string.term_menu_load_game) {
					openLoadGame(AmChAppActivity.this);
				} else if (buttonId == R.string.term_menu_solve_composition) {
					AmChAppActivity.launchSolver(AmChAppActivity.this);
				} else {
					onOptionChosen(null, buttonId);
				}
			}
		};
		((Button)menuDialog.findViewById(Ids.dialogButtonCancel)).setOnClickListener(new app.ui.dialog.CancelClickListener(menuDialog));
		menuDialog.show();
	}

	/**
	 * Holds the same object as the inherited controller field; onCreate assigns both. It gives
	 * typed access without a cast.
	 */
	public GameSessionController gameController;

	/**
	 * Game mode 1 resumes immediately. Any other mode first shows a full-screen ad and resumes
	 * only in the ad callback.
	 */
	public void btnPlay_Click(View view) {
		boolean canPlayMultiplayerGame = (settings.getGameMode() == 1);
		if (canPlayMultiplayerGame) {
			resumeGame();
		} else {
			c.b.b.b.e.p.AppHelpers.adManager().showFullAd(new ObjectCallback() {
				@Override
				public void invoke(Object obj) {
					resumeGame();
				}
			});
		}
	}

	/**
	 * The puzzles dialog receives the shared AppSettings.instance cast to AppSettings. Its
	 * callback starts PuzzlesActivity.
	 */
	public final void openSolverScreen() {
		PuzzlesDialog.showPuzzles(this, (AppSettings) AppSettings.instance, new ObjectCallback() {
			@Override
			public void invoke(Object obj) {
				Intent intent = new Intent(AmChAppActivity.this, PuzzlesActivity.class);
				AmChAppActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Builds the settings dialog. Each option box is either set from prefs or settings, or hidden
	 * by a settings flag. The OK button's SaveSettingsClickListener is given dialogDismissedEvent,
	 * which then applies the saved values to the board, the gadget and the engine.
	 */
	public void btnSettings_Click(View view) {
		final AppSettings settings = this.settings;

		final ObjectCallback dialogDismissedEvent = new ObjectCallback() {
			@Override
			public void invoke(Object objSender) {
				SkinnedBoardView gameBoard = (AmChBoardView)findViewById(R.id.gameBoard);
				// The current board array is passed, or null when no board exists. The gadget skin
				// is reset only when applySettings returns true.
				if (gameBoard.applySettings(getGameController().board != null ? getGameController().board.board : null)) {
					CheckersGadgetView gadgetView = (CheckersGadgetView)findViewById(R.id.checkersGadget);
					gadgetView.setSkin(SkinPresets.getInstance(AmChAppActivity.this).getSkin());
				}

				GameSessionController controller = AmChAppActivity.this.gameController;
				SearchPlayer engine = controller.engine;
				// The engine is touched only when it exists and its depth differs from the saved
				// level. For example, depth 3 with level 5 sets depth to 5, reapplies the level,
				// redraws and shows a toast. Depth 5 with level 5 changes nothing.
				if (engine != null && engine.depth != controller.settings.getLevel()) {
					controller.engine.depth = controller.settings.getLevel();
					controller.applyLevel();
					controller.boardView.invalidate();
					Toast.makeText(controller.context, R.string.term_toast_difficulty_changed, Toast.LENGTH_SHORT).show();
				}
				updateButtons();
				gameBoard.setShowFrame(AmChAppActivity.this.settings.isShowBoardFrame());
			}
		};
		GameSettingsDialog settingsDialog = new GameSettingsDialog(this);
		{
			// The parental box gets its listener here; its checked state and visibility are set
			// further down.
			CheckBox parentalClickBox = (CheckBox)settingsDialog.findViewById(Ids.parentalControlBox);
			parentalClickBox.setOnClickListener(new ParentalControlClickListener(parentalClickBox, this, settings, settingsDialog));

			CheckBox boxTalkBack = (CheckBox)settingsDialog.findViewById(Ids.boxTalkBack);
			boxTalkBack.setOnClickListener(new BlindModeClickListener(boxTalkBack, settings, this));

			((Button)settingsDialog.findViewById(Ids.dialogButtonOK)).setOnClickListener(new SaveSettingsClickListener(settings, settingsDialog, this, dialogDismissedEvent));

			CheckBox darkCellsBox = (CheckBox)settingsDialog.findViewById(Ids.boxDarkCells);
			// Dark cells default to isDarkCellsDefault when the pref is absent, and the box is
			// hidden when the option is not available.
			if (settings.darkCellsAvailable) darkCellsBox.setChecked(settings.prefs.getBoolean("DarkCellsKey", settings.isDarkCellsDefault));
			else darkCellsBox.setVisibility(View.GONE);

			// These boxes are always hidden on this screen, whatever their stored values.
			CheckBox immersiveModeBox = (CheckBox)settingsDialog.findViewById(Ids.immersiveModeBox);
			immersiveModeBox.setVisibility(View.GONE);

			CheckBox randomBox = (CheckBox)settingsDialog.findViewById(Ids.randomBox);
			randomBox.setVisibility(View.GONE);

			// This view is null-checked before the cast, so a layout without chooseRulesBox does
			// not throw here.
			if (settingsDialog.findViewById(Ids.chooseRulesBox) != null) {
				CheckBox chooseRulesBox = (CheckBox)settingsDialog.findViewById(Ids.chooseRulesBox);
				chooseRulesBox.setVisibility(View.GONE);
			}

			{
				// Parental Control
				CheckBox parentalControlBox = (CheckBox)settingsDialog.findViewById(Ids.parentalControlBox);
				// The box shows checked exactly when a non-empty parental password is stored.
				if (settings.parentalLockEnabled) {
					parentalControlBox.setChecked(!StringUtils.isEmpty(settings.getParentalPassword()));
				} else {
					parentalControlBox.setVisibility(View.GONE);
				}
			}

			CheckBox boxMandatoryJumpsBox = (CheckBox)settingsDialog.findViewById(Ids.boxMandatoryJumps);
			if (AppSettings.showMandatoryJumpsOption) boxMandatoryJumpsBox.setChecked(settings.isForceJumps());
			else boxMandatoryJumpsBox.setVisibility(View.GONE);

			CheckBox numbersBox = (CheckBox)settingsDialog.findViewById(Ids.numbersBox);
			numbersBox.setChecked(settings.prefs.getBoolean("BoardNumbersKey", false));
			if (!settings.showNumbersOption) numbersBox.setVisibility(View.GONE);

			CheckBox historyBox = (CheckBox)settingsDialog.findViewById(Ids.historyBox);
			historyBox.setChecked(settings.prefs.getBoolean("MovesHistoryKey", false));
			if (!settings.showHistoryOption) historyBox.setVisibility(View.GONE);

			CheckBox showBiggerFigures = (CheckBox)settingsDialog.findViewById(Ids.boxShowBiggerFigures);
			showBiggerFigures.setChecked(settings.prefs.getBoolean("ShowBiggerFigures", settings.biggerFiguresDefault));
			if (!settings.showBiggerFiguresOption) showBiggerFigures.setVisibility(View.GONE);

			// The flip, quick-moves, talk-back and max-capturing boxes below are filled from prefs
			// but always hidden. The talk-back box keeps the BlindModeClickListener attached
			// above.
			CheckBox flipBoardHorizontallyBox = (CheckBox)settingsDialog.findViewById(Ids.boxFlipHorizontally);
			flipBoardHorizontallyBox.setChecked(Prefs.getBooleanPref(this, "FlipBoardHorizontally", false));
			flipBoardHorizontallyBox.setVisibility(View.GONE);

			CheckBox flipBoardVerticallyBox = (CheckBox)settingsDialog.findViewById(Ids.boxFlipVertically);
			flipBoardVerticallyBox.setChecked(settings.prefs.getBoolean("FlipBoardVerticallyKey", false));
			flipBoardVerticallyBox.setVisibility(View.GONE);

			CheckBox autoDiceBox = (CheckBox)settingsDialog.findViewById(Ids.autoDiceBox);
			autoDiceBox.setChecked(settings.prefs.getBoolean("AutoDiceKey", true));
			if (!settings.showAutoDiceOption) autoDiceBox.setVisibility(View.GONE);

			CheckBox longMovesBox = (CheckBox)settingsDialog.findViewById(Ids.longMovesBox);
			longMovesBox.setChecked(settings.prefs.getBoolean("LongMovesKey", true));
			if (!settings.showLongMovesOption) longMovesBox.setVisibility(View.GONE);

			CheckBox quickMovesBox = (CheckBox)settingsDialog.findViewById(Ids.quickMovesBox);
			quickMovesBox.setChecked(settings.isQuickMoves());
			quickMovesBox.setVisibility(View.GONE);

			CheckBox talkBackBox = (CheckBox)settingsDialog.findViewById(Ids.boxTalkBack);
			talkBackBox.setChecked(settings.prefs.getBoolean("TalkBackKey2", false));
			talkBackBox.setVisibility(View.GONE);

			CheckBox maxCapturingBox = (CheckBox)settingsDialog.findViewById(Ids.maxCapturingBox);
			maxCapturingBox.setChecked(settings.prefs.getBoolean("MaxCapturingKey", true));
			maxCapturingBox.setVisibility(View.GONE);

			CheckBox doublingCubeBox = (CheckBox)settingsDialog.findViewById(Ids.doublingCubeBox);
			doublingCubeBox.setChecked(settings.prefs.getBoolean("DoublingCubeKey", false));
			if (!settings.showDoublingCubeOption) doublingCubeBox.setVisibility(View.GONE);

			CheckBox playSoundsBox = (CheckBox)settingsDialog.findViewById(Ids.playSoundsBox);
			playSoundsBox.setChecked(settings.isPlaySounds());
			CheckBox highlightCellsBox = (CheckBox)settingsDialog.findViewById(Ids.highlightCellsBox);
			highlightCellsBox.setChecked(settings.isHighlightCells());
			if (!settings.showHighlightCellsOption) highlightCellsBox.setVisibility(View.GONE);

			CheckBox highlightHomeBox = (CheckBox)settingsDialog.findViewById(Ids.highlightHome);
			highlightHomeBox.setChecked(settings.prefs.getBoolean("HighlightHome", false));
			if (!settings.showHighlightHomeOption) highlightHomeBox.setVisibility(View.GONE);

			CheckBox isSinglePlayerBox = (CheckBox)settingsDialog.findViewById(Ids.isSinglePlayerBox);
			isSinglePlayerBox.setChecked(settings.isSinglePlayerMode());

			CheckBox showBoardFrameBox = (CheckBox)settingsDialog.findViewById(Ids.showBoardFrameBox);
			showBoardFrameBox.setChecked(settings.isShowBoardFrame());
			// Only one of these two boxes stays visible. If the frame option is shown, the
			// single-player box is hidden; otherwise the frame box is hidden. The next check can
			// hide the single-player box as well.
			if (!settings.showBoardFrameOption) showBoardFrameBox.setVisibility(View.GONE);
			else isSinglePlayerBox.setVisibility(View.GONE);

			if (settings.hideSinglePlayerOption) isSinglePlayerBox.setVisibility(View.GONE);

			CheckBox markMoveMadeBox = (CheckBox)settingsDialog.findViewById(Ids.markLastMoveBox);
			markMoveMadeBox.setChecked(settings.isUseMarkLastMove());
			if (!settings.showMarkLastMoveOption) markMoveMadeBox.setVisibility(View.GONE);

			CheckBox showAttackedPiecesBox = (CheckBox)settingsDialog.findViewById(Ids.showAttackedPiecesBox);
			showAttackedPiecesBox.setChecked(settings.prefs.getBoolean("UseShowAttackedPiecesKey", settings.attackedPiecesDefault));
			if (!settings.showAttackedPiecesOption) showAttackedPiecesBox.setVisibility(View.GONE);

			CheckBox enableHintBox = (CheckBox)settingsDialog.findViewById(Ids.enableHintBox);
			enableHintBox.setChecked(settings.prefs.getBoolean("EnableHintKey", false));
			if (!settings.showHintOption) enableHintBox.setVisibility(View.GONE);

			CheckBox btnEnableUndoMove = (CheckBox) settingsDialog.findViewById(Ids.enableUndoBox);
			// The pref stores the opposite of the box: DisableUndoMove false shows the box
			// checked, meaning undo is enabled.
			btnEnableUndoMove.setChecked(!settings.prefs.getBoolean("DisableUndoMove", false));
			if (!AppSettings.showUndoOption) btnEnableUndoMove.setVisibility(View.GONE);

			SeekBar difficultySeekBar = (SeekBar) settingsDialog.findViewById(Ids.difficultySeekBar);
			if (!settings.showDifficultyOption) {
				// The description uses INVISIBLE, which keeps its layout space, while the bar, the
				// limits and the level label use GONE.
				settingsDialog.findViewById(Ids.difficultyDesc).setVisibility(View.INVISIBLE);
				settingsDialog.findViewById(Ids.difficultySeekBar).setVisibility(View.GONE);
				settingsDialog.findViewById(Ids.difficultyMinValue).setVisibility(View.GONE);
				settingsDialog.findViewById(Ids.difficultyMaxValue).setVisibility(View.GONE);
				settingsDialog.findViewById(Ids.difficultyLevel).setVisibility(View.GONE);
			} else {
				// The bar is zero-based after subtracting difficultyOffset, and the label counts
				// from 1. For example, maxDifficulty 8, offset 1 and level 4 give max 7, progress
				// 3 and the label "level 4" (4 + 1 - 1).
				difficultySeekBar.setMax(settings.maxDifficulty - settings.difficultyOffset);
				difficultySeekBar.setProgress(settings.getLevel() - settings.difficultyOffset);
				final TextView levelDescTextView = (TextView)settingsDialog.findViewById(Ids.difficultyLevel);
				String level = settings.getString(StringResources.term_stats_level).toLowerCase();
				String levelValue = level + " " + (settings.getLevel() + 1 - settings.difficultyOffset);
				levelDescTextView.setText(levelValue);
				difficultySeekBar.setContentDescription(levelValue);
				// LevelSeekListener receives the label and the bar so it can update both as the
				// user drags.
				difficultySeekBar.setOnSeekBarChangeListener(new LevelSeekListener(-1, settings, this, null, settingsDialog, levelDescTextView, difficultySeekBar));
			}

			TextView boardDimensionDesc = (TextView) settingsDialog.findViewById(Ids.boardSizeDesc);
			SeekBar boardSizeSeekBar = (SeekBar) settingsDialog.findViewById(Ids.boardSizeSeekBar);
			TextView boardSizeMinValue = (TextView) settingsDialog.findViewById(Ids.boardSizeMinValue);
			TextView boardSizeMaxValue = (TextView) settingsDialog.findViewById(Ids.boardSizeMaxValue);
			if (!settings.boardSizeEnabled) {
				boardDimensionDesc.setVisibility(View.GONE);
				boardSizeSeekBar.setVisibility(View.GONE);
				boardSizeMinValue.setVisibility(View.GONE);
				boardSizeMaxValue.setVisibility(View.GONE);
			} else {
				// The bar's maximum is settings.boardSize. Progress comes from BoardSizeValue, or
				// defaultBoardSize when that pref is absent.
				boardSizeSeekBar.setMax(settings.boardSize);
				boardSizeSeekBar.setProgress(settings.prefs.getInt("BoardSizeValue", settings.defaultBoardSize));
			}

			ImageButton btnChangeImageSkin = (ImageButton)settingsDialog.findViewById(Ids.btnChangeImageSkin);
			ImageButton btnChangeSkinPrev = (ImageButton)settingsDialog.findViewById(Ids.btnChangeSkinPrev);
			ImageButton btnChangeSkinNext = (ImageButton)settingsDialog.findViewById(Ids.btnChangeSkinNext);
			if (settings.showSkinOption) {
				// The preview image and the next arrow share one listener, so tapping the preview
				// also advances to the next skin.
				NextSkinClickListener nextSkinClickListener = new NextSkinClickListener(settings, btnChangeImageSkin);
				PreviousSkinClickListener prevSkinClickListener = new PreviousSkinClickListener(settings, btnChangeImageSkin);
				btnChangeImageSkin.setVisibility(View.VISIBLE);
				btnChangeImageSkin.setImageResource(settings.getCurrentSkin().preview);
				btnChangeImageSkin.setOnClickListener(nextSkinClickListener);
				btnChangeSkinPrev.setVisibility(View.VISIBLE);
				btnChangeSkinPrev.setOnClickListener(prevSkinClickListener);
				btnChangeSkinNext.setVisibility(View.VISIBLE);
				btnChangeSkinNext.setOnClickListener(nextSkinClickListener);
			} else {
				btnChangeImageSkin.setVisibility(View.GONE);
				btnChangeSkinPrev.setVisibility(View.GONE);
				btnChangeSkinNext.setVisibility(View.GONE);
			}

			// Runs after every box has been set up and before the dialog is shown.
			GameSettingsDialog.setOptionsEnabled(settings, settingsDialog);
			settingsDialog.show();
		}
	}

	/**
	 * These static accessors let the anonymous listeners above reach the activity's inherited
	 * fields through an explicit instance.
	 */
	public static AppSettings getGameSettings(final AmChAppActivity activity) {
		return activity.settings;
	}

	public static OnlineGame getGameSession(final AmChAppActivity activity) {
		return activity.onlineGame;
	}

	public static AppSettings getSettingsForBoard(final AmChAppActivity activity) {
		return activity.settings;
	}

	public static void launchSolver(final AmChAppActivity activity) {
		activity.openSolverScreen();
	}

	/**
	 * Writes the last move record into the saved-game settings and restarts the game from those
	 * settings. When record.second is BLACK, both MyCheckersWhite and BoardFlipped are saved as
	 * true; any other colour saves both as false. Without a board nothing happens. An exception
	 * from the restart is only printed.
	 */
	public void swapSides() {
		GameSessionController controller = this.getGameController();
		if (controller.board != null) {
			GameState.MoveRecord moveRecord = controller.board.getLastMove();
			{
				controller.settings.setSavedGameSinglePlayer(controller.singlePlayer);
				controller.settings.setSavedPosition(moveRecord.notation);
				controller.settings.setSavedGameBeginWhites(moveRecord.first == Color.WHITE);
				controller.settings.setSavedGameMyCheckersWhite(moveRecord.second == Color.BLACK);
				controller.settings.setSavedBoardFlipped(moveRecord.second == Color.BLACK);
			}
			// The extended history is written only when a history object exists; otherwise the
			// previously stored history stays.
			Game gameObj = controller.board.history;
			if (gameObj != null) {
				controller.settings.setExtendedHistory(gameObj.toNotation());
			}
			try {
				controller.restartFromSettings(false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public AdView getAdView() {
		return (AdView)findViewById(R.id.adMobView);
	}

	// the ad-free product was bought
	public void onPurchaseConfirmed() {
		hideAdBanner();
	}

	/**
	 * Registered as the PurchaseManager listener in onCreate and keeps a reference to this
	 * activity.
	 */
	public static class BillingListener implements PurchaseManager.PurchaseCallback {
		public final AmChAppActivity owner;

		public BillingListener(AmChAppActivity owner) {
			this.owner = owner;
		}
	}

	/**
	 * unlockApp runs before the try block, so the unlock is recorded even if hiding the banner or
	 * updating the buttons throws. Such an exception is only printed.
	 */
	public void hideAdBanner() {
		this.settings.unlockApp();
		try {
			ViewGroup bannerContainer = c.b.b.b.e.p.AppHelpers.adManager().secondaryBanner;
			if (bannerContainer != null) {
				bannerContainer.setVisibility(View.GONE);
			}
			this.updateButtons();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These setup calls and setClientId run before super.onCreate; the rest of the method runs
		// after it.
		this.prepareWindow();
		app.common.util.ActivityHelper.setup(this);
		app.common.util.ActivityHelper.setup(this, true, true);
		this.setClientId(getString(R.string.default_web_client_id));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		TextView timeoutTextView = (TextView) findViewById(R.id.txtTimemout);
		TextView leftCounterTextView = (TextView) findViewById(R.id.txtLeftCounter);
		this.boardView = (AmChBoardView) findViewById(R.id.gameBoard);
		CheckersGadgetView checkersGadget = (CheckersGadgetView) findViewById(R.id.checkersGadget);
		checkersGadget.init(SkinPresets.getInstance(this).getSkin(), 12);

		// The settings must exist before loadSettings, the board frame and the controller, all of
		// which read them.
		this.settings = new AmChSettings(this);

		this.loadSettings();

		this.boardView.setShowFrame(this.settings.isShowBoardFrame());
		// The tracker is created first because the controller's constructor takes it. Its session
		// is set back to the controller afterwards, so the two refer to each other.
		this.onlineGame = new AchievementTracker(this, this.settings);
		this.gameController = new GameSessionController(this,
			this.boardView,
			checkersGadget,
			this.settings,
			timeoutTextView,
			leftCounterTextView,
			this.onlineGame, this);
		this.controller = this.gameController;
		this.onlineGame.session = this.controller;

		// The start dialog appears unless AutologinKey is stored as true. An absent key counts as
		// false, so it shows on first launch.
		if (!this.settings.prefs.getBoolean("AutologinKey", false)) {
			((GameSessionController) this.controller).showStartDialog();
		}

		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		for (int i = 0; i < menuButtonIds.length; ++i) {
			View button = findViewById(menuButtonIds[i]);
			button.setOnClickListener(new ButtonClickListener(this));
		}

		// Runs after the controller and the button listeners exist, because the button updaters
		// read the game state.
		this.updateButtons();

		// The shared PurchaseManager is pointed at this activity. Its executor is the settings,
		// which the VIP menu entry later asks for isAppUnlocked.
		PurchaseManager purchaseManager = PurchaseManager.getInstance();
		purchaseManager.listener = new BillingListener(this);
		purchaseManager.executor = this.settings;
		purchaseManager.activity = this;
		purchaseManager.sku = "ad_free";
		Activity billingActivity = purchaseManager.activity;
		// Both checks throw IllegalArgumentException: the first when no activity is available, the
		// second when the params object's a field is false.
		c.a.a.a.h pendingPurchasesParams = new c.a.a.a.h(true, false, null);
		if (billingActivity == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		if (!pendingPurchasesParams.a) {
			throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
		}
		c.a.a.a.d_2 billingClient = new c.a.a.a.d_2(pendingPurchasesParams, billingActivity, purchaseManager);
		BillingSetupHandler setupHandler = new BillingSetupHandler(purchaseManager, billingClient);
		// Stays 1 when a matching service exists but its serviceInfo is null. It becomes 39 when
		// binding fails, 40 for a package other than com.android.vending or a missing service
		// name, and 41 when no service matches.
		int errorCode = 1;
		// Connects the billing client to the Play Store billing service
		connect: {
			c.a.a.a.g setupResult;
			if (billingClient.b()) {
				t.a("BillingClient", "Service connection is valid. No need to re-initialize.");
				billingClient.a(y.a(6));
				setupResult = z.k;
			} else if (billingClient.a == 1) {
				t.b("BillingClient", "Client is already in the process of connecting to billing service.");
				billingClient.a(y.a(37, 6, z.d));
				setupResult = z.d;
			} else if (billingClient.a == 3) {
				t.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
				billingClient.a(y.a(38, 6, z.l));
				setupResult = z.l;
			} else {
				// The client's a field is set to 1 before binding starts, and reset to 0 below on
				// every failed path.
				billingClient.a = 1;
				t.a("BillingClient", "Starting in-app billing setup.");
				billingClient.h = new w(billingClient, setupHandler);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				// Only the first service resolved for the bind intent restricted to
				// com.android.vending is used. Its package must be exactly com.android.vending and
				// its name must be non-null.
				List<ResolveInfo> services = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
				if (services != null && !services.isEmpty()) {
					ResolveInfo info = services.get(0);
					ServiceInfo serviceInfo = info.serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String serviceName = info.serviceInfo.name;
						if ("com.android.vending".equals(packageName) && serviceName != null) {
							ComponentName componentName = new ComponentName(packageName, serviceName);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(componentName);
							bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
							// Flag 1 is Context.BIND_AUTO_CREATE. A true return means the bind
							// request was accepted.
							if (billingClient.e.bindService(bindIntent, billingClient.h, 1)) {
								t.a("BillingClient", "Service was bonded successfully.");
								break connect;
							}
							t.b("BillingClient", "Connection to Billing service is blocked.");
							errorCode = 39;
						} else {
							t.b("BillingClient", "The device doesn't have valid Play Store.");
							errorCode = 40;
						}
					}
				} else {
					errorCode = 41;
				}
				billingClient.a = 0;
				t.a("BillingClient", "Billing service unavailable on device.");
				billingClient.a(y.a(errorCode, 6, z.c));
				setupResult = z.c;
			}
			setupHandler.a(setupResult);
		}

		this.setLoadingVisible(false);

		AdManager adManager = c.b.b.b.e.p.AppHelpers.adManager();
		adManager.activity = this;
		// The launch time is written with commit, which is synchronous, before ad initialisation
		// starts.
		long launchTime = CalendarDay.today().getMillis();
		getSharedPreferences("Preferences", 0).edit().putLong("KEY_ADS_SKD_LAUNCH_TIME", launchTime).commit();
		AdLoadTimeListener initListener = new AdLoadTimeListener(adManager, this);
		a3.d().a(this, null, initListener);

		// Preloads the full-screen ad with two ad unit ids and loads the banner into adMobView.
		c.b.b.b.e.p.AppHelpers.adManager().loadFullAd(this, "ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/1111111111");

		c.b.b.b.e.p.AppHelpers.adManager().loadBanner(this, getAdView(), false, null, null);

		// the rating and share prompts: their own conditions (launch count, network, "do not show again") decide
		ReviewDialog.showIfEligible(this, R.string.app_name, this.settings);
		this.maybeShowShareDialog(false);

		// The board refresh runs 300 ms later, after the layout and the ad views are in place.
		this.postBoardRefresh(300L);
	}

	/**
	 * Posts a delayed task that re-lays out the board and hides the banner for premium users.
	 * Exceptions are printed so that a failing refresh does not crash the screen. onCreate calls
	 * it with 300 ms and resumeGame with 1 ms.
	 */
	public final void postBoardRefresh(final long delayMs) {
		DelayedRunner.postDelayed(AmChAppActivity.this, delayMs, new ObjectCallback() {
			@Override
			public void invoke(Object obj) {
				try {
					boardView.requestLayout();

					if (isPremium()) {
						hideAdBanner();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// The billing client is closed via a() only when it exists and its b() returns true.
		PurchaseManager purchaseManager = PurchaseManager.getInstance();
		c.a.a.a.c_2 billingClient = purchaseManager.billingClient;
		if (billingClient != null && billingClient.b()) {
			purchaseManager.billingClient.a();
		}
		super.onDestroy();
	}

	/**
	 * In single-player mode with a human to move, more than one move made and not the computer's
	 * turn, undoTurn runs. With the computer's turn and at least one move, undo runs. In an ended
	 * single-player game, undo runs if the last move's side equals the active colour, otherwise
	 * undoTurn, followed by markDirty. In two-player mode any history allows undo. For example,
	 * single-player with one move, a human active and not the computer's turn in a running game
	 * matches no case and does nothing.
	 */
	public void btnUndo_Click(View view) {
		if (this.getGameController().board != null) {
			try {
				boolean humanToMove = this.getGameController().getActivePlayer().isHuman;
				boolean moverMovedLast = this.getGameController().board.history.lastMove().side == this.getGameController().getActivePlayer().color;
				if (this.getGameController().singlePlayer && humanToMove && this.getGameController().board.history.moveCount() > 1 && !this.getGameController().board.isComputerTurn()) {
					this.getGameController().board.undoTurn();
				} else if (this.getGameController().singlePlayer && humanToMove && this.getGameController().board.history.moveCount() > 0 && this.getGameController().board.isComputerTurn()) {
					this.getGameController().board.undo();
				} else if (this.getGameController().singlePlayer && this.getGameController().board.history.moveCount() > 0 && this.getGameController().board.state == GameStatus.Ended) {
					if (moverMovedLast) {
						this.getGameController().board.undo();
					} else {
						this.getGameController().board.undoTurn();
					}
					this.getGameController().getActivePlayer().markDirty();
				} else if (!this.getGameController().singlePlayer && this.getGameController().board.history.moveCount() > 0) {
					this.getGameController().board.undo();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public GameSessionController getGameController() {
		return (GameSessionController) this.controller;
	}

	/**
	 * The board refresh is posted first and the buttons are updated before startGame(true). Any
	 * exception is printed and the screen stays as it is.
	 */
	public void resumeGame() {
		try {
			this.postBoardRefresh(1L);
			this.updateButtons();
			this.getGameController().startGame(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each updater receives the id of the button it refreshes. Together they cover every id in
	 * menuButtonIds.
	 */
	@Override
	public void updateButtons() {
		updateNewGameButton(R.id.btnNewGame);

		updateUndoButton(R.id.btnUndo);

		updateSurrenderButton(R.id.btnSurrender);
		updateProposeDrawButton(R.id.btnProposeDraw);
		updateRematchButton(R.id.btnRematch);

		updateChatButton(R.id.btnChat);

		updateSettingsButton(R.id.btnSettings);

		updateMenuButton(R.id.btnMenu);

		updateDisconnectButton(R.id.btnDisconnect);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The composed position is taken from settings.composedGame, or deserialized from the
		// ComposedGamePosition pref. If deserialization throws, the field stays null, so the
		// position is null and nothing is started.
		SavedBoardGame composedGamePosition;
		if (this.settings.composedGame == null) {
			String savedPosition = this.settings.prefs.getString("ComposedGamePosition", "");
			if (StringUtils.isEmpty(savedPosition)) {
				composedGamePosition = null;
			} else {
				try {
					this.settings.composedGame = (SavedBoardGame) c.b.b.b.e.p.AppHelpers.deserialize(savedPosition);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				composedGamePosition = this.settings.composedGame;
			}
		} else {
			composedGamePosition = this.settings.composedGame;
		}
		// The position is consumed once: the field and the pref are cleared before use, so a later
		// resume does not reopen it. A running online game is cancelled first.
		if (composedGamePosition != null) {
			this.settings.composedGame = null;
			this.settings.prefs.edit().putString("ComposedGamePosition", "").commit();

			GameSessionController controller = this.gameController;
			OnlineGame controllerOnlineGame = controller.onlineGame;
			if (controllerOnlineGame != null) controllerOnlineGame.cancelGame();

			// Without history, GameStarter is passed in the fourth argument of showNewGameDialog.
			// With history, ColorChoiceListener is passed in the third.
			if (StringUtils.isEmpty(composedGamePosition.History)) {
				NewGameDialog.showNewGameDialog(controller.context, controller.settings, true,
					null, new GameStarter(controller, composedGamePosition), null, null);
			} else {
				NewGameDialog.showNewGameDialog(controller.context, controller.settings, true,
					new ColorChoiceListener(controller, composedGamePosition), null, null, null);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Outside a started local game, the online session is marked inactive and the buttons are
		// refreshed.
		boolean isPlaying = (this.controller != null &&
			this.gameController.board != null &&
			this.gameController.board.state == GameStatus.Started);
		if (!isPlaying && this.onlineGame != null) {
			this.onlineGame.setActive(false);
			this.updateButtons();
		}
	}

	@Override
	public void onStop() {
		// Dismisses any tracked progress dialog. A started game is saved field by field, each with
		// its own commit, and then markGameSaved runs. Otherwise the saved position is set to ""
		// and the online session is deactivated. In both cases the online session is released
		// last.
		super.onStop();
		ProgressDialog.dismissTracked();
		GameController controller = gameController;
		if (controller != null && controller.board != null &&
			controller.board.state == GameStatus.Started) {
			GameState.MoveRecord moveRecord = controller.board.getLastMove();

			this.settings.prefs.edit().putBoolean("SavedGameIsSinglePlayer", gameController.singlePlayer).commit();
			this.settings.setSavedPosition(moveRecord.notation);
			this.settings.prefs.edit().putBoolean("SavedGameBeginWhites", moveRecord.first == Color.WHITE).commit();
			this.settings.prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", moveRecord.second == Color.WHITE).commit();

			Game game = gameController.board.history;
			if (game != null) {
				this.settings.prefs.edit().putString("ExtentedSavedGameHistory", game.toNotation()).commit();
			}
			this.settings.markGameSaved();
		} else {
			this.settings.setSavedPosition("");

			if (this.onlineGame != null) {
				this.onlineGame.setActive(false);
				this.updateButtons();
			}
		}
		if (this.onlineGame != null) this.onlineGame.release();
	}

}
