/*
 * Installs a sample WFZ watch-face package from test resources. It checks what ExternalWatchFace
 * draws from it and which low-power layouts its twin, ExternalWatchFaceSlpt, sends. The first test
 * pins the local time with a time-zone offset and counts pixels of the hour-hand and widget
 * colours. The second binds a SlptClockService instance and reads its clocks. clear() removes the
 * installed package and restores the default time zone after each test.
 */
package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.wearservices.SlptClockService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import launcher.FaceHost;
import launcher.Wfz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExternalWatchFaceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void clear() throws Exception {
        Wfz.clear();
        TimeZone.setDefault(zone);
    }

    @Test
    public void drawsTheWfzsBackgroundHandsAndWidget() throws Exception {
        Wfz.install(new File("src/test/resources/wfz/sample"));
        // drawn at 10:10 local time, where the minute hand covers no part of the hour hand
        TimeZone.setDefault(new SimpleTimeZone((int) (36600000L - System.currentTimeMillis() % 86400000L), "10:10"));
        Bitmap frame = new FaceHost(app).show(ExternalWatchFace.class);
        // A pixel near the top centre must be the background colour.
        assertEquals("background", 0xFF1A237E, frame.getPixel(160, 25));
        int hour = 0, widget = 0;
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 320; y++) {
                // The widget box is 84 x 84 at 119,187; inside it, pixels that are neither
                // background nor white count as widget.
                int c = frame.getPixel(x, y);
                if (c == 0xFFFFB300) hour++;
                else if (x >= 119 && x < 203 && y >= 187 && y < 271 && c != 0xFF1A237E && c != Color.WHITE) widget++;
            }
        }
        assertTrue("hour hand", hour > 1000);
        assertTrue("steps widget", widget > 1000);
        // Showing the face also writes the status bar position setting, which is expected to be
        // 30.
        assertTrue(Settings.System.getFloat(app.getContentResolver(),
                "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y") == 30f);
    }

    @Test
    public void twinSendsTheWfzsLowPowerLayouts() throws Exception {
        Wfz.install(new File("src/test/resources/wfz/sample"));
        SlptClockService display = new SlptClockService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
        // Waits only once, idling the looper and joining each new non-daemon thread for up to 5 s.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildService(ExternalWatchFaceSlpt.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && !t.isDaemon()) t.join(5000);
        }
        // Two clocks are sent here, keyed 0 and 1.
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(display.clocks.keySet()));
        SlptClockService.View root = display.clocks.get(1).root;
        List<String> kinds = new ArrayList<>();
        for (SlptClockService.View v : root.children) kinds.add(v.kind);
        // Clock 1's root children in order; the first picture spans the full 320-pixel width.
        assertEquals(Arrays.asList("SlptPictureView", "SlptAbsoluteLayout", "SlptAnalogHourView",
                "SlptAnalogMinuteView", "SlptPictureView"), kinds);
        assertEquals(320, root.children.get(0).w);
        assertEquals("LowBatteryIconView", root.children.get(4).role);
        assertTrue(display.state.get("enabled") == Boolean.TRUE);
    }
}
