/*
 * Checks that a dialog's show flag written through one AppSettings instance is read back by a
 * fresh instance on the same application.
 */
package c.b.b.b.e.p;

import static org.junit.Assert.assertFalse;

import app.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    @Test
    public void dialogChoiceIsSavedAndReadBack() {
        new AppSettings(RuntimeEnvironment.getApplication()).setShowDialog("rate", false);
        // The default of true passed here is not used, because false was stored for "rate".
        assertFalse(new AppSettings(RuntimeEnvironment.getApplication()).getShowDialog("rate", true));
    }
}
