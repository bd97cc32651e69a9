package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads banner view: a bare type for AndroidLauncher's field. */
public class AdView {
}
