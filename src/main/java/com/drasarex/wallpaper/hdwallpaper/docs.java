/*
 * Runs a screen with three buttons whose labels, links and ad settings come from the "choices"
 * shared preferences and the "frost" JSON. onCreate loads stored strings and counters, builds
 * AdSetting objects from assortment31 and assortment32, may show a rating bar and hide one button,
 * and may start the first and second ad flows through AdManager. The "benny" preference is shared
 * state: onCreate, onResume and onDestroy reset it to account, while the primary button sets it to
 * externalAccount before leaving. onResume uses the value of "benny" to decide whether to stay or
 * finish. The "attn" and "pissing" counters are stored here and gate the later branches.
 */
package com.drasarex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class docs extends Activity  {




    SharedPreferences.Editor editor;
    String defaultValue;
    SharedPreferences preferences;
    String account;
    /**
     * Flags added to the external "bolt" link intent. They are parsed from "mandan", with the
     * "enron" string as the default text.
     */
    int intentFlags;
    String firstAdUnit;
    String secondAdUnit;
    String marketPrefix;
    String fallbackPrefix;
    /**
     * In-memory copy of the stored "attn" count. Once it reaches 1, the primary button skips its
     * first branch.
     */
    long attnCount;
    /**
     * In-memory copy of the stored "pissing" count. The rating branch runs only while it is below
     * 5.
     */
    long pissingCount;
    long stageCount;
    long towelCount;
    long ankurCount;
    long targetedCount;
    long generatorCount;


    Button logicalButton;
    Button successionButton;


    String linkPrefix;
    String recipient;
    String enronDefault;
    String measurable;
    String krishnalaName;
    String adKeyPiston;
    String primaryKey;
    String secondaryKey;
    String externalAccount;
    String sylviaAd;
    String targetPackage;
    String errorSuffix;
    String popsValue;
    String parkingValue;
    String remedialValue;
    String coarseValue;
    String mplsValue;
    String rankValue;
    Config emptyConfig;
    long resumeCount;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Reset on creation because onResume compares it with 1 to tell the first resume from a
        // later return.
        resumeCount = 0;
        emptyConfig = new Config();
        preferences = getSharedPreferences("choices", Context.MODE_PRIVATE);
        account = preferences.getString("skin", "");
        firstAdUnit = preferences.getString("trishul", "");
        secondAdUnit = preferences.getString("background", "");
        primaryKey = preferences.getString("tortured", "");
        secondaryKey = preferences.getString("hitachi", "");
        externalAccount = preferences.getString("swingers", "");
        sylviaAd = preferences.getString("sylvia", "");
        krishnalaName = preferences.getString("krishnala", "");
        adKeyPiston = preferences.getString("piston", "");
        targetPackage = preferences.getString("elephant", "");
        defaultValue = "";
        errorSuffix = preferences.getString("salvation", "");
        popsValue = preferences.getString("pops", "");
        parkingValue = preferences.getString("parking", "");
        remedialValue = preferences.getString("remedial", "");
        coarseValue = preferences.getString("coarse", "");
        mplsValue = preferences.getString("mpls", "");
        rankValue = preferences.getString("rank", "");
        marketPrefix = preferences.getString("islamic", "");
        fallbackPrefix = preferences.getString("palms", "");
        linkPrefix = preferences.getString("barrie", "");
        recipient = preferences.getString("recipient", "");
        enronDefault = preferences.getString("enron", "");
        measurable = preferences.getString("measurable", "");
        // Integer.parseInt throws NumberFormatException unless "mandan", or the "enron" default,
        // holds an integer, so one of them must be stored before this screen opens.
        intentFlags = Integer.parseInt(preferences.getString("mandan", enronDefault));

        // Sets "benny" to account on entry. onResume later checks whether it still holds this or
        // another expected value.
        getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", account).apply();

        Config config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);

        stageCount = preferences.getLong("stage", 0);
        towelCount = preferences.getLong("towel", 0);
        ankurCount = preferences.getLong("ankur", 0);
        targetedCount = preferences.getLong("targeted", 0);
        generatorCount = preferences.getLong("generator", 0);
        attnCount = preferences.getLong("attn", 0);
        pissingCount = preferences.getLong("pissing", 0);


        // The layout must be set before the findViewById calls below, which look up views in it.
        setContentView(R.layout.obstacles);

        logicalButton = (Button) findViewById(R.id.logical);
        logicalButton.setText(preferences.getString("courtyard", ""));
        successionButton = (Button) findViewById(R.id.succession);
        successionButton.setText(preferences.getString("tirthankara", ""));

        logicalButton.setOnClickListener(new PrimaryClickListener(this));

        successionButton.setOnClickListener(new AdClickListener(this));

        Button campaignButton = (Button) findViewById(R.id.campaign);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.filmmakers);
        // Hidden by default. Only the rating branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        campaignButton.setOnClickListener(new FinishListener(this));


        // A missing assortment31 becomes "", so AdSetting falls back to all-zero settings instead
        // of splitting null.
        if (config.assortment31 == null) {
            config.assortment31 = "";
        }

        AdManager.readSettings(this);

        AdSetting firstAdSetting = new AdSetting(config.assortment31);

        // Computed once and used twice: to block the rating branch and to decide the first ad
        // call. countActionAndCheckDue is reached only when the four earlier checks hold.
        boolean firstAdReady = (AdManager.todayShowCount(this, firstAdUnit) < firstAdSetting.threshold
                && AdManager.todayClickCount(this, firstAdUnit) < firstAdSetting.cap
                && preferences.getLong("attn", 0) < 1
                && preferences.getBoolean("photo", false)
                && AdManager.countActionAndCheckDue(this, firstAdUnit, firstAdSetting.minCount, firstAdSetting.window, firstAdSetting.limit));

        // Rating branch: taken when todayShowCount for sylviaAd is 0, the first ad is not ready,
        // attn is still 0 and fewer than five prompts have been counted.
        if (AdManager.todayShowCount(this, sylviaAd) == 0 && !firstAdReady && attnCount < 1 && pissingCount < 5) {

            ((TextView) findViewById(R.id.rankings)).setText(preferences.getString("vidur", ""));
            ratingBar.setVisibility(View.VISIBLE);

            // Re-reads the JSON, so config now holds the fresh parse. The later assortment32 guard
            // works on this object.
            config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);

            if (config.assortment32 == null) {
                config.assortment32 = "";
            }

            new AdSetting(config.assortment32);

            // Example: with photo false, stage 2 and towel 1 give 3, so the prompt is allowed when
            // unnat is below 3 and prop equals the stored "measurable" text.
            boolean promptAllowed = ((!preferences.getBoolean("photo", false) || AdManager.todayShowCount(this, sylviaAd) == 0)
                    && stageCount + towelCount > config.unnat && config.prop.equals(measurable));

            // Example: ankur 10 and targeted 6 give 16, which is above 15, and stage 1 plus towel
            // 1 give 2, which is above 1, so heavyUse is true.
            boolean heavyUse = (ankurCount + targetedCount > 15 && stageCount + towelCount > 1);

            if (promptAllowed || heavyUse) {
                Button successionBtn = (Button) findViewById(R.id.succession);
                // Hiding the secondary button leaves the primary one on its own, so it is
                // recentred below.
                successionBtn.setVisibility(View.GONE);

                Button logicalBtn = (Button) findViewById(R.id.logical);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logicalBtn.getLayoutParams();
                // A value of 0 removes ALIGN_PARENT_RIGHT, and RelativeLayout.TRUE turns on
                // CENTER_IN_PARENT.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                logicalBtn.setLayoutParams(layoutParams);

                editor = preferences.edit();
                // Increments the stored count, and two lines later the in-memory field, so the
                // primary button sees the same number.
                editor.putLong("pissing", preferences.getLong("pissing", 0) + 1);
                editor.apply();
                preferences = getSharedPreferences("choices", Context.MODE_PRIVATE);

                pissingCount += 1;
            }

        } else {
            ((TextView) findViewById(R.id.rankings)).setText(preferences.getString("medicare", ""));
        }

        ((TextView) findViewById(R.id.samoa)).setText(preferences.getString("pets", ""));
        ((TextView) findViewById(R.id.prescribe)).setText(preferences.getString("boxed", ""));

        // The first ad flow starts after the texts are set, using the readiness computed earlier.
        if (firstAdReady) {
            AdManager.setAdType(firstAdSetting.tag);
            AdManager.loadAndShowAd(firstAdSetting.target, this, firstAdSetting.interval, firstAdUnit);
        }

        // Guards again because config may have been replaced by the re-parse in the rating branch.
        if (config.assortment32 == null) {
            config.assortment32 = "";
        }

        AdSetting secondAdSetting = new AdSetting(config.assortment32);

        // Unlike the first ad and the secondary button handler, this check does not call
        // countActionAndCheckDue, and it calls preloadAd rather than loadAndShowAd.
        if (AdManager.todayShowCount(this, secondAdUnit) < secondAdSetting.threshold &&
                AdManager.todayClickCount(this, secondAdUnit) < secondAdSetting.cap &&
                preferences.getLong("attn", 0) < 1 &&
                preferences.getBoolean("photo", false)) {

            AdManager.setAdType(secondAdSetting.tag);
            AdManager.preloadAd(secondAdSetting.target, this, secondAdUnit);
        }


    }








    /**
     * Handles the secondary button. It re-reads "frost" on every click, so each tap uses the
     * current assortment32 settings.
     */
    class AdClickListener implements View.OnClickListener {

        // field
        final docs activity;

        // constructor
        AdClickListener(docs parentActivity){
            this.activity = parentActivity;
        }

        /******************
         Shows the ad when allowed, otherwise finishes this activity
         */
        public void onClick(View v) {

            Config config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);
            if(config.assortment32 == null) config.assortment32 = "";
            AdSetting secondAdSetting = new AdSetting(config.assortment32);

            // Same five-part check as the first ad in onCreate, but for secondAdUnit and
            // secondAdSetting.
            if (AdManager.todayShowCount(activity,secondAdUnit) < secondAdSetting.threshold && AdManager.todayClickCount(activity,secondAdUnit) < secondAdSetting.cap && (preferences.getLong("attn", 0) < 1)
                    && (preferences.getBoolean("photo", false)) && AdManager.countActionAndCheckDue(activity, secondAdUnit, secondAdSetting.minCount, secondAdSetting.window, secondAdSetting.limit))

            {


                // When isPreloadedAdReady returns true, showPreloadedAd is called with the
                // secondAdSetting interval and the screen stays open. Otherwise the tap only closes
                // the screen.
                if (AdManager.isPreloadedAdReady(activity)){

                    AdManager.showPreloadedAd(activity, secondAdSetting.interval, secondAdUnit);

                }

                else{

                    activity.finish();

                }
            }

            else{
                /********
                 If we didn't show the ad we just leaving this activity
                 */
                activity.finish();

            }

        }

    }






    /**
     * Closes the screen from the campaign button with no other effect.
     */
    class FinishListener implements View.OnClickListener {

        // field
        final docs activity;

        // constructor
        FinishListener(docs parentActivity){
            this.activity = parentActivity;
        }

        public void onClick(View v) {

            this.activity.finish();

        }

    }







    /**
     * Handles the primary button with three exclusive branches, checked in order: the rating link,
     * the external "bolt" link, then the danta screen.
     */
    class PrimaryClickListener implements View.OnClickListener {

        // read once, when the listener is created
        Config config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);

        // field
        final docs activity;

        // constructor
        PrimaryClickListener(docs parentActivity){
            this.activity = parentActivity;
        }

        /********************
         Opens the store page, the "bolt" link or the danta screen
         */
        public void onClick(View arg0) {


            // Same gate as the rating branch in onCreate, without the first-ad test, read from the
            // activity's in-memory counters.
            if (AdManager.todayShowCount(activity,sylviaAd) == 0 && (activity.attnCount < 1) && (activity.pissingCount < 5)){




                try{


                    // Opens this app's own listing through openAppPage. If startActivity throws,
                    // the counter below is never incremented and the screen finishes.
                    openAppPage(activity, activity.getPackageName());
                    editor = activity.preferences.edit();
                    // After this, attnCount is at least 1, so later taps skip this branch, and
                    // every ad check that needs "attn" below 1 fails.
                    editor.putLong("attn", 1 + activity.preferences.getLong("attn", 0));
                    editor.apply();
                    preferences = getSharedPreferences("choices", Context.MODE_PRIVATE);
                    activity.attnCount += 1;

                }
                catch(ActivityNotFoundException e){

                    activity.finish();

                }
            }

            else if (((((activity.stageCount + activity.towelCount) % 2) == 0) && config.improve.toLowerCase().equals(krishnalaName)) || config.improve.toLowerCase().equals(adKeyPiston)) {



                // Reached when stage plus towel is even and improve, lowercased, equals
                // krishnalaName, or when it equals adKeyPiston at any parity. For example, stage 3
                // and towel 1 give 4, which is even.
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + preferences.getString("bolt", "")));


                // Uses the flags parsed from "mandan" in onCreate.
                linkIntent.addFlags(intentFlags);

                try {
                    // Sets "benny" to externalAccount before leaving, so onResume can tell this
                    // exit apart when the user returns.
                    getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", externalAccount).apply();
                    activity.startActivity(linkIntent);
                }
                catch (ActivityNotFoundException e) {

                    activity.finish();
                }

            }
            else{
                // Fallback when neither earlier branch applies. No counters or preferences change
                // here.
                activity.startActivity(new Intent(activity, danta.class));

            }





        }

    }






    @Override
    protected void onDestroy() {
        // Leaves "benny" set to account when this screen is destroyed.
        getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", account).apply();

        super.onDestroy();
    }






    @Override
    protected void onResume() {
        super.onResume();


        // Incremented before the check, so the resume right after onCreate gives 1 and is skipped.
        resumeCount += 1;




        // 1 means stay and consider the second ad. Any branch below that sets 0 makes the screen
        // finish.
        int backDone = 1;

        if(resumeCount > 1){

            if(resumeCount > 1){
                // Matching primaryKey or account keeps backDone at 1. Matching secondaryKey keeps
                // it only when AdManager.shownEvent equals firstAdUnit. Any other value ends the
                // screen, so a "benny" still holding a differing externalAccount finishes it.
                if (getSharedPreferences("choices", Context.MODE_PRIVATE).getString("benny", "").equals(primaryKey)){


                }

                else if(getSharedPreferences("choices", Context.MODE_PRIVATE).getString("benny", "").equals(secondaryKey)){

                    if(AdManager.shownEvent.equals(firstAdUnit)) {



                    }
                    else{


                        backDone = 0;
                    }


                }

                else if(getSharedPreferences("choices", Context.MODE_PRIVATE).getString("benny", "").equals(account)){


                }

                else{





                    backDone = 0;
                }
            }



            if(backDone == 1){


                Config config = new Gson().fromJson(preferences.getString("frost", "{}"), Config.class);

                if(config.assortment32 == null) config.assortment32 = "";
                AdSetting secondAdSetting = new AdSetting(config.assortment32);

                // Same check as the second ad in onCreate, without countActionAndCheckDue.
                if (AdManager.todayShowCount(this, secondAdUnit) < secondAdSetting.threshold && AdManager.todayClickCount(this,secondAdUnit) < secondAdSetting.cap && (preferences.getLong("attn", 0) < 1)
                        && (preferences.getBoolean("photo", false)))
                {

                    if (AdManager.isPreloadedAdReady(this)){


                        // When isPreloadedAdReady is true, the flow is restarted only if
                        // AdManager.preloadEvent differs from secondAdUnit, calling remove first.
                        if(!AdManager.preloadEvent.equals(secondAdUnit)){

                            AdManager.remove(this);
                            AdManager.setAdType(secondAdSetting.tag);
                            AdManager.preloadAd(secondAdSetting.target, this, secondAdUnit);
                        }




                    }

                    else{


                        // When isPreloadedAdReady is false, the second ad flow starts without a
                        // remove call.
                        AdManager.setAdType(secondAdSetting.tag);
                        AdManager.preloadAd(secondAdSetting.target, this, secondAdUnit);


                    }



                }



            }








            // Both branches reset "benny" to account, so the next resume compares against a fresh
            // value.
            if (backDone==0){

                getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", account).apply();
                finish();

            }
            else{
                getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putString("benny", account).apply();
            }

        }







    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Passes every result unchanged to AdManager.handleActivityResult without reading it here.
        AdManager.handleActivityResult(requestCode,resultCode,data);

    }








    /**
     * Works like the danta version: it tries marketPrefix plus the package name, pins the intent
     * to the first resolved activity from targetPackage, and otherwise falls back to
     * fallbackPrefix plus the package name without the extra flags.
     */
    public void openAppPage (Context context, String packageName) {
        Intent appPageIntent;
        boolean flag = false;

        appPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(appPageIntent, 0);
        for (ResolveInfo resInfo : list) {

            if (resInfo.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ActivityInfo activity = resInfo.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);

                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                appPageIntent.setComponent(name);
                flag = true;
                break;
            }

        }
        if (!flag) {
            appPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix
                    + packageName));
        }
        // An unresolved intent makes startActivity throw ActivityNotFoundException, which
        // PrimaryClickListener catches by finishing the screen.
        context.startActivity(appPageIntent);

    }





}
