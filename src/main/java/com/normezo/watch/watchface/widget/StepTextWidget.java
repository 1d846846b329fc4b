/*
 * Holds the latest step value as a string for AbsTextWidget to draw. digitFont is shared with
 * StepProgressTextWidget.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Today's step count drawn with digit images, centred on x with its top at y.
 */
public class StepTextWidget extends AbsTextWidget {

	private String mText = "0";

	public StepTextWidget(int x, int y, Bitmap[] digits) {
		super(x, y, digitFont(digits));
		setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * An ImageFont of the digits 0-9, digits[i] drawing i.
	 */
	static ImageFont digitFont(Bitmap[] digits) {
		ImageFont font = new ImageFont("digits");
		// Characters map by index, so the array must run from 0 to 9. Entries past 9 get
		// Character.forDigit's null character.
		for (int i = 0; i < digits.length; i++) {
			font.addChar(Character.forDigit(i, 10), digits[i]);
		}
		return font;
	}

	@Override
	public int getDataType() {
		return 1;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (1 == type && data != null && data[0] != null) {
			// Any non-null value is shown through String.valueOf; a null or other-type update
			// keeps the previous text.
			mText = String.valueOf(data[0]);
		}
	}

}
