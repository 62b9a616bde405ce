/*
 * Supplies shared screen behavior for the game's activities on top of GameHost: window setup, a
 * statistics dialog built from the settings object's per-square stats, an unlock-code prompt,
 * store-review and share intents, a periodic share invitation and screenshot sharing. The public
 * fields game and controller get no value here, so a subclass must assign game before any handler
 * that reads it runs, and most handlers here do read it. showMenu, updateGameInfo and
 * onSharePrompted are empty hooks; onCreateOptionsMenu and btnMenu_Click both route to showMenu.
 * The share invitation's Share button leads to shareApp after setting the preference that stops
 * the invitation from coming back.
 */
package app.match.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.StringResources;
import app.game.dialogs.AppSettings;
import app.game.dialogs.DialogDismissClickListener;
import app.game.dialogs.GameSession;
import app.game.dialogs.StatsDialog;
import app.game.dialogs.StatsResetClickListener;
import app.games.dialogs.ConfirmDialog;
import app.game.dialogs.common.DontShowAgainListener;
import app.games.dialogs.InputDialog;
import app.model.StatsTable;
import app.model.SquareStats;
import e.c.c.game.GameHost;
import app.settings.StringCallback;
import common.util.GridMath;

public abstract class BaseGameActivity extends GameHost {
    /**
     * Settings and state holder read by nearly every handler below for stats, display flags,
     * preferences and localized strings.
     */
    public AppSettings game;
    public GameSession controller;

    /**
     * The base version has no ad view; checkUnlockCode calls setVisibility on whatever this
     * returns after a correct code, so subclasses with an ad supply it here.
     */
    public View getAdView() {
        return null;
    }

    public boolean isFinished() {
        return game.isFinished();
    }

    /**
     * requestWindowFeature only takes effect before the activity's content view is set, so this
     * has to run early in setup, ahead of setContentView.
     */
    public void setFullscreen() {
        Window window;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Calls setFullscreen first, so the same early-in-setup ordering applies; the keep-screen-on
     * flag lasts while this window is visible.
     */
    public void prepareWindow() {
        Window window;
        setFullscreen();
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showMenu() {
    }

    public void updateGameInfo() {
    }

    /**
     * Builds the statistics dialog at click time: one header row, then one row per entry from
     * getSquaresList, then a total score line and the reset and cancel handlers. Nothing is
     * cached, so each click reflects the current stats.
     */
    public void btnStats_Click(View view) {
        AppSettings game = this.game;
        StatsDialog statsDialog = new StatsDialog(this);
        StatsTable board = game.getStats();
        TableLayout tableLayout = (TableLayout) statsDialog.findViewById(Ids.scores_table);
        tableLayout.setGravity(Gravity.LEFT);
        tableLayout.setStretchAllColumns(true);
        TableRow tableRow2 = new TableRow(this);
        tableRow2.setGravity(Gravity.LEFT);
        tableRow2.setBackgroundColor(-12053741);
        tableRow2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StatsDialog.addHeaderText(this, tableRow2, "#");
        StatsDialog.addHeaderCell(this, tableRow2, StringResources.term_stats_won);
        // The draw, time and flagged columns are added to the header and to each data row under
        // the same show flags and in the same order; changing one side without the other shifts
        // the columns.
        if(game.showDraws) {
            StatsDialog.addHeaderCell(this, tableRow2, StringResources.term_stats_draw);
        }
        StatsDialog.addHeaderCell(this, tableRow2, StringResources.term_stats_lost);
        if(game.showTimes) {
            StatsDialog.addHeaderText(this, tableRow2, "MM:SS");
        }
        if(game.showMars) {
            StatsDialog.addHeaderCell(this, tableRow2, StringResources.term_mars);
        }
        tableLayout.addView(tableRow2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // every second data row gets a shaded background, starting with the second one
        boolean shaded = false;
        for(SquareStats stats:board.getSquaresList()) {
            TableRow tableRow = new TableRow(this);
            tableRow.setGravity(Gravity.LEFT);
            if(shaded) {
                tableRow.setBackgroundColor(285212672);
            }
            shaded = !shaded;
            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A zero or negative id prints "-" in the first column; the count columns below
            // likewise print "-" for zero.
            int id = stats.id >  0 ? stats.id : 0;
            StatsDialog.addCell(this, tableRow, id > 0 ? GridMath.newBuilder("").append(stats.id).toString() : "-");
            StatsDialog.addCell(this, tableRow, stats.wins > 0 ? GridMath.newBuilder("").append(stats.wins).toString() : "-");
            if(game.showDraws) {
                StatsDialog.addCell(this, tableRow, stats.draws > 0 ? GridMath.newBuilder("").append(stats.draws).toString() : "-");
            }
            StatsDialog.addCell(this, tableRow, stats.losses > 0 ? GridMath.newBuilder("").append(stats.losses).toString() : "-");
            if(game.showTimes) {
                // A best time is shown only above one second; 1000 ms or less, including an unset
                // zero, prints "-".
                StatsDialog.addCell(this, tableRow, stats.minTime.millis > 1000L ? stats.minTime.toString() : "-");
            }
            if(game.showMars) {
                StatsDialog.addCell(this, tableRow, stats.flagged > 0 ? GridMath.newBuilder("").append(stats.flagged).toString() : "-");
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = (TextView) statsDialog.findViewById(Ids.scores);
        StringBuilder stringBuilder = new StringBuilder();
        // The score is summed over the stats map's values rather than the listed rows.
        int score = 0;
        for(SquareStats stats:game.getStats().squares.values()) {
            if(stats.wins > 0) {
                // Any square with at least one win adds 1000 for each id step above 1. For example
                // id 3 with 2 wins, 1 draw and no losses gives 2000 here plus 2*2*3 + 1*3 = 15
                // below, 2015 in all.
                score = score + Math.max(0, stats.id - 1) * 1000;
            }
            // Win and draw points are counted only for squares that have at least one game
            // recorded; wins count double the id and draws count the id once.
            if(stats.wins + stats.losses + stats.draws > 0) {
                score = score + stats.wins * 2 * stats.id + stats.draws * stats.id;
            }
        }
        textView.setText(stringBuilder.append(game.getString(StringResources.term_stats_scores)).append(": ").append(score).toString());
        ((Button) statsDialog.findViewById(Ids.dialogButtonReset)).setOnClickListener(new StatsResetClickListener(this, game, statsDialog));
        ((Button) statsDialog.findViewById(Ids.dialogButtonCancel)).setOnClickListener(new DialogDismissClickListener(null, statsDialog));
        statsDialog.show();
    }

    /**
     * Does nothing when validCodes is null or empty. Otherwise it prompts for a code and compares
     * the upper-cased input exactly against each entry, so entries must already be upper case to
     * match.
     */
    public void checkUnlockCode(String[] validCodes) {
        Context context = this;
        if(validCodes != null && validCodes.length != 0) {
            InputDialog.show(context, StringResources.term_message_enter_unlock_code, StringResources.term_button_ok, StringResources.term_button_cancel, new StringCallback() {
                public void invoke(String code) {
                    int matched = 0;
                    for(String validCode: validCodes) {
                        // Null input never matches. The loop keeps going after a hit, so duplicate
                        // valid entries repeat the unlock and its message; the matched flag only
                        // decides whether the error message shows.
                        if(code != null && code.toUpperCase().equals(validCode)) {
                            BaseGameActivity.this.game.unlockApp();
                            BaseGameActivity.this.getAdView().setVisibility(View.GONE);
                            BaseDialog.showMessageRes(context, StringResources.term_notification_header, StringResources.term_message_app_unlocked, StringResources.term_button_ok);
                            matched = 1;
                        }
                    }
                    if(matched == 0) {
                        BaseDialog.showMessageRes(context, StringResources.term_notification_header, StringResources.term_message_incorrect_code, StringResources.term_button_ok);
                    }
                }
            }, null);
        }
    }

    public void btnMenu_Click(View view) {
        showMenu();
    }

    /**
     * Opens the store page for this package; any failure to start the activity, such as no app
     * handling the view intent, is swallowed silently.
     */
    public void btnReview_Click(View view) {
        String pkgName = this.getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + pkgName;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.startActivity(intent);
        } catch (Exception ve) {

        }
    }

    /**
     * Returns early unless the launch count is at least 5, launchCount + 5 is a multiple of 7, and
     * the app is not yet marked shared. For example counts 9, 16 and 23 pass, while 10 does not.
     */
    public void maybeShowShareDialog(boolean ignoreInstallDate) {
        int launchCount = this.game.getLaunchCount();
        if(launchCount < 5 || (launchCount + 5) % 7 != 0 || (this.game.prefs.getBoolean("IsAppSharedKey", false))) {
            return;
        }
        // With ignoreInstallDate the launch counter is reset once the cadence check passes, before
        // the don't-show-again check runs.
        if(ignoreInstallDate) {
            this.game.resetLaunchCount();
         }
        // A false stored value under this key suppresses the dialog; the checkbox below is wired
        // to that same key through DontShowAgainListener.
        if(!this.game.getShowDialog("showShareDialog", true)) {
            return;
        }
        this.game.setShowDialog("showShareDialog", true);

        // new Handler() binds to the calling thread's looper, so this method has to be called from
        // a thread that has one, normally the UI thread; the dialog appears 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = BaseGameActivity.this;
                int term_notification_header = StringResources.term_notification_header;
                int term_message_invite_share = StringResources.term_message_invite_share;
                int term_button_later = StringResources.term_button_later;
                int term_button_share = StringResources.term_button_share;
                // Share marks IsAppSharedKey true before opening the chooser, so the early return
                // above blocks later invitations even if the chooser is dismissed.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    public void onClick(View view) {
                        GridMath.putBoolean(game.prefs, "IsAppSharedKey", true);
                        BaseGameActivity.this.shareApp();
                    }
                };

                AppSettings _game = BaseGameActivity.this.game;
                ConfirmDialog dlg = new ConfirmDialog(context);
                ((TextView) dlg.findViewById(Ids.header)).setText(term_notification_header);
                ((TextView) dlg.findViewById(Ids.message)).setText(context.getResources().getString(term_message_invite_share) + "\n");
                // Later has no listener and records nothing, so the invitation can come back at a
                // later qualifying launch count.
                dlg.setButton(context, Ids.dialogButtonA, term_button_later, null);
                dlg.setButton(context, Ids.dialogButtonB, term_button_share, clickListener);
                CheckBox chDontShowAgain = (CheckBox) dlg.findViewById(Ids.boxDontShowAgain);
                chDontShowAgain.setText(StringResources.term_message_dont_show_again);
                // The box always starts unchecked and visible; only a user check changes the
                // stored flag.
                chDontShowAgain.setChecked(false);
                chDontShowAgain.setVisibility(View.VISIBLE);
                chDontShowAgain.setOnCheckedChangeListener(new DontShowAgainListener(_game, "showShareDialog"));
                BaseDialog.display(context, dlg);
            }
        }, 300);
    }

    public void onSharePrompted() {
    }

    /**
     * Returning false keeps the system options menu from being displayed; the call is used only to
     * trigger the custom menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        showMenu();
        return false;
    }

    /**
     * Acts only when the external storage state is "mounted". It captures rootView's drawing
     * cache, writes it as a quality-100 JPEG to screenshots/Solved!.jpg in external storage,
     * overwriting the previous file each time, and opens a share chooser that points at that file.
     */
    public void shareScreenshot(View rootView) {
        if("mounted".equals(Environment.getExternalStorageState())) {
            File screenshotsDir = new File(Environment.getExternalStorageDirectory() + "/screenshots");
            if (!screenshotsDir.exists()) {
                screenshotsDir.mkdir();
            }
            // The cache must be enabled and built before getDrawingCache returns the rendered
            // bitmap.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap rootViewBitmap = rootView.getDrawingCache();
            File screenShotFile = new File(screenshotsDir + "/Solved!.jpg");
            FileOutputStream fostream = null;
            try {
                screenShotFile.createNewFile();
                fostream = new FileOutputStream(screenShotFile);
                Bitmap screenShotBitmap = Bitmap.createBitmap(rootViewBitmap, 0, 0, rootViewBitmap.getWidth(), rootViewBitmap.getHeight());
                // The chooser starts only if compression reports success; the stream is flushed
                // afterwards either way.
                if(screenShotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fostream)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screenshotsDir + "/Solved!.jpg")));
                    startActivity(Intent.createChooser(intent, game.getString(StringResources.term_menu_recommend_friend)));
                }
                fostream.flush();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // The stream is closed in finally so a failed write or chooser launch still
                // releases the file; close errors are only printed.
                try { if (fostream != null) fostream.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            // Frees the drawing cache whether or not sharing succeeded.
            rootView.destroyDrawingCache();
        }
    }

    /**
     * Shares plain text with the app name as subject and the try-the-app message followed by this
     * package's store link; exceptions are printed and not propagated.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, game.getString(StringResources.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, game.getString(StringResources.term_text_try_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, game.getString(StringResources.term_menu_recommend_friend)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
