/*
 * Turns today's distance, delivered as a Double with data type 2, into a 0 to 1 fraction for the
 * pointer base class.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;

/**
 * 气泡指针
 */
public class PointerTodayDistanceWidget extends AbsPointerDataWidget {

	private float mProgress;

	public PointerTodayDistanceWidget(Resources resources, int x, int y,
			int lTxtX, int lTxtY) {
		super(resources, x, y, lTxtX, lTxtY,
				2);
	}

	private void updateSportTodayDistance(double distance) {
		if (distance > 0) {
			// Full scale is a distance of 3, so 1.5 gives 0.5 and anything at or above 3 gives 1;
			// zero or negative gives 0.
			mProgress = (float) Math.min(distance / 3d, 1d);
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
		if (type == 2) {
			updateSportTodayDistance((Double) params[0]);
		}
	}

}
