/*
 * Heart-rate widget on DefaultWatchFaceDataWidget with data type 5. The constructor picks an icon
 * asset by the value m, and onDataUpdate formats the Integer in data[0] into the text the base
 * class shows. No progress is offered.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class HeartRateDateWidget extends DefaultWatchFaceDataWidget {
	
	private String mHeartRate = "--";
	private Drawable icon;
	
	public HeartRateDateWidget(Resources res, int x, int y, int m) {
		this(res, x, y, m, null);
	}
	
	public HeartRateDateWidget(Resources res, int x, int y, int m, ImageFont fonts) {
		super(res, x, y, 5, m, fonts);
		
		String path = "";
		// Values 1 to 4 have their own icon; any other value uses the default slpt icon.
		switch(m) {
		case 1:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_1.png";
			break;
		case 2:
			path = "datawidget/icon_android/watchface_custom_fun_icon_heart_rate_2.png";
			break;
		case 3:
			path = "datawidget/model_3/icon/watchface_custom_fun_icon_heart_rate.png";
			break;
		case 4:
			path = "datawidget/model_4/icon/watchface_custom_fun_icon_heart_slpt_rate.png";
			break;
		default:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png";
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
		return 0.0f;
	}

	@Override
	protected String getText() {
		return mHeartRate;
	}

	@Override
	protected boolean isSupportProgress() {
		return false;
	}

	@Override
	public void onDataUpdate(int type, Object[] data) {
		if (type == 5) {
			if (data[0] != null) {
				int heart = ((Integer) data[0]).intValue();
				// A reading of 0 or less shows --. With units on, the suffix is appended in both
				// cases, e.g. 72 gives 72BPM and 0 gives --BPM.
				mHeartRate = heart <= 0 ? "--" : String.valueOf(heart);
				if(isWithUnit()){
					mHeartRate = mHeartRate + "BPM";
				}
			}				
		}
	}
	
}
