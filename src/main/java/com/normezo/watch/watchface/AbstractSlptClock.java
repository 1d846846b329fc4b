/*
 * Runs as a started service that builds low-power clock layouts supplied by subclasses and pushes
 * them to a clock service through SlptClockClient. onStartCommand either enables the clocks right
 * away on a worker thread, when the client is already connected, or binds first and lets the
 * callback's onServiceConnected do the enabling. enableSlptClock locks the service, asks the
 * subclass for its config and then for two layouts, indexes 0 and 1. It attaches the pre-drawn
 * picture groups the subclass queued through the add methods, then applies hour format and period
 * and enables the clocks. Binding, unbinding and enabling all synchronize on the shared
 * Util.mLock.
 */
package com.normezo.watch.watchface;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptCalorieWidget;
import com.normezo.watch.watchface.widget.slpt.SlptDateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptHeartRateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptPowerWidget;
import com.normezo.watch.watchface.widget.slpt.SlptStepWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayFloorWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTotalDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

import java.util.ArrayList;

/**
 * AbstractSlptClock - the slpt clock abstract class
 * 
 */
public abstract class AbstractSlptClock extends Service{

	/**
	 * Used both as the log tag and as the identifier passed to bindService; onCreate replaces it
	 * with the concrete subclass's simple name, after its own first log line.
	 */
	private String uuid = "AbstractSlptClock";    
    private Context mContext; 
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    
    /**
     * Filled only through the add methods while a subclass builds its layouts; read when the
     * index-0 and index-1 clocks are created, then emptied at the end of a successful enable.
     */
    private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup8S = new ArrayList<PreDrawedPictureGroup>();
    private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup26WS = new ArrayList<PreDrawedPictureGroup>();
    
    private int hourForamt = 1;
    /**
     * Reset to false at the start of every enable, so only a call made from initWatchFaceConfig or
     * a layout factory takes effect.
     */
    private boolean periodSecond = false;
    private Object mLock = Util.mLock;

	/**
	 * Init watch face config.
	 */
 	protected abstract void initWatchFaceConfig();
 	
 	/**
	 * Get 8c data widget slpt view 
	 * @return Slpt view
	 */

	protected SlptViewComponent get8cDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataConfig) {
		// Both public helpers share getDataWidget; the boolean is only forwarded to each widget
		// constructor.
		return getDataWidget(dataConfig,false);
	}
 	/**
	 * Get 26WC data widget slpt view 
	 * @return Slpt view
	 */

	protected SlptViewComponent get26WCDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataConfig){
		 return getDataWidget(dataConfig,true);
	}
	
    	/**
	 * Create clock for 8C.
	 * @return Slpt layout
	 */
	protected abstract SlptLayout createClockLayout8C();
	
    	/**
	 * Create clock for 26WC.
	 * @return Slpt layout
	 */
	protected abstract SlptLayout createClockLayout26WC();
	
	/**
	 * Enable slpt clock.
	 */
	private int enableSlptClock(){
		// 1 means the sport face is running
		if (Util.getSportfaceValue() == 1){
			// Every path returns 0, so callers cannot tell an early exit from a successful enable.
			return 0;
		}
		// When the lock cannot be taken, nothing is cleared or changed.
		if(!mSlptClockClient.lockService()){
            Log.i(uuid, "lock service error!");
			return 0;
        }
		// Set before initWatchFaceConfig so a subclass choosing seconds there overrides this
		// one-minute default.
		setClockPeriodSecond(false);//default one minute
		initWatchFaceConfig();
    		mSlptClockClient.clearAllClock();
    		SlptLayout clockLayout = createClockLayout8C();
    		// Without an index-0 layout the service is unlocked and the queued picture groups stay
    		// in their lists.
    		if (null == clockLayout) {
    			mSlptClockClient.unlockService();
    			return 0 ;
    		}
    		SlptClock clock = new SlptClock(clockLayout);
    		for (PreDrawedPictureGroup group : mListDrawedPictureGroup8S) {
    			clock.addPreDrawedPicture(group);
    		}
		  	//enable 8c slpt clock
		mSlptClockClient.selectClockIndex(0);
		mSlptClockClient.enableOneClock(clock);
		// The second layout is optional; when it is null only the index-0 clock is enabled.
		SlptLayout clockLayout26WC = createClockLayout26WC();
		if (null != clockLayout26WC) {
			SlptClock SlptClock26WS= new SlptClock(clockLayout26WC);
			for (PreDrawedPictureGroup group : mListDrawedPictureGroup26WS) {
				SlptClock26WS.addPreDrawedPicture(group);
			}
			//enable 26ws slpt clock
			mSlptClockClient.selectClockIndex(1);
			mSlptClockClient.enableOneClock(SlptClock26WS);
		}
		// The lists only grow through the add methods, so clearing here keeps the next enable from
		// attaching the same groups again.
		clearDrawdPictureGroup();
		// Index 0 is selected again, so the client ends on the same index whether or not a second
		// clock was enabled.
		mSlptClockClient.selectClockIndex(0);
		//set display hour
		if (DateFormat.is24HourFormat(mContext)) {
			mSlptClockClient.setHourFormat(1);
		}else{
			mSlptClockClient.setHourFormat(0);
		}
		// A period of 1 when seconds are requested, otherwise 60.
		mSlptClockClient.setClockPeriod(isClockPeriodSecond() ? 1 : 60);
		mSlptClockClient.disableSportMode();
		mSlptClockClient.enableSlpt();
		mSlptClockClient.unlockService();
	    	mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP);
		Log.i(uuid, "enable clock success");
		return 0;
	}
	
    	/**
	 * Get data widget slpt view 
	 * @return Slpt view
	 */
	private SlptViewComponent getDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataConfig,boolean is26wc)
	{
		SlptViewComponent pic	= null;
		int dataType = dataConfig.getDataType();
		int x = dataConfig.getX();
		int y = dataConfig.getY();
		int model	= dataConfig.getModel();
		
		// Size by model: 1 gives 120x21, 3 gives 100x100, 4 gives 100x24, and any other model
		// gives 84x84; the date case picks its own size instead.
		int w = 84;
		int h = 84;
		switch ( model ){
			case 1:
				w = 120;
				h = 21;
				break;
			case 3:
				w = 100;
				h = 100;
				break;
			case 4:
				w = 100;
				h = 24;
				break;
			default:
				w = 84;
				h = 84;
		}
		// Data type 1 is steps, 2 today's distance, 3 total distance, 4 calories, 5 heart rate, 6
		// date, 8 weather, 10 power and 12 today's floors; any other type returns null, so callers
		// must handle null.
		switch( dataType ){
			case 5:
			{
				SlptHeartRateWidget widget = new SlptHeartRateWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			
			case 8:
			{
				SlptWeatherWidget widget = new SlptWeatherWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			
			case 4:
			{
				SlptCalorieWidget widget = new SlptCalorieWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			case 1:
			{
					SlptStepWidget widget = new SlptStepWidget(this, x, y, w, h, model, is26wc);
					pic = widget.getWidgetView();

				}
			break;
			case 10:
			{
				SlptPowerWidget widget = new SlptPowerWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			case 3:
			{
				SlptTotalDistanceWidget widget = new SlptTotalDistanceWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();			
			}
			break;
			case 6:
			{
				// The date widget with model 3 is not built when Util.needEnAssets() is true.
				if(Util.needEnAssets() && model == 3){
					return null;
				}
				SlptDateWidget widget ;
				// Date sizes: model 5 gives 32x32, 6 or 7 gives 160x30, 8 through 11 give 180x18,
				// and anything else gives 120x21.
				if(model == 5){
					widget = new SlptDateWidget(this, x, y, 32, 32, model, is26wc);
				} else if(model == 6 
						|| model == 7){
					widget = new SlptDateWidget(this, x, y, 160, 30, model, is26wc);
				}else if(model == 8 
						|| model == 9
						|| model == 10
						|| model == 11){
					widget = new SlptDateWidget(this, x, y, 180, 18, model, is26wc);
				}else{
					widget = new SlptDateWidget(this, x, y, 120, 21, model, is26wc);
				}
				pic = widget.getWidgetView();
			}	
			break;
			case 2:
			{
				SlptTodayDistanceWidget widget = new SlptTodayDistanceWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			case 12:
			{
				SlptTodayFloorWidget widget = new SlptTodayFloorWidget(this, x, y, w, h, model, is26wc);
				pic = widget.getWidgetView();
			}
			break;
			default:
				return null;
		}
		
		return pic;
	}

 	/**
	 * Add drawdPictureGroup for 8c. 
	 * @param drawdPictureGroup
	 */
	public void addDrawedPictureGroup8C(PreDrawedPictureGroup drawdPictureGroup) {
		this.mListDrawedPictureGroup8S.add(drawdPictureGroup);
	}
 	/**
	 * Add drawdPictureGroup for 26WS. 
	 * @param drawdPictureGroup
	 */
	public void addDrawedPictureGroup26WC(PreDrawedPictureGroup drawdPictureGroup){
		this.mListDrawedPictureGroup26WS.add(drawdPictureGroup);
	}
	/**
	 * Clear slpt clock draw group. 
	 */
	public void clearDrawdPictureGroup() {
		this.mListDrawedPictureGroup8S.clear();
		this.mListDrawedPictureGroup26WS.clear();
	}
	/**
	 * Set slpt clock period.
	 * <p>true period is seconds;false period is minutes.
	 */
	public void setClockPeriodSecond(boolean state) {
		// Only read inside enableSlptClock, after the reset at its start.
		this.periodSecond = state;
	}
	
	/**
	 * Period is seconds.
	 * @return true period is seconds;false period is minutes.
	 */
	public boolean isClockPeriodSecond() {
		return this.periodSecond ;
	}
	/**
	 * Set hour format.
	 * @param format 0 for 12-hour, 1 for 24-hour
	 */
	public void setHourFormat(int format){
		// Values other than 0 or 1 are ignored and the previous format is kept.
		if (format != 0 && format != 1) {
			return ;
		}
		hourForamt = format;
	}	
	
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but not bind to it.
		return null;
	}
	
	public void onCreate() {
		super.onCreate();
		// The application context is used for binding, unbinding and the 24-hour check.
		mContext = getApplicationContext();
		Log.i(uuid, "onCreate!");
		uuid = super.getClass().getSimpleName();
	}
	
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Log.d(uuid, "onStartCommand!");
		// Each start while connected spawns a new thread; the shared lock serializes these against
		// each other and against bind and unbind.
		if (mSlptClockClient.serviceIsConnected()) {
			//run enableSlpt on Thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (mLock) {
							enableSlptClock();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}else{
			try {
				synchronized (mLock) {
					mSlptClockClient.bindService(mContext,uuid, callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again.
		return START_STICKY ;
	}
	
	
	public void onDestroy() {
		Log.d(uuid, "onDestroy!");
		try {
			synchronized (mLock) {
				//unbind slpt clock service
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Connecting triggers an enable, and a disconnect rebinds with this same callback, so every
	 * reconnection enables the clocks again.
	 */
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			//run enableSlpt on Thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (mLock) {
							enableSlptClock();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
		@Override
		public void onServiceDisconnected() {
			Log.d(uuid, "slpt clock service has crashed");
			try {
				synchronized (mLock) {
					mSlptClockClient.bindService(mContext,uuid, callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	};
	
}
