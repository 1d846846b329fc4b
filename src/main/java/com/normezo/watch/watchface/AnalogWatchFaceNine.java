/*
 * Renders an analog face from four resource bitmaps: a full background plus hour, minute and
 * second hand images, each centered on the face center and rotated by the angles the base engine
 * passes in. onPrepareResources decodes the bitmaps and builds the shared paint, onDrawAnalog
 * paints them without null checks and so needs that preparation to have run first, and onDestroy
 * recycles them. slptClockClass points the base class at AnalogWatchFaceNineSlpt for the companion
 * layout.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class AnalogWatchFaceNine extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(42.3f);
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
            // Each bitmap is recycled only when present and not yet recycled, then nulled, so a
            // repeated onDestroy skips it; the base cleanup runs last.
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
            // The background is drawn unscaled at the origin, so it has to match the canvas size
            // to cover it.
            canvas.drawBitmap(mBgBitmap, 0, 0, mBitmapPaint);
            canvas.restore();
            canvas.save();
            // Rotating inside save/restore keeps each hand's angle independent: without the
            // restore, an hour angle of 90 followed by a minute angle of 180 would leave the
            // minute hand at 270.
            canvas.rotate(degreesHour, centerX, centerY);
            // Halves come from integer division before the float subtraction, so a 21 px wide hand
            // at centerX 160 starts at x 150.
            canvas.drawBitmap(mHourBitmap, centerX - mHourBitmap.getWidth() / 2, centerY
                    - mHourBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(degreesMinute, centerX, centerY);
            canvas.drawBitmap(mMinBitmap, centerX - mMinBitmap.getWidth() / 2, centerY
                    - mMinBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(degreesSecond, centerX, centerY);
            canvas.drawBitmap(mSecBitmap, centerX - mSecBitmap.getWidth() / 2, centerY
                    - mSecBitmap.getHeight() / 2, mBitmapPaint);
            canvas.restore();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPrepareResources(Resources resources) {
            // Bitmap filtering smooths the hand edges once they are rotated to angles that are not
            // right angles.
            mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                    | Paint.DITHER_FLAG);
            mBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_01_bg);
            mHourBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_01_hour);
            mMinBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_01_minute);
            mSecBitmap = BitmapFactory.decodeResource(resources, R.drawable.timehand_01_second);
        }

    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return AnalogWatchFaceNineSlpt.class;
    }

}
