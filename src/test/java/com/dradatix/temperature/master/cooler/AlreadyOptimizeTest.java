/*
 * Drives AlreadyOptimize on Robolectric's paused main looper. The text and the bottom bar start
 * hidden and appear on a timeline. Each of done, exit and back ends the activity, and only done
 * and back lead to CoolingTips.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlreadyOptimizeTest {

    @Test
    public void tickFlipsThenTextAndButtonsShowAndLeadOn() {
        AlreadyOptimize done = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        assertEquals(View.INVISIBLE, done.findViewById(R.id.optimizeTxt).getVisibility());
        // idleFor moves the looper clock and runs the tasks due by then; the waits add up, so the
        // checks fall at 1.5 s, 3 s and 4 s after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1.5 s the card has not flipped yet and the bottom bar is still hidden.
        assertFalse(done.isBackOfCardShowing);
        assertEquals(View.INVISIBLE, done.findViewById(R.id.BottomLay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, done.findViewById(R.id.optimizeTxt).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, done.findViewById(R.id.BottomLay).getVisibility());

        done.findViewById(R.id.doneBtn).performClick();
        assertEquals(CoolingTips.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        // A new activity for each button, since the one above is already finishing and each shadow
        // keeps its own queue of started intents.
        AlreadyOptimize exit = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        exit.findViewById(R.id.exitBtn).performClick();
        // exit starts nothing; it only finishes.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());

        AlreadyOptimize back = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        back.onBackPressed();
        assertEquals(CoolingTips.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
