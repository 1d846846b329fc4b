/*
 * Shows watch faces that draw their data through data widgets and checks their pixels against the
 * art they should use. show() renders a whole face through FaceHost with command-line style
 * options for steps, target, battery or heart rate. widgets() builds a face's engine directly,
 * feeds it a step count and draws only its widgets. assertShows() then looks for the colour at the
 * centre of an art file over most of a rectangle. setUp clears two static singletons and writes a
 * weather summary setting that every face can read.
 */
package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;

import com.normezo.watch.sensor.HmSensorHubConfigManager;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;

import java.util.Calendar;

import launcher.FaceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The faces that draw their data through the data widgets, each shown with data from the watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataWidgetFacesTest {
    private Application app;
    private FaceHost host;

    @Before
    public void setUp() {
        // Static instances outlive a test in the same sandbox, so they are cleared and rebuilt for
        // this test's application.
        ReflectionHelpers.setStaticField(SingletonWrapper.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(HmSensorHubConfigManager.class, "sService", null);
        app = RuntimeEnvironment.getApplication();
        host = new FaceHost(app);
        Settings.System.putString(app.getContentResolver(), "WeatherCheckedSummary",
                "{\"tempUnit\":\"1\",\"temp\":\"23\",\"weatherCodeFrom\":3}");
    }

    private Bitmap show(Class<? extends WallpaperService> face, String... options) throws Exception {
        for (String option : options) {
            // Splits at the first '=': "--steps=4000" becomes option "--steps" with value "4000";
            // an option with no '=' throws.
            host.option(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        // Returns the frame FaceHost rendered after the options were applied.
        return host.show(face);
    }

    /** The face's widgets alone, as its engine draws them under the hands once it has the watch's data. */
    private Bitmap widgets(Class<? extends AbstractWatchFace> face, String... options) {
        for (String option : options) {
            host.option(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        AbstractWatchFace.WatchFaceEngine engine =
                (AbstractWatchFace.WatchFaceEngine) Robolectric.buildService(face).create().get().onCreateEngine();
        // Creation, visibility and the sensor event run in the order a shown face sees them.
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // A step counter reading of 4000, delivered to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[] {4000}).build());
        // Idling lets the engine handle the posted updates before its widgets are drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        engine.onDrawWidgets(new Canvas(bitmap));
        engine.onDestroy();
        return bitmap;
    }

    /** Asserts the frame shows the art's colour over most of the w x h area at (x, y); . */
    private void assertShows(Bitmap frame, String art, int x, int y, int w, int h) {
        Bitmap image = Util.decodeImage(app.getResources(), art);
        // Only the centre pixel of the art is used as the colour to look for.
        int color = image.getPixel(image.getWidth() / 2, image.getHeight() / 2), same = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                same += frame.getPixel(i, j) == color ? 1 : 0;
            }
        }
        // More than three quarters must match: a 14 x 22 area has 308 pixels, so at least 232 must
        // match.
        assertTrue(art + " at " + x + "," + y, same > w * h * 3 / 4);
    }

    @Test
    public void elevenShowsTheStepsAndTheirShareOfTheTarget() throws Exception {
        // 4000 of 8000 steps is half the target.
        Bitmap frame = show(AnalogWatchFaceEleven.class, "--steps=4000", "--target=8000");
        assertShows(widgets(AnalogWatchFaceEleven.class), "guard/chengshijinying/step_4.png", 132, 251, 14, 22);
        // The arc colour is sampled from the arc art at (160, 9).
        int ring = Util.decodeImage(app.getResources(), "guard/shiguanglicheng/watchface_slpt_big_circle.png").getPixel(160, 9);
        assertEquals("half the arc: 200 degrees", ring, frame.getPixel(18, 108));
        assertNotEquals("not 330 degrees", ring, frame.getPixel(291, 84));
    }

    @Test
    public void thirteenShowsTheDateByDefault() throws Exception {
        Bitmap frame = widgets(AnalogWatchFaceThirteen.class);
        // Calendar months start at 0, hence the +1; month 7 expects "0.png" and then "7.png".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertShows(frame, "datawidget/font/01/" + month / 10 + ".png", 130, 94, 10, 16);
        assertShows(frame, "datawidget/font/01/" + month % 10 + ".png", 140, 94, 10, 16);
    }

    @Test
    public void fourteenShowsTheWidgetsOfItsSavedConfiguration() throws Exception {
        // A saved heart-rate widget (type 5, model 0) at 52,118.
        app.getSharedPreferences(AnalogWatchFaceFourteen.class.getName(), 0).edit()
                .putString("DataWidget0", "{\"id\":0,\"dataType\":5,\"model\":0,\"x\":52,\"y\":118}").commit();
        Bitmap frame = widgets(AnalogWatchFaceFourteen.class, "--heart=72");
        // With heart rate 72, the icon and the digits 7 and 2 sit inside the widget's box.
        assertShows(frame, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png", 82, 140, 24, 24);
        assertShows(frame, "datawidget/font/01/7.png", 84, 162, 10, 16);
        assertShows(frame, "datawidget/font/01/2.png", 94, 162, 10, 16);
    }

    @Test
    public void twelveShowsTheStepRingAndTheBatteryLevel() throws Exception {
        Bitmap frame = show(DigitalWatchFaceSportTwelve.class, "--steps=4000", "--target=8000", "--battery=100");
        // The ring colour is sampled from the step-progress drawable at (50, 5).
        int ring = BitmapFactory.decodeResource(app.getResources(), R.drawable.watchface_sport_twelve_step_progress).getPixel(50, 5);
        assertEquals("half the ring: its right", ring, frame.getPixel(133, 107));
        assertNotEquals("not its left", ring, frame.getPixel(43, 107));
        // At battery 100 the battery_5 picture is expected.
        assertShows(frame, "guard/huanyingMC/android/battery_5.png", 208, 38, 40, 20);
    }

    @Test
    public void seventeenShowsTheWeatherAndTheBattery() throws Exception {
        Bitmap frame = show(DigitalWatchFaceSportSeventeen.class, "--battery=100");
        // The weather icon comes from the summary written in setUp.
        assertShows(frame, "datawidget/weather/00/8C/wf_weather_fog.png", 152, 211, 16, 16);
        assertShows(frame, "guard/xinjiyuan/battery/10.png", 118, 12, 30, 14);
    }

    @Test
    public void twentyShowsTheBatteryLevelAndTheWeather() throws Exception {
        Bitmap frame = show(DigitalWatchFaceSportTwenty.class, "--battery=50");
        // At battery 50 the power picture 5.png is expected.
        assertShows(frame, "guard/weilaijijia/power/5.png", 116, 114, 80, 24);
        assertShows(frame, "guard/weilaijijia/weather/wf_weather_fog.png", 122, 172, 14, 14);
    }
}
