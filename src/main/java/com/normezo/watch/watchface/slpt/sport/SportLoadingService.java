/*
 * Shows a loading page on the low-power SLPT display and then stops the service. Each start draws
 * on a new thread at once when the SlptClockClient is connected, or binds and draws from the
 * callback; both paths hold Util.mLock around createSportClock. createSportClock locks the remote
 * service itself and replaces all clocks with the loading layout at slot 0. It then applies hour
 * format, measurement and sport mode, enables SLPT, selects the shown slot, unlocks, sets key
 * wakeup and calls stopSelf, after which onDestroy unbinds.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

public class SportLoadingService extends Service {
	private Context mContext;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * The same object as Util.mLock, so this draw and other updates that use Util.mLock run one at
	 * a time.
	 */
	private Object mLock =  Util.mLock;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.d("SportLoadingService", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("SportLoadingService", "onDestroy ---------------!");
		try {
			synchronized(mLock){
				mSlptClockClient.unbindService(mContext);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent from a restart draws nothing.
		if(intent != null){
			try {
				if(mSlptClockClient.serviceIsConnected()){
					new Thread(new Runnable() {
	                    public void run() {
	                    	try {
	                    		synchronized(mLock){
	                    			createSportClock();
	                    		}	
							} catch (Exception e) {
								e.printStackTrace();
							}
	                    }
	                }).start();
				}else{
					mSlptClockClient.bindService(mContext, "SportLoadingService", callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
        	Log.i("SportLoadingService", "onServiceConnected");
            new Thread(new Runnable() {
                public void run() {
                	try {
                		synchronized(mLock){
                			createSportClock();
                		}	
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }).start();
        }

        public void onServiceDisconnected() {
        	Log.d("SportLoadingService", "slpt clock service has crashed");
        	try {
        		mSlptClockClient.bindService(mContext, "SportLoadingService", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };

    //创建同步模式页面
    private void createSportClock() {
		// Requested before lockService, so it is taken even when locking fails.
		Util.acquireWakeLock(mContext, 15, "slptLoading");
		boolean enableService = mSlptClockClient.lockService();
		if (!enableService) {
			Log.i("SportLoadingService", "lock service error!");
			return;
		}
		mSlptClockClient.clearAllClock();

		SlptLayout rootLayout = SportItemInfoWrapper.createLoadingLayout(mContext);
		// A null layout unlocks and stops the service, so it neither keeps the lock nor stays
		// running with nothing to show.
		if (rootLayout == null) {
			Log.i("SportLoadingService", "rootLayout is null");
			mSlptClockClient.unlockService();
			stopSelf();
			return;
		}
		SlptClock clock = new SlptClock(rootLayout);

		mSlptClockClient.selectClockIndex(0);
		// The result is not checked, so the settings below are applied either way.
		mSlptClockClient.enableOneClock(clock);

		if (DateFormat.is24HourFormat(mContext)) {
			mSlptClockClient.setHourFormat(1);
		} else {
			mSlptClockClient.setHourFormat(0);
		}
		mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
		mSlptClockClient.enableSportMode();
		mSlptClockClient.enableSlpt();
        mSlptClockClient.selectClockIndex(SlptClock.CLOCK_INDEX_SHOW);
        Log.i("SportLoadingService", "enable slpt success");
        mSlptClockClient.unlockService();
        // Set after unlockService, outside the locked batch above.
        mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP);
		// stopSelf runs on this worker thread; the unbind in onDestroy then waits on mLock until
		// this synchronized block ends.
		stopSelf();
    }
}
