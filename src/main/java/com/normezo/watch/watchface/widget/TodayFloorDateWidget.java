/*
 * Shows today's floor count as text with an icon chosen by model, through
 * DefaultWatchFaceDataWidget and without progress. The constructor picks the icon asset, and
 * onDataUpdate keeps the text that getText returns.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class TodayFloorDateWidget extends DefaultWatchFaceDataWidget {

	private String mFloorData = "--";
	private Drawable icon;

	public TodayFloorDateWidget(Resources res, int x, int y, int model) {
		super(res, x, y, 12, model);
		String res_path = null;
		// Models 1 to 4 each have their own icon path, and any other value uses the default one.
		switch (model) {
		case 1:
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_1.png";
			break;
		case 2:
			res_path  = "datawidget/icon_android/watchface_custom_fun_icon_stairs_2.png";
			break;
		case 3:
			res_path  = "datawidget/model_3/icon/watchface_custom_fun_icon_stairs.png";
			break;
		case 4:
			res_path  = "datawidget/model_4/icon/watchface_custom_fun_icon_stairs_8c.png";
			break;
		default:
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs.png";
			break;
		}
		icon = Util.decodeBitmapDrawableFromAssets(res, res_path);
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (12 == type && data[0] != null) {
			int todayFloor = (Integer) data[0];
			// A count of zero or less shows "--", the same as before any update.
			mFloorData = todayFloor > 0 ? String
					.valueOf(todayFloor) : "--";
		}
	}

	@Override
	protected boolean isSupportProgress() {
		return false;
	}

	@Override
	protected float getProgress() {
		return 0f;
	}

	@Override
	protected String getText() {
		return mFloorData;
	}

	@Override
	protected Drawable getIconDrawable(Resources res) {
		return icon;
	}

}
