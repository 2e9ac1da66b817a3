// Stand-in for TedPermission 2 (not served by the registries here): a small working replacement
// that asks the system which of the permissions the context holds and reports that; it shows no
// request of its own.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

public class TedPermission {

    private static final String TAG = "TedPermission";

    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onPermissionGranted when the context holds every permission, else onPermissionDenied
     * with the ones it lacks.
     */
    public void check() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }

        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // This stub only logs the denied message; the real library shows it in a dialog.
            Log.i(TAG, deniedMessage + " " + denied);
            listener.onPermissionDenied(denied);
        }
    }
}
