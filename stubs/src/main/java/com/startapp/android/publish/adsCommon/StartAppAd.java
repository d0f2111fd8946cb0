/*
 * Stand-in for the StartApp ads SDK, which no registry reached here serves and an ad service
 * is not rebuilt: it lets the app's code run and shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppAd {

    public static void enableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    /**
     * StartApp may show an interstitial on back press; this stub returns at once.
     */
    public static void onBackPressed(Activity activity) {
    }
}
