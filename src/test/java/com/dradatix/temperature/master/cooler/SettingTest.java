/*
 * Walks every row of Setting, opened from CoolingTips' settings row. The sound and unit rows flip
 * a check and write soundchk or tempunit at once. About opens a dialog; rate, more apps and
 * feedback start outside intents; back and the back row finish. It then checks that the stored
 * unit reaches CoolingTips and that a reopened Setting toggles from the stored value.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void rowsToggleAndStoreTheChoicesAndOpenTheirPages() {
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        tips.findViewById(R.id.settingLay).performClick();
        // Built from the intent CoolingTips started, so Setting sees what a real launch would
        // pass.
        Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(tips).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.soundLay).performClick();
        assertFalse(((CheckBox) setting.findViewById(R.id.soundchk)).isChecked());
        // The read defaults to true, so this proves false was written, not merely left absent.
        assertFalse(pref.getBoolean("soundchk", true));
        setting.findViewById(R.id.soundLay).performClick();
        assertTrue(pref.getBoolean("soundchk", false));

        // tempunit already reads 1, Celsius, before any click in Setting.
        assertEquals(1, pref.getInt("tempunit", 0));
        setting.findViewById(R.id.temUnitlay).performClick();
        // One click turns 1 into 2, Fahrenheit, and the Fahrenheit row is highlighted with
        // colorPrimary.
        assertEquals(2, pref.getInt("tempunit", 0));
        assertEquals(app.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) setting.findViewById(R.id.farronLay).getBackground()).getColor());

        setting.findViewById(R.id.aboutuslay).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog's own button dismisses it.
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());

        setting.findViewById(R.id.RateUslay).performClick();
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Rate opens the store page of this very package.
        assertEquals("https://play.google.com/store/apps/details?id=com.dradatix.temperature.master.cooler", page.getDataString());
        setting.findViewById(R.id.moreappsLay).performClick();
        page = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        setting.findViewById(R.id.feedbackLay).performClick();
        Intent mail = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback subject ends with the device model and the Android release in brackets,
        // joined by a hyphen.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]"));

        setting.findViewById(R.id.backlay).performClick();
        assertTrue(setting.isFinishing());

        // The stored unit shows on CoolingTips, and a reopened Setting toggles back from it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 345));
        tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        // tempunit 2 shows as °F.
        assertEquals("\u00b0F", ((TextView) tips.findViewById(R.id.unitTxt)).getText().toString());
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.temUnitlay).performClick();
        // From the stored 2, one click goes back to 1.
        assertEquals(1, pref.getInt("tempunit", 0));
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
    }
}
