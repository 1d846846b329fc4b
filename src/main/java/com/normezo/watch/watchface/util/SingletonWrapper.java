/*
 * Gives access to watch data from three sources: the newest heart-rate row from a content
 * provider, floor, heart-rate and calorie values from a lazily built sensor-hub config manager,
 * and today's and total distance from secure settings strings. A single process-wide instance
 * holds the application context that these reads use. A static helper checks whether a data type
 * code falls in the handled range.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.normezo.watch.sensor.HmSensorHubConfigManager;

public class SingletonWrapper {

    private static volatile SingletonWrapper INSTANCE = null;

    private HmSensorHubConfigManager mSensorHubConfigManager;

    private final Context mContext;

    public static final Uri CONTENT_HEART_URI = Uri.parse("content://com.normezo.watch.health.heartdata");

    /**
     * Queries the heart-data provider newest-first with LIMIT 1, so at most one row is read.
     * Returns its value only when it lies in [0, 300), e.g. 72 is returned but 300 or -5 give 0.
     * Any exception is swallowed and also gives 0, so 0 cannot be told apart from "no reading".
     */
    public static int getLastHeartRato(Context context) {
        final int HEART_RATE_MAX = 300;
        final int HEART_RATE_MIN = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    CONTENT_HEART_URI, null, null, null,
                    "utc_time DESC LIMIT 1");
            if (c != null) {
                while (c.moveToNext()) {
                    int heartRate = c.getInt(c.getColumnIndex("heart_rate"));
                    if (heartRate < HEART_RATE_MAX && heartRate >= HEART_RATE_MIN) {
                        return heartRate;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the early return inside the loop, so the cursor is
            // always closed.
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    private SingletonWrapper(Context context) {
        mSensorHubConfigManager = null;
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile field plus a second null check inside the lock means
     * only the first caller's context is used, and later calls skip the lock.
     */
    public static SingletonWrapper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SingletonWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SingletonWrapper(context);
                }
            }
        }
        return INSTANCE;
    }

    public int getFloorCount() {
        // The manager is created on first use, not in the constructor.
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getFloorCount();
    }

    public int getHeartRato() {
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getHeartRate();
    }

    public float getSportCalories() {
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getSportCalories();
    }

    /**
     * The secure setting is stored as text, and a missing or unparsable value gives 0.0. For
     * example, "1523.5" gives 1523.5 and "abc" gives 0.0.
     */
    public double getTodayDistance() {
        String str = Settings.Secure.getString(this.mContext.getContentResolver(),
                "sport_today_distance");
        try {
            return str != null ? Double.parseDouble(str) : 0.0D;
        } catch (NumberFormatException e) {
        }
        return 0.0D;
    }

    public static final boolean isSupportDataType(int dataType) {
        // Accepts the 16 codes from 0 to 15 inclusive.
        return (dataType >= 0) && (dataType <= 15);
    }

    /**
     * Same parsing as getTodayDistance, but for the total distance setting.
     */
    public double getTotalDistance() {
        String str = Settings.Secure.getString(this.mContext.getContentResolver(),
                "sport_total_distance");
        try {
            return str != null ? Double.parseDouble(str) : 0.0D;
        } catch (NumberFormatException e) {
        }
        return 0.0D;
    }
}
