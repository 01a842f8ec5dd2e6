/*
 * Checks that the sinister activity, started with 3000L under "waco" and a text under
 * "muralidhar", shows that text as its content's first view and finishes with RESULT_OK once the
 * main looper passes between 2500 and 3100 ms, while a second instance closed by back finishes
 * with RESULT_CANCELED.
 */
package com.drasarex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


public class SinisterTest extends AppTestBase {

    @Test
    public void countdownReturnsOkAtItsEndAndCanceledOnBack() {
        Intent countdown = new Intent(RuntimeEnvironment.getApplication(), sinister.class)
                .putExtra("waco", 3000L).putExtra("muralidhar", "muralidhar text");
        sinister screen = Robolectric.buildActivity(sinister.class, countdown).setup().get();
        assertEquals("muralidhar text", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText());
        // 2500 ms stays short of the 3000 passed above, so the activity must still be open.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        // This brings the total to 3100 ms, past 3000, so it must have finished.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A fresh instance from the same intent, backed out before any idling.
        sinister left = Robolectric.buildActivity(sinister.class, countdown).setup().get();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }
}
