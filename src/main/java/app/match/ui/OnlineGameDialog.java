/*
 * Builds and shows the online-play menu dialog, wiring each button to an action on the OnlineGame
 * passed in as the callback. The callback is cast to OnlineGame at once, and the invite and match
 * handlers also cast it to OnlineGameView. Without network the game goes offline and no dialog
 * appears; with network but online play disabled in settings, nothing happens. The static
 * currentDialog tracks at most one such dialog: a still-showing one is dismissed before the new
 * one is displayed, and every button that closes the dialog clears the field.
 */
package app.match.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.resources.BaseDialog;
import app.resources.StringResources;
import app.game.dialogs.AppSettings;
import app.game.dialogs.NewGameDialog;
import app.games.dialogs.HtmlDialog;
import app.model.Rating;
import e.c.c.game.OnlineGameView;
import e.c.c.game.SignInHelper.SignInType;
import app.match.ui.input.MatchHistory;
import elmelio.american.checkers.R;

public class OnlineGameDialog extends BaseDialog {
	/**
	 * When false, the invite and invitations buttons get alternate disabled icons and are
	 * disabled, so their click handlers set below never fire.
	 */
	public static boolean inviteEnabled = true;
	/**
	 * Dialog last displayed by showOnlineGameDialog, or null once a closing button has run.
	 */
	public static OnlineGameDialog currentDialog;

	public static void showOnlineGameDialog(Context context, AppSettings settings, ActionCallback callback) {
		OnlineGame game = (OnlineGame)callback;
		if(game.hasNetwork()) {
			if(!settings.onlineEnabled) {
				return;
			}

			final OnlineGameDialog dialog = new OnlineGameDialog(context);
			CheckBox advancedOpponentCheckBox = (CheckBox)dialog.findViewById(R.id.chAdvancedOpponent);

			if(!inviteEnabled) {
				Button inviteButton = (Button)dialog.findViewById(R.id.dialogButtonInviteFriend);
				inviteButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.invite_disabled), null, null);
				inviteButton.setEnabled(false);

				Button invitationsButton = (Button)dialog.findViewById(R.id.dialogButtonInvitations);
				invitationsButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.invitations_disabled), null, null);
				invitationsButton.setEnabled(false);
			}

			// The advanced-opponent box shows only when the option is available and the online
			// rating is at least Rating.averageRating. The else-if is the exact complement, so
			// exactly one branch runs. The box starts checked only when advancedOpponentDefault is
			// set.
			if(!settings.advancedOpponentAvailable || settings.getOnlineInfo().rating < Rating.averageRating) {
				advancedOpponentCheckBox.setVisibility(View.GONE);
			}
			else if(settings.advancedOpponentAvailable && settings.getOnlineInfo().rating >= Rating.averageRating) {
				advancedOpponentCheckBox.setVisibility(View.VISIBLE);
				if(settings.advancedOpponentDefault) {
					advancedOpponentCheckBox.setChecked(true);
				}
			}

			ImageButton btnOnlineSettings = (ImageButton)dialog.findViewById(R.id.btnOnlineSettings);
			// The online settings button is always hidden in this dialog.
			btnOnlineSettings.setVisibility(View.GONE);

			Button cancelButton = (Button)dialog.findViewById(R.id.dialogButtonCancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
				}
			});

			Button offlineButton = (Button)dialog.findViewById(R.id.dialogButtonOffline);
			offlineButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					game.goOffline();
				}
			});

			Button avatarButton = (Button)dialog.findViewById(R.id.btnAvatar);
			avatarButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Opens the avatar editor while the menu stays open.
					AvatarUpdater.show(game, game.preferences);
				}
			});

			Button achievementsButton = (Button)dialog.findViewById(R.id.btnAchievements);
			achievementsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Achievements open only for the GoogleGames sign-in type; any other sign-in
					// type shows the sign-in-with-games message instead.
					if(game.activity.getSignInType() == SignInType.GoogleGames) {
						GoogleSignInAccount signInAccount = b.b.k.v.a(game.activity);
						((c.b.b.b.j.i.p) c.b.b.b.i.b_2.a(game.activity, signInAccount)).a(c.b.b.b.e.p.AppHelpers.taskApiCall(c.b.b.b.j.i.r.a))
								.a(new ActivityLauncher(game));
					}
					else {
						BaseDialog.showMessage(game.activity,
								game.preferences.getString(StringResources.term_notification_header),
									game.preferences.getString(StringResources.term_message_signin_with_play_games),
										game.preferences.getString(StringResources.term_button_ok));
					}
				}
			});

			Button descriptionButton = (Button)dialog.findViewById(R.id.btnDescription);
			descriptionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Joins the ELO and score descriptions with HTML line breaks before
					// Html.fromHtml parses them. The title comes from AppSettings.instance rather
					// than game.preferences.
					Spanned description = Html.fromHtml(game.preferences.getString(StringResources.term_message_desc_elo) +
							                 "<br><br>" + game.preferences.getString(StringResources.term_message_desc_score) + "<br><br><br>");
					HtmlDialog.show(game.activity, AppSettings.instance.resources.getString(StringResources.term_online_description), description);
				}
			});

			Button leaderboardButton = (Button)dialog.findViewById(R.id.btnLeaderboard);
			leaderboardButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					game.showLeaderboards();
				}
			});

			Button inviteButton = (Button)dialog.findViewById(R.id.dialogButtonInviteFriend);
			// Labels are wrapped at their first space so they can span two lines; getText is cast
			// to String, so the label must be plain text.
			inviteButton.setText(OnlineGameDialog.wrapAtSpace((String) inviteButton.getText()));
			inviteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					((OnlineGameView) game).inviteFriend();
				}
			});

			Button invitationsButton = (Button)dialog.findViewById(R.id.dialogButtonInvitations);
			invitationsButton.setText(OnlineGameDialog.wrapAtSpace((String) invitationsButton.getText()));
			invitationsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					game.showPrivateRoomMenu();
				}
			});

			Button matchButton = (Button)dialog.findViewById(R.id.dialogButtonMatchOpponent);
			matchButton.setText(OnlineGameDialog.wrapAtSpace((String) matchButton.getText()));
			matchButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The checkbox state is copied into settings before the dialog closes and
					// restartChallenge runs, so the restart can read the choice.
					settings.advancedOpponentSelected = advancedOpponentCheckBox.isChecked();
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					((OnlineGameView) game).restartChallenge();
				}
			});

			// This button only gets its label wrapped; no click listener is attached here.
			Button chooseOpponentButton = (Button)dialog.findViewById(R.id.dialogButtonChooseOpponent);
			chooseOpponentButton.setText(OnlineGameDialog.wrapAtSpace((String) chooseOpponentButton.getText()));

			Button privateRoomButton = (Button)dialog.findViewById(R.id.dialogButtonPrivateRoom);
			privateRoomButton.setText(OnlineGameDialog.wrapAtSpace((String) privateRoomButton.getText()));
			privateRoomButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					game.showPrivateRoomMenu();
				}
			});

			Button viewHistoryButton = (Button)dialog.findViewById(R.id.dialogButtonViewHistory);
			viewHistoryButton.setText(OnlineGameDialog.wrapAtSpace((String) viewHistoryButton.getText()));
			viewHistoryButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
					OnlineGameDialog.currentDialog = null;
					MatchHistory.show(game.activity, game.preferences, true);
				}
			});

			// Closes any new-game dialog and any still-showing online dialog first, so only one
			// menu is on screen; an error while dismissing the old one is printed and ignored.
			NewGameDialog.dismissCurrent();

			try {
				if((OnlineGameDialog.currentDialog != null) && (OnlineGameDialog.currentDialog.isShowing())) {
					OnlineGameDialog.currentDialog.dismiss();
					OnlineGameDialog.currentDialog = null;
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			BaseDialog.display(context, dialog);
			// Recorded only after display, so the cleanup above always looks at the previous
			// dialog.
			OnlineGameDialog.currentDialog = dialog;
		}
		else {
			game.goOffline();
		}
	}

	public OnlineGameDialog(Context context) {
		super(context, R.layout.new_online_game_dialog, R.drawable.message_box);
	}

	/**
	 * Replaces only the first space: "Invite a friend" becomes "Invite\na friend"; text with no
	 * space comes back unchanged.
	 */
	public static String wrapAtSpace(String text) {
		return text.replaceFirst(" ", "\n");
	}
}
