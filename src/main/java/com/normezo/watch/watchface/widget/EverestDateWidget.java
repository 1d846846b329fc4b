/*
 * Date widget that draws month and day joined by a point in bitmap glyphs, followed by a weekday
 * bitmap. The constructor registers glyphs for the ten digits and the point in an ImageFont and
 * loads seven weekday images. onDataUpdate for data type 6 replaces the date string and the
 * weekday that onDraw paints.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.normezo.watch.watchface.util.Util;
import java.util.Locale;

public class EverestDateWidget extends AbsWatchFaceDataWidget {

	private int mWidth = 75;
	private int mHeight = 11;
	
	private String date = "12.12";
	private int month = 12, day = 12, week = 7;
	
	private int x, y;

	private Paint mBitmapPaint;
	private Bitmap[] WEEKS = new Bitmap[7];
	private ImageFont mFonts;

	public EverestDateWidget(Resources res, int cx, int cy) {
		this.x = cx;
		this.y = cy;

		mFonts = new ImageFont("everestDate");
		mBitmapPaint = new Paint(
				Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG
		);

		for (int i=0; i<10; i++) {
			Bitmap bm = Util.decodeImage(res, String.format(Locale.US,
				"datawidget/date_everest/%d.png",
				i
			));
			mFonts.addChar(Character.forDigit(i, 10), bm);
		}
		mFonts.addChar('.', Util.decodeImage(res, "datawidget/date_everest/point.png"));

		for (int i=0; i<7; i++) {
			WEEKS[i] = Util.decodeImage(res, String.format(Locale.US,
				"datawidget/date_everest/w%d.png", 
				i
			));
		}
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
	public void onDataUpdate(int type, Object[] data) {
		if (type == 6 && data != null) {
			// Needs at least four values: data[1] is the month, data[2] the day and data[3] the
			// weekday. data[0] is not read.
			if (data.length < 4) {
				return;
			}

			month = ((Integer) data[1]).intValue();
			day = ((Integer) data[2]).intValue();
			week = ((Integer) data[3]).intValue();

			date = Util.formatTime(month) +"."+ Util.formatTime(day);
		}
	}

	@Override
	public void onDraw(Canvas tc) {
		mFonts.drawText(tc, date, 0, 0,  mBitmapPaint);

		// week is 1-based here: week 1 draws w0.png and the default 7 draws w6.png. The weekday
		// image sits at a fixed 42 pixels right of the date.
		Bitmap bm = WEEKS[week-1];
		tc.drawBitmap(bm, 42, 0, mBitmapPaint);
	}

}
