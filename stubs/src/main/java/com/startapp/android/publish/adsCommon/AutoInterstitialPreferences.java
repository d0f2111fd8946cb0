/*
 * Stand-in for the StartApp ads SDK, which no registry reached here serves and an ad service
 * is not rebuilt: it lets the app's code run and shows no ads.
 */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

    /**
     * The seconds are ignored here; in StartApp they set the gap between auto interstitials.
     */
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
