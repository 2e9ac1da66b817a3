/*
 * Wraps the platform log behind one static switch that is off by default. The i, d, w and e
 * methods write only while it is on, and use a shared default tag when none is given. api sends
 * debug lines under its own tag. printLog ignores the switch and writes at debug level under this
 * class's name.
 */
package kr.co.zennotec.thumbfinder.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = LogUtils.class.getSimpleName();
    /**
     * Public and static, so code can flip it directly as well as through setEnable; the setting
     * applies process-wide.
     */
    public static boolean enable = false;

    public static final String DEFAULT_TAG  = "dev_log";
    private static final String TAG_API = "_api";

    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(boolean value) {
        enable = value;
    }

    // API
    public static void api(String msg) {
        // Routed through d, so API lines are silenced too while logging is off.
        d(TAG_API, msg);
    }

    // INFO
    public static void i(String tag, String msg) {
        if(enable) {
            Log.i(tag, msg);
        }
    }
    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    // DEBUG
    public static void d(String tag, String msg) {
        if(enable) {
            Log.d(tag, msg);
        }
    }
    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    // WARN
    public static void w(String tag, String msg) {
        if(enable) {
            Log.w(tag, msg);
        }
    }
    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    // ERROR
    public static void e(String tag, String msg) {
        if(enable) {
            Log.e(tag, msg);
        }
    }
    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    static public void printLog(String tag, String label) {
        // printLog("Main", "start") writes "[Main]start" under the LogUtils tag.
        String logMsg = "[" + tag + "]" + label;
        Log.d(TAG, logMsg);
    }
}
