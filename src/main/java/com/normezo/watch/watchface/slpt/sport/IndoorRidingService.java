/*
 * Pushes the clocks of an IndroorRidingWatchScreen to an SlptClockClient and switches it into
 * sport mode. onStartCommand records the clock period and mixed-sport flag. It then either spawns
 * a rebuild thread immediately when the client is connected, or binds and lets onServiceConnected
 * spawn it. The thread takes Util.mLock, builds the screen and runs createSportClock between
 * lockService and unlockService. onServiceDisconnected rebinds with the same callback, and
 * onDestroy unbinds while holding the same lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.IndroorRidingWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class IndoorRidingService extends Service {
	private int clockPeriod;
	private boolean isMixSport;
	private Context mContext;
	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * Set from the static Util.mLock, so rebuilds and unbinds in every service using it are
	 * mutually exclusive.
	 */
	private Object mLock;

	public IndoorRidingService() {
		mLock = Util.mLock;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding yields null; callers start the service with extras instead.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("slptIndoorRidingSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("slptIndoorRidingSview", "onDestroy ---------------!");
		try {

			// The shared monitor makes the unbind wait until no rebuild thread is inside its
			// synchronized block.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void createSportClock() {
		Util.acquireWakeLock(mContext, 10, "slptIndoorRidingSview");

		ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
		String logString = "";
		boolean enableFailed = false;

		// Runs before the size check, so a rejected oversized layout still triggers clearAllClock.
		mSlptClockClient.clearAllClock();
		// Clock indexes come straight from list positions, so sizes at or above
		// CLOCK_INDEX_OVERFOLLOW are refused up front.
		if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("slptIndoorRidingSview", "watch face too many");
			return;
		}

		// For example, if four clocks are enabled and the third fails, clocks 0 and 1 remain
		// enabled, the loop breaks, and period, sport mode and formats are never sent.
		for (int i = 0; i < layoutClock.size(); i++) {
			mSlptClockClient.selectClockIndex(i);
			boolean enableResult = mSlptClockClient.enableOneClock(layoutClock
					.get(i));
			if (!enableResult) {
				logString = "enable clock error";
				enableFailed = true;
				break;
			}
			// Releases the list's hold on each clock after a successful enableOneClock.
			layoutClock.set(i, null);
		}
		if (!enableFailed) {
			// Index 0 is selected again, because the loop left the last clock's index selected,
			// before the period and settings are sent.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptIndoorRidingSview", "set clock period " + clockPeriod + " success");
			mSlptClockClient.enableSportMode();
			// Key status 0 is sent for mixed sport and 1 for a single sport.
			if(isMixSport){
				mSlptClockClient.setLongUpKeyStatus(0);
			}else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptIndoorRidingSview", "enable clock format 24 " + android.text.format.DateFormat.is24HourFormat(mContext));
			// A 24-hour device gets hour format 1; otherwise it gets 0.
			if (android.text.format.DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			logString = "enable slpt success";
		}

		Log.i("slptIndoorRidingSview", logString);
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {

		@Override
		public void onServiceConnected() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						synchronized (mLock) {
							watchFace = new IndroorRidingWatchScreen(mContext,isMixSport);
							if(!mSlptClockClient.lockService()){
								Log.i("slptIndoorRidingSview", "lock service error!");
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
			Log.d("slptIndoorRidingSview", "slpt clock service has crashed");
			try {
				// Rebinding with the same callback means the next connection rebuilds the screen
				// from the stored fields.
				mSlptClockClient.bindService(mContext, "slptIndoorRidingSview",
						callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves everything, including the stored period and flag, unchanged.
		if (intent != null) {
			try {
				// Defaults when absent are period 0 and mixed-sport false.
				clockPeriod = intent.getIntExtra("clockperiod", 0);
				isMixSport = intent.getBooleanExtra("key_multi_sport",false);
				// If connected, the rebuild starts now on a new thread; if not, the bind below
				// defers it to onServiceConnected.
				if (mSlptClockClient.serviceIsConnected()) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {

								synchronized (mLock) {
									watchFace = new IndroorRidingWatchScreen(mContext,isMixSport);
									if(!mSlptClockClient.lockService()){
										Log.i("slptIndoorRidingSview", "lock service error!");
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
					mSlptClockClient.bindService(mContext, "slptIndoorRidingSview",
							callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
