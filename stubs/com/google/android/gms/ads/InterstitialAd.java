/*
 * Stand-in for the AdMob SDK's interstitial ad; ad services are not rebuilt here. loadAd loads at
 * once, or fails with error code 1 (invalid request) when the unit id is empty. show opens a loaded
 * ad once: it logs "AdMob <unit id>" under the tag "stand-in ads" and calls onAdOpened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(1);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("stand-in ads", "AdMob " + adUnitId);
            adListener.onAdOpened();
        }
    }
}
