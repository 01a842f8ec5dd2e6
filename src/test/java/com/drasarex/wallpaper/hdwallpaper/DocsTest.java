/*
 * Drives the docs screen. Tests cover its start texts, the rating branch, the primary, secondary
 * and campaign buttons, the first ad on open, which shows only after the sinister countdown
 * returns RESULT_OK, the "benny" state that decides whether a return finishes the screen, and the
 * replacement of a preloaded ad that belongs to another event.
 */
package com.drasarex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class DocsTest extends AppTestBase {

    static docs start() {
        return Robolectric.buildActivity(docs.class).setup().get();
    }

    @Test
    public void startShowsStoredTextsWithMessageWhenFirstAdIsDue() {
        docs screen = start();
        assertEquals("pets text", text(screen, R.id.samoa));
        assertEquals("boxed text", text(screen, R.id.prescribe));
        assertEquals("courtyard text", text(screen, R.id.logical));
        assertEquals("tirthankara text", text(screen, R.id.succession));
        assertEquals("medicare text", text(screen, R.id.rankings));
        // In the default branch the "filmmakers" view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.filmmakers).getVisibility());
    }

    @Test
    public void startRatingBranchHidesSecondaryButtonAndCountsPrompt() {
        // "photo" false with "stage" 1 takes the rating branch. It swaps the texts, hides
        // "succession", centres "logical" instead of aligning it right, and adds one to "pissing".
        choices.edit().putBoolean("photo", false).putLong("stage", 1).commit();
        docs screen = start();
        assertEquals("vidur text", text(screen, R.id.rankings));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filmmakers).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.succession).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.logical).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, choices.getLong("pissing", 0));
    }

    @Test
    public void primaryButtonRatesThenOpensBoltLinkOrDanta() {
        // no ad has been shown today, so "sounding" for "sylvia" is 0
        choices.edit().putBoolean("photo", false).commit();
        docs screen = start();
        // The first click opens the app's rating link and sets "attn" to 1.
        screen.findViewById(R.id.logical).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://apps.example.com/details?id=com.drasarex.wallpaper.hdwallpaper", rate.getDataString());
        assertEquals(1, choices.getLong("attn", 0));

        // stage + towel is 0, even, and improve equals "krishnala"
        screen.findViewById(R.id.logical).performClick();
        // The second click opens the bolt page in a new task and stores "state-away" in "benny".
        Intent bolt = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bolt.getAction());
        assertEquals("https://example.com/bolt-page", bolt.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, bolt.getFlags());
        assertEquals("state-away", choices.getString("benny", ""));

        // With "stage" 1 the same click opens danta instead.
        choices.edit().putLong("stage", 1).commit();
        docs odd = start();
        odd.findViewById(R.id.logical).performClick();
        assertEquals(danta.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondaryButtonCountsAndShowsPreloadedAdAfterCountdown() {
        // The second field, 2000, comes back as the countdown's "waco" extra.
        frost("assortment32", "2, 2000, 2, 0, 1, 5, admob, unit-exit");
        docs screen = start();
        screen.findViewById(R.id.succession).performClick();
        // The click counts both a show for today and a lifetime "kara" action before the countdown
        // starts.
        assertEquals(1, choices.getLong("sounding" + today("event-exit"), 0));
        assertEquals(1, choices.getLong("kara" + "event-exit", 0));
        Intent countdown = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(sinister.class.getName(), countdown.getComponent().getClassName());
        assertEquals(2000, countdown.getLongExtra("waco", 0));
        assertEquals("muralidhar text", countdown.getStringExtra("muralidhar"));

        // RESULT_OK from the countdown shows the preloaded exit ad and sets "benny" to "state-ad",
        // and the screen stays open.
        shadowOf(screen).receiveResult(countdown, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("AdMob unit-exit"), shownAds());
        assertEquals("state-ad", choices.getString("benny", ""));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondaryButtonWithoutDueAdAndCampaignButtonFinish() {
        // With "attn" at 1, the secondary click shows no ad and finishes the screen. The campaign
        // button finishes its screen too.
        choices.edit().putLong("attn", 1).commit();
        docs screen = start();
        screen.findViewById(R.id.succession).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(shownAds().isEmpty());

        docs other = start();
        other.findViewById(R.id.campaign).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void firstAdOnOpenIsCountedAndShownOnlyAfterCountdownEnds() {
        docs screen = start();
        // The show is counted for the event and for "all-events" as soon as the countdown starts,
        // not when the ad appears.
        assertEquals(1, choices.getLong("sounding" + today("event-open"), 0));
        assertEquals(1, choices.getLong("sounding" + today("all-events"), 0));
        assertEquals("state-countdown", choices.getString("benny", ""));
        Intent countdown = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(3000, countdown.getLongExtra("waco", 0));

        // A cancelled countdown, which Back gives in sinister, shows nothing. A later RESULT_OK
        // shows the open ad.
        shadowOf(screen).receiveResult(countdown, Activity.RESULT_CANCELED, null);
        assertTrue(shownAds().isEmpty());
        shadowOf(screen).receiveResult(countdown, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("AdMob unit-open"), shownAds());
    }

    @Test
    public void returnStaysAfterFirstAdAndFinishesAfterExitAdOrOutsideLink() {
        ActivityController<docs> afterFirstAd = Robolectric.buildActivity(docs.class).setup();
        shadowOf(afterFirstAd.get()).receiveResult(
                shadowOf(afterFirstAd.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // A return after the first ad keeps the screen open.
        afterFirstAd.pause().resume();
        assertFalse(afterFirstAd.get().isFinishing());

        ActivityController<docs> afterExitAd = Robolectric.buildActivity(docs.class).setup();
        afterExitAd.get().findViewById(R.id.succession).performClick();
        assertEquals("state-ad", choices.getString("benny", ""));
        // A return after the exit ad finishes the screen and resets "benny" to "state-home".
        afterExitAd.pause().resume();
        assertTrue(afterExitAd.get().isFinishing());
        assertEquals("state-home", choices.getString("benny", ""));

        ActivityController<docs> afterLink = Robolectric.buildActivity(docs.class).setup();
        // A "state-away" left by an outside link also finishes the screen on return.
        choices.edit().putString("benny", "state-away").commit();
        afterLink.pause().resume();
        assertTrue(afterLink.get().isFinishing());
    }

    @Test
    public void returnReplacesAnotherEventsPreloadedAd() {
        start();
        InterstitialAd preloaded = AdManager.adMobInterstitialPreload;
        // The first screen preloaded an ad for its own event. The second starts with "background"
        // set to "event-back" and "photo" false, and "photo" is turned back on before it resumes.
        choices.edit().putString("background", "event-back").putBoolean("photo", false).commit();
        ActivityController<docs> screen = Robolectric.buildActivity(docs.class).setup();
        choices.edit().putBoolean("photo", true).commit();
        // Resuming replaces the earlier preload with a new, loaded ad for "event-back", and the
        // screen stays open.
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());
        assertEquals("event-back", AdManager.preloadEvent);
        assertNotSame(preloaded, AdManager.adMobInterstitialPreload);
        assertTrue(AdManager.adMobInterstitialPreload.isLoaded());
    }
}
