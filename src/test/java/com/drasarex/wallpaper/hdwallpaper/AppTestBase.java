package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/** Seeds the "choices" store from stubs/choices.xml before each test, as Start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    SharedPreferences choices;

    @Before
    public void seedChoices() throws Exception {
        Start.loadChoices();
        choices = RuntimeEnvironment.getApplication().getSharedPreferences("choices", 0);
    }

    /** Sets one field of the "frost" JSON. */
    void frost(String field, String value) {
        JsonObject frost = JsonParser.parseString(choices.getString("frost", "")).getAsJsonObject();
        frost.addProperty(field, value);
        choices.edit().putString("frost", frost.toString()).commit();
    }

    /** Today's part of the per-day counter keys, followed by the event. */
    static String today(String event) {
        return new Date(System.currentTimeMillis()).toString().replace("-", "") + event;
    }

    /** The ads that the stand-ins in stubs/ showed, in order, as "network id". */
    static List<String> shownAds() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("stand-in ads")) {
            shown.add(item.msg);
        }
        return shown;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
