/*
 * Starts low-power clock services with every bind to the display action resolving to one
 * SlptClockService instance, then inspects the clocks, view trees and state that instance
 * received. Probe is a minimal AbstractSlptClock whose 8C layout holds only the data widgets in
 * its static config list, and whose config asks for per-second updates when told to. Its static
 * fields let each test shape the instance Robolectric creates, and reset() clears them before
 * every test. start() binds the display, starts the service and waits through settle() until the
 * main looper and the threads the service spawned are done.
 */
package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate.DataWidgetConfig;
import com.normezo.watch.wearservices.SlptClockService;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AbstractSlptClockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SlptClockService display;

    /** A twin showing the data widgets of its configs; it asks for seconds when told to. */
    public static class Probe extends AbstractSlptClock {
        /**
         * These are static because Robolectric constructs the service; a test fills widgets before
         * start and reads built after it.
         */
        static final List<DataWidgetConfig> widgets = new ArrayList<>();
        static final List<SlptViewComponent> built = new ArrayList<>();
        static boolean seconds;

        @Override
        protected void initWatchFaceConfig() {
            if (seconds) setClockPeriodSecond(true);
        }

        @Override
        protected SlptLayout createClockLayout8C() {
            SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
            // Cleared on each build so built always matches the last layout, including the null
            // entries for unsupported types.
            built.clear();
            for (DataWidgetConfig c : widgets) {
                SlptViewComponent v = get8cDataWidget(c);
                built.add(v);
                // Null results are recorded but not added, so the root holds only real views.
                if (v != null) layout.add(v);
            }
            return layout;
        }

        @Override
        protected SlptLayout createClockLayout26WC() {
            return null;
        }
    }

    @Before
    public void reset() {
        Probe.widgets.clear();
        Probe.seconds = false;
    }

    /** Starts the twin as its face does, with the display stand-in bound, and waits for its enable. */
    private <T extends Service> ServiceController<T> start(Class<T> twin) throws InterruptedException {
        display = new SlptClockService();
        // Every bindService with this action and package now connects to display, so the clock's
        // output lands in its maps.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
        // Threads already alive before the start are ignored by settle, which waits only for the
        // ones the start created.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<T> c = Robolectric.buildService(twin).create().startCommand(0, 1);
        settle(before);
        return c;
    }

    private static void settle(Set<Thread> before) throws InterruptedException {
        // Five rounds, because work may hop from a spawned thread back to the main looper and out
        // again; each join waits at most 5 s, and daemon threads are never joined.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && !t.isDaemon()) t.join(5000);
        }
    }

    /**
     * Collects the kind of v and of its descendants, depth first, each parent before its children.
     */
    private static List<String> kinds(SlptClockService.View v, List<String> out) {
        out.add(v.kind);
        for (SlptClockService.View c : v.children) kinds(c, out);
        return out;
    }

    private static DataWidgetConfig widget(int dataType, int model) {
        // Places the widget at 100,100 with the given type and model; the other arguments stay 0
        // or null.
        return new DataWidgetConfig(0, dataType, 100, 100, model, null, null);
    }

    @Test
    public void twinShowsItsSavedDataWidgetsOnTheDisplay() throws Exception {
        // Preferences are read under AnalogWatchFaceFourteen's class name; dataType 4 with model 1
        // is expected to become a calories view.
        app.getSharedPreferences(AnalogWatchFaceFourteen.class.getName(), 0).edit()
                .putString("DataWidget0", "{\"id\":0,\"dataType\":4,\"model\":1,\"x\":52,\"y\":118}").commit();
        start(AnalogWatchFaceFourteenSlpt.class);
        assertEquals(true, display.state.get("enabled"));
        assertEquals("only the 8C clock", Arrays.asList(0), new ArrayList<>(display.clocks.keySet()));
        List<String> kinds = kinds(display.clocks.get(0).root, new ArrayList<>());
        assertTrue("the saved calories widget", kinds.contains("SlptTodayCaloriesView"));
        assertTrue("the date added to a partial config", kinds.contains("SlptWeekView"));
        assertFalse("no default battery widget", kinds.contains("SlptPowerNumView"));
        assertEquals(2, display.clocks.get(0).groups.size());
    }

    @Test
    public void dataWidgetSizeFollowsTypeAndModel() throws Exception {
        // Pairs of {dataType, model}; for example, type 5 with model 0 measures 84x84, and with
        // model 1 it measures 120x21.
        int[][] widgets = {{5, 0}, {5, 1}, {5, 3}, {5, 4}, {6, 5}, {6, 7}, {6, 9}, {6, 2}};
        for (int[] w : widgets) Probe.widgets.add(widget(w[0], w[1]));
        start(Probe.class);
        List<String> sizes = new ArrayList<>();
        for (SlptClockService.View v : display.clocks.get(0).root.children) {
            // the stacked models' box is their data view's; the rows' is their own
            SlptClockService.View box = v.kind.equals("SlptAbsoluteLayout") ? v.children.get(0) : v;
            sizes.add(box.w + "x" + box.h);
        }
        assertEquals(Arrays.asList("84x84", "120x21", "100x100", "100x24", "32x32", "160x30", "180x18", "120x21"), sizes);
    }

    @Test
    public void unknownDataTypeGivesNoView() throws Exception {
        // Each of these types yields null from get8cDataWidget, so nothing is added to the root.
        for (int type : new int[] {0, 7, 9, 11, 13}) Probe.widgets.add(widget(type, 0));
        start(Probe.class);
        assertEquals(Arrays.asList(null, null, null, null, null), Probe.built);
        assertTrue(display.clocks.get(0).root.children.isEmpty());
    }

    @Test
    public void sportFaceStopsTheEnable() throws Exception {
        // With the sport face flag set, the service never enables and releases its lock on the
        // display.
        ShadowSystemProperties.override("sys.watchface.sport", "1");
        start(Probe.class);
        assertTrue(display.clocks.isEmpty());
        assertNull(display.state.get("enabled"));
        assertTrue("the display is not left locked", display.lockService("other"));
    }

    @Test
    public void hourFormatFollowsTheSystemSetting() throws Exception {
        // "24" maps to hourFormat 1 and "12" maps to 0; the second start rebinds to a fresh
        // display.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        start(Probe.class);
        assertEquals(1, (int) display.clocks.get(0).hourFormat);
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        start(Probe.class);
        assertEquals(0, (int) display.clocks.get(0).hourFormat);
    }

    @Test
    public void periodIsASecondOnlyWhileTheTwinAsksForIt() throws Exception {
        Probe.seconds = true;
        ServiceController<Probe> c = start(Probe.class);
        assertEquals(1, (int) display.clocks.get(0).period);
        // the next enable starts again from minutes
        Probe.seconds = false;
        // A second startCommand on the same service, settled the same way, runs the enable again.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        c.startCommand(0, 2);
        settle(before);
        assertEquals(60, (int) display.clocks.get(0).period);
    }

    @Test
    public void weekPicturesAreFoundUnderALocaleWithOtherDigits() throws Exception {
        Locale locale = Locale.getDefault();
        // A default locale with its own digits; the finally block restores it so later tests keep
        // theirs.
        Locale.setDefault(new Locale("ar"));
        try {
            Probe.widgets.add(widget(6, 1));
            start(Probe.class);
        } finally {
            Locale.setDefault(locale);
        }
        SlptClockService.View date = display.clocks.get(0).root.children.get(0);
        // The week view is the date widget's last child, and every picture index it sent must be
        // non-negative.
        SlptClockService.View week = date.children.get(date.children.size() - 1);
        assertEquals("SlptWeekView", week.kind);
        for (int picture : week.pictures) assertTrue("a written picture", picture >= 0);
    }
}
