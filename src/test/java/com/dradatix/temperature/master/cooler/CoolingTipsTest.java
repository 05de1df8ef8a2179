/*
 * Checks how CoolingTips shows the battery reading. The unit comes from tempunit, and 34.5 gets
 * the hot label in red. For two minutes after a cooling it shows the cool label with a lowered
 * saved reading, after which the live value is stored again. Also checks the double-back exit.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoolingTipsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void batteryAt345Tenths() {
        // Every test sees 345 tenths, 34.5 °C, as the current battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 345));
    }

    @Test
    public void showsTheBatteryTemperatureInTheChosenUnitWithTheHotOrCoolLabel() {
        CoolingTips tips = show("34.5", "\u00b0C", R.string.cpuishot);
        assertEquals(app.getResources().getColor(R.color.redcolor), text(tips, R.id.cpuhotTxt).getCurrentTextColor());
        assertEquals(View.GONE, tips.findViewById(R.id.Ads).getVisibility());

        pref.edit().putInt("tempunit", 2).commit();
        // Same reading in Fahrenheit: 9 × 34.5 / 5 + 32 = 94.1.
        show("94.1", "\u00b0F", R.string.cpuishot);

        // Just cooled: the saved reading less 0.9, whatever the battery says now.
        pref.edit().putInt("tempunit", 1).putLong("timeChk", System.currentTimeMillis())
                .putInt("tempVal", 1).putFloat("temperature", 40.0f).commit();
        // 40.0 less 0.9 gives 39.1; the live 34.5 is ignored while the window is open.
        tips = show("39.1", "\u00b0C", R.string.cpuiscool);
        assertEquals(app.getResources().getColor(R.color.listitem), text(tips, R.id.cpuhotTxt).getCurrentTextColor());

        // The 2-minute window has passed: tempVal is reset and the live reading is saved.
        pref.edit().putLong("timeChk", System.currentTimeMillis() - 121000).commit();
        show("34.5", "\u00b0C", R.string.cpuishot);
        // Both reads default to values other than the expected ones, so these asserts fail if the
        // keys were left unwritten.
        assertEquals(0, pref.getInt("tempVal", 1));
        assertEquals(34.5f, pref.getFloat("temperature", 0), 0.001f);
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        tips.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // 2300 ms is past the two-second window, so this press counts as a first press again and
        // does not exit.
        Thread.sleep(2300);
        tips.onBackPressed();
        assertFalse(tips.isFinishing());
        // Comes right after the previous press, inside the window, so this one finishes.
        tips.onBackPressed();
        assertTrue(tips.isFinishing());
    }

    private CoolingTips show(String temperature, String unit, int label) {
        // A new activity each time, so onCreate reads the preferences as they now stand.
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        assertEquals(temperature, text(tips, R.id.TemTxt).getText().toString());
        assertEquals(unit, text(tips, R.id.unitTxt).getText().toString());
        assertEquals(app.getString(label), text(tips, R.id.cpuhotTxt).getText().toString());
        return tips;
    }

    private static TextView text(CoolingTips tips, int id) {
        return (TextView) tips.findViewById(id);
    }
}
