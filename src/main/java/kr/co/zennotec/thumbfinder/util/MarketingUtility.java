/*
 * Opens this app's store page through a market link, showing a toast when the link cannot be
 * opened.
 */
package kr.co.zennotec.thumbfinder.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.ThumbFinderApplication;

public class MarketingUtility {

    public static void appLink(Activity activity) {
        String marketLink = null;
        // In TSTORE_MODE only a fixed toast is shown and no store page opens.
        if(ThumbFinderApplication.TSTORE_MODE) {
            Utils.showToast(activity.getApplicationContext(), "TStore 링크 추가해야 함");
            return;
        } else {
            marketLink = String.format("market://details?id=%s", "kr.co.zennotec.thumbfinder");
        }

        try {
            // ActivityNotFoundException is raised when no installed app handles market links, such
            // as on a device without a store app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException anfe) {
            Utils.showToast(activity, activity.getString(R.string.error_app_store_run));
        }
    }

}
