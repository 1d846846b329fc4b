/*
 * Puts a sport change page on the low-power SLPT display. onStartCommand stores the clock period,
 * stop time and change type from the intent. If the SlptClockClient is already connected it calls
 * the callback at once; otherwise it binds with that callback. The callback builds the layout on a
 * new thread while holding Util.mLock. When a layout was made, createSportClock locks the remote
 * service, replaces every clock with it, applies period, sport mode, long-up key status, hour
 * format, stop time and measurement, enables SLPT and unlocks; mSlptClock carries the built clock
 * between the two.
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
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import com.elsavan.AnalogEleganceRace.R;

public class SportChangePauseService extends Service {
	private Context mContext;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private int clockPeriod;
	/**
	 * Written by the callback thread and read by createSportClock, both inside the mLock block; it
	 * is cleared only after a successful enable.
	 */
	private SlptClock mSlptClock;
	private int changeType = 0;
	private long stopTime = 0;
	private String themeDir;
	/**
	 * The same object as Util.mLock, so every service that uses Util.mLock runs its SLPT updates
	 * and unbinds one at a time.
	 */
	private Object mLock =  Util.mLock;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("SportChangePauseService", "onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
		// Read once here, so every asset path built later in this instance uses the theme folder
		// found at creation.
		themeDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
	}

	@Override
	public void onDestroy() {
		Log.d("SportChangePauseService", "onDestroy ---------------!");
		try {
			// Unbinding under the lock waits for any drawing thread that still holds it, so the
			// client is not unbound in the middle of an update.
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
		// A restart can hand a null intent; then nothing is drawn and the fields keep their
		// earlier values.
		if(intent!= null){
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			stopTime = intent.getLongExtra("timestamp", 0);
	        // A missing extra gives 0. Only change types 1, 9 and 15 build a layout.
	        changeType  = intent.getIntExtra("sport_change_to",0);
	        try {
		        // Once connected, a later start draws at once; binding again would die.
		        if (mSlptClockClient.serviceIsConnected()) {
		        	callback.onServiceConnected();
		        } else {
		        	mSlptClockClient.bindService(mContext, "SportChangePauseService", callback);
		        }
	        } catch(Exception e) {
				e.printStackTrace();
	        }
		}
		return super.onStartCommand(intent, flags, startId);
	}
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
        	// The callback can be called straight from onStartCommand on the main thread, so
        	// layout work and remote calls move to a new thread.
        	new Thread(new Runnable() {
                public void run() {
                	try {
						synchronized(mLock){
							if(changeType == 1){
								// The icon path joins the theme folder and a fixed name, e.g.
								// themeDir + "bg/sport_fun_icon_running_8c.png", and goes with the
								// title string to the bottom of the page.
								mSlptClock = getChangeLayout(themeDir+"bg/sport_fun_icon_running_8c.png",mContext.getResources().getString(R.string.title));
							}if(changeType == 9){
								mSlptClock = getChangeLayout(themeDir+"bg/sport_fun_icon_outdoor_riding_8c.png",mContext.getResources().getString(android.support.constraint.R.string.top));
							}if(changeType == 15){
								mSlptClock = getChangeLayout(themeDir+"bg/sport_fun_icon_outdoor_swimming_8c.png",mContext.getResources().getString(android.support.v7.appcompat.R.string.up));
							}
							// Another change type has no page: the display is left as it is.
							if (mSlptClock != null) {
								createSportClock();
							}
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }).start();

        }

        // Binding again with the same callback makes a reconnect run onServiceConnected again,
        // which redraws from the stored fields.
        public void onServiceDisconnected() {
        	Log.d("SportChangePauseService", "slpt clock service has crashed");
        	try {
        		mSlptClockClient.bindService(mContext, "SportChangePauseService", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
  //创建切换暂停页面
    private void createSportClock() {
    	// Requested before lockService, so it is taken even when the method returns early.
    	Util.acquireWakeLock(mContext, 10, "SportChangePauseService");
    	// Every path that gets the lock releases it: the enable failure below unlocks before
    	// returning, and the success path unlocks at the end.
    	boolean enableService = mSlptClockClient.lockService();
        if (!enableService) {
            Log.i("SportChangePauseService", "lock service error!");
            return;
        }
       mSlptClockClient.clearAllClock();

    	boolean enableClock =mSlptClockClient.tryEnableClock(mSlptClock);
        if (!enableClock) {
        	Log.i("SportChangePauseService", "enable clock slpt Failed");
            mSlptClockClient.unlockService();
            return;
        }
       
       //设置时钟刷新周期
       mSlptClockClient.setClockPeriod(clockPeriod);
       Log.i("SportChangePauseService", "set clock period "+clockPeriod+" success");
       
       mSlptClockClient.enableSportMode();
       	mSlptClockClient.setLongUpKeyStatus(1);
       // 设置手表是否是24小时
       Log.i("SportChangePauseService", "enable clock format 24 "+DateFormat.is24HourFormat(mContext));
       // The client takes 1 for 24-hour time and 0 for 12-hour time.
       if (DateFormat.is24HourFormat(mContext)) {
           mSlptClockClient.setHourFormat(1);
       } else {
    	   mSlptClockClient.setHourFormat(0);
       }
       mSlptClockClient.setSportStopTime(stopTime); 	//设置运动结束时间

       mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
       mSlptClockClient.enableSlpt();
       Log.i("SportChangePauseService", "enable slpt success");
       
       // Unlocking comes after enableSlpt, so all the settings above reach the service as one
       // locked batch.
       mSlptClockClient.unlockService();
       
       //保存好时钟后，将mSlptClock清空
       mSlptClock = null;
    }
    
    /**
     * Adds four children to an absolute layout in this order: background, title, central values,
     * and a bottom part built from picName and text. Only picName and text differ between change
     * types; the background asset is fixed.
     */
    private SlptClock getChangeLayout(String picName,String text){
    	SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
    	//背景
    	SlptPictureView mBackgroundView=new SlptPictureView();
    	byte[] bgPic = SimpleFile.readFileFromAssets(mContext, themeDir+"bg/sport_triathlon_bg_2.png");
    	mBackgroundView.setImagePicture(bgPic);
    	rootLayout.add(mBackgroundView);
    	//标题
    	SlptLayout mTitleLayout = SportItemInfoWrapper.createMixSportTitle(mContext, SportItemInfoWrapper.getTitleNum(mContext));
    	rootLayout.add(mTitleLayout);
    	SlptLayout mChildSetValueLayout = SportItemInfoWrapper.createSportChangeValue(mContext, SportItemInfoWrapper.getContentNum(mContext));
    	//中央值
    	rootLayout.add(mChildSetValueLayout);
    	//底部
		SlptLayout mBottomLayout=SportItemInfoWrapper.createSportChangeBottom(mContext, picName, text);
		rootLayout.add(mBottomLayout);
		
    	// The layout is wrapped in an SlptClock, the type the client enables.
    	SlptClock slptClock=new SlptClock(rootLayout);
    	return slptClock;
    }
}
