/*
 * Builds a TextDateWidget from a model number. It picks the date format, defaults the font, loads
 * seven weekday images and fixes where the date and the weekday sit. Both positions are computed
 * once, in the constructor, from the width of a sample date built from 2000, 12, 12 in the chosen
 * format.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.normezo.watch.watchface.util.Util;
import java.util.Locale;

/**
 * The date (data type 6) in digits, then the weekday image, in a box at (x, y). The model picks
 * the date: 0 "MM/dd", 1 "MM-dd", 2 none (weekday only), 3 "dd", 4 "yyyy.MM.dd", others as 0.
 * weekRes is a string resource holding the asset pattern of the weekday images (%d 0-6, Sunday
 * first), or -1 for none. The content is centred in a box w wide, or starts at x when w is 0.
 */
public class DigitDateWidget extends TextDateWidget {

	private static final String[] FORMATS = {"MM/dd", "MM-dd", "", "dd", "yyyy.MM.dd"};

	public DigitDateWidget(Resources res, int x, int y, int w, int h, int model, int weekRes, ImageFont font) {
		// An out-of-range model falls back to format 0 inside the call, because this() must be the
		// first statement.
		this(res, x, y, w, h, model < 0 || model >= FORMATS.length ? FORMATS[0] : FORMATS[model],
				font != null ? font : DefaultWatchFaceDataWidget.loadDefaultFont(res), weeks(res, weekRes));
	}

	private DigitDateWidget(Resources res, int x, int y, int w, int h, String format, ImageFont font, Bitmap[] weeks) {
		super(res, x, y, w, h, font, weeks);
		setDateFormat(format);
		int textWidth = font.getFontWidth(Util.formatDate(format, 2000, 12, 12).toString());
		// The 4-pixel gap is kept only when the date has width.
		int gap = textWidth > 0 ? 4 : 0;
		int weekWidth = weeks != null && weeks[0] != null ? weeks[0].getWidth() : 0;
		// Example: w 100, a date 40 wide and a weekday 30 wide give left = (100-40-4-30)/2 = 13,
		// so the weekday starts at 57. A weekday of width 0 drops both the gap and the weekday
		// from the centring.
		int left = w > 0 ? (w - textWidth - (weekWidth > 0 ? gap + weekWidth : 0)) / 2 : 0;
		setDatePosition(left, 0);
		setWeekPosition(left + textWidth + gap, 0);
	}

	private static Bitmap[] weeks(Resources res, int weekRes) {
		if (weekRes == -1) {
			return null;
		}
		// The pattern is formatted with each index 0-6; Locale.US keeps the digits ASCII.
		String pattern = res.getString(weekRes);
		Bitmap[] weeks = new Bitmap[7];
		for (int i = 0; i < 7; i++) {
			weeks[i] = Util.decodeImage(res, String.format(Locale.US, pattern, i));
		}
		return weeks;
	}

}
