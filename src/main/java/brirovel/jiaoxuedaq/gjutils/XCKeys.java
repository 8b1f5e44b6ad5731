/*
 * Static holder for a Context, set once at startup, used to read string values from the default
 * shared preferences.
 */
package brirovel.jiaoxuedaq.gjutils;

import android.content.Context;
import android.preference.PreferenceManager;

public class XCKeys {
    private static Context context;

    public static void init(Context context) {
        XCKeys.context = context;
    }

    public static String getShareValue(String key) {
        // An absent key yields an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
