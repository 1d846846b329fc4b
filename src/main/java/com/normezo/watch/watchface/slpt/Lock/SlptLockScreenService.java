/*
 * Mirrors step target, distances and latest heart rate into an SLPT clock client, which shows them
 * on a low-power lock screen. onCreate binds the client, registers five content observers and
 * schedules a midnight alarm. Observers re-read the changed source and push values through
 * getTargetStep, setSportValue or setHeartrate. Once the client connects, the callback seeds the
 * static caches and enables SLPT. State lives in static fields shared by the observers, the
 * handler and the static ClearSportReceiver, so onCreate must set mContext and mHandler before any
 * of them runs.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class SlptLockScreenService extends Service {
    /**
     * Content URIs watched in onCreate: the companion settings provider for the step target, three
     * secure settings for distances and unit, and the heart-rate provider.
     */
    public static final Uri STEP_URI = Uri.parse("content://com.normezo.watch.companion.settings");
    public static final Uri TOTAL_DISTANCE_URI = Uri.parse("content://settings/secure/sport_total_distance");
    public static final Uri TODAY_DISTANCE_URI = Uri.parse("content://settings/secure/sport_today_distance");
    public static final Uri MEASUREMENT_UNIT = Uri.parse("content://settings/secure/measurement");
    public static final Uri CONTENT_HEART_URI = Uri.parse("content://com.normezo.watch.health.heartdata");
    /**
     * Static so the static ClearSportReceiver can reach it; it stays null until onCreate, and the
     * receiver checks for that.
     */
    private static Handler mHandler;
    private static Context mContext;
    /**
     * Last values pushed to the clock client; setSportValue and the heart-rate observer compare
     * new readings against them to skip unchanged pushes.
     */
    private static int currentHeartRate = 0;
    private static float currentTotalDistance = 0.0f;
    private static float currentTodayDistance = 0.0f;
    private static int currentTargetStep = 0;
    private SlptClockClient mSlptClockClient;
    /**
     * Each observer gets a Handler built during field initialisation, so onChange runs on the
     * looper of the thread that constructs the service.
     */
    private ContentObserver mmeasurementObserver = new measurementObserver(new Handler());
    private ContentObserver mstepOberver = new stepObserver(new Handler());
    private ContentObserver mtodayDistanceOberver = new todayDistanceObserver(new Handler());
    private ContentObserver mtotalDistanceOberver = new totalDistanceObserver(new Handler());

    private final class stepObserver extends ContentObserver {
        private Runnable stepUpdate = new Runnable() {
            public void run() {
                SlptLockScreenService.this.getTargetStep(SlptLockScreenService.mContext);
            }
        };

        public stepObserver(Handler handler) {
            super(handler);
        }

        /**
         * Removing the pending runnable before posting collapses a burst of provider changes into
         * one getTargetStep call.
         */
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("HmSlptLockScreen", "provider data has changed");
            SlptLockScreenService.mHandler.removeCallbacks(this.stepUpdate);
            SlptLockScreenService.mHandler.post(this.stepUpdate);
        }
    }

    private final class totalDistanceObserver extends ContentObserver {
        private Runnable DistanceUpdate = new Runnable() {
            public void run() {
                SlptLockScreenService.this.getDistanceValue(false);
            }
        };

        public totalDistanceObserver(Handler handler) {
            super(handler);
        }

        /**
         * Removing then posting the same runnable means several quick changes lead to one
         * getDistanceValue(false) run; getDistanceValue re-reads both distances whichever one
         * changed.
         */
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "total distance data has changed");
            SlptLockScreenService.mHandler.removeCallbacks(this.DistanceUpdate);
            SlptLockScreenService.mHandler.post(this.DistanceUpdate);
        }
    }

    private final class todayDistanceObserver extends ContentObserver {
        private Runnable DistanceUpdate = new Runnable() {
            public void run() {
                SlptLockScreenService.this.getDistanceValue(false);
            }
        };

        public todayDistanceObserver(Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "today distance data has changed");
            SlptLockScreenService.mHandler.removeCallbacks(this.DistanceUpdate);
            SlptLockScreenService.mHandler.post(this.DistanceUpdate);
        }
    }

    private final class lastHeartrateObserver extends ContentObserver {
        public lastHeartrateObserver(Handler handler) {
            super(handler);
        }

        /**
         * Reads the newest heart-rate row and pushes it only when it differs from the cached
         * value; currentHeartRate is updated first because setHeartrate sends the static field,
         * not its argument.
         */
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "total distance data has changed");
            int heartrato = SlptLockScreenService.getHeartRato(SlptLockScreenService.mContext);
            if (SlptLockScreenService.currentHeartRate != heartrato) {
                SlptLockScreenService.currentHeartRate = heartrato;
                SlptLockScreenService.this.setHeartrate(SlptLockScreenService.currentHeartRate);
            }
        }
    }

    private final class measurementObserver extends ContentObserver {
        public measurementObserver(Handler handler) {
            super(handler);
        }

        /**
         * Runs synchronously, unlike the distance observers, and passes true so both distances are
         * re-sent converted to the new unit even when their raw values are unchanged.
         */
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "measure unit change to " + Util.getMeasurement(SlptLockScreenService.mContext));
            SlptLockScreenService.this.getDistanceValue(true);
        }
    }

    /**
     * Target of the midnight alarm built in createNewAlarm; it posts an empty message to
     * updateSportHandler. If the service has not been created, the reset is skipped, and no
     * further alarm is scheduled until onCreate runs.
     */
    public static class ClearSportReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Log.i("HmSlptLockScreen", "clear today distance to zero");
            if (SlptLockScreenService.mHandler == null) {
                Log.i("HmSlptLockScreen", "clear handler is null");
            } else {
                SlptLockScreenService.mHandler.obtainMessage().sendToTarget();
            }
        }
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        // Seeds the caches from settings when the client connects; a missing secure setting zeroes
        // both distances and the heart rate, while the target step read from preferences is kept.
        public void onServiceConnected() {
            try {
                SlptLockScreenService.currentTargetStep = LockScreenPreference.getTargetStept(SlptLockScreenService.mContext);
                SlptLockScreenService.currentTotalDistance = Settings.Secure.getFloat(SlptLockScreenService.mContext.getContentResolver(), "sport_total_distance");
                SlptLockScreenService.currentTodayDistance = Settings.Secure.getFloat(SlptLockScreenService.mContext.getContentResolver(), "sport_today_distance");
                SlptLockScreenService.currentHeartRate = SlptLockScreenService.getHeartRato(SlptLockScreenService.mContext);
                Log.i("HmSlptLockScreen", "request todayDistance = " + SlptLockScreenService.currentTodayDistance + " currentTotalDistance = " + SlptLockScreenService.currentTotalDistance);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                SlptLockScreenService.currentTodayDistance = 0.0f;
                SlptLockScreenService.currentTotalDistance = 0.0f;
                SlptLockScreenService.currentHeartRate = 0;
                Log.i("HmSlptLockScreen", "request sport value error get preference todayDistance = " + SlptLockScreenService.currentTodayDistance + " currentTotalDistance = " + SlptLockScreenService.currentTotalDistance);
            }
            int measureUnit = Util.getMeasurement(SlptLockScreenService.mContext);
            // A stored target of 0 means none was saved yet, so it is read from the health config.
            if (SlptLockScreenService.currentTargetStep == 0) {
                SlptLockScreenService.this.getTargetStep(SlptLockScreenService.mContext);
            }
            // When Util.getSportfaceValue() returns 1 nothing is pushed and enableSlpt is not
            // called.
            if (Util.getSportfaceValue() == 1) {
                return;
            }
            SlptLockScreenService.this.mSlptClockClient.setTargetSportStep(SlptLockScreenService.currentTargetStep);
            // Distances are cached raw and converted with the current measurement unit only when
            // sent.
            SlptLockScreenService.this.mSlptClockClient.setTodayDistance(Util.getDistance(measureUnit, SlptLockScreenService.currentTodayDistance));
            SlptLockScreenService.this.mSlptClockClient.setTotalDistance(Util.getDistance(measureUnit, SlptLockScreenService.currentTotalDistance));
            SlptLockScreenService.this.mSlptClockClient.setLastHeartrate(SlptLockScreenService.currentHeartRate);
            SlptLockScreenService.this.mSlptClockClient.enableSlpt();
        }

        public void onServiceDisconnected() {
        }
    };
    private ContentObserver mlastHeartrateOberver = new lastHeartrateObserver(new Handler());

    private class updateSportHandler extends Handler {
        /**
         * Handles any message, since the receiver sends a blank one: it schedules the next
         * midnight first, then zeroes today's distance, keeps the total and passes true so both
         * values are re-sent.
         */
        public void handleMessage(Message msg) {
            SlptLockScreenService.createNewAlarm(SlptLockScreenService.mContext);
            SlptLockScreenService.this.setSportValue(0.0f, SlptLockScreenService.currentTotalDistance, true);
        }
    }

    // Schedules the broadcast that clears today's distance at the coming midnight.
    private static void createNewAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ClearSportReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar is lenient by default, so adding a day past the last day of the year rolls into
        // the next year; called at 21:30, this yields 00:00:00 of the following day.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // RTC_WAKEUP fires the broadcast even if the device is asleep; each call schedules one
        // alarm, so the handler re-arms it every night.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        Log.d("HmSlptLockScreen", "send to start update broadcase next time  :" + format.format(calendar.getTime()));
    }

    /**
     * Reads both distances from secure settings and hands them to setSportValue. If either setting
     * is missing, it only reloads the caches from LockScreenPreference and pushes nothing.
     */
    private void getDistanceValue(boolean changeMeasurement) {
        try {
            float toalDistance = Settings.Secure.getFloat(mContext.getContentResolver(), "sport_total_distance");
            float todayDistance = Settings.Secure.getFloat(mContext.getContentResolver(), "sport_today_distance");
            Log.i("HmSlptLockScreen", "get Distance value todayDistance = " + toalDistance + " currentTotalDistance = " + todayDistance);
            setSportValue(todayDistance, toalDistance, changeMeasurement);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            currentTodayDistance = LockScreenPreference.getTodaySportDistance(mContext);
            currentTotalDistance = LockScreenPreference.getTotalSportDistance(mContext);
            Log.i("HmSlptLockScreen", "request sport value error get preference todayDistance = " + currentTodayDistance + " currentTotalDistance = " + currentTotalDistance);
        }
    }

    /**
     * Queries the provider sorted by utc_time descending with LIMIT 1, so at most the newest row
     * is examined. Only readings from 0 to 299 are returned; an out-of-range value, no row or any
     * exception yields 0.
     */
    public static int getHeartRato(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(CONTENT_HEART_URI, (String[]) null, (String) null, (String[]) null, "utc_time DESC LIMIT 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int heartrate = cursor.getInt(cursor.getColumnIndex("heart_rate"));
                    if (heartrate < 300 && heartrate >= 0) {
                        cursor.close();
                        return heartrate;
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the step target from the JSON health config. With no config, 8000 is cached, pushed
     * and saved. Otherwise step_target (default 8000 when the key is absent) is applied only if
     * the client is connected and the value differs. For example, {"step_target":10000} against a
     * cached 8000 pushes and stores 10000. Parse errors are swallowed.
     */
    private void getTargetStep(Context context) {
        int target;
        try {
            String mHealthconfig = WatchSettings.get(context.getContentResolver(), "normezo.watch.health.config");
            if (mHealthconfig == null) {
                currentTargetStep = 8000;
                Log.i("HmSlptLockScreen", "init current step " + currentTargetStep);
                this.mSlptClockClient.setTargetSportStep(currentTargetStep);
                target = currentTargetStep;
            } else {
                JSONObject mJSONObject = new JSONObject(mHealthconfig);
                int target2 = mJSONObject.optInt("step_target", 8000);
                Log.i("HmSlptLockScreen", "get current target step " + currentTargetStep);
                // Returning here also skips the preference write, so the stored target changes
                // only when a new value is actually pushed.
                if (!this.mSlptClockClient.serviceIsConnected() || target2 == currentTargetStep) {
                    return;
                }
                currentTargetStep = target2;
                Log.i("HmSlptLockScreen", "set current target step " + currentTargetStep);
                this.mSlptClockClient.setTargetSportStep(currentTargetStep);
                target = currentTargetStep;
            }
            LockScreenPreference.setTargetStept(context, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No clients bind to this service; it runs only as a started service.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("HmSlptLockScreen", "onCreate!");
        // The application context is kept instead of the service so the static reference does not
        // hold the service instance.
        mContext = getApplicationContext();
        this.mSlptClockClient = new SlptClockClient();
        // Built with no Looper argument, so it uses the looper of the thread running onCreate.
        // Assigned before the observers are registered because they post to it.
        mHandler = new updateSportHandler();
        try {
            // A failed bind is logged only; observers are still registered, and setSportValue and
            // setHeartrate retry the bind later.
            this.mSlptClockClient.bindService(this, "HmSlptLockScreen", this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HmSlptLockScreen", "can't bind service something error");
        }
        // The true flag also delivers changes to URIs below each registered one.
        getContentResolver().registerContentObserver(STEP_URI, true, this.mstepOberver);
        getContentResolver().registerContentObserver(TOTAL_DISTANCE_URI, true, this.mtotalDistanceOberver);
        getContentResolver().registerContentObserver(TODAY_DISTANCE_URI, true, this.mtodayDistanceOberver);
        getContentResolver().registerContentObserver(CONTENT_HEART_URI, true, this.mlastHeartrateOberver);
        getContentResolver().registerContentObserver(MEASUREMENT_UNIT, true, this.mmeasurementObserver);
        createNewAlarm(mContext);
    }

    public void onDestroy() {
        Log.d("HmSlptLockScreen", "onDestroy!");
        try {
            this.mSlptClockClient.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each observer registered in onCreate is unregistered here so no callbacks reach a
        // destroyed service.
        getContentResolver().unregisterContentObserver(this.mstepOberver);
        getContentResolver().unregisterContentObserver(this.mtotalDistanceOberver);
        getContentResolver().unregisterContentObserver(this.mtodayDistanceOberver);
        getContentResolver().unregisterContentObserver(this.mlastHeartrateOberver);
        getContentResolver().unregisterContentObserver(this.mmeasurementObserver);
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HmSlptLockScreen", "onStartCommand!");
        // 1 is Service.START_STICKY, asking the system to recreate the service if it is killed.
        return 1;
    }

    /**
     * Saves the cached heart rate, then either pushes it or, if the client is disconnected,
     * rebinds. The reading is then resent by onServiceConnected, which queries the provider again.
     */
    public void setHeartrate(int heartrate) {
        LockScreenPreference.setCurrentHeartrate(mContext, currentHeartRate);
        if (this.mSlptClockClient.serviceIsConnected()) {
            this.mSlptClockClient.setLastHeartrate(currentHeartRate);
            Log.d("HmSlptLockScreen", "update currentHeartRate=" + currentHeartRate);
            return;
        }
        Log.i("HmSlptLockScreen", "setHeartrate service disconnected , rebind service again");
        try {
            this.mSlptClockClient.bindService(this, "HmSlptLockScreen", this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HmSlptLockScreen", "already bind servic!!!");
        }
    }

    /**
     * Preferences are written first, whether or not the client is connected, so getDistanceValue
     * can fall back to them. When disconnected, only a rebind is attempted; onServiceConnected
     * later re-reads settings and pushes.
     */
    public void setSportValue(float todayDistance, float totalDistance, boolean bMeasurement) {
        LockScreenPreference.setTotalSportDistance(mContext, totalDistance);
        LockScreenPreference.setTodaySportDistance(mContext, todayDistance);
        int measureUnit = Util.getMeasurement(mContext);
        if (!this.mSlptClockClient.serviceIsConnected()) {
            Log.i("HmSlptLockScreen", "service disconnected , rebind service again");
            try {
                this.mSlptClockClient.bindService(this, "HmSlptLockScreen", this.callback);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("HmSlptLockScreen", "already bind servic!!!");
            }
        } else {
            this.mSlptClockClient.setTargetSportStep(currentTargetStep);
            // Each distance is pushed and cached only if it changed or a unit change forces it.
            // For example, today 1.2 against cached 1.2 and total 50 against 49.5 sends only the
            // total.
            if (todayDistance != currentTodayDistance || bMeasurement) {
                this.mSlptClockClient.setTodayDistance(Util.getDistance(measureUnit, todayDistance));
                currentTodayDistance = todayDistance;
                Log.i("HmSlptLockScreen", "update currentTodayDistance=" + currentTodayDistance);
            }
            if (totalDistance != currentTotalDistance || bMeasurement) {
                this.mSlptClockClient.setTotalDistance(Util.getDistance(measureUnit, totalDistance));
                currentTotalDistance = totalDistance;
                Log.i("HmSlptLockScreen", "update currentTotalDistance=" + currentTotalDistance);
            }
        }
    }
}
