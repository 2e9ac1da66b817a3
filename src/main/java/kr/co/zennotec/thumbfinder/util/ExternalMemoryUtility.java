/*
 * Resolves storage paths. One is the app's folder under Android/data, on external storage when it
 * is mounted and on the internal data directory otherwise, and that folder is created if absent.
 * The other is the external storage root. Both return null when no path can be formed.
 */
package kr.co.zennotec.thumbfinder.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class ExternalMemoryUtility {

    public static String getBaseExternalFolder(Context context) {
        String packageName = context.getPackageName();

        File rootDir;
        // Any state other than MEDIA_MOUNTED, including a read-only mount, falls back to the
        // internal data directory.
        if(isMountExternalStorage() == false) {
            rootDir = Environment.getDataDirectory();
        } else {
            rootDir = Environment.getExternalStorageDirectory();
        }

        String path = null;
        if(rootDir == null || TextUtils.isEmpty(packageName) == true) {
            // none
        } else {
            // For a root of /storage/emulated/0 this gives /storage/emulated/0/Android/data/
            // followed by the package name.
            path = rootDir.getAbsolutePath() + "/Android/data/" + context.getPackageName();
            if(TextUtils.isEmpty(path) == false) {
                File base = new File(path);
                if (base.exists() == false) {
                    // mkdir creates only the last folder and its result is not checked, so the
                    // path is returned whether or not the folder now exists.
                    base.mkdir();
                }
            }
        }

        return path;
    }

    public static boolean isMountExternalStorage() {
        String status = Environment.getExternalStorageState();
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so does not count here.
        if(status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    public static String getExternalFolder(Context context) {

        String path = null;

        if(isMountExternalStorage() == true) {
            File extRootDir = Environment.getExternalStorageDirectory();
            path = extRootDir.getAbsolutePath();
        }

        return path;
    }

}
