/*
 * Prepares a Robolectric application to host a watch face and drives that face through one frame.
 * The constructor registers the sensor-hub binder, the heart-rate and companion-settings providers
 * and a step counter. option() then records or writes host data, show() sends a sticky battery
 * broadcast, builds the face service and runs its engine lifecycle on a BitmapHolder, so drawing
 * lands in a 320x320 bitmap. Calls go in the order constructor, options, show, then startTwin;
 * write() puts the frame over black into a PNG.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.normezo.watch.companion.settings.CompanionSettingsProvider;
import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.health.HeartDataProvider;
import com.normezo.watch.sensor.HmSensorHubService;
import com.normezo.watch.sensor.IHmSensorHubService;
import com.normezo.watch.watchface.util.SingletonWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The watch's side for the faces: installs the stand-ins (sensor-hub service, heart-rate and
 * companion settings providers, a step counter), takes the host-data options, and shows a face:
 * creates it, makes its engine, draws a frame into a 320x320 bitmap and starts its twin.
 * The face tests use it too.
 */
public final class FaceHost {
    private final Application app;
    /**
     * Registered under "hm_sensor_hub_service"; option() fills its info fields for the face to
     * read.
     */
    private final HmSensorHubService hub = new HmSensorHubService();
    private final Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    /**
     * -1 means no step event is sent in show().
     */
    private int steps = -1;
    /**
     * Held as "level/scale"; a value with no slash uses a scale of 100.
     */
    private String battery = "100/100";

    public FaceHost(Application app) {
        this.app = app;
        // The providers are registered under the authorities of the URIs that option() inserts
        // into, so those inserts reach them.
        ShadowServiceManager.addBinderService("hm_sensor_hub_service", IHmSensorHubService.class, hub);
        Robolectric.setupContentProvider(HeartDataProvider.class, SingletonWrapper.CONTENT_HEART_URI.getAuthority());
        Robolectric.setupContentProvider(CompanionSettingsProvider.class, WatchSettings.CONTENT_URI.getAuthority());
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(stepCounter);
    }

    /** Takes --steps, --target, --calories, --floors, --heart or --battery=level[/scale]; false for others. */
    public boolean option(String key, String value) {
        // Returns true when it consumes the option, so callers treat any other key as their own;
        // numeric options throw NumberFormatException on text that is not a number.
        switch (key) {
            case "--steps":
                steps = Integer.parseInt(value);
                return true;
            case "--target":
                ContentValues setting = new ContentValues();
                setting.put("name", "normezo.watch.health.config");
                // The value is spliced in unquoted: --target=8000 stores {"step_target":8000}.
                setting.put("value", "{\"step_target\":" + value + "}");
                app.getContentResolver().insert(WatchSettings.CONTENT_URI, setting);
                return true;
            case "--calories":
                hub.info.mSportCalories = Float.parseFloat(value);
                return true;
            case "--floors":
                hub.info.mFloorCount = Integer.parseInt(value);
                return true;
            case "--heart":
                // Sets the hub's rate and also inserts one heart-rate row stamped with the current
                // time.
                hub.info.mHeartRate = Integer.parseInt(value);
                ContentValues row = new ContentValues();
                row.put("utc_time", System.currentTimeMillis());
                row.put("heart_rate", hub.info.mHeartRate);
                app.getContentResolver().insert(SingletonWrapper.CONTENT_HEART_URI, row);
                return true;
            case "--battery":
                battery = value;
                return true;
            default:
                return false;
        }
    }

    /** Shows the face: creates it and its engine, and draws one frame into the returned 320x320 bitmap. */
    public Bitmap show(Class<? extends WallpaperService> face) throws Exception {
        // "80/200" gives level 80 and scale 200, while "80" gives level 80 and scale 100; the
        // broadcast is sticky, so a receiver the face registers later still gets it.
        String[] b = battery.split("/");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(b[0]))
                .putExtra(BatteryManager.EXTRA_SCALE, b.length > 1 ? Integer.parseInt(b[1]) : 100));
        WallpaperService service = Robolectric.buildService(face).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = new BitmapHolder(frame);
        // Mirrors the system's order: create, surface created, surface changed to 320x320 RGBA,
        // then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 320);
        engine.onVisibilityChanged(true);
        // The step event goes out only after the engine is visible, so listeners registered during
        // creation or on becoming visible receive it.
        if (steps >= 0) {
            shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[] {steps}).build());
        }
        // Runs 500 ms of posted main-looper work before the forced redraw paints the frame through
        // the holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        engine.onSurfaceRedrawNeeded(holder);
        return frame;
    }

    /** Starts the service the face asked for, its low-power twin, as the system does. */
    public void startTwin() throws ClassNotFoundException {
        // Peeking leaves the intent queued; an intent without a component would make
        // getComponent() return null here.
        Intent twin = shadowOf(app).peekNextStartedService();
        if (twin != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(twin.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(cls, twin).create().startCommand(0, 1);
        }
    }

    /** Writes the frame as out/name.png on black, as the watch's opaque screen shows it. */
    public static File write(Bitmap frame, String name) throws IOException {
        // lockCanvas clears frames to transparent, so the frame is drawn over black to match the
        // opaque screen.
        Bitmap screen = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(frame, 0, 0, null);
        File file = new File("out", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A surface whose canvas draws a new frame into a bitmap. */
    static final class BitmapHolder implements SurfaceHolder {
        /**
         * Frames are drawn straight into this bitmap, so unlockCanvasAndPost has nothing to post.
         */
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() {
            // Cleared on every lock, so each frame holds only what the face drew that time.
            bitmap.eraseColor(Color.TRANSPARENT);
            return new Canvas(bitmap);
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        /**
         * Reports the bitmap's size as the surface frame.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        @Override public boolean isCreating() { return false; }
        /**
         * Callbacks are ignored because show() calls the engine's surface methods itself.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
