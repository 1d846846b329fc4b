/*
 * Starts the sport pause, loading, GPS and lock-screen services and checks what they send to the
 * low-power display. Each start binds a new SlptClockService object to the display's action and
 * package, so the service under test sends its clocks, selected page and state there. settle()
 * alternates main-looper idles with joins of any new threads, so work that moves between threads
 * finishes before assertions. page() turns a clock's view tree into text lines and selected
 * data-view names.
 */
package com.normezo.watch.watchface.slpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.companion.settings.CompanionSettingsProvider;
import com.normezo.watch.health.HeartDataProvider;
import com.normezo.watch.watchface.slpt.Lock.SlptLockScreenService;
import com.normezo.watch.watchface.slpt.sport.SlptSportStopService;
import com.normezo.watch.watchface.slpt.sport.SportChangePauseService;
import com.normezo.watch.watchface.slpt.sport.SportGpsStatusService;
import com.normezo.watch.watchface.slpt.sport.SportLoadingService;
import com.normezo.watch.wearservices.SlptClockService;
import com.solvodor.iwds.slpt.SlptClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SportPauseAndLockScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every start, so assertions always read the display of the latest start.
     */
    private SlptClockService display;

    /** Starts the service as the sport app or the system does, with the display stand-in bound. */
    private <T extends Service> ServiceController<T> start(Class<T> service, Intent extras) throws Exception {
        display = new SlptClockService();
        // Any bind to the display action in that package now connects to this object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
        // Snapshot of the threads that already exist, so settle waits only for threads the service
        // starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // startId 1 marks a first start; restart passes 2 for a later one.
        ServiceController<T> c = Robolectric.buildService(service, extras).create().startCommand(0, 1);
        settle(before);
        return c;
    }

    /** Runs the main looper and waits for the threads started since before. */
    private static void settle(Set<Thread> before) throws InterruptedException {
        // Twenty rounds, because a thread may post to the main looper and a looper task may start
        // another thread. Each new non-daemon thread is joined for at most 2 seconds per round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && !t.isDaemon())
                    t.join(2000);
        }
    }

    private void restart(ServiceController<?> c, Intent extras) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        c.withIntent(extras).startCommand(0, 2);
        settle(before);
    }

    /** The text lines and data views (distance with its unit) of the clock at index, in tree order. */
    private List<String> page(int index) {
        // Clocks are looked up by their index on the display.
        return walk(display.clocks.get(index).root, new ArrayList<>());
    }

    private static List<String> walk(SlptClockService.View v, List<String> out) {
        // A view with text counts as one line, and its children are not walked.
        String line = SlptClockService.line(v);
        if (line != null) {
            out.add(line);
            return out;
        }
        // Distance views are listed with their values, e.g. "SlptDistanceFView[1]". DH and tennis
        // views are listed by kind only; other views just pass the walk on to their children.
        if (v.kind.startsWith("SlptDistance") || v.kind.startsWith("SlptDH") || v.kind.startsWith("SlptTennis"))
            out.add(v.kind.startsWith("SlptDistance") ? v.kind + Arrays.toString(v.values) : v.kind);
        for (SlptClockService.View child : v.children)
            walk(child, out);
        return out;
    }

    @Test
    public void loadingScreenIsShownAndTheServiceStops() throws Exception {
        ServiceController<SportLoadingService> c = start(SportLoadingService.class, new Intent());
        assertEquals(Arrays.asList("Loading…"), page(0));
        assertEquals(true, display.state.get("enabled"));
        assertEquals(SlptClock.CLOCK_INDEX_SHOW, display.selected);
        // The loading service stops itself after drawing.
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // The display can be locked by another caller, so this service must have released it.
        assertTrue("the service unlocks the display", display.lockService("other"));
    }

    @Test
    public void changeScreenShowsTheNextLegAndTheTransitionTime() throws Exception {
        // sport_change_to 1 names "Running". The timestamp is handed on as the sport stop time,
        // and clockperiod becomes the clock's period.
        start(SportChangePauseService.class, new Intent().putExtra("sport_change_to", 1)
                .putExtra("timestamp", 1700000000000L).putExtra("clockperiod", 1000));
        assertEquals(Arrays.asList("Transition", "Running"), page(0));
        assertEquals(1700000000000L, display.state.get("sport stop time"));
        assertEquals(1000, (int) display.clocks.get(0).period);
    }

    @Test
    public void changeScreenRedrawsOnALaterStartAndKeepsItForAnUnknownSport() throws Exception {
        ServiceController<SportChangePauseService> c = start(SportChangePauseService.class,
                new Intent().putExtra("sport_change_to", 9));
        assertEquals("Outdoor cycling", page(0).get(1));
        restart(c, new Intent().putExtra("sport_change_to", 15));
        assertEquals("Open water swim", page(0).get(1));
        restart(c, new Intent().putExtra("sport_change_to", 5));
        // Sport 5 gives no new name, so the page from the previous start stays on the display.
        assertEquals("Open water swim", page(0).get(1));
        assertTrue("the service unlocks the display", display.lockService("other"));
    }

    @Test
    public void stopScreenShowsThePauseViewForTheSportAndTime() throws Exception {
        start(SlptSportStopService.class, new Intent().putExtra("pause_view_type", 17)
                .putExtra("timestamp", 1700000000000L));
        // Pause view type 17 adds a tennis strokes view between the duration and strokes titles.
        assertEquals(Arrays.asList("Duration", "SlptTennisStrokesView", "Strokes", "Paused", "Hold to unlock"),
                page(0));
        assertEquals(1700000000000L, display.state.get("sport stop time"));
        assertEquals(true, display.state.get("sport mode"));
    }

    @Test
    public void pauseViewFollowsTheSport() throws Exception {
        int[] sports = {10, 15, 11, 1};
        // Expected lines per sport, in the order of sports. Type 10 shows no distance, 15 and 1
        // show distance views with different values, and 11 shows the DH total-distance views.
        String[][] rows = {{"Duration", "Paused"},
                {"Duration", "SlptDistanceFView[1]", "SlptDistanceLView[1]", "Swim distance", "Paused"},
                {"Duration", "SlptDHTotalDistanceFView", "SlptDHTotalDistanceLView", "Run distance", "Paused"},
                {"Duration", "SlptDistanceFView[0]", "SlptDistanceLView[0]", "Distance", "Paused"}};
        for (int i = 0; i < sports.length; i++) {
            start(SlptSportStopService.class, new Intent().putExtra("pause_view_type", sports[i]));
            List<String> page = page(0);
            // The last line of each page is left out of the comparison.
            assertEquals("sport " + sports[i], Arrays.asList(rows[i]), page.subList(0, page.size() - 1));
        }
    }

    @Test
    public void stopScreenIsBuiltAfreshWhenTheDisplayReconnectsAndLaterStartsKeepTheStartMode() throws Exception {
        ServiceController<SlptSportStopService> c = start(SlptSportStopService.class,
                new Intent().putExtra("pause_view_type", 10));
        List<String> shown = page(0);
        // Calling the captured connection directly is how the test makes the display go away.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        connection.onServiceDisconnected(new ComponentName(SlptClockService.PACKAGE, "display"));
        settle(before);
        // After reconnecting, the service sends the same stop page again.
        assertEquals(shown, page(0));
        // Later starts, whatever their startId, keep returning START_STICKY.
        for (int startId = 2; startId <= 4; startId++)
            assertEquals(Service.START_STICKY, c.get().onStartCommand(new Intent(), 0, startId));
    }

    @Test
    public void gpsServiceShowsThePagesAndTheLowPowerClock() throws Exception {
        // GPS status 1 must select page 3, "GPS ready", when the service starts.
        ShadowSystemProperties.override("sys.watchface.gps.status", "1");
        ServiceController<SportGpsStatusService> c =
                start(SportGpsStatusService.class, new Intent().putExtra("sport_type", 9));
        assertEquals(Arrays.asList("Time and battery only", "Battery saver on"), page(2));
        assertEquals(Arrays.asList("Outdoor cycling", "GPS ready"), page(3));
        assertEquals(Arrays.asList("Outdoor cycling", "GPS signal lost"), page(4));
        assertEquals(Arrays.asList("Outdoor cycling", "GPS off"), page(5));
        assertEquals(Arrays.asList("Outdoor cycling", "Searching GPS"), page(6));
        assertEquals(3, display.selected);
        // The GPS service reports sport mode as off.
        assertEquals(false, display.state.get("sport mode"));

        // no GPS: the start page, also when the sport is changed again
        restart(c, new Intent().putExtra("sport_type", 8));
        // Sports 8 and 10 get the page-0 start screen, and the display selects page 0.
        assertEquals(Arrays.asList("Treadmill", "Press to start"), page(0));
        restart(c, new Intent().putExtra("sport_type", 10));
        assertEquals(Arrays.asList("Indoor cycling", "Press to start"), page(0));
        assertEquals(0, display.selected);
        assertTrue("the service unlocks the display", display.lockService("other"));
    }

    @Test
    public void gpsStateSelectsItsPageAtStartAndAtScreenOff() throws Exception {
        String[] states = {"2", "4", "0"};
        // Status 2 selects page 4, status 4 page 5, and status 0 page 6, matching the page texts
        // in the previous test.
        int[] pages = {4, 5, 6};
        for (int i = 0; i < states.length; i++) {
            ShadowSystemProperties.override("sys.watchface.gps.status", states[i]);
            start(SportGpsStatusService.class, new Intent());
            assertEquals("state " + states[i], pages[i], display.selected);
        }
        ShadowSystemProperties.override("sys.watchface.gps.status", "1");
        // At screen off the service reads the property again: status 1 moves the display to page
        // 3.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, display.selected);
        // 0 at screen off keeps the page shown
        ShadowSystemProperties.override("sys.watchface.gps.status", "0");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, display.selected);
    }

    @Test
    public void lockScreenGetsTargetDistancesAndHeartRateAndMidnightClearsToday() throws Exception {
        // Registers both providers under the authorities the lock-screen service queries.
        Robolectric.setupContentProvider(HeartDataProvider.class, "com.normezo.watch.health.heartdata");
        Robolectric.setupContentProvider(CompanionSettingsProvider.class, "com.normezo.watch.companion.settings");
        ContentValues heart = new ContentValues();
        // One heart-rate row with rate 72, which must arrive as the last heart rate.
        heart.put("utc_time", 1L);
        heart.put("heart_rate", 72);
        app.getContentResolver().insert(Uri.parse("content://com.normezo.watch.health.heartdata"), heart);
        ContentValues config = new ContentValues();
        config.put("name", "normezo.watch.health.config");
        // The health config value is JSON, and its step_target of 10000 becomes the step target.
        config.put("value", "{\"step_target\":10000}");
        app.getContentResolver().insert(Uri.parse("content://com.normezo.watch.companion.settings"), config);
        Settings.Secure.putFloat(app.getContentResolver(), "sport_today_distance", 2.5f);
        Settings.Secure.putFloat(app.getContentResolver(), "sport_total_distance", 42.2f);

        start(SlptLockScreenService.class, new Intent());
        assertEquals(10000, display.state.get("step target"));
        assertEquals(2.5f, display.state.get("today distance"));
        assertEquals(42.2f, display.state.get("total distance"));
        assertEquals(72, display.state.get("last heart rate"));

        // The midnight receiver zeroes today's distance on the display and in the "sport_value"
        // preferences; the total is kept.
        new SlptLockScreenService.ClearSportReceiver().onReceive(app, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, display.state.get("today distance"));
        assertEquals(42.2f, display.state.get("total distance"));
        // The default -1 tells a missing key apart from a written 0.
        assertEquals(0f, app.getSharedPreferences("sport_value", 0).getFloat("today_sport_distance", -1), 0);
    }

    @Test
    public void lockScreenResendsDistancesInMilesWhenTheUnitChanges() throws Exception {
        Settings.Secure.putFloat(app.getContentResolver(), "sport_today_distance", 10f);
        Settings.Secure.putFloat(app.getContentResolver(), "sport_total_distance", 100f);
        start(SlptLockScreenService.class, new Intent());
        // Switching measurement to 1 re-sends both distances in miles: 10 km is about 6.2137 mi
        // and 100 km about 62.137 mi.
        Settings.Secure.putInt(app.getContentResolver(), "measurement", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6.213712f, (float) display.state.get("today distance"), 1e-4);
        assertEquals(62.13712f, (float) display.state.get("total distance"), 1e-3);
    }
}
