/*
 * Confirms that the fixed ids in StringResources resolve, through the application Context, to the
 * app's own strings and equal the ids generated in R.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringResourcesTest {
    @Test
    public void pinnedIdsResolveToTheAppStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Cancel", context.getString(StringResources.term_button_cancel));
        assertEquals("OK", context.getString(StringResources.term_button_ok));
        // The pinned value must be the same number as the generated R id.
        assertEquals(elmelio.american.checkers.R.string.term_vip_header, StringResources.term_vip_header);
    }
}
