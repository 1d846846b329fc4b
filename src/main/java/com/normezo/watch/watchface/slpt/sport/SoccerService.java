/*
 * Puts the soccer sport screen onto the SLPT clock service. Each start reads a clock period and a
 * multi-sport flag from the intent. If the clock client is already connected, a worker thread
 * rebuilds the screen at once; otherwise the client is bound and the connection callback does the
 * same work. Either way the thread holds the shared Util lock, creates a SoccerWatchScreen, takes
 * the remote service lock, runs createSportClock to load every clock and apply the sport settings,
 * then unlocks.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SoccerWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class SoccerService extends Service {
    private Context mContext;
    private SportLayoutClock watchFace = null;
    private SlptClockClient mSlptClockClient = new SlptClockClient();

    /**
     * SlptSportStopService synchronizes on the same Util.mLock, so builds in the two services are
     * serialized.
     */
    private Object mLock = Util.mLock;
    /**
     * Read from the start intent, 0 when absent, and applied after index 0 is selected again in
     * createSportClock.
     */
    private int clockPeriod;
    private boolean isMixSport;

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {

        @Override
        public void onServiceConnected() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            // A new screen is created on every connection, using the isMixSport
                            // value held at that moment.
                            watchFace = new SoccerWatchScreen(mContext, isMixSport);
                            boolean isLocked =
                                    mSlptClockClient.lockService();
                            if (!isLocked) {
                                Log.i("slptSoccerSview", "lock service error!");
                                return;
                            }
                            createSportClock();//设置布局
                            mSlptClockClient.unlockService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("slptSoccerSview", "slpt clock service has crashed");
            try {
                // Rebinding with the same callback means a reconnection rebuilds the whole screen.
                mSlptClockClient.bindService(mContext,
                        "slptSoccerSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 创建运动表盘
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext,10,"slptSoccerSview");

        String result;
        ArrayList<SlptClock> slptlayoutClock = watchFace.getLayoutClock();//获取当前SlptClock对象

        // Clocks are cleared before the size check, so a rejected list leaves the service with no
        // clock loaded.
        mSlptClockClient.clearAllClock();

        int size = slptlayoutClock.size();
        // Only lists smaller than SlptClock.CLOCK_INDEX_OVERFOLLOW are loaded, one index per
        // clock.
        if (size >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            result = "watch face too many";
            Log.e("slptSoccerSview", result);
            return;
        }

        // Each clock goes to the index equal to its list position, so three clocks fill indexes 0,
        // 1 and 2. On the first failure the method returns with the earlier clocks loaded and no
        // sport settings applied; each entry is nulled once sent, so the list stops holding it.
        for (int i = 0; i < size; i++) {
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(slptlayoutClock
                    .get(i))) {
                result = "enable clock error";
                Log.i("slptSoccerSview", result);
                return;
            }
            //释放
            slptlayoutClock.set(i, null);
        }

        // Index 0 is selected again before the settings below are applied.
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);

        Log.i("slptSoccerSview", "set clock period " + clockPeriod + " success");

        mSlptClockClient.enableSportMode();
        // Multi-sport sessions get long-up-key status 0 and single sports get 1, the same value
        // the stop screen uses.
        if(isMixSport) {
            mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            mSlptClockClient.setLongUpKeyStatus(1);
        }

        Log .i("slptSoccerSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);//24h
        } else {
            mSlptClockClient.setHourFormat(0);
        }

        mSlptClockClient.enableSlpt();

        // Measurement is pushed last, after enableSlpt, using the value from Util.getMeasurement.
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));

        result = "enable slpt success";
        Log.i("slptSoccerSview", result);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptSoccerSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        // The sport theme is set up once per service creation, before any screen is built.
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("slptSoccerSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // Unbinding under the shared lock means a build that already holds it finishes
                // first.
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
            /**
             * 获取intent中传到该service的数据
             * */
            try {
                clockPeriod = intent.getIntExtra("clockperiod", 0);
                isMixSport = intent.getBooleanExtra("key_multi_sport", false);

                // With a connected client, the screen is rebuilt directly in a thread with the
                // same steps as the callback; otherwise the client is bound and onServiceConnected
                // builds it.
                if (mSlptClockClient.serviceIsConnected()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (mLock) {
                                    watchFace = new SoccerWatchScreen(mContext, isMixSport);
                                    boolean isLocked =
                                            mSlptClockClient.lockService();
                                    if (!isLocked) {
                                        Log.i("slptSoccerSview", "lock service error!");
                                        return;
                                    }
                                    createSportClock();
                                    mSlptClockClient.unlockService();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    mSlptClockClient.bindService(mContext, "slptSoccerSview", callback);//远程绑定
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
