/*
 * Keeps a tennis sport face on the low-power display client. Each start request stores the clock
 * period and multi-sport flag from its intent. A worker thread then builds a TennisWatchScreen and
 * pushes its clocks and display settings through SlptClockClient. If the client is not connected
 * yet, the request binds instead, and the connect callback runs the same build. The builds and the
 * unbind in onDestroy all synchronize on Util.mLock, so they never overlap one another or
 * WalkService's blocks on that object.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.slpt.sport.layout.TennisWatchScreen;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class TennisService extends Service {
    private int clockPeriod;
    private Context mContext;
    /**
     * Static lock object that WalkService also takes, so builds and unbinds from both services run
     * one at a time.
     */
    private Object mLock = Util.mLock;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * Replaced on every build; createSportClock reads its clocks, so it must be assigned before
     * that call.
     */
    private SportLayoutClock watchFace;
    private boolean isMixSport;

    /**
     * Returning null means the service cannot be bound; it is driven only through start requests.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("slptTennisSview", "onCreate ---------------!");
        this.mContext = getApplicationContext();
        // onCreate runs before any onStartCommand, so the theme is set up before the first layout
        // is built.
        SportLayoutTheme.initSportTheme(this.mContext);
    }

    public void onDestroy() {
        Log.d("slptTennisSview", "onDestroy ---------------!");
        try {
            // Holding the shared lock makes the unbind wait for any build thread already inside
            // its synchronized block.
            synchronized (this.mLock) {
                this.mSlptClockClient.unbindService(this.mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                // Both fields are set before the worker starts, and later connect callbacks read
                // them too. Missing extras give a period of 0 and a non-mixed layout.
                this.clockPeriod = intent.getIntExtra("clockperiod", 0);
                this.isMixSport = intent.getBooleanExtra("key_multi_sport", false);
                // When already connected, the build runs at once on a new thread. Otherwise
                // binding defers it to callback.onServiceConnected.
                if (this.mSlptClockClient.serviceIsConnected()) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                synchronized (TennisService.this
                                        .mLock) {
                                    TennisService.this.watchFace = new TennisWatchScreen(TennisService.this
                                            .mContext, TennisService.this.isMixSport);
                                    // createSportClock runs only while lockService has succeeded;
                                    // a false return skips the upload and only logs.
                                    if (TennisService.this.mSlptClockClient.lockService()) {
                                        TennisService.this.createSportClock();
                                        TennisService.this.mSlptClockClient.unlockService();
                                    } else {
                                        Log.i("slptTennisSview", "lock service error!");
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    this.mSlptClockClient.bindService(this.mContext, "slptTennisSview", this.callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null intent, as the system passes on a sticky restart, skips the rebuild and just
        // returns the base class's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Uploads the current watchFace to the client, taking the wake lock first. clearAllClock runs
     * before the size check, so it happens even when the list is rejected. Clocks go into indexes
     * 0, 1, 2 and so on. The first clock the client refuses ends the method before the period,
     * mode, key, hour format, slpt and measurement are set.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "slptTennisSview");
        String str;
        ArrayList<SlptClock> clockList = this.watchFace.getLayoutClock();
        this.mSlptClockClient.clearAllClock();
        // If CLOCK_INDEX_OVERFOLLOW is n, a list of n or more clocks is rejected, so only indexes
        // 0 to n-1 are ever selected.
        if (clockList.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptTennisSview", "watch face too many");
            return;
        }
        for (int i = 0; i < clockList.size(); i++) {
            this.mSlptClockClient.selectClockIndex(i);
            if (!this.mSlptClockClient.enableOneClock(clockList.get(i))) {
                Log.i("slptTennisSview", "enable clock error");
                return;
            }
            // Drops the list's reference to each clock once the client has accepted it.
            clockList.set(i, null);
        }
        // The loop leaves the last index selected; the settings below are applied with index 0
        // selected instead.
        this.mSlptClockClient.selectClockIndex(0);
        this.mSlptClockClient.setClockPeriod(this.clockPeriod);
        Log.i("slptTennisSview", "set clock period " + this.clockPeriod + " success");
        this.mSlptClockClient.enableSportMode();
        // The long-up key status is 0 for a mixed sport and 1 for a single sport.
        if(isMixSport){
            this.mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            this.mSlptClockClient.setLongUpKeyStatus(1);
        }
        str = "enable clock format 24 " + DateFormat.is24HourFormat(this.mContext);
        Log.i("slptTennisSview", str);
        // The hour format follows the system setting: 1 for 24-hour, 0 for 12-hour.
        if (DateFormat.is24HourFormat(this.mContext)) {
            this.mSlptClockClient.setHourFormat(1);
        } else {
            this.mSlptClockClient.setHourFormat(0);
        }
        this.mSlptClockClient.enableSlpt();
        int meas = Util.getMeasurement(mContext);
        this.mSlptClockClient.setMeasurement(meas);
        str = "enable slpt success";

        Log.i("slptTennisSview", str);
    }

    /**
     * Connection callback handed to every bindService call. It works on the same lock and fields
     * as the service.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
            // Same build as the connected branch of onStartCommand, using the period and flag
            // stored by the latest start request.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        synchronized (TennisService.this
                                .mLock) {
                            TennisService.this.watchFace = new TennisWatchScreen(TennisService.this
                                    .mContext, TennisService.this.isMixSport);
                            if (TennisService.this.mSlptClockClient.lockService()) {
                                TennisService.this.createSportClock();
                                TennisService.this.mSlptClockClient.unlockService();
                            } else {
                                Log.i("slptTennisSview", "lock service error!");
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        public void onServiceDisconnected() {
            // Rebinds with this same callback, so once the connection returns, onServiceConnected
            // rebuilds the face from the stored settings.
            Log.d("slptTennisSview", "slpt clock service has crashed");
            try {
                TennisService.this.mSlptClockClient.bindService(TennisService.this.mContext,
                        "slptTennisSview", TennisService.this.callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
