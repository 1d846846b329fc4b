/*
 * Shows a step count as text with an icon and a step-to-target progress through
 * DefaultWatchFaceDataWidget. The constructor chooses the icon by model number, and for some
 * models a progress bitmap too. onDataUpdate stores the count and the fraction that getText and
 * getProgress return.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.R;

public class WalkDateWidget extends DefaultWatchFaceDataWidget {

	private String mWalk = "0";
	private float mProgress = 0f;
	private Drawable icon;

    public WalkDateWidget(Resources res, int x, int y, int model)
    {
        this(res, x, y, model, null);
    }

	public WalkDateWidget(Resources res, int x, int y, int model, ImageFont font) {
		super(res, x, y, 1, model, font);
		String res_path = null;
		// Models 2 and 3 and any unlisted value also set a progress bitmap. Models 1 and 4 have
		// only an icon.
		switch (model) {
		case 1:
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_1.png";
			break;
		case 2:
			setProgressBitmap(((BitmapDrawable)res.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r_2, null)).getBitmap());
			res_path  = "datawidget/icon_android/watchface_custom_fun_icon_walk_2.png";
			break;
		case 3:
			setProgressBitmap(Util.decodeImage(res, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
			res_path  = "datawidget/model_3/icon/watchface_custom_fun_icon_walk.png";
			break;
		case 4:
			res_path  = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_walk.png";
			break;
		default:
			setProgressBitmap(((BitmapDrawable)res.getDrawable(R.drawable.watchface_custom_fun_icon_circle_r, null)).getBitmap());
			res_path  = "datawidget/slpt/watchface_custom_fun_icon_slpt_walk.png";
			break;
		}
		icon = Util.decodeBitmapDrawableFromAssets(res, res_path);
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (1 != type || data == null || data[0] == null)
			return;

		// data[0] is the step count and data[1] the target, and both must be Integers.
		int step = (Integer)data[0];
		int target = (Integer)data[1];
		mWalk = String.valueOf(step);
		// Progress is steps divided by target and is not capped: 4000 of 8000 gives 0.5, and 12000
		// of 8000 gives 1.5. A target of zero or less leaves the previous progress in place.
		if(target > 0)
	    	mProgress = step * (1f) / target;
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
		return mWalk;
	}

	@Override
	protected Drawable getIconDrawable(Resources res) {
		return icon;
	}


	
}
