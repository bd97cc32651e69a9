package com.appodeal.gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appodeal libGDX ad SDK, which no package registry serves. It shows no ads:
 * it only keeps each call that it is asked, in order, in {@link #calls}.
 */
public class GdxAppodeal {
    public static final List<String> calls = new ArrayList<String>();

    public static void disableLocationPermissionCheck() {
        calls.add("disableLocationPermissionCheck");
    }

    public static void disableNetwork(String network) {
        calls.add("disableNetwork " + network);
    }

    public static void initialize(String appKey, int adTypes) {
        calls.add("initialize " + appKey + " " + adTypes);
    }

    public static void confirm(int adTypes) {
        calls.add("confirm " + adTypes);
    }

    public static void show(int adTypes) {
        calls.add("show " + adTypes);
    }
}
