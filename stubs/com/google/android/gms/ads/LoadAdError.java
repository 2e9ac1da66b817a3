// Stand-in for Google Mobile Ads' LoadAdError (an ad service, not served by the registries here).
package com.google.android.gms.ads;

public class LoadAdError {
}
