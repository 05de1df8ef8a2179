/*
 * Follows one cooling with the battery at 345 tenths. CoolingTips' detect button stores the
 * reading, and the test fills MainActivity.runningList by hand instead of scanning.
 * CoolingActivity must show 34.5°C and end only the package left checked. It must also store
 * tempVal and timeChk and return to CoolingTips, which then shows the cool state.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoolingTest {

    @Test
    public void coolEndsOnlyTheCheckedAppsAndCoolingTipsThenShowsTheCoolState() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 345));
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        tips.findViewById(R.id.detectBtn).performClick();
        // The list is static and outlives earlier activities, so it is cleared before the two rows
        // are added.
        MainActivity.runningList.clear();
        MainActivity.runningList.add(item("com.example.game"));
        MainActivity.runningList.add(item("com.example.music"));

        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertEquals("34.5\u00b0C", ((TextView) cooling.findViewById(R.id.coolingTempTxt)).getText().toString());
        RecyclerView list = (RecyclerView) cooling.findViewById(R.id.runningRecycler);
        // Rows are children in list order once setup has laid the RecyclerView out, so index 1 is
        // music.
        assertEquals("com.example.music", ((TextView) list.getChildAt(1).findViewById(R.id.textView5)).getText().toString());
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        // Clicking the row's check box writes through to the item, which is how CoolingActivity
        // later sees it unchecked.
        assertFalse(MainActivity.runningList.get(1).isChk());

        cooling.findViewById(R.id.coolBtn).performClick();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps only the last package passed to killBackgroundProcesses. The loop goes
        // in list order, so had music been ended it would be reported here instead of game.
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(1, pref.getInt("tempVal", 0));
        // timeChk must have been written within the last second.
        assertTrue(System.currentTimeMillis() - pref.getLong("timeChk", 0) < 1000);
        assertEquals(CoolingTips.class.getName(), shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cooling.isFinishing());

        tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        // 34.5 less 0.9 is 33.6, the reading CoolingTips shows inside the cooled window.
        assertEquals("33.6", ((TextView) tips.findViewById(R.id.TemTxt)).getText().toString());
        assertEquals(tips.getString(R.string.cpuiscool), ((TextView) tips.findViewById(R.id.cpuhotTxt)).getText().toString());
    }

    private static RunningItem item(String packageName) {
        RunningItem item = new RunningItem();
        item.setPak(packageName);
        item.setLabel(packageName);
        item.setChk(true);
        return item;
    }
}
