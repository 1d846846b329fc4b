/*
 * Static getters and setters for sport values (step target, total and today's distance, heart
 * rate) kept in the private "sport_value" SharedPreferences file. Every setter uses commit, so
 * writes finish before it returns. Missing values read as 0.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.content.Context;
import android.content.SharedPreferences;

public class LockScreenPreference {
    /**
     * All values live in the private "sport_value" preferences. The step target is 0 when none
     * has been stored, so the lock screen reads it from the health config.
     */
    public static int getTargetStept(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("target_step", 0);
    }

    public static void setTargetStept(Context mContext, int mTargetStept) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("target_step", mTargetStept).commit();
    }

    public static float getTotalSportDistance(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        return sharedPreferences.getFloat("total_sport_distance", 0);
    }

    public static void setTotalSportDistance(Context mContext, float mTotalDistance) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat("total_sport_distance", mTotalDistance).commit();
    }

    public static float getTodaySportDistance(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        return sharedPreferences.getFloat("today_sport_distance", 0);
    }

    /**
     * Writes the same distance under both "current_sport_distance" and "today_sport_distance",
     * with a separate commit for each key.
     */
    public static void setTodaySportDistance(Context mContext, float mTodayDistance) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sport_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat("current_sport_distance", mTodayDistance).commit();
        sharedPreferences.getFloat("today_sport_distance",
                0);
        float result = mTodayDistance;
        editor.putFloat("today_sport_distance", result).commit();

    }

    public static void setCurrentHeartrate(Context mContext, int heartrate) {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("sport_value",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The int heart rate is stored as a float, so any reader of "current_heartrate" must use
        // getFloat rather than getInt.
        editor.putFloat("current_heartrate", heartrate).commit();
    }
}
