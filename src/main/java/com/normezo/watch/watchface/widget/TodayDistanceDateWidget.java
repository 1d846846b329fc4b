/*
 * Shows today's distance as text with an icon and a progress value through the
 * DefaultWatchFaceDataWidget base. The constructor chooses the icon asset by model number, and for
 * some models a progress bitmap too. onDataUpdate turns each type 2 update into the text and a 0
 * to 1 progress that the getters return.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.R;

public class TodayDistanceDateWidget extends DefaultWatchFaceDataWidget {

	private String mTodayDistance = "0";
	private float mProgress = 0f;
	private Drawable icon;

    public TodayDistanceDateWidget(Resources res, int x, int y, int model)
    {
        this(res, x, y, model, null);
    }

	public TodayDistanceDateWidget(Resources res, int x, int y, int model, ImageFont font) {
		super(res, x, y, 2, model, font);
		String res_path = null;
		// Models 2 and 3 and any unlisted value also set a progress bitmap. Models 1 and 4 get
		// only an icon.
		switch (model) {
		case 1:
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_run_1.png";
			break;
		case 2:
			setProgressBitmap(((BitmapDrawable)res.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r_2, null)).getBitmap());
			res_path  = "datawidget/icon_android/watchface_custom_fun_icon_run_2.png";
			break;
		case 3:
			setProgressBitmap(Util.decodeImage(res, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
			res_path  = "datawidget/model_3/icon/watchface_custom_fun_icon_run.png";
			break;
		case 4:
			res_path  = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_run.png";
			break;
		default:
			setProgressBitmap(((BitmapDrawable)res.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r, null)).getBitmap());
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_run.png";
			break;
		}
		icon = Util.decodeBitmapDrawableFromAssets(res, res_path);
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (2 != type || data == null || data[0] == null)
			return;

        double todayDistance = (Double) data[0];
		// When the base class asks for a unit, data[1] must hold an Integer: 1 appends MI and any
		// other value appends KM to the same formatted number.
		if(isWithUnit())
		{
			int format = (Integer) data[1];
			mTodayDistance = (format != 1) ?
					Util.getFormatDistance(todayDistance)+"KM"
					: Util.getFormatDistance(todayDistance)+"MI";
		}else
		{
			mTodayDistance = Util.getFormatDistance(todayDistance);
		}
		// Progress is the distance divided by 3 and capped at 1, and 0 for zero or negative
		// distance: 1.5 gives 0.5, and 4.2 gives 1.
		mProgress = todayDistance > 0f ? (float) Math.min(todayDistance / 3D, 1D) : 0.0F;
	}

	@Override
	protected boolean isSupportProgress() {
		return true;
	}

	@Override
	protected float getProgress() {
		return mProgress;
	}

	@Override
	protected String getText() {
		return mTodayDistance;
	}

	@Override
	protected Drawable getIconDrawable(Resources res) {
		return icon;
	}
}
