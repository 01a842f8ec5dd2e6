/*
 * Runs interstitial ads for one network at a time, chosen by matching adType against three network
 * type strings that readSettings loads from the "choices" preferences. There are two paths.
 * loadAndShowAd creates an ad and shows it once it loads. preloadAd creates separate instances
 * that isPreloadedAdReady polls and showPreloadedAd shows. Either path can go through the sinister
 * countdown screen, whose result handleActivityResult turns into a showAd call, and showAd picks
 * the instance set by fromLoadCallback. Daily counters, keyed by a prefix plus the date without
 * dashes plus an event name, live in the same preferences. The load and show methods read adType,
 * dateSeparator and emptyString, which stay null until setAdType and readSettings have run.
 */
package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so one set of ad instances, event names and counters is shared by all
 * activities in the process.
 */
public class AdManager {

    /**
     * Set to the activity passed to loadAndShowAd or preloadAd; used for their error toasts and
     * for the countdown intent in showLoadedAd.
     */
    private static Context toastContext;
    private static AdRequest adRequest;
    /**
     * Direct-show AdMob ad from loadAndShowAd; showAd uses it when fromLoadCallback is true.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Preloaded AdMob ad, polled by isPreloadedAdReady and shown by showAd when fromLoadCallback
     * is false.
     */
    public static InterstitialAd adMobInterstitialPreload;

    /**
     * Facebook counterparts of the two AdMob fields above, split the same way between the
     * direct-show and preload paths.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitialPreload;

    /**
     * Filled from a "gameId#placementId" code on the direct-show path, and reset to empty first,
     * so a code that does not split into two parts leaves them empty.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Preload-path Unity ids, read by isPreloadedAdReady and by showAd when fromLoadCallback is
     * false.
     */
    public static String unityPreloadGameId = "";
    public static String unityPreloadPlacementId = "";

    /**
     * Handle to the "choices" preferences. Most methods that take an activity reassign it at their
     * start, while showAd and the ad callbacks use whichever handle was set last.
     */
    private static SharedPreferences prefs;

    /**
     * The three network type strings, read once in readSettings and compared with adType in the
     * order AdMob, Facebook, Unity. If two of them hold the same value, the earlier network wins.
     */
    private static String adMobType;
    private static String facebookAdType;
    private static String unityAdType;
    /**
     * Appended to error codes and messages in printed output, logs and toasts.
     */
    private static String errorSuffix;
    /**
     * Lowercased by setAdType, while the stored network types are compared exactly as read.
     */
    private static String adType;
    /**
     * Default for every preference read in this class, and the replacement for dateSeparator when
     * counter keys are built.
     */
    private static String emptyString;
    /**
     * Fallback string for the "seville" request code when that key is absent.
     */
    private static String debugValue;
    /**
     * Removed from the yyyy-mm-dd date string, so counter keys carry yyyymmdd.
     */
    private static String dateSeparator;

    /**
     * Activity passed to showPreloadedAd; on the preload path it starts the countdown screen and
     * receives its result.
     */
    private static Activity hostActivity;
    /**
     * Activity of the latest load or preload. Unity shows run on it, and its local class name is
     * compared with the caller's before a preloaded ad is reported ready or shown.
     */
    private static Activity adActivity;
    /**
     * Set only by showPreloadedAd; showAd uses it for its toasts.
     */
    private static Context applicationContext;

    /**
     * Request code for the countdown screen, parsed once in readSettings and matched in
     * handleActivityResult.
     */
    private static int requestCode;
    /**
     * Number of load and preload calls since readSettings first ran.
     */
    private static int loadCount;

    /**
     * Picks the instance set in showAd: showLoadedAd sets it true and showPreloadedAd sets it
     * false, so the later of the two decides.
     */
    private static boolean fromLoadCallback;

    /**
     * shownEvent is set when a show is requested, loadEvent by loadAndShowAd, preloadEvent by
     * preloadAd, and latestEvent by either load method.
     */
    public static String shownEvent;
    public static String loadEvent;
    public static String preloadEvent;
    public static String latestEvent;


    /**
     * Lowercases using the default locale; a null type throws NullPointerException here.
     */
    public static void setAdType(String type) {
        adType = type.toLowerCase();
    }

    // Reads the ad network keys and settings once
    public static void readSettings(Activity activity) {

        // facebookAdType serves as the loaded flag: once set, at least to the empty default, later
        // calls do nothing, so preference changes made afterwards are not re-read.
        if (facebookAdType == null) {
            prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
            // Reset only on this first run, so isPreloadedAdReady returns false until a load or
            // preload follows it.
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("salvation", emptyString);
            debugValue = prefs.getString("debug", emptyString);
            facebookAdType = prefs.getString("mriganka", emptyString);
            adMobType = prefs.getString("autism", emptyString);
            unityAdType = prefs.getString("musings", emptyString);
            // Falls back to 0 when "seville" is absent and "debug" does not hold an integer.
            try {
                // Example: "seville" holding "12" gives a request code of 12.
                requestCode = Integer.parseInt(prefs.getString("seville", debugValue));
            } catch (NumberFormatException e) {
                requestCode = 0;
            }
            // The counter-key methods need this set; before it, their replace call receives null
            // and throws.
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's "sounding" count for the event, as written by showPreloadedAd and
     * showLoadedAd; 0 if none yet.
     */
    public static long todayShowCount(Activity activity, String eventName) {

        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so the key changes,
        // and the count starts again from 0, when the local day changes.
        String dateString = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        String soundingPrefName = "sounding" + dateString + eventName;
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);

        return prefs.getLong(soundingPrefName, 0);
    }

    /**
     * Returns today's "econ" count for the event, which the leave-application, click and Unity
     * finish callbacks increment; 0 if there is none yet.
     */
    public static long todayClickCount(Activity activity, String eventName) {

        String dateString = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        String econPrefName = "econ" + dateString + eventName;
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);

        return prefs.getLong(econPrefName, 0);
    }

    // Counts this action and tells whether an ad is due for it
    public static Boolean countActionAndCheckDue(Activity activity, String eventName, Long adFirstShownAt, Long adShownAfterInterval, Long adShowCountPerDayLimit) {

		prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
        // This per-event action counter has no date in its key, so it keeps growing across days.
        String actionCountPrefName = "kara" + eventName;
        long actionCount = prefs.getLong(actionCountPrefName, 0);
        actionCount += 1;
        editor.putLong(actionCountPrefName, actionCount);
        // apply updates the in-memory preferences at once, so the read that follows already sees
        // the new count.
        editor.apply();

        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
        // Per-event ad count checked against the daily limit below.
        String adCountPrefName = "plaid" + eventName;
        long adCount = prefs.getLong(adCountPrefName, 0);
        // Example: with adFirstShownAt 3 and interval 4, an actionCount of 4 gives 0 (due), 5 to 7
        // give 1 to 3 (not due), and 8 gives 4 (due). Null Long arguments throw
        // NullPointerException when unboxed.
        Long totalActionsSinceAdFirstShown = (actionCount - adFirstShownAt) - 1;

        // The first comparison keeps the first adFirstShownAt actions free of ads and keeps the
        // remainder non-negative. Because it short-circuits, an interval of 0 throws
        // ArithmeticException only once that comparison passes.
        if (actionCount > adFirstShownAt && totalActionsSinceAdFirstShown%adShownAfterInterval == 0 && adCount < adShowCountPerDayLimit) {
            return true;
        } else {
            return false;
        }
    }

    // Loads an ad and shows it as soon as it has loaded
    public static void loadAndShowAd(String codes, Activity activity, Long showDuration, String eventName) {

        // Assigned before the try block so the catch block can read the toast preference.
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
        try {
            // These statics are overwritten on each call, so callbacks from an earlier load act on
            // the newest activity.
            adActivity = activity;
            toastContext = activity;
            loadEvent = eventName;
            latestEvent = eventName;
            // Any call here makes isPreloadedAdReady's loadCount guard pass from then on.
            loadCount = loadCount + 1;

            // An adType that matches no network only shows the "rainforest" toast, and only when
            // "beijing" is true.
            if (adType.equals(adMobType)) {

                // Replaces any earlier direct-show AdMob instance held in the shared field.
                adMobInterstitial = new InterstitialAd(activity);

                adMobInterstitial.setAdUnitId(codes);

                adRequest = new AdRequest.Builder().build();


                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        // remove sets this field to null, so a load that completes after remove
                        // shows nothing.
                        if (adMobInterstitial != null) {
                            // Loading leads straight into showing: showLoadedAd counts the
                            // impression and then shows this ad or the countdown screen.
                            AdManager.showLoadedAd(adActivity, showDuration, eventName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure prints the code with errorSuffix and may show a toast; no
                        // retry is made.
                        System.out.println(errorCode + errorSuffix);

                        boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                        if (enableLoggingToasts) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app through the ad raises two daily "econ" counters: one
                        // keyed by the event and one keyed by the string stored under "sylvia".
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        // Uses loadEvent, the event of the latest loadAndShowAd call, not the
                        // eventName captured by this listener.
                        String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                        long econCount = prefs.getLong(econPrefName, 0);
                        econCount += 1;
                        editor.putLong(econPrefName, econCount);

                        // If "sylvia" holds the same name as loadEvent, both keys coincide. Both
                        // reads then see the value from before apply, so the count rises by one,
                        // not two.
                        String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                        long sylviaCount = prefs.getLong(sylviaPref, 0);
                        sylviaCount += 1;
                        editor.putLong(sylviaPref, sylviaCount);
                        editor.apply();
                        // The handle is fetched again from adActivity, which may belong to a later
                        // call than the one that created this listener.
                        prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                adMobInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookAdType)) {

                // codes is the Facebook placement id for this ad.
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, codes);

                fbInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());

                        boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                        if (enableLoggingToasts) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbInterstitial != null) {
                            // Facebook shows directly on load, without showLoadedAd, so no
                            // "sounding" count or countdown screen is used here.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // A click raises the same two "econ" keys as the AdMob leave-application
                        // callback.
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                        long econCount = prefs.getLong(econPrefName, 0);
                        econCount += 1;
                        editor.putLong(econPrefName, econCount);

                        String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                        long sylviaCount = prefs.getLong(sylviaPref, 0);
                        sylviaCount += 1;
                        editor.putLong(sylviaPref, sylviaCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                fbInterstitial.loadAd();

            } else if (adType.equals(unityAdType)) {
                // codes holds "gameId#placementId"
                String unityIds[] = codes.split("#");

                unityGameId = "";
                unityPlacementId = "";

                if (unityIds.length == 2) {

                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];

                    // When the placement is already ready, no initialize happens and this call
                    // shows nothing.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The fourth argument is the Unity test-mode flag, taken from the same
                        // "beijing" preference that enables the toasts.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only readiness of this call's placement triggers a show; other
                                // placements are ignored.
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(adActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR both raise the "econ" counters, while
                                // SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                                    long econCount = prefs.getLong(econPrefName, 0);
                                    econCount += 1;
                                    editor.putLong(econPrefName, econCount);

                                    String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                                    long sylviaCount = prefs.getLong(sylviaPref, 0);
                                    sylviaCount += 1;
                                    editor.putLong(sylviaPref, sylviaCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                                    long econCount = prefs.getLong(econPrefName, 0);
                                    econCount += 1;
                                    editor.putLong(econPrefName, econCount);

                                    String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                                    long sylviaCount = prefs.getLong(sylviaPref, 0);
                                    sylviaCount += 1;
                                    editor.putLong(sylviaPref, sylviaCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                                if (enableLoggingToasts) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("beijing", false));

                    }

                } else {
                    // Reached when the code lacks exactly one usable '#'. Both Unity ids stay
                    // empty and the "rainforest" message is toasted if enabled.
                    boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                    if (enableLoggingToasts) {
                        Toast.makeText(toastContext, prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                if (enableLoggingToasts) {
                    Toast.makeText(toastContext, prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            // Any exception during setup, such as adType still being null before setAdType, is
            // printed and may be toasted instead of reaching the caller.
            System.out.println(ex.getMessage());

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    // Preloads an ad; check it with isPreloadedAdReady and show it with showPreloadedAd
    public static void preloadAd(String codes, Activity activity, String eventName) {

        // Same flow as loadAndShowAd, but nothing is shown on load; the ad waits in
        // adMobInterstitialPreload, fbInterstitialPreload or the Unity placement.
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
        try {
            adActivity = activity;
            toastContext = activity;
            // preloadEvent keys this path's AdMob and Facebook click counts, kept apart from
            // loadEvent used by loadAndShowAd.
            preloadEvent = eventName;
            latestEvent = eventName;
            // Counted even when the network branch later fails or matches nothing.
            loadCount = loadCount + 1;

            if (adType.equals(adMobType)) {

                // adMobInterstitialPreload is public, so other classes may read or replace the
                // preloaded AdMob ad.
                adMobInterstitialPreload = new InterstitialAd(activity);

                adMobInterstitialPreload.setAdUnitId(codes);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitialPreload.setAdListener(new AdListener() {

                    // Nothing is done on load; isPreloadedAdReady later polls isLoaded instead.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // This path logs under the "azeez" tag, where the direct path prints to
                        // standard output.
                        Log.e("azeez", errorCode + errorSuffix);

                        boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                        if (enableLoggingToasts) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + preloadEvent;

                        long econCount = prefs.getLong(econPrefName, 0);
                        econCount += 1;
                        editor.putLong(econPrefName, econCount);

                        String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                        long sylviaCount = prefs.getLong(sylviaPref, 0);
                        sylviaCount += 1;
                        editor.putLong(sylviaPref, sylviaCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                    }
                });

                adMobInterstitialPreload.loadAd(adRequest);

            } else if (adType.equals(facebookAdType)) {

                // A new preload instance replaces the previous one in the shared field.
                fbInterstitialPreload = new com.facebook.ads.InterstitialAd(activity, codes);

                fbInterstitialPreload.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("azeez", adError.getErrorMessage() + errorSuffix);

                        boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                        if (enableLoggingToasts) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    // Readiness is polled later through isAdLoaded rather than handled here.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + preloadEvent;

                        long econCount = prefs.getLong(econPrefName, 0);
                        econCount += 1;
                        editor.putLong(econPrefName, econCount);

                        String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                        long sylviaCount = prefs.getLong(sylviaPref, 0);
                        sylviaCount += 1;
                        editor.putLong(sylviaPref, sylviaCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbInterstitialPreload.loadAd();

            } else if (adType.equals(unityAdType)) {
                // codes holds "gameId#placementId"
                String unityIds[] = codes.split("#");

                // Preload ids use unityPreloadGameId and unityPreloadPlacementId, leaving
                // loadAndShowAd's unityGameId and unityPlacementId for the direct-show path.
                unityPreloadGameId = "";
                unityPreloadPlacementId = "";

                // Unlike loadAndShowAd, this path shows no toast when the code does not split in
                // two; the preload ids simply stay empty.
                if (unityIds.length == 2) {

                    unityPreloadGameId = unityIds[0];
                    unityPreloadPlacementId = unityIds[1];

                    // When the placement is already ready, nothing is initialised and
                    // isPreloadedAdReady can report it at once.
                    if (!UnityAds.isReady(unityPreloadPlacementId)) {
                        // This listener's counts use loadEvent, so they take the event of the
                        // latest loadAndShowAd call.
                        UnityAds.initialize(adActivity, unityPreloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR raise the "econ" counters as on the direct
                                // path, and SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                                    long econCount = prefs.getLong(econPrefName, 0);
                                    econCount += 1;
                                    editor.putLong(econPrefName, econCount);

                                    String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                                    long sylviaCount = prefs.getLong(sylviaPref, 0);
                                    sylviaCount += 1;
                                    editor.putLong(sylviaPref, sylviaCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String econPrefName = "econ" + dateString.replace(dateSeparator, emptyString) + loadEvent;

                                    long econCount = prefs.getLong(econPrefName, 0);
                                    econCount += 1;
                                    editor.putLong(econPrefName, econCount);

                                    String sylviaPref = "econ" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
                                    long sylviaCount = prefs.getLong(sylviaPref, 0);
                                    sylviaCount += 1;
                                    editor.putLong(sylviaPref, sylviaCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("choices", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                                if (enableLoggingToasts) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("beijing", false));

                    }

                }

            } else {

                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                if (enableLoggingToasts) {
                    // A local handle taken from toastContext shadows the field here; both name the
                    // "choices" file.
                    SharedPreferences prefs = toastContext.getSharedPreferences("choices", Context.MODE_PRIVATE);
                    Toast.makeText(toastContext, prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());

            // The catch block both prints the message and logs it under "azeez".
            Log.e("azeez", ex.getMessage() + errorSuffix);

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Returns true only when the caller's activity class matches the one from the last load or
     * preload, a load has been started, and the current network's preloaded ad reports loaded. An
     * unknown type or any exception gives false.
     */
    public static boolean isPreloadedAdReady(Activity activity) {

        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);

        // Class names are compared, not instances, so a recreated activity of the same class still
        // passes.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // No load has been started since readSettings reset the counter.
            if (loadCount == 0) {
                return false;
            }

            if (adType.equals(adMobType)) {

                if (adMobInterstitialPreload == null) {
                    return false;
                }

                // A preload still loading, or one that failed, reports false here.
                return adMobInterstitialPreload.isLoaded();

            } else if (adType.equals(facebookAdType)) {

                if (fbInterstitialPreload == null) {
                    return false;
                }

                return fbInterstitialPreload.isAdLoaded();

            } else if (adType.equals(unityAdType)) {

                // Clears the direct-show Unity ids, so a later showAd call on the load path
                // shows an empty placement id.
                unityGameId = "";
                unityPlacementId = "";

                return UnityAds.isReady(unityPreloadPlacementId);

            } else {

                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                if (enableLoggingToasts) {
                    Toast.makeText(activity.getApplicationContext(), prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {

            // An exception, such as adType still being null, is logged and gives false at the end
            // of the method.
            Log.e("azeez", ex.getMessage() + errorSuffix);

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        return false;
    }

    // Shows the preloaded ad, after a countdown screen when showDuration is set
    public static void showPreloadedAd(Activity activity, long showDuration, String eventName) {
        // Assigned before the try block so the catch block can read it.
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
        // Makes showAd pick the preloaded instances.
        fromLoadCallback = false;

        try {

            hostActivity = activity;
            applicationContext = activity.getApplicationContext();

            // If adActivity is still null because nothing was loaded, this throws
            // NullPointerException, which is caught below and only logged.
            if (!adActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {

                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                if (enableLoggingToasts) {
                    // On a class mismatch, the "omaha" message may be toasted, nothing is counted
                    // and no ad is shown.
                    Toast.makeText(applicationContext, prefs.getString("omaha", emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }

            AdManager.shownEvent = eventName;


            SharedPreferences.Editor editor = prefs.edit();

            String dateString = new Date(System.currentTimeMillis()).toString();
            // The "sounding" count rises when the show is requested, before the countdown finishes
            // and whether or not the ad later appears.
            String soundingPrefName = "sounding" + dateString.replace(dateSeparator, emptyString) + eventName;

            long soundingCount = prefs.getLong(soundingPrefName, 0);
            soundingCount += 1;
            editor.putLong(soundingPrefName, soundingCount);

            // As with the "econ" keys, a "sylvia" value equal to eventName makes both writes hit
            // one key, which rises by one.
            String sylviaPref = "sounding" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
            long sylviaCount = prefs.getLong(sylviaPref, 0);
            sylviaCount += 1;
            editor.putLong(sylviaPref, sylviaCount);
            editor.apply();
            prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);

            // A non-zero duration goes through the sinister screen first; its result must be
            // passed to handleActivityResult, which then shows the ad.
            if (showDuration != 0) {
                // The intent carries the duration under "waco" and the "muralidhar" preference
                // string under the same name.
                Intent intent = new Intent(applicationContext, sinister.class);
                intent.putExtra("waco", showDuration);
                intent.putExtra("muralidhar", prefs.getString("muralidhar", emptyString));
                // requestCode comes from the "seville" setting and must match the one
                // handleActivityResult checks.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                // With a zero duration the ad is shown at once, with no countdown screen.
                showAd();
            }

        } catch (Exception ex) {

            Log.e("azeez", ex.getMessage() + errorSuffix);

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    // Shows the ad once the countdown screen returns RESULT_OK
    static void handleActivityResult(int therequestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, so backing out of the countdown
        // screen shows no ad.
        if (therequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // showAd reads fromLoadCallback as last set, so whichever show method ran most
            // recently decides which instance appears.
            showAd();
        }
    }

    /**
     * Called from the AdMob load callback in loadAndShowAd; marks the direct-show path and counts
     * the impression.
     */
    public static void showLoadedAd(Activity activity, long showDuration, String eventName) {
        prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);
        // Makes showAd pick the instances created by loadAndShowAd.
        fromLoadCallback = true;

        try {

            // Unlike showPreloadedAd, no activity-class check is made before counting.
            AdManager.shownEvent = eventName;

            SharedPreferences.Editor editor = prefs.edit();

            String dateString = new Date(System.currentTimeMillis()).toString();
            String soundingPrefName = "sounding" + dateString.replace(dateSeparator, emptyString) + eventName;

            long soundingCount = prefs.getLong(soundingPrefName, 0);
            soundingCount += 1;
            editor.putLong(soundingPrefName, soundingCount);

            String sylviaPref = "sounding" + dateString.replace(dateSeparator, emptyString) + prefs.getString("sylvia", emptyString);
            long sylviaCount = prefs.getLong(sylviaPref, 0);
            sylviaCount += 1;
            editor.putLong(sylviaPref, sylviaCount);
            editor.apply();
            prefs = activity.getSharedPreferences("choices", Context.MODE_PRIVATE);

            if (showDuration != 0) {
                // Before the countdown, "benny" takes the "tortured" string; showAd replaces it
                // with the "hitachi" value when it shows an ad.
                prefs.edit().putString("benny", prefs.getString("tortured", emptyString)).apply();
                // toastContext was set to the same activity by loadAndShowAd, so the screen starts
                // from that activity's context.
                Intent intent = new Intent(toastContext, sinister.class);
                intent.putExtra("waco", showDuration);
                intent.putExtra("muralidhar", prefs.getString("muralidhar", emptyString));
                // Started from adActivity, so the result arrives there and must reach
                // handleActivityResult.
                adActivity.startActivityForResult(intent, requestCode);
            } else {
                // With a zero duration the ad is shown at once.
                showAd();
            }

        } catch (Exception ex) {

            // This catch block only toasts; nothing is printed or logged.
            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * For AdMob and Facebook, a null instance means no show and no "benny" write; Unity branches
     * always write "benny" and call show.
     */
    static void showAd() {

        try {

            // Uses the prefs field, so readSettings and an earlier call that set it must come
            // first.
            String secondaryKey = prefs.getString("hitachi", emptyString);

            if (adType.equals(adMobType)) {

                if (fromLoadCallback) {

                    if (adMobInterstitial != null) {
                        // "benny" is written just before each show so the stored value matches the
                        // ad being opened.
                        prefs.edit().putString("benny", secondaryKey).apply();
                        adMobInterstitial.show();
                    }

                } else {

                    if (adMobInterstitialPreload != null) {
                        prefs.edit().putString("benny", secondaryKey).apply();
                        adMobInterstitialPreload.show();
                    }
                }

            } else if (adType.equals(facebookAdType)) {

                if (fromLoadCallback) {

                    if (fbInterstitial != null) {
                        prefs.edit().putString("benny", secondaryKey).apply();
                        fbInterstitial.show();
                    }

                } else {

                    if (fbInterstitialPreload != null) {
                        prefs.edit().putString("benny", secondaryKey).apply();
                        fbInterstitialPreload.show();
                    }
                }
            } else if (adType.equals(unityAdType)) {

                if (fromLoadCallback) {

                    prefs.edit().putString("benny", secondaryKey).apply();
                    // Unity shows run on adActivity on both paths, whatever activity requested the
                    // show.
                    UnityAds.show(adActivity, unityPlacementId);

                } else {

                    prefs.edit().putString("benny", secondaryKey).apply();
                    UnityAds.show(adActivity, unityPreloadPlacementId);

                }

            } else {

                boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                if (enableLoggingToasts) {
                    Toast.makeText(applicationContext, prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {

            // Errors are logged without errorSuffix here.
            Log.e("azeez", ex.getMessage());

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Releases the current network's ads: AdMob fields are set to null, Facebook ads are
     * destroyed, and Unity has nothing released.
     */
    public static void remove(Activity activity) {

        try {

            // Nothing happens before setAdType has set a type.
            if (adType != null) {

                // Only the network matching the current adType is cleaned; instances from another
                // network stay in their fields.
                if (adType.equals(adMobType)) {

                    if (adMobInterstitialPreload != null) {
                        adMobInterstitialPreload = null;
                    }

                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }

                } else if (adType.equals(facebookAdType)) {

                    if (fbInterstitialPreload != null) {
                        // The destroyed Facebook objects stay referenced, so isPreloadedAdReady and
                        // showAd still find them non-null afterwards.
                        fbInterstitialPreload.destroy();
                    }

                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }

                } else {

                    // Unity falls through with nothing done, while an unknown type may toast
                    // "rainforest".
                    if (!adType.equals(unityAdType)) {
                        boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

                        if (enableLoggingToasts) {
                            Toast.makeText(activity, prefs.getString("rainforest", emptyString), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception ex) {

            // A failure while destroying is logged and may be toasted; it does not reach the
            // caller.
            Log.e("azeez", ex.getMessage());

            boolean enableLoggingToasts = prefs.getBoolean("beijing", false);

            if (enableLoggingToasts) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
