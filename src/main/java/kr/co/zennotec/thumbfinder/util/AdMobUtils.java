/*
 * Builds a default ad request with no options set.
 */
package kr.co.zennotec.thumbfinder.util;

import com.google.android.gms.ads.AdRequest;

public class AdMobUtils {

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

}
