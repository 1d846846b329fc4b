/*
 * Draws a digital watch face. Each frame paints a background bitmap, then the zero-padded hour and
 * minute in white at fixed pixel positions, then a weekday name and a year/month/day line beneath
 * them. onPrepareResources must run before onDrawDigital, because drawing uses the bitmap and the
 * paints it creates. onCreateEngine reports a status bar position of 33 before it returns a new
 * Engine.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.normezo.watch.watchface.util.TypefaceManager;

public class DigitalWatchFace  extends AbstractWatchFace{
    /**
     * Weekday names ordered Sunday first, indexed by dayOfWeek - 1.
     */
    static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(33.f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalSlptClock.class;
    }

    private class Engine extends AbstractWatchFace.DigitalEngine{
        Bitmap mBackgroundBitmap;
        TextPaint mTimePaint;
        TextPaint mDatePaint;

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float x, float y, int second, int minute, int hour,
                                     int year, int month, int day, int dayOfWeek, int ampm) {
            // The full background bitmap is drawn first and covers the previous frame.
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

            // Pads single-digit hours with a leading zero, so hour 7 becomes "07".
            String sHour = "";
            if(hour < 10){
                sHour += "0";
            }
            sHour += hour;
            mTimePaint.setTextSize(68.f);
            canvas.drawText(sHour, 70.f, 136.f, mTimePaint);
            // The colon is drawn only while the base engine's mDrawTimeIndicator is false.
            if (!mDrawTimeIndicator){
                canvas.drawText(":", 142.f, 136.f, mTimePaint);
            }

            String sMinute = (minute < 10) ? "0": "";
            sMinute += minute;
            canvas.drawText(sMinute, 163.f, 136.f, mTimePaint);

            /**
             * 日期
             */
            String week_str = WEEKDAYS[dayOfWeek - 1];
            // dayOfWeek runs 1 to 7, and 1 selects the first WEEKDAYS entry, Sunday.
            mDatePaint.setTextSize(24.f);
            canvas.drawText(week_str, 71.f, 173.f, mDatePaint);
            // Builds year/MM/DD by hand with zero padding, so month 5 and day 9 become "05" and
            // "09".
            String date_str = "";
            date_str += year;
            date_str += "/";
            date_str += (month < 10) ? "0" : "";
            date_str += month;
            date_str += "/";
            date_str += (day < 10) ? "0" : "";
            date_str += day;
            mDatePaint.setTextSize(19.f);
            canvas.drawText(date_str, 71.f, 201.f, mDatePaint);
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // Only the time paint gets the asset typeface; the date paint keeps the default one.
            mBackgroundBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.digital_watchface_bg, null)).getBitmap();
            mTimePaint = new TextPaint();
            mTimePaint.setAntiAlias(true);
            mTimePaint.setColor(Color.WHITE);
            mTimePaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Normal.ttf"));
            mDatePaint = new TextPaint();
            mDatePaint.setAntiAlias(true);
            mDatePaint.setColor(Color.WHITE);
        }
    }
}
