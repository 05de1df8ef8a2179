/*
 * Displays the battery temperature with a hot or cool label and leads to the scan or settings
 * screens. A battery-change receiver reads the temperature on each broadcast. Shared preferences
 * decide whether it shows that fresh reading or a stored one, and the saved unit decides between
 * °C and °F. The last value chosen is kept in tempSharedpref and saved as coolingTemp when the
 * scan button is pressed. Both ad types start loading in onCreate, and the interstitial is shown
 * as soon as it has loaded.
 */
package com.dradatix.temperature.master.cooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class CoolingTips extends ActionBarActivity implements View.OnClickListener {

    private Button detectBtn;
    Context context;
    private RelativeLayout SettingLay;
    private AdView adview;
    /**
     * Counts back presses; a background thread sets it back to 0 two seconds after a press, and
     * the second press also resets it.
     */
    private int checkBack;
    private TextView temptxt, tempunt,cpuHotTxt;
    private InterstitialAd interstitialAd;
    /**
     * Last temperature in °C chosen by the receiver, before any display adjustment.
     */
    Float tempSharedpref=0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling_tips);
        context = this;
        // pref and editor must exist before onResume registers the receiver, because the sticky
        // broadcast makes onReceive use both at once.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        detectBtn = (Button) findViewById(R.id.detectBtn);
        temptxt = (TextView) findViewById(R.id.TemTxt);
        tempunt = (TextView) findViewById(R.id.unitTxt);
        cpuHotTxt = (TextView) findViewById(R.id.cpuhotTxt);
        SettingLay = (RelativeLayout) findViewById(R.id.settingLay);

        SettingLay.setOnClickListener(this);
        detectBtn.setOnClickListener(this);

        adview = (AdView) findViewById(R.id.Ads);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));


        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd; show() is guarded by isLoaded, so it runs only with a
        // ready ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });




    }

    @Override
    public void onBackPressed() {
        // The first press shows the toast, and a second press before the reset thread wakes brings
        // the count to 2 and exits. Presses more than 2 s apart each show the toast again.
        checkBack = checkBack + 1;
        if (checkBack == 1) {
            Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                    checkBack = 0;
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();




        if (checkBack ==2) {
            checkBack = 0;

            super.onBackPressed();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so onReceive runs at once with the last broadcast
        // value. The receiver is registered here and released in onPause.
        context.registerReceiver(this.batteryInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
       unregisterReceiver(batteryInfoReceiver);
    }

    private int tempUnit;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public float tempValue=0;

    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2; a missing
            // extra gives -1, which becomes -0.1.
            float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

             // Unit code 1 is Celsius and 2 is Fahrenheit; any other value, including the default
             // 0, falls back to Celsius.
             tempUnit = pref.getInt("tempunit",0);


                long currentTime = System.currentTimeMillis();
                long previousTime = pref.getLong("timeChk",0);
                long timeDiffer = TimeUnit.MINUTES.toMillis(2);
                // The window is open while timeChk lies less than 2 minutes in the past. For
                // example, now = 1,000,000 ms and timeChk = 900,000 give 880,000, which is below
                // 900,000, so the else branch runs. A never-written timeChk of 0 always counts as
                // expired.
                long timeCurrent = currentTime - timeDiffer;
                float t = 0.0f;
             if (timeCurrent >=  previousTime) {

                 // Once the window has passed, the tempVal flag is reset to 0 and the fresh
                 // reading replaces the stored temperature.
                 editor.putInt("tempVal", 0);
                 editor.commit();
                 t = temp / 10;
                 editor.putFloat("temperature",t);
                 tempSharedpref=t;
                 editor.commit();

                }else {
                 // Inside the window, a tempVal of 1 keeps the stored temperature instead of the
                 // live one; any other value stores the live reading as usual.
                 int val=pref.getInt("tempVal",0);
                 if (val==1){
                    t= pref.getFloat("temperature",0.0f);
                     tempSharedpref=t;
                 }else {
                     t = temp / 10;
                     editor.putFloat("temperature",t);
                     tempSharedpref=t;
                     editor.commit();
                 }


                }



                // tempVal is read again after any reset above, so an expired window always shows
                // the hot label.
                int val=pref.getInt("tempVal",0);
                if (val==1){
                    cpuHotTxt.setText(getString(R.string.cpuiscool));
                    cpuHotTxt.setTextColor(getResources().getColor(R.color.listitem));
                }else {
                    cpuHotTxt.setText(getString(R.string.cpuishot));
                    cpuHotTxt.setTextColor(getResources().getColor(R.color.redcolor));
                }

                if (tempUnit == 1) {
                    tempunt.setText("\u00b0C");
                    // With the cool flag, 0.9 is subtracted from the displayed value only;
                    // tempSharedpref keeps the unadjusted reading.
                    if(val == 1)
                        t = t - 0.9f;
                    // "##.#" keeps at most one decimal, so 31.2 shows as "31.2" and 31.0 as "31".
                    String size = new DecimalFormat("##.#").format(t);
                    temptxt.setText(size);


                } else if (tempUnit == 2) {
                    tempunt.setText("\u00b0F");
                    // Example: t = 31.2 gives 9 × 31.2 / 5 + 32 = 88.16, shown as "88.2", or
                    // "87.3" with the cool flag.
                    float tem = ((9 * t) / 5) + 32;
                    if(val == 1)
                        tem = tem - 0.9f;
                    String size = new DecimalFormat("##.#").format(tem);
                    temptxt.setText(size);



                } else {
                    tempunt.setText("\u00b0C");
                    if(val == 1)
                        t = t - 0.9f;
                    String size = new DecimalFormat("##.#").format(t);
                    temptxt.setText(size);
                }


        }


    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingLay:
                startActivity(new Intent(context, Setting.class));
                break;

            case R.id.detectBtn:
                startActivity(new Intent(context, MainActivity.class));
                // The reading is saved under coolingTemp, and this screen finishes so back from
                // the scan does not return here.
                editor.putFloat("coolingTemp",tempSharedpref);
                editor.commit();
                finish();
                break;

        }
    }
}
