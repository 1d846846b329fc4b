/*
 * Runs a watch face as a wallpaper service whose engine collects the watch's data from settings
 * observers, broadcasts, the step counter and sensor-hub reads, and pushes it to registered
 * listeners by numeric type. A once-a-second tick on the main-thread handler re-sends the time,
 * sends the date when the day changes and calories and floors on the minute, then draws. Other
 * sources dispatch when they change and request a frame through invalidate. Subclasses load their
 * art and register widgets in onPrepareResources, then draw through the analog or digital engine,
 * which turn the current time into hand angles or display fields.
 */
package com.normezo.watch.watchface;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.DigitDateWidget;
import com.normezo.watch.watchface.widget.FatBurnDataWidget;
import com.normezo.watch.watchface.widget.HeartRateDateWidget;
import com.normezo.watch.watchface.widget.MileageDateWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayFloorDateWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base of the watch faces: a wallpaper whose engine draws a frame each second, hands the watch's
 * data to the face's listeners and widgets, and starts the face's low-power twin.
 * <p>
 * Data by type, with the values each listener gets:
 * 1 steps (Integer steps, Integer target), 2 today's and 3 total distance (Double in the user's
 * unit, Integer measurement: 1 miles, else km), 4 calories (Float), 5 heart rate (Integer),
 * 6 date (Integer year, month 1-12, day, day of week 1-7 with 1 Sunday), 7 time (Integer second,
 * minute, hour as shown, ampm: Calendar.AM/PM in 12-hour mode, -1 in 24-hour mode),
 * 8 weather (String tempUnit, "1" Celsius; String temperature; Integer weather code),
 * 10 battery (Integer percent, Integer 100), 12 floors today (Integer).
 */
public abstract class AbstractWatchFace extends WallpaperService {
    /**
     * Name of the companion setting whose JSON step_target becomes the step goal sent with type 1.
     */
    private static final String HEALTH_CONFIG = "normezo.watch.health.config";
    /**
     * Settings.System entry that holds the weather JSON; the observer also matches its name as a
     * path suffix.
     */
    private static final String WEATHER = "WeatherCheckedSummary";
    /**
     * Types re-sent all at once when the face becomes visible; read has no case for 9 or 11.
     */
    private static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 10, 12};

    /** The face's low-power twin, an AbstractSlptClock service. */
    protected abstract Class<? extends Service> slptClockClass();

    protected void notifyStatusBarPosition(float y) {
        Util.notifyStatusBarPositionUpdated(this, y);
    }

    protected void notifyStatusBarPosition(float x, float y) {
        Util.notifyStatusBarPositionUpdated(this, x, y);
    }

    /** The engine both face engines share: data delivery, widgets and drawing. */
    protected abstract class WatchFaceEngine extends WallpaperService.Engine {
        /** Flips each second; faces draw the blinking colon while it is false. */
        protected boolean mDrawTimeIndicator;

        /**
         * Main-looper handler: the tick, draw requests, content observer and step listener all run
         * on it, so the engine's fields are touched from a single thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Subscriptions in registration order; a widget appears here as well as in mWidgets.
         */
        private final List<WatchDataListener> mListeners = new ArrayList<>();
        private final List<AbsWatchFaceDataWidget> mWidgets = new ArrayList<>();
        private SurfaceHolder mHolder;
        private boolean mVisible;
        private boolean mDrawPending;
        /**
         * Last battery broadcast; it starts as the sticky intent returned at registration, so a
         * level is known before any change arrives.
         */
        private Intent mBattery;
        /**
         * Stays -1 until the step counter first reports; read(1) returns null until then, so step
         * listeners receive nothing.
         */
        private int mSteps = -1;
        /**
         * Day of year last dispatched; -1 forces the next tick to send the date.
         */
        private int mDay = -1;

        private final Runnable mDraw = new Runnable() {
            @Override
            public void run() {
                // Cleared before drawing so that an invalidate made during this frame schedules
                // another one.
                mDrawPending = false;
                draw();
            }
        };

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                // Date listeners are updated only when the day of year changes, for example at
                // midnight or after mDay is reset.
                if (now.get(Calendar.DAY_OF_YEAR) != mDay) {
                    mDay = now.get(Calendar.DAY_OF_YEAR);
                    dispatch(6);
                }
                if (now.get(Calendar.SECOND) == 0) {
                    // the sensor hub is polled once a minute
                    dispatch(4);
                    dispatch(12);
                }
                dispatch(7);
                draw();
                if (mVisible) {
                    // Delay to the next whole second: at 250 ms past a second it waits 750 ms, so
                    // ticks do not drift. Nothing is rescheduled once the face is invisible.
                    mHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
                }
            }
        };

        private final ContentObserver mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // valueOf turns a null uri into "null", which matches no branch; the frame is
                // still invalidated.
                String path = String.valueOf(uri);
                if (path.endsWith("/measurement")) {
                    // Subclasses hear about the new unit before the distances are re-sent in it.
                    onMeasurementChanged(getMeasurement());
                    dispatch(2);
                    dispatch(3);
                } else if (path.endsWith("/" + Settings.System.TIME_12_24)) {
                    onHourFormatChanged(getHourFormat());
                    dispatch(7);
                } else if (path.endsWith("/sport_today_distance")) {
                    dispatch(2);
                } else if (path.endsWith("/sport_total_distance")) {
                    dispatch(3);
                } else if (path.endsWith("/" + WEATHER)) {
                    dispatch(8);
                } else if (path.startsWith(SingletonWrapper.CONTENT_HEART_URI.toString())) {
                    dispatch(5);
                } else if (path.startsWith(WatchSettings.CONTENT_URI.toString())) {
                    // Any companion setting change re-sends steps, since the step target is stored
                    // there.
                    dispatch(1);
                }
                invalidate();
            }
        };

        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    mBattery = intent;
                    dispatch(10);
                } else {
                    // On a time or timezone change, the date is forced out again and the tick
                    // restarts at once. Pending callbacks are removed first so that only one tick
                    // chain runs.
                    mDay = -1;
                    mHandler.removeCallbacks(mTick);
                    mTick.run();
                    // The tick has already drawn, so the trailing invalidate is skipped.
                    return;
                }
                invalidate();
            }
        };

        private final SensorEventListener mStepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The counter's float value is truncated to int and sent as the step count.
                mSteps = (int) event.values[0];
                dispatch(1);
                invalidate();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        /** Loads the face's art and registers its listeners and widgets; called once. */
        protected abstract void onPrepareResources(Resources res);

        /** Draws one frame at the given time. */
        abstract void onDrawFrame(Canvas canvas, Calendar time, float width, float height);

        /** The 12/24-hour setting changed; getHourFormat() gives the new one. */
        protected void onHourFormatChanged(int hourFormat) {
        }

        /** The distance unit changed; distances are sent again in the new unit. */
        protected void onMeasurementChanged(int measurement) {
        }

        /** 1 in 12-hour mode, 0 in 24-hour mode. */
        protected int getHourFormat() {
            return DateFormat.is24HourFormat(AbstractWatchFace.this) ? 0 : 1;
        }

        /** 1 for miles, 0 for kilometres. */
        protected int getMeasurement() {
            return Util.getMeasurement(AbstractWatchFace.this);
        }

        /** Adds a listener and hands it the current value of its type. */
        protected void registerWatchDataListener(WatchDataListener listener) {
            // The listener is added before the initial read, so it still gets later dispatches
            // even when no value exists yet; a null read sends nothing now.
            mListeners.add(listener);
            Object[] values = read(listener.getDataType());
            if (values != null) {
                listener.onDataUpdate(listener.getDataType(), values);
            }
        }

        /** Adds a widget, drawn by onDrawWidgets, and subscribes it to its data type. */
        protected void addWidget(AbsWatchFaceDataWidget widget) {
            mWidgets.add(widget);
            // The widget is subscribed under its own getDataType, so its first value arrives here
            // if one exists.
            registerWatchDataListener(widget);
        }

        /** The widget a face configuration asks for, at its place and model, or null for a type without one. */
        protected AbsWatchFaceDataWidget getDataWidget(Resources res, WatchFaceConfigTemplate.DataWidgetConfig config) {
            int x = config.getX(), y = config.getY(), model = config.getModel();
            // Type 7 and unknown types give null. Callers must check for null before calling
            // addWidget, which calls getDataType on the widget.
            switch (config.getDataType()) {
                case 1:
                    return new WalkDateWidget(res, x, y, model);
                case 2:
                    return new TodayDistanceDateWidget(res, x, y, model);
                case 3:
                    return new MileageDateWidget(res, x, y, model);
                case 4:
                    return new FatBurnDataWidget(res, x, y, model);
                case 5:
                    return new HeartRateDateWidget(res, x, y, model);
                case 6:
                    return new DigitDateWidget(res, x, y, 120, 21, model, R.string.datawidget_week, null);
                case 8:
                    return new WeatherDateWidget(res, x, y, model, null);
                case 10:
                    return new BatteryRemindDateWidget(res, x, y, model);
                case 12:
                    return new TodayFloorDateWidget(res, x, y, model);
                default:
                    return null;
            }
        }

        /** Draws the widgets in the order they were added, each at its position. */
        protected void onDrawWidgets(Canvas canvas) {
            for (AbsWatchFaceDataWidget widget : mWidgets) {
                // Translates inside save/restore so each widget draws from its own origin and the
                // next one starts from the untouched canvas; later widgets paint over earlier
                // ones.
                canvas.save();
                canvas.translate(widget.getX(), widget.getY());
                widget.onDraw(canvas);
                canvas.restore();
            }
        }

        /** Draws a new frame soon, on the main thread. */
        public void invalidate() {
            // Coalesces requests: any number of calls made before the posted draw runs produce one
            // frame.
            if (!mDrawPending) {
                mDrawPending = true;
                mHandler.post(mDraw);
            }
        }

        /** The same as invalidate(); safe from any thread. */
        public void postInvalidate() {
            // Posts the flag check itself, so mDrawPending is only read and written on the main
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mHolder = holder;
            Context context = AbstractWatchFace.this;
            // The low-power service is started only when Util.checkWatchFace agrees for this
            // context.
            if (Util.checkWatchFace(context)) {
                startService(new Intent(context, slptClockClass()));
            }
            ContentResolver cr = getContentResolver();
            Uri[] uris = {Settings.Secure.getUriFor("measurement"), Settings.Secure.getUriFor("sport_today_distance"),
                    Settings.Secure.getUriFor("sport_total_distance"), Settings.System.getUriFor(Settings.System.TIME_12_24),
                    Settings.System.getUriFor(WEATHER), SingletonWrapper.CONTENT_HEART_URI, WatchSettings.CONTENT_URI};
            for (Uri uri : uris) {
                // Passing true watches descendant URIs too, which the observer's startsWith
                // branches rely on.
                cr.registerContentObserver(uri, true, mObserver);
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // For the battery action, registerReceiver returns the current sticky broadcast, which
            // gives read(10) a value immediately.
            mBattery = registerReceiver(mReceiver, filter);
            SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor steps = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // Without a step counter, no steps ever arrive and type 1 listeners receive nothing.
            if (steps != null) {
                // Events are delivered on mHandler, which keeps mSteps on the main thread.
                sensors.registerListener(mStepListener, steps, SensorManager.SENSOR_DELAY_NORMAL, mHandler);
            }
            // Called last, so the listeners registered here read from battery and other sources
            // that are already wired.
            onPrepareResources(getResources());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mVisible = visible;
            // Cancels any pending tick first so that becoming visible twice cannot start two
            // chains; when hidden, the tick simply stops.
            mHandler.removeCallbacks(mTick);
            if (visible) {
                // Catches listeners up on everything that may have changed while hidden; the tick
                // then resumes and draws at once.
                for (int type : TYPES) {
                    dispatch(type);
                }
                mTick.run();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mHolder = holder;
            draw();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            draw();
        }

        @Override
        public void onDestroy() {
            mVisible = false;
            // Drops every pending tick, draw and posted invalidate before the listeners and
            // widgets are released.
            mHandler.removeCallbacksAndMessages(null);
            getContentResolver().unregisterContentObserver(mObserver);
            unregisterReceiver(mReceiver);
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mStepListener);
            for (AbsWatchFaceDataWidget widget : mWidgets) {
                widget.onDestroy();
            }
            mWidgets.clear();
            mListeners.clear();
            super.onDestroy();
        }

        private void draw() {
            // With no surface yet, or when the lock fails, the frame is skipped and nothing stays
            // pending.
            Canvas canvas = mHolder == null ? null : mHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Rect frame = mHolder.getSurfaceFrame();
                Calendar now = Calendar.getInstance();
                // True on odd seconds, so 12:00:07 sets it true and the colon shows on even
                // seconds.
                mDrawTimeIndicator = now.get(Calendar.SECOND) % 2 != 0;
                onDrawFrame(canvas, now, frame.width(), frame.height());
            } finally {
                // Posted in finally, so a throwing onDrawFrame still releases the locked canvas.
                mHolder.unlockCanvasAndPost(canvas);
            }
        }

        /** Sends the current value of a type to its listeners. */
        private void dispatch(int type) {
            Object[] values = null;
            // Iterates over a copy so a listener may register others from inside onDataUpdate.
            for (WatchDataListener listener : new ArrayList<>(mListeners)) {
                if (listener.getDataType() == type) {
                    // Reads lazily, once per dispatch and only if some listener wants the type,
                    // and shares the same array among all of them. A null read stops the dispatch
                    // with no listener updated.
                    if (values == null && (values = read(type)) == null) {
                        return;
                    }
                    listener.onDataUpdate(type, values);
                }
            }
        }

        /** The current value of a type from the watch, or null when it has none. */
        private Object[] read(int type) {
            Context context = AbstractWatchFace.this;
            SingletonWrapper data = SingletonWrapper.getInstance(context);
            int unit = getMeasurement();
            switch (type) {
                case 1:
                    // The step target is re-read from the companion provider on every dispatch.
                    return mSteps < 0 ? null : new Object[] {mSteps, stepTarget()};
                case 2:
                    // Stored distances are treated as kilometres and converted when the unit is 1.
                    return new Object[] {inUnit(data.getTodayDistance(), unit), unit};
                case 3:
                    return new Object[] {inUnit(data.getTotalDistance(), unit), unit};
                case 4:
                    return new Object[] {data.getSportCalories()};
                case 5:
                    return new Object[] {SingletonWrapper.getLastHeartRato(context)};
                case 6:
                    Calendar date = Calendar.getInstance();
                    return new Object[] {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                            date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_WEEK)};
                case 7:
                    int[] t = timeFields(Calendar.getInstance());
                    return new Object[] {t[0], t[1], t[2], t[3]};
                case 8:
                    return weather();
                case 10:
                    int level = mBattery == null ? -1 : mBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = mBattery == null ? 0 : mBattery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Scales to a percent with integer division; for example, level 45 of scale 50
                    // gives 90. A missing level or a non-positive scale sends nothing.
                    return level < 0 || scale <= 0 ? null : new Object[] {level * 100 / scale, 100};
                case 12:
                    return new Object[] {data.getFloorCount()};
                default:
                    return null;
            }
        }

        /** Second, minute, hour as shown and ampm (-1 in 24-hour mode). */
        int[] timeFields(Calendar time) {
            boolean twelve = getHourFormat() == 1;
            // 12-hour mode maps HOUR 0 to 12: 00:30 gives hour 12 with AM, and 13:05 gives 1 with
            // PM. 24-hour mode sends HOUR_OF_DAY and -1.
            int hour = twelve ? time.get(Calendar.HOUR) : time.get(Calendar.HOUR_OF_DAY);
            return new int[] {time.get(Calendar.SECOND), time.get(Calendar.MINUTE),
                    twelve && hour == 0 ? 12 : hour, twelve ? time.get(Calendar.AM_PM) : -1};
        }

        private double inUnit(double km, int unit) {
            // A unit of 1 means miles; anything else passes kilometres through.
            return unit == 1 ? Util.convertKmToMi(km) : km;
        }

        private int stepTarget() {
            String config = WatchSettings.get(getContentResolver(), HEALTH_CONFIG);
            try {
                // Falls back to 8000 when the setting is absent, lacks step_target or is not valid
                // JSON.
                return config == null ? 8000 : new JSONObject(config).optInt("step_target", 8000);
            } catch (JSONException e) {
                return 8000;
            }
        }

        private Object[] weather() {
            String summary = Settings.System.getString(getContentResolver(), WEATHER);
            try {
                // A missing summary becomes an empty string, so it fails the parse just like bad
                // JSON; any missing key also gives null, and nothing is sent.
                JSONObject o = new JSONObject(summary == null ? "" : summary);
                return new Object[] {o.getString("tempUnit"), o.getString("temp"), o.getInt("weatherCodeFrom")};
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /** Engine of the analog faces: hands as degrees clockwise from 12 o'clock. */
    protected abstract class AnalogEngine extends WatchFaceEngine {
        /** Draws the face; the default draws the widgets. */
        protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY,
                float secondDegrees, float minuteDegrees, float hourDegrees) {
            onDrawWidgets(canvas);
        }

        @Override
        void onDrawFrame(Canvas canvas, Calendar time, float width, float height) {
            // Six degrees per second and per minute, with the minute hand moving 0.1 per second
            // and the hour hand 30 per hour plus 0.5 per minute; 3:30:00 gives minute 180 and hour
            // 105.
            int second = time.get(Calendar.SECOND), minute = time.get(Calendar.MINUTE);
            onDrawAnalog(canvas, width, height, width / 2f, height / 2f, second * 6f,
                    minute * 6f + second * 0.1f, time.get(Calendar.HOUR) * 30f + minute * 0.5f);
        }
    }

    /** Engine of the digital faces: time and date as numbers. */
    protected abstract class DigitalEngine extends WatchFaceEngine {
        /**
         * Draws the face; the default draws the widgets. month is 1-12, dayOfWeek 1-7 with 1
         * Sunday, hour as shown, ampm Calendar.AM/PM in 12-hour mode and -1 in 24-hour mode.
         */
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY,
                int second, int minute, int hour, int year, int month, int day, int dayOfWeek, int ampm) {
            onDrawWidgets(canvas);
        }

        @Override
        void onDrawFrame(Canvas canvas, Calendar time, float width, float height) {
            // Hour and ampm come from timeFields, so they follow the same 12/24-hour rules as type
            // 7 data.
            int[] t = timeFields(time);
            onDrawDigital(canvas, width, height, width / 2f, height / 2f, t[0], t[1], t[2],
                    time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                    time.get(Calendar.DAY_OF_WEEK), t[3]);
        }
    }
}
