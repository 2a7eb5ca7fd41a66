/*
 * Stores strings in one private preferences file that every caller in the app shares, read,
 * written and removed by key.
 */
package com.fenbedor.handterminal.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device between runs; a key never stored reads as null.
 */
public class PreferenceHelper {
    private static final String PREFERENCES = "HandTerminal";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getLocalData(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setLocalData(Context context, String key, String value) {
        // apply writes to disk in the background, but the in-memory copy changes at once, so a get
        // right after it already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clearLocalData(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
