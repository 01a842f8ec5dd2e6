/*
 * Stand-in for the Unity Ads SDK; ad services are not rebuilt here, and there is no dashboard.
 * After initialize, each placement id that the app has asked about (isReady, show) is ready, and
 * initialize announces those asked before it to the latest listener with onUnityAdsReady. An empty
 * game or placement id fails through onUnityAdsError. show logs "Unity <placement id>" under the
 * tag "stand-in ads", then calls onUnityAdsStart and onUnityAdsFinish with COMPLETED.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
            return;
        }
        initialized = true;
        for (String placementId : new ArrayList<>(askedPlacements)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        if (placementId.isEmpty()) {
            return false;
        }
        askedPlacements.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            }
            return;
        }
        Log.i("stand-in ads", "Unity " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
