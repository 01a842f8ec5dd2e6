/*
 * Drives the danta screen on the seeded store. The tests cover its texts and background, the close
 * button, how entries build store links and fall back to https links, and the share action.
 */
package com.drasarex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class DantaTest extends AppTestBase {

    /**
     * setup() runs the screen through create, start and resume.
     */
    static danta start() {
        return Robolectric.buildActivity(danta.class).setup().get();
    }

    /** Lets an activity of the given package open the link. */
    static void resolve(String link, String packageName) {
        // Registers a ResolveInfo so the package manager reports "<package>.Details" as able to
        // open an ACTION_VIEW intent for the link. A link with no such entry resolves to nothing.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Details";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void showsEightTitledEntriesOnBlackWithCloseButton() {
        danta screen = start();
        assertEquals("buddhism text", text(screen, R.id.watching));
        int[] titles = {R.id.manith, R.id.appellant, R.id.strap, R.id.ratul, R.id.mutual, R.id.clues, R.id.galway, R.id.laguna};
        String[] keys = {"integrates", "gang", "sanam", "rajan", "trading", "brasil", "pdfs", "sticking"};
        int[] labels = {R.id.dayakara, R.id.shobhan, R.id.nabarun, R.id.chairs, R.id.wrong, R.id.catcher, R.id.receptor, R.id.encouraged};
        // Each title view shows its own key's stored text, and every label shows "behave text".
        for (int i = 0; i < 8; i++) {
            assertEquals(keys[i] + " text", text(screen, titles[i]));
            assertEquals("behave text", text(screen, labels[i]));
        }
        assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.mainLL).getBackground()).getColor());

        // The close button finishes the screen.
        screen.findViewById(R.id.worthwhile).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithoutFrostAndSeville() {
        // With facebookAdType cleared and "frost" and "seville" removed, the screen still opens,
        // counts no show and shows no ad.
        ReflectionHelpers.setStaticField(AdManager.class, "facebookAdType", null);
        choices.edit().remove("frost").remove("seville").commit();
        danta screen = start();
        assertEquals("buddhism text", text(screen, R.id.watching));
        assertEquals(0, AdManager.todayShowCount(screen, "event-more"));
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void entryOpensMarketLinkPinnedToStorePackage() {
        // When the store package resolves the market link, the intent is pinned to that package's
        // activity and carries three flags.
        resolve("store://details?id=com.example.one", "com.example.store");
        danta screen = start();
        screen.findViewById(R.id.hymn).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("store://details?id=com.example.one", open.getDataString());
        assertEquals(new ComponentName("com.example.store", "com.example.store.Details"), open.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
    }

    @Test
    public void entryFallsBackWhenStorePackageDoesNotOpenMarketLink() {
        // Here only a browser package resolves the link. The entry then opens the https form with
        // no component and no flags.
        resolve("store://details?id=com.example.two", "com.example.browser");
        danta screen = start();
        screen.findViewById(R.id.kshaunish).performClick();
        Intent other = shadowOf(screen).getNextStartedActivity();
        // An entry whose link nothing resolves also falls back to its https form.
        screen.findViewById(R.id.numbers).performClick();
        Intent none = shadowOf(screen).getNextStartedActivity();

        assertEquals("https://apps.example.com/details?id=com.example.two", other.getDataString());
        assertNull(other.getComponent());
        assertEquals(0, other.getFlags());
        assertEquals("https://apps.example.com/details?id=com.example.eight", none.getDataString());
    }

    @Test
    public void shareSendsFallbackLinkOfThisApp() {
        danta screen = start();
        // The share menu item sends this app's https link as plain text.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://apps.example.com/details?id=com.drasarex.wallpaper.hdwallpaper", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }
}
