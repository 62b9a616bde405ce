/*
 * Drives MenuDialog on a Robolectric activity. Labels are added by string id and laid out on
 * numbered buttons, and a tap reports the item's position and string id to selectionListener. One
 * test covers tapping and cancelling. The other covers a filter that keeps the menu open, and
 * paging with a More button when the items exceed windowSize.
 */
package app.ui.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.Ids;
import app.resources.StringResources;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tapReturnsItemIdAndCancelCloses() {
        MenuDialog menu = new MenuDialog(activity);
        // A two-slot array lets the lambda record the position and the string id; -1 means nothing
        // was reported.
        final int[] chosen = {-1, -1};
        menu.selectionListener = (position, resId) -> { chosen[0] = position; chosen[1] = resId; };
        menu.addButtonLabel(StringResources.term_menu_save_game);
        menu.addButtonLabel(StringResources.term_menu_load_game);
        menu.setupCancelButton();
        menu.show();
        assertEquals("Load game", menu.getButton(1).getText().toString());
        assertEquals(View.VISIBLE, menu.getButton(1).getVisibility());
        // Only two labels were added, so the third button is hidden.
        assertEquals(View.GONE, menu.getButton(2).getVisibility());
        menu.getButton(1).performClick();
        assertArrayEquals(new int[]{1, StringResources.term_menu_load_game}, chosen);
        // An accepted tap closes the menu after reporting the item.
        assertFalse(menu.isShowing());

        MenuDialog other = new MenuDialog(activity);
        other.addButtonLabel(StringResources.term_menu_save_game);
        other.setupCancelButton();
        other.show();
        // Cancel closes the menu without any item being reported.
        other.findViewById(Ids.dialogButtonCancel).performClick();
        assertFalse(other.isShowing());
    }

    @Test
    public void filterKeepsMenuOpenAndMorePagesThroughItems() {
        MenuDialog menu = new MenuDialog(activity);
        menu.windowSize = 3;
        for (int i = 0; i < 4; i++)
            menu.addButtonLabel(StringResources.term_menu_save_game);
        // The filter rejects position 0, so tapping the first item leaves the menu showing.
        menu.showWithFilter((position, resId) -> position != 0);
        menu.getButton(0).performClick();
        assertTrue(menu.isShowing());
        // Four items with a window of 3 do not fit on one page. Button 2 is not on the first page,
        // and Ids.menuButton10 serves as More.
        assertEquals(View.GONE, menu.getButton(2).getVisibility());
        View more = menu.findViewById(Ids.menuButton10);
        more.performClick();
        // More moves to the next page, which hides item 0 and shows item 3. On the last page, More
        // wraps back to the first page.
        assertEquals(View.GONE, menu.getButton(0).getVisibility());
        assertEquals(View.VISIBLE, menu.getButton(3).getVisibility());
        more.performClick();
        assertEquals(View.VISIBLE, menu.getButton(0).getVisibility());
        assertEquals(View.GONE, menu.getButton(3).getVisibility());
    }
}
