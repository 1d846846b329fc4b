/*
 * Runs a skiing watch face through the SLPT clock client. Each start command stores the clock
 * period and the mixed-sport flag from the intent. It then builds the face on a worker thread if
 * the client is bound, or binds and builds it from the connect callback. A build creates a
 * SkiingWatchScreen, locks the client, lets createSportClock load the clocks and settings, then
 * unlocks. Worker threads and onDestroy synchronize on Util's lock object, and a reconnect after
 * the service goes away rebuilds from the stored fields.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SkiingWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class SkiingService extends Service {
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * This is Util.mLock, the same object the other sport services take, so their builds are
     * serialized with this one.
     */
    private Object mLock = Util.mLock;
    private Context mContext;
    /**
     * This field and isMixSport are set on the main thread before any build starts and are read by
     * the worker thread or the connect callback.
     */
    private int clockPeriod;
    private SportLayoutClock watchFace;
    private boolean isMixSport;

    /**
     * The caller must hold mLock and the client lock and must set watchFace first. The client is
     * cleared before the size check, so a rejected list or a refused clock leaves it empty or
     * partly filled, and enableSlpt is not called.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "slptSkiingSview");
        ArrayList<SlptClock> clockList = watchFace.getLayoutClock();
        mSlptClockClient.clearAllClock();
        // A list with exactly CLOCK_INDEX_OVERFOLLOW clocks is rejected here, as well as any
        // longer list.
        if (clockList.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptSkiingSview", "watch face too many");
            return;
        }
        // Two clocks go to indices 0 and 1 in list order, and the first refusal stops the loop
        // before any settings are applied.
        for (int i = 0; i < clockList.size(); i++) {
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(clockList.get(i))) {
                Log.i("slptSkiingSview", "enable clock error");
                return;
            } else {
                // Clears the slot of each accepted clock so the list no longer references it.
                clockList.set(i, null);
            }
        }
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i("slptSkiingSview", "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        // The long up key status is 0 for a mixed sport and 1 otherwise.
        if (isMixSport) {
            mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            mSlptClockClient.setLongUpKeyStatus(1);
        }
        Log.i("slptSkiingSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        // Hour format 1 follows the system 24-hour setting; 0 is used for 12-hour time.
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        mSlptClockClient.enableSlpt();
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
        Log.i("slptSkiingSview", "enable slpt success");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptSkiingSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("slptSkiingSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // The unbind takes mLock, so it waits for any build in progress to finish.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent only returns the default start result.
        if (intent != null) {
            try {
                // Missing extras default to a period of 0 and a sport that is not mixed.
                clockPeriod = intent.getIntExtra("clockperiod", 0);
                isMixSport = intent.getBooleanExtra("key_multi_sport", false);
                if (mSlptClockClient.serviceIsConnected()) {
                    Thread enableClockThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                synchronized (mLock) {
                                    // The screen is rebuilt on every start before the client lock
                                    // is tried, so it uses this start's isMixSport.
                                    watchFace = new SkiingWatchScreen(mContext, isMixSport);
                                    // If the client refuses the lock, the build is dropped with a
                                    // log entry and is not retried.
                                    if (!mSlptClockClient.lockService()) {
                                        Log.i("slptSkiingSview", "lock service error!");
                                        return;
                                    }
                                    createSportClock();
                                    mSlptClockClient.unlockService();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    enableClockThread.start();
                } else {
                    // When the client is not bound, the build is deferred to
                    // callback.onServiceConnected, which uses the fields stored above.
                    mSlptClockClient.bindService(mContext, "slptSkiingSview",
                            callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * This listener is given to every bindService call, and its connect path runs the same build
     * as the already-bound path.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            Thread enableClockThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            watchFace = new SkiingWatchScreen(mContext, isMixSport);
                            if (!mSlptClockClient.lockService()) {
                                Log.i("slptSkiingSview", "lock service error!");
                                return;
                            }
                            createSportClock();
                            mSlptClockClient.unlockService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            enableClockThread.start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("slptSkiingSview", "slpt clock service has crashed");
            try {
                // This rebinds with the same callback, so the face is rebuilt on the next connect.
                mSlptClockClient.bindService(mContext,
                        "slptSkiingSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
