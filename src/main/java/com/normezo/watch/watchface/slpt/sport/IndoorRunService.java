/*
 * Enables the clocks of an IndroorRunWatchScreen on an SlptClockClient and applies the sport-mode
 * settings. onStartCommand keeps the clock period and mixed-sport flag from its intent. A new
 * thread then rebuilds under Util.mLock, either straight away if the client is connected or from
 * the bind callback once it connects. The rebuild calls lockService and, only if that succeeds,
 * createSportClock followed by unlockService. onDestroy takes the same lock to unbind, and
 * onServiceDisconnected rebinds so that a later reconnect repeats the rebuild.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.IndroorRunWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class IndoorRunService extends Service {
	private int clockPeriod;
	private boolean isMixSport;
	private Context mContext;
	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * Aliases the static Util.mLock; sharing one monitor keeps rebuilds and unbinds from
	 * overlapping.
	 */
	private Object mLock;

	public IndoorRunService() {
		mLock = Util.mLock;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null is returned, so the service works only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("slptIndoorRunSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("slptIndoorRunSview", "onDestroy ---------------!");
		try {

			// Unbinding inside the lock waits for any running rebuild thread to finish its block.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void createSportClock() {
		Util.acquireWakeLock(mContext, 10, "slptIndoorRunSview");

		ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
		String logString = "";
		boolean enableFailed = false;

		// The clear is issued before the size is checked, so it runs even for a layout rejected as
		// too large.
		mSlptClockClient.clearAllClock();
		// Because list positions are used as clock indexes, a layout with CLOCK_INDEX_OVERFOLLOW
		// or more clocks is rejected.
		if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("slptIndoorRunSview", "watch face too many");
			return;
		}

		// Clocks are enabled in list order. For example, if the second of two fails, only clock 0
		// stays enabled and the settings block is skipped.
		for (int i = 0; i < layoutClock.size(); i++) {
			mSlptClockClient.selectClockIndex(i);
			boolean enableResult = mSlptClockClient.enableOneClock(layoutClock
					.get(i));
			if (!enableResult) {
				logString = "enable clock error";
				enableFailed = true;
				break;
			}
			// Nulls each slot of the list once the client has accepted that clock.
			layoutClock.set(i, null);
		}
		if (!enableFailed) {
			// The loop ended with the last index selected, so index 0 is selected again before the
			// period and settings follow.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptIndoorRunSview", "set clock period " + clockPeriod
					+ " success");
			mSlptClockClient.enableSportMode();
			// Mixed sport sends long-up-key status 0, and a single sport sends 1.
			if(isMixSport){
				mSlptClockClient.setLongUpKeyStatus(0);
			}else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptIndoorRunSview",
					"enable clock format 24 "
							+ android.text.format.DateFormat
									.is24HourFormat(mContext));
			// is24HourFormat true maps to hour format 1, and false maps to 0.
			if (android.text.format.DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient
						.setHourFormat(1);
			} else {
				mSlptClockClient
						.setHourFormat(0);
			}
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			logString = "enable slpt success";
		}

		Log.i("slptIndoorRunSview", logString);
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {

		@Override
		public void onServiceConnected() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						synchronized (mLock) {
							watchFace = new IndroorRunWatchScreen(mContext, isMixSport);
							if(!mSlptClockClient.lockService()){
								Log.i("slptIndoorRunSview", "lock service error!");
							}else{
								createSportClock();
								mSlptClockClient.unlockService();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}

		@Override
		public void onServiceDisconnected() {
			Log.d("slptIndoorRunSview", "slpt clock service has crashed");
			try {
				// After a disconnect, the same callback is registered again, so the next
				// connection rebuilds from the stored period and flag.
				mSlptClockClient.bindService(mContext, "slptIndoorRunSview",
						callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When the system restarts the service with a null intent, no work is done and the earlier
		// values stay.
		if (intent != null) {
			try {
				// Missing extras fall back to period 0 and mixed-sport false.
				clockPeriod = intent.getIntExtra("clockperiod", 0);
				isMixSport = intent.getBooleanExtra("key_multi_sport",false);

				// A live connection lets the rebuild start on a new thread now; otherwise the bind
				// hands it to onServiceConnected.
				if (mSlptClockClient.serviceIsConnected()) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {

								synchronized (mLock) {
									watchFace = new IndroorRunWatchScreen(
											mContext, isMixSport);
									if(!mSlptClockClient.lockService()){
										Log.i("slptIndoorRunSview", "lock service error!");
									}else{
										createSportClock();
										mSlptClockClient.unlockService();
									}
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).start();
				}else{
					mSlptClockClient.bindService(mContext, "slptIndoorRunSview",
							callback);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
