/*
 * Countdown screen that AdManager starts for a result before it shows an ad. It shows the
 * "muralidhar" text while it counts down "waco" milliseconds, then returns RESULT_OK and finishes,
 * so that handleActivityResult shows the ad. Back before the end leaves RESULT_CANCELED, and no ad
 * shows.
 */
package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class sinister extends Activity {

    Handler handler;
    Runnable countdownEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("muralidhar"));
        setContentView(message);

        handler = new Handler(getMainLooper());
        countdownEnd = new Runnable() {
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        };
        handler.postDelayed(countdownEnd, getIntent().getLongExtra("waco", 0));
    }

    @Override
    protected void onDestroy() {
        // A screen left by Back must not set RESULT_OK afterwards.
        handler.removeCallbacks(countdownEnd);
        super.onDestroy();
    }
}
