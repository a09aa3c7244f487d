/*
 * Wraps one SharedPreferences file opened by name and mode; the static instance field holds a
 * shared store.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }
}
