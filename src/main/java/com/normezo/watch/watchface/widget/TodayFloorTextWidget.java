/*
 * Displays today's floor count as right-aligned image-font text through AbsTextWidget, updated
 * from type 12 data.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Paint;

public class TodayFloorTextWidget extends AbsTextWidget {
	
	
	private String mText = "--";
	
	public TodayFloorTextWidget(Resources res, int x, int y, ImageFont font) {
		super(x, y, font);
		setTextAlign(Paint.Align.RIGHT);
	}

	@Override
	public int getDataType() {
		return 12;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (12 == type && data[0] != null) {
			int todayFloor = (Integer) data[0];
			// Zero or negative counts show "--", matching the initial text.
			mText = todayFloor > 0 ? String.valueOf(todayFloor) : "--";
		}
	}

}
