/*
 * Checks that SlptOtherScreenManager accepts a type 1 screenshot intent and refuses type 2.
 * Showing the accepted screen then enables a clock on a bound SlptClockService, whose root holds
 * the screenshot as a full-size background followed by a time view of five parts.
 */
package com.normezo.watch.watchface.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.normezo.watch.wearservices.SlptClockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlptOtherScreenManagerTest {

    @Test
    public void aScreenshotGoesToTheLowPowerDisplayUnderTheTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SlptClockService display = new SlptClockService();
        // Binding by this action and package is routed to the in-process display, so the manager's
        // clock lands in display.clocks without a real service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
        SlptOtherScreenManager screens = SlptOtherScreenManager.getInstance(app);
        Bitmap shot = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);

        // Type 2 is refused with -1 and type 1 is accepted with 0, both with the same 320x320
        // bitmap under screenShot.
        assertEquals(-1, screens.createScreen(new Intent().putExtra("type", 2).putExtra("screenShot", shot)));
        assertEquals(0, screens.createScreen(new Intent().putExtra("type", 1).putExtra("screenShot", shot)));
        screens.showScreen();
        // The clock is enabled off the calling thread, so the main looper is idled and the test
        // waits up to 50 times 100 ms for the enabled flag.
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(display.state.get("enabled")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        SlptClockService.View root = display.clocks.get(0).root;
        SlptClockService.View background = root.children.get(0), time = root.children.get(1);
        assertEquals("320x320", background.w + "x" + background.h);
        assertEquals(5, time.children.size());
        assertEquals("116,22", time.children.get(0).x + "," + time.children.get(0).y);
    }
}
