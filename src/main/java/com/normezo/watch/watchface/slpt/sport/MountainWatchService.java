/*
 * Loads the clocks of a MountainWatchScreen into a SlptClockClient and configures sport mode. A
 * start command stores the clock period and the multi-sport flag. It then rebuilds at once on a
 * worker thread if the client is connected, or binds it so that onServiceConnected runs the same
 * rebuild. Every rebuild and the unbind in onDestroy run under Util.mLock. createSportClock is
 * only called while lockService is held, and unlockService follows it.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.MountainWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class MountainWatchService extends Service {
    private static final String TAG = "MountainWatchService";
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    /**
     * The lock object belongs to Util, not to this instance, so rebuilds in this service and the
     * other sport services using it never overlap.
     */
    private Object mLock = Util.mLock;

    private boolean isMixSport;

    private int clockPeriod;

    /**
     * Replaced under the lock on every rebuild, so createSportClock reads the screen built for the
     * latest isMixSport.
     */
    private SportLayoutClock watchFace;

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            watchFace = new MountainWatchScreen(mContext, isMixSport);
                            // When lockService fails, the rebuild is skipped with only a log line;
                            // the new screen is built but never loaded.
                            if (!mSlptClockClient.lockService()) {
                                Log.i(TAG, "lock service error!");
                            } else {
                                createSportClock();
                                mSlptClockClient.unlockService();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, "slpt clock service has crashed");
            try {
                // Rebinding with the same callback means a reconnect runs onServiceConnected again
                // and reloads the layout.
                mSlptClockClient.bindService(mContext, TAG, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Clears all slots, then enables clock i in slot i. The too-many check comes after the clear,
     * so an oversized layout leaves the client empty. If slot 2 of four refuses its clock, slots 0
     * and 1 stay loaded, the loop breaks, the settings block is skipped and "enable clock error"
     * is logged.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, TAG);

        String msg = null;
        ArrayList<SlptClock> clocks = watchFace.getLayoutClock();
        mSlptClockClient.clearAllClock();
        // Rejects a clock count equal to the limit, not just above it.
        if (clocks.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e(TAG, "watch face too many");
            return;
        }

        for (int i = 0; i < clocks.size(); i++) {
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(clocks.get(i))) {
                msg = "enable clock error";
                break;
            }
            // Nulls the list entry only after a successful enable.
            clocks.set(i, null);
        }

        // Reached with msg null only if every clock loaded, which includes an empty list.
        if (msg == null) {
            // Selects slot 0 again, because the loop ended on the last slot, before the period is
            // set.
            mSlptClockClient.selectClockIndex(0);
            mSlptClockClient.setClockPeriod(clockPeriod);
            Log.i(TAG, "set clock period " + clockPeriod + " success");
            mSlptClockClient.enableSportMode();
            // Sends long up key status 0 for a multi-sport session and 1 for a single sport.
            if(isMixSport) {
                mSlptClockClient.setLongUpKeyStatus(0);
            } else {
                mSlptClockClient.setLongUpKeyStatus(1);
            }
            Log.i(TAG, "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
            // Sends hour format 1 when the system uses 24-hour time, else 0.
            if (DateFormat.is24HourFormat(mContext)) {
                mSlptClockClient.setHourFormat(1);
            } else {
                mSlptClockClient.setHourFormat(0);
            }
            mSlptClockClient.enableSlpt();

            // The unit comes straight from Util.getMeasurement, whatever isMixSport is.
            mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));

            msg = "enable slpt success";
        }

        Log.i(TAG, msg);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Null here means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy ---------------!");
        try {
            // The unbind waits on the shared lock until any rebuild has finished; exceptions are
            // printed and super.onDestroy always runs.
            synchronized (mLock) {
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the stored values as they were and starts nothing.
        if (intent != null) {
            try {
                clockPeriod = intent.getIntExtra("clockperiod", 0);
                isMixSport = intent.getBooleanExtra("key_multi_sport", false);

                // Connected: rebuild now on a new thread. Otherwise: bind, and the callback
                // rebuilds once connected.
                if (mSlptClockClient.serviceIsConnected()) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (mLock) {
                                    watchFace = new MountainWatchScreen(mContext, isMixSport);
                                    if (!mSlptClockClient.lockService()) {
                                        Log.i(TAG, "lock service error!");
                                    } else {
                                        createSportClock();
                                        mSlptClockClient.unlockService();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                } else {
                    mSlptClockClient.bindService(mContext, TAG, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
