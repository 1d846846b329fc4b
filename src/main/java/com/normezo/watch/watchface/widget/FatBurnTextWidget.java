/*
 * Calorie text widget for data type 4. It draws the number through AbsTextWidget and then a unit
 * drawable placed just after it.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;

public class FatBurnTextWidget extends AbsTextWidget {
	
	private String mText = "--";
	private Drawable mUnit;

	public FatBurnTextWidget(Resources res, int cx, int cy, ImageFont fts) {
		super(cx, cy, fts);
		mUnit = res.getDrawable(R.drawable.topBottomBarArrowSize, null);
		int width = mUnit.getIntrinsicWidth();
		int height = mUnit.getIntrinsicHeight();
		mUnit.setBounds(0, 0, width, height);
	}

	@Override
	public int getDataType() {
		return 4;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	public void onDataUpdate(int type, Object[] data) {
		if (4 == type && data != null && data[0] != null) {
			Float calories = (Float) data[0];
			// Fractional calories are dropped, e.g. 87.6 shows as 87.
			mText = String.valueOf(calories.intValue());
		}
	}

	@Override
	public void onDraw(Canvas tc) {
		// super.onDraw must run first, because it measures the current text. The unit then sits 4
		// pixels past the end of the text and 12 down, e.g. a width of 30 puts it at 34,12.
		super.onDraw(tc);

		tc.save(Canvas.MATRIX_SAVE_FLAG);
		tc.translate(4 + getTextWidth(), 12);
		mUnit.draw(tc);
		tc.restore();
	}

}
