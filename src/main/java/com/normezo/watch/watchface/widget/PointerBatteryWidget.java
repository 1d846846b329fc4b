/*
 * Turns battery level and scale, delivered as data type 10, into a 0 to 1 fraction for the pointer
 * base class to draw.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;

/**
 * 气泡指针
 */
public class PointerBatteryWidget extends AbsPointerDataWidget {

	private float mProgress;

	public PointerBatteryWidget(Resources resources, int x, int y, int lTxtX, int lTxtY) {
		super(resources, x, y, lTxtX, lTxtY, 10);
	}

	private void updateBatteryLevel(int level, int scale) {
		if (scale > 0) {
			// Float division: level 45 of scale 100 gives 0.45. Values over the scale cap at 1,
			// and a zero scale gives 0.
			float ics = 1f * level / scale;
			mProgress = Math.min(ics, 1f);
		} else {
			mProgress = 0;
		}
	}

	@Override
	protected float getProgress() {
		return mProgress;
	}

	@Override
	public void onDataUpdate(int type, Object... params) {
		if (type == 10) {
			updateBatteryLevel((Integer) params[0], (Integer) params[1]);
		}
	}

}
