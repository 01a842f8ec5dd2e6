/*
 * Tests AdManager against the "choices" store that AppTestBase seeds. They cover which network
 * shows a first ad, when a toast comes instead of an ad, how the per-day "sounding" and "econ"
 * counters and the undated "kara" counter move, and when a preloaded ad counts as ready. Each test
 * reads its results back from store keys, shownAds() and Robolectric's toast and activity shadows.
 */
package com.drasarex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class AdManagerTest extends AppTestBase {

    /**
     * Supplies a bare Activity with settings already read, for tests that call AdManager directly
     * rather than through danta or docs.
     */
    static Activity host() {
        Activity host = Robolectric.setupActivity(Activity.class);
        AdManager.readSettings(host);
        return host;
    }

    @Test
    public void facebookFirstAdShowsOnLoad() {
        DantaTest.start();
        assertEquals(Arrays.asList("Facebook unit-more"), shownAds());
        // Unlike keys built with today(...), "kara" keys carry no date part, so this counter is
        // not per day.
        assertEquals(1, choices.getLong("kara" + "event-more", 0));
    }

    @Test
    public void unityFirstAdShowsWhenReadyAndItsFinishCountsAClick() {
        // Parsed as AdSetting does: 2, 0, 2, 0, 1, 5, tag "unity" and target
        // "game-one#place-more". The shown ad is named by the part after '#'.
        frost("assortment41", "2, 0, 2, 0, 1, 5, unity, game-one#place-more");
        DantaTest.start();
        assertEquals(Arrays.asList("Unity place-more"), shownAds());
        // Finishing the Unity ad adds one to the per-day "econ" counter of both the event and
        // "all-events".
        assertEquals(1, choices.getLong("econ" + today("event-more"), 0));
        assertEquals(1, choices.getLong("econ" + today("all-events"), 0));
    }

    @Test
    public void badUnityCodeOrUnknownNetworkOnlyToastsWhenBeijingIsOn() {
        Activity host = host();
        choices.edit().putBoolean("beijing", true).commit();
        AdManager.setAdType("unity");
        // Unlike the target above, "game-place" has no '#'. With "beijing" on, this call yields
        // the "rainforest text" toast and shows no ad.
        AdManager.loadAndShowAd("game-place", host, 0L, "event-x");
        assertEquals("rainforest text", ShadowToast.getTextOfLatestToast());
        // An unknown type raises a second toast.
        AdManager.setAdType("another");
        AdManager.loadAndShowAd("unit-x", host, 0L, "event-x");
        assertEquals(2, ShadowToast.shownToastCount());

        // With "beijing" off, the same two failing calls add no toast, so the count stays at 2.
        choices.edit().putBoolean("beijing", false).commit();
        AdManager.loadAndShowAd("unit-x", host, 0L, "event-x");
        AdManager.setAdType("unity");
        AdManager.loadAndShowAd("game-place", host, 0L, "event-x");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void todaysShowsOrClicksAtTheirLimitStopTheFirstAd() {
        // A per-day show count of 2 for "event-open" holds back docs' first ad, so no countdown is
        // started for a result.
        choices.edit().putLong("sounding" + today("event-open"), 2).commit();
        assertNull(shadowOf(DocsTest.start()).getNextStartedActivityForResult());
        // A show count of 1 with a click count of 2 also holds the ad back. Only when both counts
        // are at 1 does it go through.
        choices.edit().putLong("sounding" + today("event-open"), 1).putLong("econ" + today("event-open"), 2).commit();
        assertNull(shadowOf(DocsTest.start()).getNextStartedActivityForResult());
        choices.edit().putLong("econ" + today("event-open"), 1).commit();
        assertNotNull(shadowOf(DocsTest.start()).getNextStartedActivityForResult());
    }

    @Test
    public void leavingTheAppFromAnAdCountsAClick() {
        DocsTest.start();
        ((AdListener) ReflectionHelpers.getField(AdManager.adMobInterstitialPreload, "adListener")).onAdLeftApplication();
        // Calling the preloaded interstitial's listener as if the user left the app adds one
        // "econ" click for "event-exit" and for "all-events".
        assertEquals(1, choices.getLong("econ" + today("event-exit"), 0));
        assertEquals(1, choices.getLong("econ" + today("all-events"), 0));
    }

    @Test
    public void adIsDueAfterFirstAtEveryNthActionBelowLimit() {
        Activity host = host();
        boolean[] due = new boolean[6];
        // With arguments 2, 3 and 1, the calls count 1 to 6, and only the 3rd and 6th report due.
        for (int i = 0; i < 6; i++) {
            due[i] = AdManager.countActionAndCheckDue(host, "event-x", 2L, 3L, 1L);
        }
        assertArrayEquals(new boolean[] {false, false, true, false, false, true}, due);
        assertEquals(6, choices.getLong("kara" + "event-x", 0));

        // With "plaid" for the event set to 1, the last argument, the ninth call is not due,
        // though it falls on the every-third step.
        choices.edit().putLong("plaid" + "event-x", 1).commit();
        AdManager.countActionAndCheckDue(host, "event-x", 2L, 3L, 1L);
        AdManager.countActionAndCheckDue(host, "event-x", 2L, 3L, 1L);
        assertFalse(AdManager.countActionAndCheckDue(host, "event-x", 2L, 3L, 1L));
    }

    @Test
    public void readSettingsKeepsTheSettingsItReadFirst() {
        Activity host = host();
        // Changing "autism" and reading settings again does not change what shows: the AdMob ad
        // still appears.
        choices.edit().putString("autism", "another").commit();
        AdManager.readSettings(host);
        AdManager.setAdType("admob");
        AdManager.loadAndShowAd("unit-x", host, 0L, "event-x");
        assertEquals(Arrays.asList("AdMob unit-x"), shownAds());
    }

    @Test
    public void showPreloadedAdFromAnotherScreenClassOnlyToasts() {
        DocsTest.start();
        choices.edit().putBoolean("beijing", true).commit();
        // Here the preloaded ad belongs to a docs screen. Asked from a plain Activity, the call
        // only toasts "omaha text", counts no show and shows no ad.
        AdManager.showPreloadedAd(host(), 0, "event-exit");
        assertEquals("omaha text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, choices.getLong("sounding" + today("event-exit"), 0));
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void preloadedAdIsNotReadyForOtherScreensAndUnloadedOrRemovedAds() {
        docs screen = DocsTest.start();
        assertTrue(AdManager.isPreloadedAdReady(screen));
        // Readiness holds only for the screen that loaded the ad. It is false for null and for an
        // Activity of another class.
        assertFalse(AdManager.isPreloadedAdReady(null));
        assertFalse(AdManager.isPreloadedAdReady(host()));
        AdManager.remove(screen);
        assertNull(AdManager.adMobInterstitialPreload);
        assertFalse(AdManager.isPreloadedAdReady(screen));

        // A Facebook setting for the exit event also gives a ready preloaded ad, and remove clears
        // it.
        frost("assortment32", "2, 0, 2, 0, 1, 5, facebook, unit-exit");
        screen = DocsTest.start();
        assertTrue(AdManager.isPreloadedAdReady(screen));
        AdManager.remove(screen);
        assertFalse(AdManager.isPreloadedAdReady(screen));

        // A target made only of spaces becomes "" once AdSetting strips the spaces, so the ad is
        // never ready.
        frost("assortment32", "2, 0, 2, 0, 1, 5, admob,  ");
        assertFalse(AdManager.isPreloadedAdReady(DocsTest.start()));
    }
}
