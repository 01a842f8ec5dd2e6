/*
 * Stand-in for the Facebook Audience Network SDK's interstitial ad; ad services are not rebuilt
 * here. loadAd loads at once, or fails through onError when the placement id is empty. show
 * displays a loaded ad once: it logs "Facebook <placement id>" under the tag "stand-in ads" and
 * calls onInterstitialDisplayed. A destroyed ad is no longer loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = !placementId.isEmpty();
        if (loaded) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("stand-in ads", "Facebook " + placementId);
        adListener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
