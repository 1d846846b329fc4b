/*
 * Calorie widget on DefaultWatchFaceDataWidget with data type 4. The constructor picks an icon
 * asset by station, and onDataUpdate turns the Float in data[0] into the text the base class
 * shows. isSupportProgress returns false, and getProgress returns a fixed 0.7.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class FatBurnDataWidget extends DefaultWatchFaceDataWidget {
	
	private String mCalories = "--";
	private Drawable icon;
	
	public FatBurnDataWidget(Resources res, int x, int y, int station) {
		this(res, x, y, station, null);
	}
	
	
	public FatBurnDataWidget(Resources res, int x, int y, int station, ImageFont fonts) {
		super(res, x, y, 4, station, fonts);
		
		String path = "";
		// Stations 1 to 4 have their own icon; any other value uses the default slpt icon.
		switch(station) {
		case 1:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png";
			break;
		case 2:
			path = "datawidget/icon_android/watchface_custom_fun_icon_calories_2.png";
			break;
		case 3:
			path = "datawidget/model_3/icon/watchface_custom_fun_icon_calories.png";
			break;
		case 4:
			path = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png";
			break;
		default:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png";
			break;
		}
	    icon = Util.decodeBitmapDrawableFromAssets(res, path);
	}

	@Override
	protected Drawable getIconDrawable(Resources r) {
		return icon;
	}

	@Override
	protected float getProgress() {
		return 0.7f;
	}

	@Override
	protected String getText() {
		return mCalories;
	}

	@Override
	protected boolean isSupportProgress() {
		return false;
	}

	@Override
	public void onDataUpdate(int type, Object[] data) {
		if(4 == type) {
			if (data != null && data[0] != null) {
				// The value is truncated, not rounded: 123.9 gives 123, or 123KCAL when isWithUnit
				// is true. The text stays -- until a non-null value arrives.
				Float calories = (Float) data[0];

				if (isWithUnit()) {
					mCalories = String.valueOf(calories.intValue()) + "KCAL";
				} else {
					mCalories = String.valueOf(calories.intValue());
				}
			}
		}
	}
	
}
