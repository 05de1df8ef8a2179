/*
 * Settings screen that reads the sound and temperature-unit choices from the default shared
 * preferences, colours the two unit rows to mark the active one, and sends row taps through a
 * single onClick switch on the view id. Preferences are read once in onCreate and written back
 * with commit on each toggle. The static degreeUnit mirrors the stored unit so the unit toggle can
 * flip it without reading preferences again. A banner ad and an interstitial ad are requested at
 * start-up, and the interstitial is shown on leaving only if it has finished loading. Other rows
 * open store pages, an email composer or an about dialog.
 */
package com.dradatix.temperature.master.cooler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity is its own click listener, so each row registered in onCreate needs a matching case
 * in onClick, or taps on it do nothing.
 */
public class Setting extends ActionBarActivity implements View.OnClickListener{

    private RelativeLayout backLay,feedbacklay,TempUnitLay,farronLay,degreeLay,morelay,rateLay,aboutLay,soundLay ,okbtn;
    private CheckBox notificationchk,soundChk;
    private AdView adview;
    /**
     * Static, so the value outlives this activity instance for the life of the process; onCreate
     * derives it again from the stored preference each time the screen opens.
     */
    public static int degreeUnit =1; // 0 for farron 1 for degree
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private  int tempUnit;
    private TextView farronTxt,degreeTxt;
    private boolean val;
    private InterstitialAd interstitialAd;
    private String release;
    private String model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor=pref.edit();
        backLay = (RelativeLayout) findViewById(R.id.backlay);
        rateLay = (RelativeLayout) findViewById(R.id.RateUslay);
        aboutLay = (RelativeLayout) findViewById(R.id.aboutuslay);
        notificationchk = (CheckBox) findViewById(R.id.checkBox);
        morelay = (RelativeLayout)findViewById(R.id.moreappsLay);
        feedbacklay = (RelativeLayout)findViewById(R.id.feedbackLay);
        soundLay = (RelativeLayout)findViewById(R.id.soundLay);
        TempUnitLay = (RelativeLayout) findViewById(R.id.temUnitlay);
        farronLay = (RelativeLayout) findViewById(R.id.farronLay);
        degreeLay= (RelativeLayout)findViewById(R.id.degreeLay);
        farronTxt = (TextView) findViewById(R.id.faroonTxt);
        degreeTxt = (TextView) findViewById(R.id.degreeTxt);
        soundChk = (CheckBox) findViewById(R.id.soundchk);
        // Sound counts as on when the key has never been written, so a fresh install shows the box
        // checked.
        val = pref.getBoolean("soundchk", true);
        if (val) {
            soundChk.setChecked(true);
        } else {
            soundChk.setChecked(false);
        }
        // Stored codes are 1 for degrees and 2 for the other unit. The default 0, or any other
        // value, falls to the last branch, which shows degrees and writes 1 back. For example, an
        // unset key reads 0, so the else branch commits 1 and sets degreeUnit to 1.
        tempUnit = pref.getInt("tempunit",0);
        if (tempUnit == 1)
        {
            degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
            farronLay.setBackgroundColor(getResources().getColor(R.color.disable));
            farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit", 1);
            editor.commit();
            degreeUnit = 1;
        }
        else if (tempUnit == 2)
        {
            farronLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            farronTxt.setTextColor(getResources().getColor(R.color.listitem));
            degreeLay.setBackgroundColor(getResources().getColor(R.color.disable));
            degreeTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit", 2);
            editor.commit();
            degreeUnit = 0;
        }
        else
        {
            degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
            farronLay.setBackgroundColor(getResources().getColor(R.color.disable));
            farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit",1);
            editor.commit();
            degreeUnit = 1;
        }
        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);
        soundLay.setOnClickListener(this);
        TempUnitLay.setOnClickListener(this);
        // adview
        adview = (AdView) findViewById(R.id.banner_ad);
        // The banner is made visible only once an ad has actually loaded, so a failed request
        // leaves its visibility unchanged.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // load adView
        adview.loadAd(new AdRequest.Builder().build());
        // Requested here so it has time to load before the user leaves; loading is asynchronous
        // and may not finish at all.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlay:
                // The ad is shown only when it has loaded; otherwise the screen closes with no ad.
                // finish runs in both cases.
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                finish();
                break;
            case R.id.aboutuslay:
                dialog();
                break;
            case R.id.RateUslay:
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dradatix.temperature.master.cooler"));
                startActivity(rateUs);
                break;
            case R.id.moreappsLay:
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio&hl=en_GB"));
                startActivity(moreApps);
                break;
            case R.id.feedbackLay:
                // startActivity throws when no installed app handles the send intent, and the
                // catch turns that into a toast instead of a crash.
                try {
                    // The subject ends as "[MODEL-RELEASE]".
                    release = Build.VERSION.RELEASE;
                    model = Build.MODEL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mail.example"});
                    // With a model of ABC and a release of 9, the subject ends in [ABC-9].
                    i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Smart Device Cooler 1.3 [" + model +"-"+ release + "]");
                    i.putExtra(Intent.EXTRA_TEXT   , "");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(context, "Plz Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.soundLay:
                // Tapping anywhere on the row flips the box and saves the new value at once, so
                // the stored flag matches the box after each tap.
                if (soundChk.isChecked()) {
                    soundChk.setChecked(false);
                    editor.putBoolean("soundchk", false);
                    editor.commit();
                } else {
                    soundChk.setChecked(true);
                    editor.putBoolean("soundchk", true);
                    editor.commit();
                }
                break;
            case R.id.temUnitlay:
                // The toggle decides from the static degreeUnit, not from preferences, and changes
                // both together: 0 becomes code 1 and degreeUnit 1, and anything else becomes code
                // 2 and degreeUnit 0. For example, after a fresh start (code 1, degreeUnit 1) one
                // tap stores 2 and sets degreeUnit to 0.
                if (degreeUnit == 0){
                    degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
                    farronLay.setBackgroundColor(getResources().getColor(R.color.disable));
                    farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
                    editor.putInt("tempunit",1);
                    editor.commit();
                    degreeUnit = 1;
                }else{
                    farronLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    farronTxt.setTextColor(getResources().getColor(R.color.listitem));
                    degreeLay.setBackgroundColor(getResources().getColor(R.color.disable));
                    degreeTxt.setTextColor(getResources().getColor(R.color.blackcolor));
                    editor.putInt("tempunit",2);
                    editor.commit();
                    degreeUnit = 0;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the interstitial is shown if it has loaded.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }
    }

    /**
     * Builds the about box from a layout inflated with no parent and hides the window title. The
     * box is closed through the layout's own button rather than a standard dialog button.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View promptsView = LayoutInflater.from(context).inflate(R.layout.alert_aboutus, null);
        TextView view = (TextView) promptsView.findViewById(R.id.textView2);
        TextView view1 = (TextView) promptsView.findViewById(R.id.textView4);
        RelativeLayout okbutton = (RelativeLayout) promptsView.findViewById(R.id.dialogButton);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel dismisses the dialog; no cancel listener is set, so nothing else runs.
                dialog.cancel();
            }
        });
        dialog.setContentView(promptsView);
        dialog.show();
    }


}
