/*
 * Battery widget built on DefaultWatchFaceDataWidget with data type 10. It supplies a level icon,
 * a percentage string and a progress fraction for the base class. The constructors chain down to
 * the seven-argument one, which loads the icon set for the given station and takes the level count
 * from it. onDataUpdate then recomputes the text, the fraction and the icon index together.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.R;
import java.util.Locale;

public class BatteryRemindDateWidget extends DefaultWatchFaceDataWidget {

	private int MAX_LEVEL = 10;
	private Drawable[] mLevels;
	private int mBatteryLevel;
	
	private String mBattery = "0%";
	private float mBatteryPercent = 1.0f;
	
	public BatteryRemindDateWidget(Resources res, int x, int y, int station) {
		this(res, x, y, station, null);
	}
	
	
	public BatteryRemindDateWidget(Resources res, int x, int y, int w, int h, int station, ImageFont fonts) {
		super(res, x, y, w, h, 10, station, fonts);
		mBatteryLevel = 0;
		mLevels = loadLevelDrawables(station);
		// MAX_LEVEL must follow the array length, because onDataUpdate derives the icon index from
		// it.
		MAX_LEVEL = mLevels.length;
	}
	
	
	public BatteryRemindDateWidget(Resources res, int x, int y, int station, ImageFont fonts) {
		this(res, x, y, -1, -1, station, fonts);
	}
	
	
	@Override
	protected Drawable getIconDrawable(Resources r) {
		return mLevels[mBatteryLevel];
	}

	@Override
	protected float getProgress() {
		return mBatteryPercent;
	}

	@Override
	protected String getText() {
		return mBattery;
	}

	@Override
	protected boolean isSupportProgress() {
		return true;
	}
	
	/**
	 * The station picks the asset folder, and for stations 2, 3 and the default it also sets a
	 * progress bitmap. Station 1 loads 11 icons and every other station 10. File numbers start at
	 * 1, e.g. station 4 loads the files ending battery1 to battery10 into indexes 0 to 9.
	 */
	protected Drawable[] loadLevelDrawables(int station) {
		int count = 10;
		String path;
		
		switch(station) {
		case 1:
			count = 11;
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery1_%d.png";
			break;
		case 2:
			Drawable progress = resources.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r_2, null);
			Bitmap bmm = ((BitmapDrawable) progress).getBitmap();
			setProgressBitmap(bmm);
			
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery2_%d.png";
			break;
		case 3:
			Bitmap bm = Util.decodeImage(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png");
			setProgressBitmap(bm);
			
			path = "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_battery_%d.png";
			break;
		case 4:
			path = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_battery%d.png";
			break;
			
		default:
			Drawable d = resources.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r, null);
			Bitmap bm2 = ((BitmapDrawable) d).getBitmap();
			setProgressBitmap(bm2);
			
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery%d.png";
			break;
		}

		Drawable[] levels = new Drawable[count];
		for (int i=0; i < count; i++) {
			levels[i] = Util.decodeBitmapDrawableFromAssets(resources, String.format(Locale.US, path, i + 1));
		}
		return levels;
	}

	@Override
	public void onDataUpdate(int dataType, Object[] data) {
		if(10 == dataType) {
			if (data != null && data[0] != null) {
				int left = ((Integer) data[0]).intValue();
				int max = ((Integer) data[1]).intValue();
				
				// Left over max gives the fraction, e.g. 55 of 100 is 0.55. The text shows left
				// unscaled with a percent sign.
				mBatteryPercent = left * 1.0f / max;
				
				mBattery = String.valueOf(left) + "%";

				// Scales the fraction to indexes 0 to MAX_LEVEL-1. With 10 icons, 0.55 gives
				// (int)4.95 = 4, and 1.2 gives 10, which is capped to 9.
				mBatteryLevel = Math.min((int) (mBatteryPercent * (MAX_LEVEL - 1)), MAX_LEVEL - 1);
			}
		}
	}
	
}
