// Stand-in for Google Mobile Ads' AdView (an ad service, not served by the registries here): a
// plain solid banner that "loads" at once, fetching nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF9E9E9E);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports the load to the listener on the main thread, as the real banner does.
     */
    public void loadAd(AdRequest adRequest) {
        // Never calls onAdFailedToLoad, unlike the real banner.
        post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
