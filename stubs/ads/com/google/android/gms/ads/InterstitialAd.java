package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads interstitial: a bare type for AndroidLauncher's field. */
public class InterstitialAd {
}
