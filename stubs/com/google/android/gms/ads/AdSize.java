// Stand-in for Google Mobile Ads' AdSize: no ad service here; a banner's size is handed to AdView and never used.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
