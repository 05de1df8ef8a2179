/*
 * Shows the reading saved by CoolingTips' detect button in the stored unit, and puts the apps of
 * MainActivity.runningList on a RecyclerView through Running_Adaptor. The button walks that same
 * static list and asks ActivityManager to end the background processes of each checked package. It
 * then writes timeChk and tempVal, starts CoolingTips and finishes. The scan has to fill the list
 * before this activity opens, and the list must still hold the same items when the button is
 * pressed.
 */
package com.dradatix.temperature.master.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Lists the apps that the scan put in MainActivity.runningList. The button ends the background
 * processes of the checked ones, records the cooling and returns to CoolingTips.
 */
public class CoolingActivity extends ActionBarActivity {

    private RecyclerView runningRecycler;
    private Running_Adaptor adaptor;
    private TextView coolingTempTxt;
    private Button coolBtn;
    /**
     * Set in onCreate and reused by the click listener, which writes through the single editor
     * taken there.
     */
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        runningRecycler = (RecyclerView) findViewById(R.id.runningRecycler);
        coolingTempTxt = (TextView) findViewById(R.id.coolingTempTxt);
        coolBtn = (Button) findViewById(R.id.coolBtn);

        runningRecycler.setLayoutManager(new LinearLayoutManager(context));
        adaptor = new Running_Adaptor(context);
        runningRecycler.setAdapter(adaptor);

        // "coolingTemp" is the Celsius reading that CoolingTips' detect button saved. Unit 2 is
        // Fahrenheit; any other value shows Celsius.
        float t = pref.getFloat("coolingTemp", 0.0f);
        if (pref.getInt("tempunit", 0) == 2) {
            // Celsius to Fahrenheit as 9t/5+32, rounded to one decimal by the pattern: 34.5 gives
            // 310.5/5 = 62.1, plus 32 is 94.1, shown as 94.1°F.
            coolingTempTxt.setText(new DecimalFormat("##.#").format(((9 * t) / 5) + 32) + "\u00b0F");
        } else {
            coolingTempTxt.setText(new DecimalFormat("##.#").format(t) + "\u00b0C");
        }

        coolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Indexes the static list on each pass and skips unchecked items, so their
                // packages keep running: with game checked and music unchecked, only game is
                // ended.
                for (int i = 0; i < MainActivity.runningList.size(); i++) {
                    if (MainActivity.runningList.get(i).isChk()) {
                        manager.killBackgroundProcesses(MainActivity.runningList.get(i).getPak());
                    }
                }
                // Opens the 2-minute window in which CoolingTips shows the cool state and a new
                // scan leads to AlreadyOptimize.
                editor.putLong("timeChk", System.currentTimeMillis());
                editor.putInt("tempVal", 1);
                // commit writes before CoolingTips is started, so the new screen reads timeChk and
                // tempVal as set here.
                editor.commit();
                startActivity(new Intent(context, CoolingTips.class));
                // finish takes this activity off the back stack, so back from CoolingTips does not
                // reopen the list.
                finish();
            }
        });
    }
}
