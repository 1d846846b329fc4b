/*
 * Renders an analog face from four resource bitmaps: a background drawn at the origin plus hour,
 * minute and second hands that are centered on the face center and rotated by the base engine's
 * angles. onPrepareResources decodes the bitmaps and the shared paint, onDrawAnalog assumes they
 * are non-null, and onDestroy recycles them. slptClockClass points the base class at
 * AnalogWatchFaceTenSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class AnalogWatchFaceTen extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(52.7f);
        return new Engine();
    }

    private class Engine extends AbstractWatchFace.AnalogEngine {

        private Bitmap mBgBitmap;
        private Bitmap mHourBitmap;
        private Bitmap mMinBitmap;
        private Bitmap mSecBitmap;
        private Paint  mBitmapPaint;

        @Override
        public void onDestroy() {
            // A bitmap is recycled only if it exists and is not already recycled; nulling it
            // afterwards makes a repeated onDestroy skip it, and the base cleanup follows.
            if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
                mBgBitmap.recycle();
                mBgBitmap = null;
            }
            if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
                mHourBitmap.recycle();
                mHourBitmap = null;
            }
            if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
                mMinBitmap.recycle();
                mMinBitmap = null;
            }
            if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
                mSecBitmap.recycle();
                mSecBitmap = null;
            }
            super.onDestroy();
        }

        @Override
        protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY,
                float degreesSecond, float degreesMinute, float degreesHour) {
            canvas.save();
            canvas.drawBitmap(mBgBitmap, 0, 0, mBitmapPaint);
            canvas.restore();
            canvas.save();
            // Each rotation sits in its own save/restore pair; without it an hour angle of 30 and
            // a minute angle of 60 would compound to 90 for the minute hand.
            canvas.rotate(degreesHour, centerX, centerY);
            // Integer halving centers the hand on the pivot, so a 31 px high hand at centerY 160
            // starts at y 145.
            canvas.drawBitmap(mHourBitmap, centerX - mHourBitmap.getWidth() / 2, centerY
                    - mHourBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(degreesMinute, centerX, centerY);
            canvas.drawBitmap(mMinBitmap, centerX - mMinBitmap.getWidth() / 2, centerY
                    - mMinBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
            // The second hand is drawn last and so lies over the hour and minute hands.
            canvas.save();
            canvas.rotate(degreesSecond, centerX, centerY);
            canvas.drawBitmap(mSecBitmap, centerX - mSecBitmap.getWidth() / 2, centerY
                    - mSecBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPrepareResources(Resources resources) {
            // Filtering keeps rotated hand bitmaps smooth, and all four draws share this paint.
            mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            mBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_02_bg);
            mHourBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_02_hour);
            mMinBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_02_minute);
            mSecBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_02_second);
        }

    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return AnalogWatchFaceTenSlpt.class;
    }

}
