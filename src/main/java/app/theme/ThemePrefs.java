/*
 * Keeps one ThemePrefs and a shared PreferenceStore in static fields set up by init, and reads the
 * stored style int from that store; init must run before getInstance or getTheme, since both
 * depend on those fields.
 */
package app.theme;

import android.content.Context;
import android.util.Log;

public class ThemePrefs {
    public static PreferenceStore store;
    public static ThemePrefs instance;
    public static void init(Context context) {
        instance = new ThemePrefs();
        // Reuses an already created store, so a second init keeps the same one.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(context, "escrow_pref", 0);
        }
        store = PreferenceStore.instance;
    }

    public static ThemePrefs getInstance() {
        if (instance == null)
            throw new IllegalStateException(String.format
                ("%s is not initialized, call Init(..) method first."
                ,ThemePrefs.class.getSimpleName()));
        return instance;
    }

    public int getTheme() {
        String val = "themse val :  " +store.preferences.getInt("pref_key_style", -12607520);
        Log.d("prefval",val);
        return store.preferences.getInt("pref_key_style", -12607520);
    }


}
