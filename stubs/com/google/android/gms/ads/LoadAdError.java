// Stand-in for Google Mobile Ads' LoadAdError: the error every load gets, as no ad service is here.
package com.google.android.gms.ads;

public class LoadAdError {
}
