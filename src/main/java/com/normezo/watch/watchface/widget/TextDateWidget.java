/*
 * Draws a formatted date with an image font, plus a weekday bitmap, from data type 6 values for
 * year, month, day and weekday. The date string is rebuilt whenever those values or the format
 * change. Positions from setDatePosition and setWeekPosition are used on each draw. onDestroy
 * releases the font and weekday bitmaps, after which onDraw draws nothing.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.normezo.watch.watchface.util.Util;

/**
 * 日期=年月日及星期几
 */
public class TextDateWidget extends AbsWatchFaceDataWidget {

	private int x;
	private int y;

	private int mWidth;
	private int mHeight;

	private int dateX;
	private int dateY;

	private int weekX;
	private int weekY;

	/**
	 * These defaults are shown until the first update or format change.
	 */
	private int year = 2008;
	private int month = 12;
	private int day = 12;
	private int week = 7;
	private String mFormat = "d";
	private String date = "12.12";

	/**
	 * Indexed by week - 1, so week 1 selects the first image.
	 */
	private Bitmap[] WEEKS;

	private ImageFont mFonts;
	private Paint mBitmapPaint;

	public TextDateWidget(Resources resources, int x, int y,
			int w, int h, ImageFont fonts, Bitmap[] weeks) {
		this.x = x;
		this.y = y;

		mWidth = w;
		mHeight = h;

		mFonts = fonts;
		mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		this.WEEKS = weeks;

	}

	@Override
	public int getDataType() {
		return 6;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void onDataUpdate(int type, Object... params) {
		if (type == 6) {
			// Fewer than four values leave the previous date untouched; each value must be an
			// Integer.
			if (params == null || params.length < 4) {
				return;
			}
			year = (Integer) params[0];
			month = (Integer) params[1];
			day = (Integer) params[2];
			week = (Integer) params[3];
			if (mFormat != null) {
				date = Util.formatDate(mFormat, year, month, day).toString();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Recycles the font's glyphs and the weekday images. Setting both fields to null is what
		// stops onDraw from using them.
		mFonts.destroy();
		mFonts = null;
		if (WEEKS != null) {
			for (int t = 0; t < WEEKS.length; t++) {
				final Bitmap image = WEEKS[t];
				if (image != null && !image.isRecycled()) {
					image.recycle();
				}
			}
		}
		WEEKS = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mFonts != null) {
			mFonts.drawText(canvas, date, dateX, dateY, mBitmapPaint);
		}
		if (WEEKS != null) {
			// Only the upper bound is checked: week 7 needs at least seven images, otherwise no
			// weekday is drawn.
			if (WEEKS.length > week - 1) {
				Bitmap bitmap = WEEKS[week - 1];
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, weekX, weekY, mBitmapPaint);
				}
			}
		}
	}

	/**
	 * Reformats at once with the stored date, so the new format shows without waiting for data; a
	 * null format keeps the current text.
	 */
	public void setDateFormat(String format) {
		mFormat = format;
		if (mFormat != null) {
			date = Util.formatDate(mFormat, year, month, day).toString();
		}
	}

	public void setDatePosition(int x, int y) {
		dateX = x;
		dateY = y;
	}

	/**
	 * ImageFont.drawText reads this alignment, so it decides whether dateX is the left edge,
	 * centre or right edge of the date.
	 */
	public void setTextAlign(Paint.Align align) {
		mBitmapPaint.setTextAlign(align);
	}

	public void setWeekPosition(int x, int y) {
		weekX = x;
		weekY = y;
	}

}
