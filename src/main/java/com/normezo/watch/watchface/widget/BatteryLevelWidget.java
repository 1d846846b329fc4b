/*
 * Converts a battery update of type 10 into the level-over-scale fraction that LevelWidget takes,
 * and reports a fixed position given at construction.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;

/**
 * Battery level images at (x, y): the update's level over its scale picks the image, as a 0..1
 * fraction passed to LevelWidget.
 */
public class BatteryLevelWidget extends LevelWidget {

	private int mX;
	private int mY;

	public BatteryLevelWidget(int x, int y, Bitmap[] levels) {
		super(levels);
		mX = x;
		mY = y;
	}

	@Override
	public int getDataType() {
		return 10;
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
		// data[0] is the level and data[1] its scale, both Integers; a scale of 0 or less is no reading.
		if (10 != type || data == null || data.length < 2 || data[0] == null || data[1] == null)
			return;
		int max = (Integer) data[1];
		if (max > 0) {
			// The float cast keeps the fraction from integer division: level 45 over scale 100
			// sends 0.45 rather than 0. With a scale of 0 or less nothing is passed on to
			// LevelWidget.
			super.onDataUpdate(type, (Integer) data[0] / (float) max);
		}
	}

}
