/*
 * Gives the game a platform hook to toggle banners and request interstitials.
 */
package ru.quatabex.shkuragame;

interface AdHandler {
    void showAds(boolean show);
    void showInterstitialAd(Runnable then);
}
