/*
 * Configures an SlptClockClient with the clocks of an EppiticalWatchScreen. onStartCommand saves
 * the period and mixed-sport flag, then either starts a rebuild thread at once when the client
 * reports a connection, or binds so that the callback's onServiceConnected starts the same thread.
 * That thread holds Util.mLock and creates the screen. It wraps createSportClock between
 * lockService and unlockService, skipping both when the lock call returns false. onDestroy unbinds
 * under the same monitor, so it cannot interleave with a rebuild.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.EppiticalWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class EppiticalService extends Service {
	private int clockPeriod;
	private boolean isMixSport;
	private Context mContext;
	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * The shared static Util.mLock serialises this service's rebuild and unbind with any other
	 * code synchronising on it.
	 */
	private Object mLock;

	public EppiticalService() {
		mLock = Util.mLock;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is start-only: binding returns no interface.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("EppiticalService", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("EppiticalService", "onDestroy ---------------!");
		try {

			// This waits for any in-progress rebuild to leave its synchronized block before the
			// client is unbound.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void createSportClock() {
		Util.acquireWakeLock(mContext, 10, "EppiticalService");
		ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
		String logString = "";
		boolean enableFailed = false;

		// The clear happens even if the size check below then returns early.
		mSlptClockClient.clearAllClock();
		// Each list position becomes a clock index, so a list of CLOCK_INDEX_OVERFOLLOW or more
		// clocks is refused before any index is selected.
		if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("EppiticalService", "watch face too many");
			return;
		}

		// The first enableOneClock failure breaks the loop. Earlier clocks stay enabled, and the
		// settings block below is skipped.
		for (int i = 0; i < layoutClock.size(); i++) {
			mSlptClockClient.selectClockIndex(i);
			boolean enableResult = mSlptClockClient.enableOneClock(layoutClock
					.get(i));
			if (!enableResult) {
				logString = "enable clock error";
				enableFailed = true;
				break;
			}
			// Clears the list's reference once the client has taken the clock; the list is not
			// read again.
			layoutClock.set(i, null);
		}
		if (!enableFailed) {
			// Reselects index 0 after the loop, which ended on the last clock's index, before the
			// period and settings are sent.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("EppiticalService", "set clock period " + clockPeriod + " success");
			mSlptClockClient.enableSportMode();
			// The long-up-key status is 0 for mixed sport and 1 for a single sport.
			if(isMixSport){
				mSlptClockClient.setLongUpKeyStatus(0);
			}else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("EppiticalService", "enable clock format 24 " + android.text.format.DateFormat.is24HourFormat(mContext));
			if (android.text.format.DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}
			// In this service enableSlpt is sent before setMeasurement.
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			logString = "enable slpt success";
		}

		Log.i("EppiticalService", logString);
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {

		@Override
		public void onServiceConnected() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						synchronized (mLock) {
							watchFace = new EppiticalWatchScreen(mContext, isMixSport);
							if(!mSlptClockClient.lockService()){
								Log.i("EppiticalService", "lock service error!");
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
			Log.d("EppiticalService", "slpt clock service has crashed");
			try {
				// After a disconnect, rebinding with the same callback lets the next connection
				// rebuild from the saved period and flag.
				mSlptClockClient.bindService(mContext, "EppiticalService",
						callback);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent does nothing and leaves the saved values as they were.
		if (intent != null) {
			try {
					// Absent extras give period 0 and mixed-sport false.
					clockPeriod = intent.getIntExtra("clockperiod", 0);
					isMixSport = intent.getBooleanExtra("key_multi_sport",false);

					// When connected, the rebuild runs on its own thread under the shared lock;
					// otherwise it waits for the bind callback.
					if (mSlptClockClient.serviceIsConnected()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {

									synchronized (mLock) {
										watchFace = new EppiticalWatchScreen(mContext, isMixSport);
										if(!mSlptClockClient.lockService()){
											Log.i("EppiticalService", "lock service error!");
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
						mSlptClockClient.bindService(mContext, "EppiticalService", callback);
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
