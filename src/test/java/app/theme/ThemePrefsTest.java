/*
 * Checks ThemePrefs under Robolectric: getInstance fails before init, and getTheme returns the int
 * stored under pref_key_style in escrow_pref, or -12607520 when nothing is stored.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemePrefsTest {
    @Before
    public void reset() {
        // Both singletons are static and outlive a test, so they are cleared to make each test
        // start uninitialised.
        ThemePrefs.instance = null;
        PreferenceStore.instance = null;
    }

    @Test
    public void getInstanceBeforeInitThrows() {
        assertThrows(IllegalStateException.class, ThemePrefs::getInstance);
    }

    @Test
    public void themeIsTheSavedColourOrTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        ThemePrefs.init(context);
        assertEquals(-12607520, ThemePrefs.getInstance().getTheme());
        // commit writes at once, and the next getTheme sees the value, so the theme is read on
        // each call rather than kept from init.
        context.getSharedPreferences("escrow_pref", 0).edit().putInt("pref_key_style", 0xff00796b).commit();
        assertEquals(0xff00796b, ThemePrefs.getInstance().getTheme());
    }
}
