/*
 * Runs the app from its launcher activity to the screen it settles on, following each started
 * intent in turn, then prints that screen's visible texts.
 */
package com.dradatix.temperature.master.cooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The app's start. Robolectric is the Android host here, and this does the host's part and no
 * more: it gives the device's battery temperature as the sticky ACTION_BATTERY_CHANGED (tenths
 * of a degree C from -Dbattery.temperature, 345 by default), starts the manifest's launcher
 * activity, opens each activity that the app starts while the time passes, and prints the
 * activity on screen with the texts it shows. Not run by the test command; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The scanning sound is registered with ShadowMediaPlayer, which otherwise rejects the
        // data source when the app sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.scanning_sound), new ShadowMediaPlayer.MediaInfo());
        // A sticky broadcast stays with the system after it is sent, so any later registerReceiver
        // for ACTION_BATTERY_CHANGED gets it back at once; with no property set the value is 345,
        // that is 34.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("battery.temperature", 345)));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each pass builds the intent's activity, lets 3 s of looper time run its delayed work,
        // and takes the next intent the app started; the loop ends only when an activity starts
        // nothing in that time.
        while (intent != null) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Starts from any activity are recorded at the application, so this picks up what the
            // newest activity started.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // activity is null here only when the package has no launcher intent, and then this line
        // throws.
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit intent: an intent with no component makes getComponent null, and
            // this throws.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is not visible, so hidden texts and empty
        // ones are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print top-down as the layout nests them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
