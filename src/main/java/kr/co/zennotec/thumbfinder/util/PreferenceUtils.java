/*
 * Reads and writes string and int values in the app's default shared preferences. Each setter
 * opens a fresh editor and commits at once, returning whether the write succeeded. Each getter
 * returns the given default when the key is absent.
 */
package kr.co.zennotec.thumbfinder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    protected static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected static SharedPreferences.Editor getEditor(Context context) {
        return getPref(context).edit();
    }

    public static boolean setPreferenceString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        // commit blocks until the value is written to disk, unlike apply, so a caller on the main
        // thread waits for it.
        return editor.commit();
    }

    public static String getPreferenceString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static boolean setPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getPreferenceInt(Context context, String key, int defValue) {
        // getInt throws ClassCastException if the key holds a value of another type, such as one
        // saved with setPreferenceString.
        return getPref(context).getInt(key, defValue);
    }

}
