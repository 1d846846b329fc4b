/*
 * Sets up the low-power SLPT pages shown while a sport is being started, choosing them by whether
 * the sport type uses GPS. onCreate hides the watch face and registers a screen-off receiver;
 * onDestroy shows the face again, unbinds and unregisters. On each start, SetTitleString maps the
 * sport type to a title, an icon path and needGPS. The service then draws on a new thread at once
 * if the SlptClockClient is connected, or binds and draws from the callback; both paths hold
 * Util.mLock and wrap createSportClock in lockService and unlockService. For GPS sports, slots 2
 * to 6 get the LowPowerClock and the ready, lost, close and search pages, and the slot shown
 * follows the sys.watchface.gps.status property.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemProperties;
import android.support.v7.appcompat.R;
import android.util.Log;

import com.normezo.watch.watchface.slpt.Lock.LowPowerClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

public class SportGpsStatusService extends Service {

	private Context mContext;
	/**
	 * Registered in onCreate; set to null once the non-GPS path removes it.
	 */
	private screenOffReceiver receiver;
	/**
	 * Created in onCreate; the receiver still checks it for null.
	 */
	private SlptClockClient mSlptClockClient = null;
	/**
	 * needGPS, title and iconPath are written by SetTitleString in onStartCommand, before the
	 * drawing thread starts or the bind is requested. createSportClock reads them.
	 */
	private boolean needGPS = false;
	private String title = null;
	private String iconPath = null;
	private Object mLock =  Util.mLock;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("SportGpsService", "onCreate ---------------!");
		mContext = getApplicationContext();
		receiver = new screenOffReceiver();

		mSlptClockClient = new SlptClockClient();
		IntentFilter filter=new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
	    mContext.registerReceiver(receiver, filter);
		// Paired with showWatchFace in onDestroy.
		Util.hideWatchFace(mContext);
	}


	@Override
	public void onDestroy() {
		Log.d("SportGpsService", "onDestroy ---------------!");
		super.onDestroy();
		Util.showWatchFace(mContext);
		// Both catches only print the error, so onDestroy always returns normally.
		try {
			synchronized(mLock){
				mSlptClockClient.unbindService(mContext);
			}			
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e){
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			// A missing extra gives 0, which SetTitleString treats like any unknown type: running
			// icon and GPS on.
			int sportType = intent.getIntExtra("sport_type", 0);
			SetTitleString(sportType);
			Log.d("SportGpsService","enable GPS page type "+sportType+" title  "+title);
			try {
				// Connected: draw now. The early returns inside createSportClock come back here,
				// so unlockService still runs after them. Only a failed lockService skips it, and
				// returning inside synchronized also releases mLock.
				if(mSlptClockClient.serviceIsConnected()){
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								synchronized(mLock){
									boolean enableService = mSlptClockClient.lockService();
									if (!enableService) {
										Log.i("SportGpsService", "lock service error!");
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
				}else{
					// Not yet connected: onServiceConnected does the same locked draw once the
					// bind completes.
					mSlptClockClient.bindService(mContext, "SportGpsService", callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
        	new Thread(new Runnable() {
                public void run() {
                	try {
                		synchronized(mLock){
            	    		boolean enableService = mSlptClockClient.lockService();
            	            if (!enableService) {
            	                Log.i("SportGpsService", "lock service error!");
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
        }

        // Binding again with the same callback repeats the full draw after a reconnect, using the
        // last stored sport fields.
        public void onServiceDisconnected() {
        	Log.d("SportGpsService", "slpt clock service has crashed");
        	try {
        		mSlptClockClient.bindService(mContext, "SportGpsService", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    
	/**
	 * Fills title, iconPath and needGPS from the sport type. For example, 8 gives the treadmill
	 * icon with needGPS false, so createSportClock takes the non-GPS branch, while 2001 gives the
	 * triathlon icon with GPS. Icon paths are fixed asset paths, not based on a theme folder.
	 */
	private void SetTitleString(int sportType){
		String icon_path = null;
		switch (sportType) {
			case 6:
				title = mContext.getResources().getString(R.string.normal);
				icon_path = "sport/black/zh/bg/sport_history_icon_walk.png";
				needGPS = true;
				break;
			case 7:
				title = mContext.getResources().getString(R.string.progress_circular);
				icon_path = "sport/black/zh/bg/sport_history_icon_trail_running.png";
				needGPS = true;
				break;
			case 8:
				title = mContext.getResources().getString(android.support.constraint.R.string.packed);
				icon_path = "sport/black/zh/bg/sport_history_icon_treadmill.png";
				needGPS = false;
				break;
			case 9:
				title = mContext.getResources().getString(android.support.constraint.R.string.parent);
				icon_path = "sport/black/zh/bg/sport_history_icon_outdoor_riding.png";
				needGPS = true;
				break;
			case 10:
				title = mContext.getResources().getString(android.support.constraint.R.string.percent);
				icon_path = "sport/black/zh/bg/sport_history_icon_indoor_riding.png";
				needGPS = false;
			break;
			case 11:
				title = mContext.getResources().getString(com.elsavan.AnalogEleganceRace.R.string.search_edit_frame);
				icon_path = "sport/black/zh/bg/sport_history_icon_skiing.png";
				needGPS = true;
			break;
			case 12:
				title = mContext.getResources().getString(R.string.progress_horizontal);
				icon_path = "sport/black/zh/bg/sport_history_icon_ellipticals.png";
				needGPS = false;
			break;
			case 13:
				title = mContext.getResources().getString(R.string.search_bar);
				icon_path = "sport/black/zh/bg/sport_history_icon_climb_mountain.png";
				needGPS = true;
				break;
			case 14:
				title = mContext.getResources().getString(R.string.radio);
				icon_path = "sport/black/zh/bg/sport_history_icon_indoor_swimming.png";
				needGPS = false;
				break;
			case 15:
				title = mContext.getResources().getString(android.support.constraint.R.string.right);
				icon_path = "sport/black/zh/bg/sport_history_icon_outdoor_swimming.png";
				needGPS = true;
			break;
			case 17:
				title = mContext.getResources().getString(com.elsavan.AnalogEleganceRace.R.string.search_go_btn);
				icon_path = "sport/black/zh/bg/sport_history_icon_tennis.png";
				needGPS = false;
				break;
			case 18:
				title = mContext.getResources().getString(com.elsavan.AnalogEleganceRace.R.string.search_mag_icon);
				icon_path = "sport/black/zh/bg/sport_history_icon_football.png";
				needGPS = true;
				break;
			case 2001:
				title = mContext.getResources().getString(R.string.search_badge);
				icon_path = "sport/black/zh/bg/sport_history_icon_triathlon.png";
				needGPS = true;
				break;
			case 2002:
				title = mContext.getResources().getString(com.elsavan.AnalogEleganceRace.R.string.search_src_text);
				icon_path = "sport/black/zh/bg/sport_history_icon_complex_sport.png";
				needGPS = true;
				break;
			default:
				title = mContext.getResources().getString(android.support.constraint.R.string.none);
				icon_path = "sport/black/zh/bg/sport_history_icon_running.png";
				needGPS = true;
				break;
		}
 		// Assigned once after the switch, so every branch, default included, sets iconPath.
 		iconPath=icon_path;
	}

    //创建同步模式页面
    private void createSportClock() {
		// Requested first, so it is taken even if a clock later fails to enable.
		Util.acquireWakeLock(mContext, 10, "SportGpsService");
		SlptClock clock = null;
		SlptClock clock1 = null;
		// The caller already holds lockService; clearing first leaves only the slots filled below.
		mSlptClockClient.clearAllClock();

		// Each slot is chosen with selectClockIndex and then filled by enableOneClock. Any failed
		// enable returns at once, which keeps the slots done so far and skips the mode settings at
		// the end.
		if (needGPS) {
			mSlptClockClient.selectClockIndex(2);
			clock = new LowPowerClock(mContext);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable low battery clock error");
				return;
			}

			mSlptClockClient.selectClockIndex(3);
			clock = SportItemInfoWrapper.createGpsReadyClock(mContext, title, iconPath);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable gps ready clock error");
				return;
			}

			mSlptClockClient.selectClockIndex(4);
			clock = SportItemInfoWrapper.createGpsLostClock(mContext, title);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable gps lost clock error");
				return;
			}
			mSlptClockClient.selectClockIndex(5);
			clock = SportItemInfoWrapper.createGpsCloseClock(mContext, title);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable gps lost clock error");
				return;
			}
			mSlptClockClient.selectClockIndex(6);
			clock = SportItemInfoWrapper.createGpsSearchClock(mContext, title, iconPath);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable gps lost clock error");
				return;
			}
			
			// Maps the status to the slot to show: 1 to 3 (ready), 2 to 4 (lost), 4 to 5 (close),
			// and any other value to 6 (search). An unset property reads as "0" and so shows slot
			// 6.
			int status = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
			Log.i("SportGpsService", "current GPS status " + status);			
			if(status == 1){
				mSlptClockClient.selectClockIndex(3);
			}else if(status == 2){
				mSlptClockClient.selectClockIndex(4);
			}else if(status == 4){
				mSlptClockClient.selectClockIndex(5);
			}else{
				mSlptClockClient.selectClockIndex(6);
			}
		} else {
			// Non-GPS sports get no status pages, only the LowPowerClock at slot 2 and the start
			// page at slot 0.
			mSlptClockClient.selectClockIndex(2);
			clock = new LowPowerClock(mContext);
			if (!mSlptClockClient.enableOneClock(clock)) {
				Log.i("SportGpsService", "enable low battery clock error");
				return;
			}
			// Without GPS the screen-off switching is not needed, so the receiver is removed here,
			// once: a later start without GPS would otherwise fail here and leave the display locked.
			if (receiver != null) {
				mContext.unregisterReceiver(receiver);
				receiver = null;
			}
			// Slot 0 is the last one selected, so it is the slot left chosen when SLPT is enabled.
			mSlptClockClient.selectClockIndex(0);
			clock1 = SportItemInfoWrapper.createSportStartClock(mContext, title, iconPath);
			if (!mSlptClockClient.enableOneClock(clock1)) {
				Log.i("SportGpsService", "enable sport start error");
				return;
			}
		}
        // 关闭运动模式
        mSlptClockClient.disableSportMode();
        // These settings come after all slots are filled, so they apply only when every enable
        // succeeded.
        mSlptClockClient.setLongUpKeyStatus(1);
        mSlptClockClient.setClockPeriod(1);
        mSlptClockClient.enableSlpt();

        mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_NONE);
        Log.i("SportGpsService", "enable slpt success");
    }
	/**
	 * Registered for ACTION_SCREEN_OFF. On each screen off it re-reads the GPS status property and
	 * switches the shown slot among 3 to 6, which createSportClock filled, locking the service
	 * around the change. It runs on the main thread, since registerReceiver was given no handler.
	 */
	public class screenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int status = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
			Log.i("SportGpsService", "screen off current GPS status " + status);	
			// Status 0 leaves the current slot as it is.
			if(mSlptClockClient == null || status == 0){
				return;
			}
			// Without a connection there is no remote service to lock.
			if(!mSlptClockClient.serviceIsConnected()){
				Log.i("SportGpsService", "screen off when service not bind ");	
				return;
			}
			boolean enableService = mSlptClockClient.lockService();
			if (!enableService) {
				Log.i("SportGpsService", "lock service error!");
				return;
			}
			if(status == 1){
				mSlptClockClient.selectClockIndex(3);
			}else if(status == 2){
				mSlptClockClient.selectClockIndex(4);
			}else if(status == 4){
				mSlptClockClient.selectClockIndex(5);
			}else if(status == 3){
				mSlptClockClient.selectClockIndex(6);
			}
			mSlptClockClient.unlockService();
			return;
		}
	}

}
