/*
 * Runs an interval-training sport face through the SLPT clock client, driven by a JSON
 * "train_unit" extra. onStartCommand parses that JSON into a SportTrainInfo held in info and
 * stores the clock period. It then builds at once on a worker thread if the client is bound, or
 * binds and builds from the connect callback. createSportClock builds a SportLayoutClockTrain from
 * info, loads each of its clocks at its own index, then sets the period, sport mode, key status,
 * hour format and measurement. Worker threads and onDestroy synchronize on Util's shared lock, and
 * the client unlock sits in a finally block.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClockTrain;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.slpt.sport.layout.SportTrainInfo;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

import org.json.JSONObject;

public class RunTrainModeService extends Service {
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    private int clockPeriod;
    private String trainInfo = null;
    /**
     * This is the lock object shared through Util.mLock, so this service's builds are serialized
     * with other services that use it.
     */
    private Object mLock = Util.mLock;
    /**
     * Written on the main thread in onStartCommand and read by the worker thread, so a reconnect
     * rebuilds the face from the last info that was parsed.
     */
    SportTrainInfo info = null;
    /**
     * The caller must hold mLock and the client lock. Unlike the run and skiing services, the
     * layout is made inside this method from the current info. Any early return leaves the client
     * cleared or only partly filled, and enableSlpt is not called.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "RunTrainMode");
        mSlptClockClient.clearAllClock();
        SportLayoutClockTrain trainMode = new SportLayoutClockTrain(
                mContext, info);
        // The layout makes its clocks before the list is read from it.
        trainMode.CreateSportClock();
        ArrayList<SlptClock> clockList = trainMode.getLayoutClock();
        // Only a list longer than CLOCK_INDEX_OVERFOLLOW is rejected. Because the client was
        // already cleared above, a rejected list leaves it with no clocks.
        if (clockList.size() > SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("RunTrainMode", "watch face too many");
            return;
        }
        Log.i("RunTrainMode", "add clock list size " + clockList.size());
        // Four clocks fill indices 0 to 3 in list order. The first clock the client refuses stops
        // the loop and skips every setting below.
        for (int i = 0; i < clockList.size(); i++) {
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(clockList.get(i))) {
                Log.i("RunTrainMode", "enable clock error");
                return;
            } else {
                // Once a clock is accepted, its list slot is cleared so the list stops referencing
                // it.
                clockList.set(i, null);
            }
        }
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i("RunTrainMode", "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        // The key status is always 1 here, because this mode has no mixed-sport case.
        mSlptClockClient.setLongUpKeyStatus(1);
        Log.i("RunTrainMode", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        // Hour format 1 matches the system 24-hour setting; 0 is used for 12-hour time.
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        mSlptClockClient.enableSlpt();
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("RunTrainMode", "onCreate ---------------!");
        // The theme is not set here; onStartCommand sets it on each start that has an intent.
        mContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        Log.d("RunTrainMode", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // The unbind takes mLock, so it waits until any running build has finished.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The theme is set before parsing, so it is set even when the train data then proves
            // to be missing.
            SportLayoutTheme.initSportTheme(mContext);
            try {
                clockPeriod = intent.getIntExtra("clockperiod", 0);
                trainInfo = intent.getStringExtra("train_unit");
                // Missing or empty train data ends this start early. info keeps its previous
                // value, and no build or bind happens.
                if (trainInfo == null || trainInfo.equals("")) {
                    Log.i("RunTrainMode", "get Train info error");
                    return super.onStartCommand(intent, flags, startId);
                }
                // Malformed JSON throws here and is caught below, so nothing is built on that
                // start.
                JSONObject jsonObject = new JSONObject(trainInfo);
                info = new SportTrainInfo();
                info.setArray(SportItemInfoWrapper
                        .parseStringToOrder(jsonObject.optString("data_item")));
                // Each target uses optInt with a fallback of 0, so a missing or non-numeric key
                // gives 0 instead of an error.
                info.setCurrentDistance(jsonObject.optInt("curtargetDis", 0));
                info.setCurrentTime(jsonObject.optInt("curtargetTime", 0));
                info.setTotalDistance(jsonObject.optInt("totaltargetDis", 0));
                info.setTotalTime(jsonObject.optInt("totaltargetTime", 0));
                info.setStartDistance(jsonObject.optInt("startDis", 0));
                info.setStartTime(jsonObject.optInt("startTime", 0));
                info.setTrainMode(jsonObject.optInt("interval_train_mode", 0));
                Log.d("RunTrainMode", "train info " + info.toString());
                // If the client is already bound, the build runs now on a new thread, using the
                // info just parsed.
                if (mSlptClockClient.serviceIsConnected()) {
                    Thread enableClockThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                synchronized (mLock) {
                                    // If the client lock is refused, the build is skipped, and
                                    // since unlockService is never reached there is nothing to
                                    // release.
                                    if (!mSlptClockClient.lockService()) {
                                        Log.i("RunTrainMode", "lock service error!");
                                        return;
                                    }
                                    try {
                                        createSportClock();
                                    } finally {
                                        mSlptClockClient.unlockService();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    enableClockThread.start();
                } else {
                    // When the client is not bound, the build waits for
                    // callback.onServiceConnected, which reads the info and clockPeriod stored
                    // above.
                    mSlptClockClient.bindService(mContext, "RunTrainMode",
                            callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * This listener is passed to every bindService call, and its connect path runs the same locked
     * build as the already-bound path.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            Thread enableClockThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            if (!mSlptClockClient.lockService()) {
                                Log.i("RunTrainMode", "lock service error!");
                                return;
                            }
                            try {
                                createSportClock();
                            } finally {
                                mSlptClockClient.unlockService();
                            }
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
            Log.d("RunTrainMode", "slpt clock service has crashed");
            try {
                // After the clock service goes away, this rebinds with the same callback, so the
                // next connect rebuilds the face from the last parsed info.
                mSlptClockClient.bindService(mContext,
                        "RunTrainMode", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
