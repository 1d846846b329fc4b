/*
 * Checks two watch controls inside a Robolectric activity. HmHaloButton's click waits for its halo
 * animation, and clicks made while a halo runs are ignored. NumberThreeSelector marks the focused
 * column as activated. frames() moves the main looper clock in 16 ms steps and draws the window at
 * each step, so animations advance as they would on a real display.
 */
package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elsavan.AnalogEleganceRace.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Lets ms pass, drawing the window each frame as the display would. */
    private void frames(int ms) {
        Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // Runs ceil(ms / 16) frames: frames(32) gives 2 and frames(400) gives 25.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
    }

    @Test
    public void haloButtonRunsItsClickOnlyAfterTheHalo() {
        // With the choreographer paused, frame callbacks run only as frames() moves the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        HmHaloButton button = new HmHaloButton(activity);
        final int[] clicks = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        activity.setContentView(button, new ViewGroup.LayoutParams(100, 100));
        frames(32);
        button.performClick();
        // The second click lands while the first halo is still running; the later count of 1 shows
        // it was dropped.
        button.performClick();
        frames(400);
        assertEquals(0, clicks[0]);
        // About 700 ms after the clicks the halo has ended and the listener has run once.
        frames(300);
        assertEquals(1, clicks[0]);
        button.performClick();
        frames(800);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void selectorMovesTheFocusBetweenItsColumns() {
        View selector = activity.getLayoutInflater().inflate(R.layout.number_three_selector, null);
        View hour = selector.findViewById(R.id.picker1), minutes = selector.findViewById(R.id.picker2),
                amPm = selector.findViewById(R.id.picker_ampm);
        ((NumberThreeSelector) selector).setCurrentView(NumberTwoSelector.SelectView.AM_OR_PM);
        // Only the column chosen with setCurrentView is activated.
        assertEquals("false false true", hour.isActivated() + " " + minutes.isActivated() + " " + amPm.isActivated());
        ((NumberThreeSelector) selector).setCurrentView(NumberTwoSelector.SelectView.MINUTES);
        assertEquals("false true false", hour.isActivated() + " " + minutes.isActivated() + " " + amPm.isActivated());
    }
}
