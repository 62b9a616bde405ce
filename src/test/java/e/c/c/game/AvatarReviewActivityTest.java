/*
 * Follows the developer menu of the main activity into AvatarReviewActivity and steps through its
 * photos. The review screen keeps its photo list and position in static fields, so setUp clears
 * them, and a second opening in the same test reuses what the first one left. Network state is set
 * through the Robolectric shadow of ConnectivityManager, and the message line is read after each
 * button tap.
 */
package e.c.c.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ui.dialog.MenuDialog;
import elmelio.american.checkers.AmChAppActivity;
import elmelio.american.checkers.R;

@RunWith(RobolectricTestRunner.class)
public class AvatarReviewActivityTest {
    private AvatarReviewActivity review;

    @Before
    public void setUp() {
        // Without this reset, a list and position left by an earlier test would carry over.
        AvatarReviewActivity.photoNames = null;
        AvatarReviewActivity.index = -1;
    }

    private static Dialog latest() {
        // Idles the main looper first, so pending work such as showing a dialog has run.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    private String tap(int buttonId) {
        review.findViewById(buttonId).performClick();
        return message();
    }

    private String message() {
        return ((TextView) review.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void developerMenuOpensTheReviewThatStepsThroughThePhotos() {
        AmChAppActivity activity = Robolectric.buildActivity(AmChAppActivity.class).setup().get();

        // without a network the developer menu has no items and does not open
        setNetwork(false);
        Dialog before = latest();
        activity.btnDeveloper_Click(null);
        // Offline, the click shows no new dialog: the latest dialog is still the same object as
        // before.
        assertSame(before, latest());

        setNetwork(true);
        activity.btnDeveloper_Click(null);
        MenuDialog menu = (MenuDialog) latest();
        assertNotSame(before, menu);
        // The third button of the developer menu opens the avatar manager as a new activity.
        Button manage = menu.getButton(2);
        assertEquals(activity.getString(R.string.term_menu_manage_avatars), manage.getText().toString());
        manage.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvatarReviewActivity.class.getName(), intent.getComponent().getClassName());

        review = Robolectric.buildActivity(AvatarReviewActivity.class, intent).setup().get();
        // After loading, no photo is shown until Next is tapped, and the first photo is 128 pixels
        // wide.
        assertEquals("Loaded 3 images!", message());
        ImageView image = review.findViewById(R.id.imgAvatar);
        assertNull(image.getDrawable());

        // Next counts 1/3, 2/3, 3/3 and then wraps to 1/3; Previous wraps the other way.
        assertEquals("Loaded : 1/3", tap(R.id.btnNext));
        assertEquals(128, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("Loaded : 2/3", tap(R.id.btnNext));
        assertEquals("Loaded : 3/3", tap(R.id.btnNext));
        assertEquals("Loaded : 1/3", tap(R.id.btnNext));   // wraps to the first
        assertEquals("Loaded : 3/3", tap(R.id.btnPrev));   // and back to the last
        assertEquals("Loaded : 2/3", tap(R.id.btnPrev));

        // +20 runs past the end: back before the first photo, where Previous wraps to the last
        assertEquals("Index: -1", tap(R.id.btnIncIndex));
        assertEquals("Loaded : 3/3", tap(R.id.btnPrev));
        assertEquals("Loaded : 1/3", tap(R.id.btnNext));

        // the list is kept for the next opening
        review = Robolectric.buildActivity(AvatarReviewActivity.class, intent).setup().get();
        // The reopened screen reports the kept list with a different message. The kept position is
        // 1/3, so Next shows 2/3.
        assertEquals("Found 3 avatars!", message());
        assertEquals("Loaded : 2/3", tap(R.id.btnNext));
    }
}
