/*
 * Turns the distance in each type 2 update into a 0 to 1 fraction, the distance divided by 3 and
 * capped at 1. It passes that Float to LevelWidget, which holds the level images. getX and getY
 * return the fixed position.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;

public class TodayDistanceLevelWidget extends LevelWidget {

	private int mX;
	private int mY;
	
	public TodayDistanceLevelWidget(int x, int y, Bitmap[] levelImages) {
		super(levelImages);
		mX = x;
		mY = y;
	}

	@Override
	public int getDataType() {
		return 2;
	}

	@Override
	public int getX() {
		return mX;
	}

	@Override
	public int getY() {
		return mY;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (2 != type || data == null || data[0] == null)
			return;
		
            double todayDistance = (Double) data[0];
            float progress = todayDistance > 0f ? (float) Math.min(todayDistance / 3D, 1D) : 0.0F;
            super.onDataUpdate(type, progress);
    }

	
}
