/*
 * Shows a screen of eight entries whose texts and link keys all come from the "choices" shared
 * preferences, and opens a store or web link for the tapped entry. onCreate reads the stored
 * strings and wires each image to openAppPage with its own key. It then parses the "frost" JSON
 * into a Config object and builds an AdSetting from its assortment41 string. When the AdManager
 * checks, a zero "attn" count and a true "photo" flag all pass, it calls AdManager.setAdType and
 * then AdManager.loadAndShowAd. openAppPage and the share menu both build their links by prefixing
 * stored strings to a package name.
 */
package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class danta extends Activity   {

    SharedPreferences.Editor editor;
    String defaultValue;
    SharedPreferences preferences;
    String account ;

    /**
     * Unit passed to every AdManager call in onCreate, read from the "ideally" key.
     */
    String adUnit;
    /**
     * Prefix joined to a package name for the first link openAppPage tries.
     */
    String marketPrefix;
    /**
     * Prefix for openAppPage's fallback link and for the text shared from the options menu.
     */
    String fallbackPrefix;
    String linkPrefix;
    String recipient;
    /**
     * Package whose activity openAppPage pins the market link to when that package resolves it.
     */
    String targetPackage;
    String shareType;
    String cropsValue;







    /**
     * Closes the screen. The View argument is ignored.
     */
    public void exits(View v) {
        finish();
    }







    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.imported);

        findViewById(R.id.worthwhile).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {





                finish();




            }
        } );









        // Every stored text and key below comes from the "choices" file. A missing key yields the
        // empty default.
        preferences = getSharedPreferences("choices", Context.MODE_PRIVATE);

        defaultValue = "";
        account = preferences.getString("account", defaultValue);

        adUnit = preferences.getString("ideally", defaultValue);
        marketPrefix = preferences.getString("islamic", defaultValue);
        fallbackPrefix = preferences.getString("palms", defaultValue);
        linkPrefix = preferences.getString("barrie", defaultValue);
        recipient = preferences.getString("recipient", defaultValue);
        targetPackage = preferences.getString("elephant", defaultValue);
        shareType = preferences.getString("need", defaultValue);
        cropsValue = preferences.getString("crops", defaultValue);

        // Writes account to "benny" on entry. This screen never reads the value back.
        getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", account).apply();






        ((TextView)findViewById(R.id.watching)).setText(preferences.getString("buddhism", defaultValue));
        ((TextView)findViewById(R.id.manith)).setText(preferences.getString("integrates", defaultValue));
        // Each of the eight entries follows the same pattern: a title, the shared "behave" label,
        // and an image whose tap passes its own stored key to openAppPage.
        ImageView hymn = (ImageView)findViewById(R.id.hymn);



        ((TextView)findViewById(R.id.dayakara)).setText(preferences.getString("behave", defaultValue));
        hymn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The key is read when the image is tapped, not in onCreate, so a value stored
                // later is still used.
                openAppPage(danta.this,preferences.getString("sirius", defaultValue));
            }
        });







        ((TextView)findViewById(R.id.appellant)).setText(preferences.getString("gang", defaultValue));
        ImageView kshaunish = (ImageView)findViewById(R.id.kshaunish);



        ((TextView)findViewById(R.id.shobhan)).setText(preferences.getString("behave", defaultValue));
        kshaunish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same pattern as the first entry, using the "mohal" key.
                openAppPage(danta.this,preferences.getString("mohal", defaultValue));
            }
        });




        ((TextView)findViewById(R.id.strap)).setText(preferences.getString("sanam", defaultValue));
        ImageView vaio = (ImageView)findViewById(R.id.vaio);



        ((TextView)findViewById(R.id.nabarun)).setText(preferences.getString("behave", defaultValue));
        vaio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("stern", defaultValue));
            }
        });





        ((TextView)findViewById(R.id.ratul)).setText(preferences.getString("rajan", defaultValue));
        ImageView convection = (ImageView)findViewById(R.id.convection);



        ((TextView)findViewById(R.id.chairs)).setText(preferences.getString("behave", defaultValue));
        convection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("platform", defaultValue));
            }
        });




        ((TextView)findViewById(R.id.mutual)).setText(preferences.getString("trading", defaultValue));
        ImageView recruiting = (ImageView)findViewById(R.id.recruiting);



        ((TextView)findViewById(R.id.wrong)).setText(preferences.getString("behave", defaultValue));
        recruiting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("utterly", defaultValue));
            }
        });




        ((TextView)findViewById(R.id.clues)).setText(preferences.getString("brasil", defaultValue));
        ImageView wheaton = (ImageView)findViewById(R.id.wheaton);



        ((TextView)findViewById(R.id.catcher)).setText(preferences.getString("behave", defaultValue));
        wheaton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("automate", defaultValue));
            }
        });




        ((TextView)findViewById(R.id.galway)).setText(preferences.getString("pdfs", defaultValue));
        ImageView francisco = (ImageView)findViewById(R.id.francisco);



        ((TextView)findViewById(R.id.receptor)).setText(preferences.getString("behave", defaultValue));
        francisco.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("oriental", defaultValue));
            }
        });




        ((TextView)findViewById(R.id.laguna)).setText(preferences.getString("sticking", defaultValue));
        ImageView numbers = (ImageView)findViewById(R.id.numbers);



        ((TextView)findViewById(R.id.encouraged)).setText(preferences.getString("behave", defaultValue));
        numbers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAppPage(danta.this,preferences.getString("thurs", defaultValue));
            }
        });





        // Sets the main layout's background to black.
        RelativeLayout rl_mainMenu = (RelativeLayout)findViewById(R.id.mainLL);rl_mainMenu.setBackgroundColor(Color.BLACK);



        // Only the assortment41 string of the parsed Config object is used on this screen.
        Config config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);



        // A null string becomes "", which splits into one field, so AdSetting falls back to
        // all-zero settings.
        if(config.assortment41 == null) config.assortment41 = "";






        // Runs before any of the AdManager checks below.
        AdManager.readSettings(this);


        // Threshold, cap, minCount, window, limit, tag, target and interval all come from this one
        // parsed string.
        AdSetting adSetting = new AdSetting(config.assortment41);

        // All five conditions must hold, checked left to right, so countActionAndCheckDue is
        // reached only when the other four pass. A stored "attn" of 1 or more, or a false "photo"
        // flag, blocks the call. With all-zero settings, todayShowCount would have to be below 0.
        if(AdManager.todayShowCount(this,adUnit) < adSetting.threshold && AdManager.todayClickCount(this,adUnit) < adSetting.cap && preferences.getLong("attn", 0) < 1 && preferences.getBoolean("photo", false) && AdManager.countActionAndCheckDue(this,adUnit,adSetting.minCount,adSetting.window,adSetting.limit)){
            // setAdType receives the lowercased tag before loadAndShowAd is called with the target,
            // the interval and this screen's unit.
            AdManager.setAdType(adSetting.tag);

            AdManager.loadAndShowAd(adSetting.target,this,adSetting.interval,adUnit);
        }


    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.malaya, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here. Every other id goes to the default handler.
        switch (item.getItemId()) {


            case R.id.action_share:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // Shares fallbackPrefix followed by this app's package name, typed with the stored
                // "need" string.
                i.putExtra(Intent.EXTRA_TEXT, fallbackPrefix + getPackageName());
                i.setType(shareType);
                startActivity(i);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }

    }




    @Override
    protected void onPause() {
        super.onPause();


    }




    @Override
    protected void onResume() {
        super.onResume();



    }







    /**
     * Builds a VIEW intent from marketPrefix and the package name. If a resolving activity belongs
     * to targetPackage, the intent is pinned to it; otherwise it is replaced with a fallbackPrefix
     * link.
     */
    public void openAppPage (Context context, String packageName) {
        Intent appPageIntent;
        boolean flag = false;

        appPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 means no extra filtering is requested, so every activity that can handle the
        // link is checked in the order the list holds them.
        List<ResolveInfo> list = packageManager.queryIntentActivities(appPageIntent, 0);
        for (ResolveInfo resInfo : list) {

            // Only the first match counts, because the loop breaks after pinning.
            if (resInfo.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ActivityInfo activity = resInfo.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);

                // The task flags are added only to the pinned intent. The fallback intent is built
                // fresh without them.
                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // An explicit component sends the intent straight to that activity instead of
                // letting the system pick a handler.
                appPageIntent.setComponent(name);
                flag = true;
                break;
            }

        }
        // Example: if marketPrefix plus "x.y" resolves only in other packages, flag stays false
        // and the link becomes fallbackPrefix plus "x.y".
        if (!flag) {
            appPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix
                    + packageName));
        }
        context.startActivity(appPageIntent);

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Forwards the request code, result code and data unchanged to
        // AdManager.handleActivityResult.
        AdManager.handleActivityResult(requestCode,resultCode,data);

    }


}
