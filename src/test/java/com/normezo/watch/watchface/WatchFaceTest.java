/*
 * Runs watch faces under Robolectric through a FaceHost, which takes command-line style options
 * and shows a face class. RecordingFace is the face under test: its engine registers one listener
 * per data type and logs every update, unit change and hour-format change as a string in one list.
 * Each test writes settings, shows the face, may change more settings and idle the main looper,
 * and then looks for the expected strings in that list. setUp clears two static singletons first,
 * so every test starts from a new application and host.
 */
package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.sensor.HmSensorHubConfigManager;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import launcher.FaceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
    private Application app;
    private ContentResolver cr;
    /**
     * Made again in setUp for every test, so options set in one test never reach the next.
     */
    private FaceHost host;

    /** A face whose engine records the data it is handed, type by type. */
    public static class RecordingFace extends AbstractWatchFace {
        /**
         * Assigned in onCreateEngine, so after show() it holds the engine of the latest face the
         * host created, and tests read its list through it.
         */
        static Engine engine;

        @Override
        protected Class<? extends Service> slptClockClass() {
            // Twin only has to exist as a Service class for the face to name and start; it does
            // nothing.
            return Twin.class;
        }

        @Override
        public Engine onCreateEngine() {
            return engine = new Engine();
        }

        class Engine extends DigitalEngine {
            /**
             * Holds entries such as "1 [4321, 9000]" for data, "wrong N" when a listener gets
             * another type, "unit N" and "hours N". show() returns this same list, so later
             * updates show up in it.
             */
            final List<String> got = new ArrayList<>();

            @Override
            protected void onPrepareResources(Resources res) {
                // These are exactly the types the tests assert on. Each anonymous listener
                // captures its own loop value of type.
                for (int type : new int[] {1, 2, 3, 4, 5, 8, 10, 12}) {
                    registerWatchDataListener(new WatchDataListener() {
                        @Override
                        public int getDataType() {
                            return type;
                        }

                        @Override
                        public void onDataUpdate(int dataType, Object... values) {
                            // The "wrong" entry lets a test see that the watch passed a listener a
                            // type other than the one it asked for.
                            got.add(dataType == type ? type + " " + Arrays.toString(values) : "wrong " + dataType);
                        }
                    });
                }
            }

            @Override
            protected void onMeasurementChanged(int measurement) {
                got.add("unit " + measurement);
            }

            @Override
            protected void onHourFormatChanged(int hourFormat) {
                got.add("hours " + hourFormat);
            }
        }
    }

    public static class Twin extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means the twin can be started but not bound.
            return null;
        }
    }

    @Before
    public void setUp() {
        // a new watch each test: the app's singletons keep the first application and service
        ReflectionHelpers.setStaticField(SingletonWrapper.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(HmSensorHubConfigManager.class, "sService", null);
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        host = new FaceHost(app);
    }

    /**
     * Each option is "key=value" and is split at the first '=', so "--battery=45/50" gives key
     * "--battery" and value "45/50". The engine's live list is returned, not a copy, so entries
     * added after later looper idles appear in it.
     */
    private List<String> show(String... options) throws Exception {
        for (String option : options) {
            host.option(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        // The face and its engine are created here, which sets RecordingFace.engine before the
        // next line reads it.
        host.show(RecordingFace.class);
        return RecordingFace.engine.got;
    }

    @Test
    public void aFaceDrawsItsDialWithTheDataAndStartsItsTwin() throws Exception {
        host.option("--steps", "8000");
        host.option("--target", "8000");
        host.option("--battery", "100");
        Bitmap frame = host.show(DigitalWatchFaceSportOne.class);
        // Steps equal to the target and a full battery should each draw a complete arc in this one
        // colour, so both sampled pixels must match it.
        int progress = app.getResources().getColor(com.elsavan.AnalogEleganceRace.R.color.today_distance_circle_start_angle);
        assertEquals("full step arc", progress, frame.getPixel(160, 279));
        assertEquals("full battery arc", progress, frame.getPixel(160, 36));
        // Showing the face must also start its low-power twin service, which is checked by class
        // name.
        assertEquals(DigitalWatchFaceSportOneSlpt.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachListenerGetsItsOwnTypeFromTheWatch() throws Exception {
        // The weather summary is JSON with tempUnit "1", temp "23" and weatherCodeFrom 3, which
        // the type 8 listener receives as "8 [1, 23, 3]".
        Settings.System.putString(cr, "WeatherCheckedSummary", "{\"tempUnit\":\"1\",\"temp\":\"23\",\"weatherCodeFrom\":3}");
        List<String> got = show("--steps=4321", "--target=9000", "--battery=45/50", "--calories=321.5",
                "--heart=72", "--floors=12");
        // The distances are written after the face is shown, so they reach the listeners only
        // through change observers once the looper is idled below.
        Settings.Secure.putString(cr, "sport_today_distance", "3.5");
        Settings.Secure.putString(cr, "sport_total_distance", "120.4");
        shadowOf(Looper.getMainLooper()).idle();
        // Steps come with the target. Each distance comes with a second value, 0, which the unit
        // test below shows becoming 1. The battery "45/50" arrives as 90 of 100.
        for (String expected : new String[] {"1 [4321, 9000]", "2 [3.5, 0]", "3 [120.4, 0]", "4 [321.5]", "5 [72]",
                "8 [1, 23, 3]", "10 [90, 100]", "12 [12]"}) {
            assertTrue(expected + " in " + got, got.contains(expected));
        }
        assertFalse(got.toString(), got.toString().contains("wrong"));
    }

    @Test
    public void aNewUnitIsAnnouncedAndTheDistancesComeAgainInIt() throws Exception {
        Settings.Secure.putString(cr, "sport_today_distance", "3.5");
        List<String> got = show();
        // Switching measurement to 1 must be announced and must also re-send today's distance,
        // converted with Util.convertKmToMi and tagged with unit 1.
        Settings.Secure.putInt(cr, "measurement", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.toString(), got.contains("unit 1"));
        assertTrue(got.toString(), got.contains("2 [" + Util.convertKmToMi(3.5) + ", 1]"));
    }

    @Test
    public void hoursFollowThe12Or24HourSetting() throws Exception {
        Settings.System.putString(cr, Settings.System.TIME_12_24, "24");
        List<String> got = show();
        // The test sets only the date and time fields; the result reads just seconds, minutes,
        // hour and the AM/PM mark.
        Calendar night = Calendar.getInstance(), afternoon = Calendar.getInstance();
        night.set(2024, 0, 1, 0, 30, 5);
        afternoon.set(2024, 0, 1, 13, 5, 0);
        // Under 24-hour time, 00:30:05 gives seconds 5, minutes 30, hour 0, and -1 in place of an
        // AM/PM mark.
        assertEquals("[5, 30, 0, -1]", Arrays.toString(RecordingFace.engine.timeFields(night)));
        Settings.System.putString(cr, Settings.System.TIME_12_24, "12");
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the setting to 12 must announce hour format 1 to the engine.
        assertTrue(got.toString(), got.contains("hours 1"));
        // In 12-hour time, hour 0 is shown as 12 AM, and 13:05 below becomes 1 PM.
        assertEquals("[5, 30, 12, " + Calendar.AM + "]", Arrays.toString(RecordingFace.engine.timeFields(night)));
        assertEquals("[0, 5, 1, " + Calendar.PM + "]", Arrays.toString(RecordingFace.engine.timeFields(afternoon)));
    }

    @Test
    public void missingOrUnreadableValuesGiveTheDefaultsOrNothing() throws Exception {
        Settings.Secure.putString(cr, "sport_today_distance", "abc");
        Settings.System.putString(cr, "WeatherCheckedSummary", "{\"temp\":");
        // "many" is not a number, so the target falls back to 8000. Calories and heart rate are
        // never given, so they arrive as 0.0 and 0.
        List<String> got = show("--steps=10", "--target=many");
        for (String expected : new String[] {"1 [10, 8000]", "2 [0.0, 0]", "4 [0.0]", "5 [0]"}) {
            assertTrue(expected + " in " + got, got.contains(expected));
        }
        // Unreadable weather JSON sends nothing at all to the type 8 listener, rather than default
        // values.
        assertFalse(got.toString(), got.toString().contains("8 ["));
    }
}
