/*
 * Builds a sport watch face for a CrossContryWatchScreen layout and hands its clocks to an
 * SlptClockClient. onStartCommand stores the clock period and mixed-sport flag from the intent. If
 * the client is already connected, it rebuilds on a new thread; if not, it binds, and the
 * callback's onServiceConnected runs the same rebuild. Each rebuild creates the screen, calls
 * lockService, runs createSportClock and calls unlockService, all inside the shared Util.mLock
 * monitor that onDestroy also holds while unbinding.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.CrossContryWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class CrossContryService extends Service {
	private int clockPeriod;
	private boolean isMixSport;
	private Context mContext;
	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * Taken from the static Util.mLock, so every service that assigns it shares one monitor, and
	 * their rebuilds and unbinds run one at a time.
	 */
	private Object mLock;

	public CrossContryService() {
		mLock = Util.mLock;
	}

	/**
	 * Returning null means the service can only be started, never bound; all input arrives through
	 * onStartCommand.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		Log.d("slptCCSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}

	public void onDestroy() {
		Log.d("slptCCSview", "onDestroy ---------------!");
		try {

			// Holding the shared lock here makes the unbind wait for any rebuild thread still
			// inside its synchronized block.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}


	private void createSportClock() {
		Util.acquireWakeLock(mContext, 10, "slptCCSview");

		ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
		String logString = "";
		boolean enableFailed = false;

		// clearAllClock runs before the size check, so it is called even when the layout is then
		// rejected as too large.
		mSlptClockClient.clearAllClock();
		if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("slptCCSview", "watch face too many");
			return;
		}

		// List positions double as clock indexes. For example, with three clocks and
		// enableOneClock failing at index 1, clock 0 stays enabled, the loop stops, no settings
		// below are sent, and the log reads "enable clock error".
		for (int i = 0; i < layoutClock.size(); i++) {
			mSlptClockClient.selectClockIndex(i);
			boolean enableResult = mSlptClockClient.enableOneClock(layoutClock
					.get(i));
			if (!enableResult) {
				logString = "enable clock error";
				enableFailed = true;
				break;
			}
			layoutClock.set(i, null);
		}
		if (!enableFailed) {
			// The loop left the last clock's index selected, so index 0 is selected again before
			// the period and settings are sent.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptCCSview", "set clock period " + clockPeriod + " success");
			mSlptClockClient.enableSportMode();
			// Mixed-sport sessions send long-up-key status 0, and single sports send 1.
			if(isMixSport){
				mSlptClockClient.setLongUpKeyStatus(0);
			}else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptCCSview", "enable clock format 24 " + android.text.format.DateFormat.is24HourFormat(mContext));
			// Hour format 1 is sent for 24-hour time, and 0 otherwise.
			if (android.text.format.DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			mSlptClockClient.enableSlpt();
			logString = "enable slpt success";
		}

		Log.i("slptCCSview", logString);
	}
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {

		@Override
		public void onServiceConnected() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						synchronized (mLock) {
							watchFace = new CrossContryWatchScreen(mContext,
									isMixSport);
							if(!mSlptClockClient.lockService()){
								Log.i("slptCCSview", "lock service error!");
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
			Log.d("slptCCSview", "slpt clock service has crashed");
			try {
				// Rebinding with the same callback means a reconnect runs onServiceConnected
				// again, which rebuilds from the stored period and flag.
				mSlptClockClient.bindService(mContext, "slptCCSview", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips all work and keeps the previously stored period and flag.
		if (intent != null) {
			try {
					// Missing extras default to period 0 and mixed-sport false.
					clockPeriod = intent.getIntExtra("clockperiod", 0);
					isMixSport = intent.getBooleanExtra("key_multi_sport",false);

					// The rebuild thread keeps the lock wait and clock setup off the thread that
					// calls onStartCommand.
					if (mSlptClockClient.serviceIsConnected()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {

									synchronized (mLock) {
										watchFace = new CrossContryWatchScreen(
												mContext, isMixSport);
										if(!mSlptClockClient.lockService()){
											Log.i("slptCCSview", "lock service error!");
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
						mSlptClockClient.bindService(mContext, "slptCCSview", callback);
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
