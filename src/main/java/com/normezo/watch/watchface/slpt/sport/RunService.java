/*
 * Runs a running watch face through the SLPT clock client. Each start command stores the clock
 * period and the mixed-sport flag from the intent. If the client is already bound, it builds the
 * face at once on a worker thread; otherwise it binds and builds the face from the connect
 * callback. A build creates a RunWatchScreen, locks the client, lets createSportClock load each
 * layout clock and apply the settings, then unlocks. Worker threads and onDestroy synchronize on
 * Util's lock object, so a build and an unbind in this service never overlap.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.RunWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class RunService extends Service {
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * The same object as Util.mLock, so builds here also wait on any other sport service that
     * takes that lock.
     */
    private Object mLock = Util.mLock;
    private Context mContext;
    /**
     * This field and isMixSport are written on the main thread in onStartCommand and read later by
     * a worker thread or the connect callback, so they are set before either path starts.
     */
    private int clockPeriod;
    private SportLayoutClock watchFace;
    private boolean isMixSport;

    /**
     * The caller must hold mLock and the client lock and must set watchFace first. The client's
     * clocks are cleared before any check. A rejected list or a refused clock therefore ends the
     * method with the client empty or only partly filled, and enableSlpt is never reached.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "slptRunSview");
        ArrayList<SlptClock> clockList = watchFace.getLayoutClock();
        mSlptClockClient.clearAllClock();
        // A list exactly the size of CLOCK_INDEX_OVERFOLLOW still passes; only a longer list is
        // rejected.
        if (clockList.size() > SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptRunSview", "watch face too many");
            return;
        }
        Log.i("slptRunSview", "add clock list size " + clockList.size());
        // For three clocks, indices 0, 1 and 2 are selected in turn, and each receives the clock
        // at the same list position.
        for (int i = 0; i < clockList.size(); i++) {
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(clockList.get(i))) {
                Log.i("slptRunSview", "enable clock error");
                return;
            } else {
                // Once the client has accepted a clock, its list slot is cleared so the list no
                // longer references it.
                clockList.set(i, null);
            }
        }
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i("slptRunSview", "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        // The long up key status is 0 when the intent marked a mixed sport and 1 otherwise.
        if (isMixSport) {
            mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            mSlptClockClient.setLongUpKeyStatus(1);
        }
        Log.i("slptRunSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        // Hour format 1 follows the system 24-hour setting; 0 is used for 12-hour time.
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        mSlptClockClient.enableSlpt();
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
        Log.i("slptRunSview", "enable slpt success");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptRunSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("slptRunSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // The unbind takes mLock, so it waits for any build still running on a worker
                // thread.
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
                    // The build runs on its own thread so the main thread is not held up by the
                    // lock or by the client calls.
                    Thread enableClockThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                synchronized (mLock) {
                                    // The screen is rebuilt on every start before the client lock
                                    // is tried, so it picks up this start's isMixSport.
                                    watchFace = new RunWatchScreen(mContext, isMixSport);
                                    // If the client refuses the lock, the build is dropped with
                                    // only a log entry and is not retried.
                                    if (!mSlptClockClient.lockService()) {
                                        Log.i("slptRunSview", "lock service error!");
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
                    // callback.onServiceConnected, which reads the fields stored above.
                    mSlptClockClient.bindService(mContext, "slptRunSview",
                            callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * This listener is passed to every bindService call, and its connect path repeats the same
     * build steps as the already-bound path.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            Thread enableClockThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            watchFace = new RunWatchScreen(mContext, isMixSport);
                            if (!mSlptClockClient.lockService()) {
                                Log.i("slptRunSview", "lock service error!");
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
            Log.d("slptRunSview", "slpt clock service has crashed");
            try {
                // This rebinds with the same callback, so the next connect rebuilds the face from
                // the stored period and flag.
                mSlptClockClient.bindService(mContext,
                        "slptRunSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
