/*
 * Queries the package manager about another app by its package name: whether it is installed, its
 * version code and name, and launching it. Lookups of a missing package are caught, so callers get
 * false, 0 or null instead of an exception.
 */
package kr.co.zennotec.thumbfinder.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ApkUtils {

    private static final String TAG = ApkUtils.class.getSimpleName();

    /**
     * Any successful lookup counts as installed. The logged permission is the one the app requires
     * for access to its components and may be null.
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            ApplicationInfo aInfo = pm.getApplicationInfo(packageName, 0);
            Log.i(TAG, "apk permission" + aInfo.permission);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Gives 0 when the package is not found, so callers treat 0 as meaning no such app.
     */
    public static int getApkVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The stack trace is printed, and the method carries on with a null package info.
            e.printStackTrace();
        }

        int versionCode = 0;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        return versionCode;
    }

    /**
     * Gives null when the package is not found; an installed app that declares no version name
     * also yields null.
     */
    public static String getApkVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String versionName = null;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }

        return versionName;
    }

    /**
     * Starts the same entry activity the home screen would open for that package.
     */
    public static void launchPackage(Context context, String packageName) {
        // The intent is null for packages without a launcher activity; nothing is started then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
