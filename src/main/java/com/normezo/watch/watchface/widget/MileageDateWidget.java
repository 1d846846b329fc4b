/*
 * Shows a mileage icon and the latest distance as text through the shared data-widget base class,
 * with no progress display. The style number picks which icon asset the constructor decodes.
 * onDataUpdate with type 3 rewrites the text that getText returns.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

/**
 * 里程控件
 */
public class MileageDateWidget extends DefaultWatchFaceDataWidget {

	private Drawable icon;

	private String mMileage = "0";


	public MileageDateWidget(Resources resources, int x, int y, int style) {
		this(resources, x, y, style, null);
	}

	public MileageDateWidget(Resources resources, int x, int y, int style,
			ImageFont imageFont) {
		// Data type 3 is passed to the base class; onDataUpdate reacts only to that same type.
		super(resources, x, y, 3,
				style, imageFont);
		String path = "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage.png";
		// Styles other than 1 to 4 keep the default icon path.
		switch (style) {
		case 1:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_1.png";
			break;
		case 2:
			path = "datawidget/icon_android/watchface_custom_fun_icon_mileage_2.png";
			break;
		case 3:
			path = "datawidget/model_3/icon/watchface_custom_fun_icon_mileage.png";
			break;
		case 4:
			path = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_mileage.png";
			break;
		}
		icon = Util.decodeBitmapDrawableFromAssets(resources, path);
	}

	@Override
	protected Drawable getIconDrawable(Resources resources) {
		return icon;
	}

	@Override
	protected float getProgress() {
		return 0.8f;
	}

	@Override
	protected String getText() {
		return mMileage;
	}

	@Override
	protected boolean isSupportProgress() {
		return false;
	}

	@Override
	public void onDataUpdate(int type, Object... params) {
		if (3 == type) {
			if (params != null && params[0] != null) {
				// params[0] must be a Double; a null array or null first value leaves the previous
				// text in place.
				double distance = (Double) params[0];
				if (!isWithUnit()) {
					mMileage = Util.getFormatDistance(distance);
				} else {
					// When units are shown, params[1] must be an Integer; 1 appends MI and any
					// other value KM.
					int unit = (Integer) params[1];
					if (unit != 1) {
						mMileage = Util.getFormatDistance(distance) + "KM";
					} else {
						mMileage = Util.getFormatDistance(distance) + "MI";
					}
				}
			}
		}
	}

}
