/*
 * Heart-rate text widget for data type 5. It draws the reading through AbsTextWidget and then a
 * unit drawable just after it.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.elsavan.AnalogEleganceRace.R;

public class HeartRateTextWidget extends AbsTextWidget {

	private String mText = "--";
	private Drawable mUnit;

	public HeartRateTextWidget(Resources res, int cx, int cy, ImageFont fts) {
		super(cx, cy, fts);
		mUnit = res.getDrawable(R.drawable.toolbarStyle, null);
		int width = mUnit.getIntrinsicWidth();
		int height = mUnit.getIntrinsicHeight();
		mUnit.setBounds(0, 0, width, height);
	}
	
	@Override
	public int getDataType() {
		return 5;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	public void onDataUpdate(int type, Object[] data) {
		if (5 == type && data[0] != null) {
			int heart = ((Integer) data[0]).intValue();
			// Readings of 0 or less show -- instead of a number, and a null value leaves the
			// previous text.
			mText = heart <= 0 ? "--" : String.valueOf(heart);
		}
	}

	@Override
	public void onDraw(Canvas tc) {
		// The unit is placed after super.onDraw has measured the text, at 4 pixels past its end
		// and 12 down.
		super.onDraw(tc);

		tc.save(Canvas.MATRIX_SAVE_FLAG);
		tc.translate(4 + getTextWidth(), 12);
		mUnit.draw(tc);
		tc.restore();
	}
}
