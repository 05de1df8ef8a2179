/*
 * Checks that Splash animates its fan at once, and opens CoolingTips and finishes itself only
 * after two seconds of looper time.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void spinsTheFanThenOpensCoolingTipsAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_fan)).getAnimation());

        // Nothing has started while the looper clock stands still.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Advancing 2 s runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(CoolingTips.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
