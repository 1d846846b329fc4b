/*
 * Draws a digital clock with an image font: hour digits right-aligned and minute digits
 * left-aligned on either side of a centred colon, then an AM or PM label. The constructor and
 * setPaddingToIndicator compute positions through initLayout. onDataUpdate stores the numbers and
 * their text. onDraw paints from those fields, giving each part its own colour filter when one is
 * set and the shared default filter otherwise.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;

public class TimeDigitalWidget extends AbsWatchFaceDataWidget {
	private int mModel = 0;
	private int x;
	private int y;
	private int width;
	private int height;
	private int color = 0;
	private ImageFont mImageFont;
	private Paint mPaint;
	private PorterDuffColorFilter mDefaultColorFilter;
	private PorterDuffColorFilter mHourColorFilter;
	private PorterDuffColorFilter mMinuteColorFilter;
	private PorterDuffColorFilter mSecondsColorFilter;
	private PorterDuffColorFilter mAMPMColorFilter;
	private PorterDuffColorFilter mColonColorFilter;
	
	private int xHour;
	private int yHour;
	
	private int xMinutes;
	private int yMinutes;
	
	private int xSeconds;
	private int ySeconds;
	
	private int xAm;
	private int yAm;
	
	private int xIndicator;
	private int yIndicator;
	
	private Align alignHour;
	private Align alignMinutes;
	private Align alignSeconds;
	private Align alignIndicator;
	private Align alignAM;
	
	private int gap;
	private int hCenter;

	private String hoursText;
	private String minutesText;
	private String secondsText;

	private int seconds = 30;
	private int minutes = 9;
	private int hours = 10;
	private int ampm = 0;

	private boolean mEnableIndicator = true;
	private boolean mDrawTimeIndicator = true;
	
	private boolean mDrawSeconds = false;

	private int mPaddingToIndicator = 0;

	public TimeDigitalWidget(int model, int x, int y, int w, int h, ImageFont font, int color,
			int gap) {
		this(model, x, y, w, h, font, color, gap, -1, -1);
	}
	
	public TimeDigitalWidget(int model, int x, int y, int w, int h, ImageFont font, int color,
			int gap, int xam, int yam) {
		mModel = model;
		this.x = x;
		this.y = y;
		this.width = w;
		// Half the width, rounded down by the unsigned shift: a width of 201 gives 100. Every
		// horizontal position in initLayout is measured from this centre.
		this.hCenter = (width >>> 1);
		this.height = h;
		this.color = color;
		this.gap = gap;
		Log.d("TimeDigitalWidget", "TimeDigitalWidget x = "+x+" y = "+y+" size: " + w + " x " + h + " color:"+Integer.toHexString(color) + " gap: " + gap);
		mImageFont = font;
		mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// With color 0 no default filter exists, so any part without its own filter is drawn with
		// setColorFilter(null), in the font's own colours.
		if (this.color != 0) {
			mDefaultColorFilter = new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
		}
		// initLayout reads mPaddingToIndicator, which is still 0 here. setPaddingToIndicator
		// lays the positions out again with the new padding.
		initLayout();
		// The shorter constructor passes -1 for both, which makes the first onDataUpdate place the
		// AM/PM label after the minutes.
		this.xAm = xam;
		this.yAm = yam;
		this.alignAM = Align.LEFT;
		
		if(mDrawSeconds)
		{
			secondsText = Util.formatTime(seconds);
		}
		// The texts start from the field defaults (hours 10, minutes 9), so a draw before the
		// first update still has strings to paint.
		minutesText = Util.formatTime(minutes);
		hoursText = Util.formatTime(hours);
	}

	/**
	 * Puts the colon at the centre and the hour and minute digits on each side of it, each kept
	 * half the colon width plus the padding away from the centre. For example, with hCenter 100, a
	 * colon 10 wide and padding 4, the hours end at 91 and the minutes start at 109. Each call
	 * also turns the colon back on and seconds off.
	 */
	private void initLayout() {
		yMinutes = 0;
		yIndicator = 0;
		yHour = 0;
		mEnableIndicator = true;
		xIndicator = hCenter;
		alignIndicator = Align.CENTER;
		xHour = hCenter - mImageFont.getCharWidth(':') / 2 - mPaddingToIndicator;
		alignHour = Align.RIGHT;
		xMinutes = hCenter + mImageFont.getCharWidth(':') / 2 + mPaddingToIndicator;
		alignMinutes = Align.LEFT;
		mDrawSeconds = false;
	}
	
	@Override
	public int getDataType() {
		return 7;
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
	public void onDataUpdate(int type, Object... data) {
        // The data array is read by position: seconds, minutes, hours, then 0 or 1 for AM or PM.
        // Each element must be an Integer.
        seconds = (Integer)data[0];
        if(mDrawSeconds)
        {
        	secondsText = Util.formatTime(seconds);
        }
        minutes = (Integer)data[1];
        minutesText = Util.formatTime(minutes);
        hours = (Integer)data[2];
        hoursText = Util.formatTime(hours);
        ampm = (Integer)data[3];
        // A non-positive xAm is replaced once by the right edge of the minute text, xMinutes plus
        // its font width. After that it is positive and kept, so later layout changes do not move
        // it. yAm falls back the same way to the minutes row, 0.
        if(xAm <= 0)
        {
        	xAm = xMinutes + mImageFont.getFontWidth(minutesText);
        }
        
        if(yAm <= 0)
        {
        	yAm = yMinutes;
        }
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The colon shows on even seconds and hides on odd ones, so it blinks.
		if(mEnableIndicator && seconds % 2 == 0)
		{
			mPaint.setTextAlign(alignIndicator);
			mPaint.setColorFilter(mColonColorFilter != null ? mColonColorFilter : mDefaultColorFilter);
			mImageFont.drawText(canvas, ":", xIndicator, yIndicator, mPaint);
		}
		mPaint.setTextAlign(alignHour);
		mPaint.setColorFilter(mHourColorFilter != null ? mHourColorFilter : mDefaultColorFilter);
		mImageFont.drawText(canvas, hoursText, xHour, yHour, mPaint);
		mPaint.setTextAlign(alignMinutes);
		mPaint.setColorFilter(mMinuteColorFilter != null ? mMinuteColorFilter : mDefaultColorFilter);
		mImageFont.drawText(canvas, minutesText, xMinutes, yMinutes, mPaint);
		if(mDrawSeconds)
		{
			mPaint.setTextAlign(alignSeconds);
			mPaint.setColorFilter(mSecondsColorFilter != null ? mSecondsColorFilter : mDefaultColorFilter);
			mImageFont.drawText(canvas, secondsText, xSeconds, ySeconds, mPaint);
		}
		mPaint.setTextAlign(alignAM);
		mPaint.setColorFilter(mAMPMColorFilter != null ? mAMPMColorFilter : mDefaultColorFilter);
		// An ampm of 0 draws AM, 1 draws PM, and any other value draws no label.
		switch (ampm) {
		case 0:
			mImageFont.drawText(canvas, "AM", xAm, yAm, mPaint);
			break;
		case 1:
			mImageFont.drawText(canvas, "PM", xAm, yAm, mPaint);
			break;
		default:
		}
	}

	public void setMinuteColor(int color)
	{
		mMinuteColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Stores the padding and reruns initLayout, which recomputes the hour and minute positions and
	 * also resets the colon and seconds flags, undoing any earlier change to them.
	 */
	public void setPaddingToIndicator(int padding)
	{
		mPaddingToIndicator = padding;
		initLayout();
	}
}
