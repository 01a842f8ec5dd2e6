/*
 * Tests how AdSetting parses a settings string. One string is read in full, with spaces stripped
 * and window raised to 1, and each kind of refused string falls back to zeros and empty strings.
 */
package com.drasarex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSettingTest {

    static void assertSetting(AdSetting setting, long threshold, long interval, long cap, long minCount, long window, long limit, String tag, String target) {
        assertEquals(threshold, setting.threshold);
        assertEquals(interval, setting.interval);
        assertEquals(cap, setting.cap);
        assertEquals(minCount, setting.minCount);
        assertEquals(window, setting.window);
        assertEquals(limit, setting.limit);
        assertEquals(tag, setting.tag);
        assertEquals(target, setting.target);
    }

    @Test
    public void readsEightFieldsWithoutSpacesAndRaisesWindowToOne() {
        // Shows the stripping at work: " 5" becomes 5, " Ad Mob" becomes "admob", "x y" becomes
        // "xy", and window 0 becomes 1.
        assertSetting(new AdSetting(" 5, 60 ,3,2,0,4, Ad Mob,x y"), 5, 60, 3, 2, 1, 4, "admob", "xy");
    }

    @Test
    public void shortOrNonNumericStringGivesZerosAndEmptyStrings() {
        // Has only seven fields, one short of the eight needed.
        assertSetting(new AdSetting("5,60,3,2,1,4,tag"), 0, 0, 0, 0, 0, 0, "", "");
        // "1.5" is not readable by Long.parseLong.
        assertSetting(new AdSetting("5,1.5,3,2,1,4,tag,x"), 0, 0, 0, 0, 0, 0, "", "");
        assertSetting(new AdSetting("5,60,3,two,1,4,tag,x"), 0, 0, 0, 0, 0, 0, "", "");
        assertSetting(new AdSetting("5,60,3,2,one,4,tag,x"), 0, 0, 0, 0, 0, 0, "", "");
        // A field of only a space is "" after stripping, so it fails.
        assertSetting(new AdSetting("5,60,3,2,1, ,tag,x"), 0, 0, 0, 0, 0, 0, "", "");
        // Splitting "" gives one empty field.
        assertSetting(new AdSetting(""), 0, 0, 0, 0, 0, 0, "", "");
    }
}
