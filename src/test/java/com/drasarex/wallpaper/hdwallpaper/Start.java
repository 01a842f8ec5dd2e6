/*
 * Starts the app under Robolectric, its host here: loads stubs/choices.xml as the "choices" store,
 * starts the manifest's MAIN/LAUNCHER activity and prints the texts that its screen shows. Run it
 * with: mvn test -Dtest=Start
 */
package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Puts stubs/choices.xml where Android reads the "choices" store from. */
    static void loadChoices() throws Exception {
        File store = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/choices.xml");
        store.getParentFile().mkdirs();
        Files.copy(new File("stubs/choices.xml").toPath(), store.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void start() throws Exception {
        loadChoices();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        print(screen.findViewById(android.R.id.content));
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
