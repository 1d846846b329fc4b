/*
 * Keeps a walking sport face on the low-power display client, on the same pattern as TennisService
 * but building a WalkWatchScreen. A start request records the clock period and multi-sport flag.
 * It then either builds on a worker thread, if the client is connected, or binds and lets the
 * connect callback build. The build and the unbind in onDestroy all synchronize on Util.mLock,
 * shared with TennisService, and the upload runs only while the client's lockService has
 * succeeded.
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
import com.normezo.watch.watchface.slpt.sport.layout.WalkWatchScreen;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class WalkService extends Service {
    private int clockPeriod;
    private Context mContext;
    /**
     * The same static object TennisService locks on, so walk and tennis builds never run at the
     * same time.
     */
    private Object mLock = Util.mLock;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * Set inside each build before createSportClock reads its clock list.
     */
    private SportLayoutClock watchFace;
    private boolean isMixSport;

    /**
     * A null binder means no client can bind; only start requests drive this service.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("slptWalkSview", "onCreate ---------------!");
        this.mContext = getApplicationContext();
        // Runs once per instance, before any start request, so layouts built later see an
        // initialized theme.
        SportLayoutTheme.initSportTheme(this.mContext);
    }

    public void onDestroy() {
        Log.d("slptWalkSview", "onDestroy ---------------!");
        try {
            // Waits for any build thread holding the shared lock before unbinding.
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
                // Stored before any thread starts because both build paths read these fields.
                // Absent extras mean period 0 and a single-sport layout.
                this.clockPeriod = intent.getIntExtra("clockperiod", 0);
                this.isMixSport = intent.getBooleanExtra("key_multi_sport", false);
                // Connected: build now on a fresh thread. Not connected: bindService, after which
                // onServiceConnected performs the build.
                if (this.mSlptClockClient.serviceIsConnected()) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                synchronized (WalkService.this
                                        .mLock) {
                                    WalkService.this.watchFace = new WalkWatchScreen(WalkService.this
                                            .mContext, WalkService.this.isMixSport);
                                    // The upload needs the client's service lock; if lockService
                                    // returns false, nothing is uploaded and only a log line is
                                    // written.
                                    if (WalkService.this.mSlptClockClient.lockService()) {
                                        WalkService.this.createSportClock();
                                        WalkService.this.mSlptClockClient.unlockService();
                                    } else {
                                        Log.i("slptWalkSview", "lock service error!");
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    this.mSlptClockClient.bindService(this.mContext, "slptWalkSview", this.callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null intent, as on a sticky restart, leaves the current face untouched.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Pushes watchFace's clocks to the client and then applies the display settings. The wake lock
     * is taken before anything else, and clearAllClock runs even if the size check then rejects
     * the list. A clock the client refuses ends the method early, so none of the later settings
     * are applied.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "slptWalkSview");
        String str;
        ArrayList<SlptClock> clockList = this.watchFace.getLayoutClock();
        mSlptClockClient.clearAllClock();
        // A list at or above CLOCK_INDEX_OVERFOLLOW in size is rejected; for example, if that
        // constant is 8, at most 7 clocks can be uploaded.
        if (clockList.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptWalkSview", "watch face too many");
            return;
        }
        for (int i = 0; i < clockList.size(); i++) {

            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(clockList.get(i))) {
                Log.i("slptWalkSview", "enable clock error");
                return;
            }
            // Nulls each slot after its clock is enabled, so the list stops referencing clocks
            // already handed over.
            clockList.set(i, null);
        }
        // Reselects index 0 after the loop, which left the last index selected, before the global
        // settings are written.
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i("slptWalkSview", "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        // Mixed sport sets key status 0; a single sport sets 1.
        if (isMixSport) {
            mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            mSlptClockClient.setLongUpKeyStatus(1);
        }
        str = "enable clock format 24 " + DateFormat.is24HourFormat(mContext);
        Log.i("slptWalkSview", str);
        // 24-hour system setting maps to 1, 12-hour to 0.
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        // Slpt is enabled only after the clocks and settings above; the measurement from Util is
        // written last.
        mSlptClockClient.enableSlpt();
        int meas = Util.getMeasurement(mContext);
        mSlptClockClient.setMeasurement(meas);
        str = "enable slpt success";
        Log.i("slptWalkSview", str);
    }

    /**
     * Callback registered with every bind. Both of its paths reuse the stored fields and the
     * shared lock.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
            // Repeats the onStartCommand build on a new thread, with the period and flag from the
            // latest start request.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        synchronized (WalkService.this
                                .mLock) {
                            WalkService.this.watchFace = new WalkWatchScreen(WalkService.this
                                    .mContext, WalkService.this.isMixSport);
                            if (WalkService.this.mSlptClockClient.lockService()) {
                                WalkService.this.createSportClock();
                                WalkService.this.mSlptClockClient.unlockService();
                            } else {
                                Log.i("slptWalkSview", "lock service error!");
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
            Log.d("slptWalkSview", "slpt clock service has crashed");
            try {
                // Rebinding with the same callback means a restored connection triggers a fresh
                // build.
                WalkService.this.mSlptClockClient.bindService(WalkService.this.mContext, "slptWalkSview", WalkService.this.callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
