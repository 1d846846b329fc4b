/*
 * Draws a digital face on a fixed 320 by 320 layout: a large white hour and red minute, an
 * optional AM/PM mark, month-day and weekday built from asset bitmaps, a total-distance figure,
 * and two ring gauges. Three data listeners store the step count and the two distances and rebuild
 * wedge-shaped clip paths, and each ring bitmap is drawn through its wedge. onPrepareResources
 * loads every bitmap and paint and then registers the listeners. Becoming visible reloads the step
 * target, and hour-format and measurement changes update the layout offsets and the unit image
 * before redrawing.
 */
package com.normezo.watch.watchface;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportEight extends AbstractWatchFace {
    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(12.f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportEightSlpt.class;
    }

    private class Engine extends DigitalEngine{
        private Bitmap mTotalKmIcon;

        private Bitmap mAmBitmap;
        private Bitmap mPmBitmap;
        private float mLeftAm, mTopAm;
        private float mTopDate, mTopWeek;
        private float mLeftDate, mLeftWeek;
        private int mColorRed, mColorWhite;
        private TextPaint mPaintNormezoFont;

        private Paint mGPaint;

        /**
         * Digit bitmaps indexed by value 0 to 9, shared by the date and the distance figure and
         * placed 10 px apart.
         */
        private Bitmap[] NUMS = new Bitmap[10];
        private Bitmap[] WEEKS = new Bitmap[7];
        private Bitmap minus, unit;

        /**
         * Sweep of the step ring in degrees, from 0 to 304.
         */
        private int mProgressDegreeStep;
        private Bitmap big_circle, small_circle;
        private int mCurStepCount = 0;
        private int mTotalStepTarget = 8000;
        private int mSportTotalDistance;
        private double mSportTodayDistance;
        private double mSportTotalDistanceKm;

        /**
         * Square that bounds both ring arcs; its centre (160, 160) is the apex of each wedge.
         */
        private RectF mBound = new RectF(0, 0, 320, 320);
        private Path mClipPathBig = new Path();
        private Path mClipPathSmall = new Path();

        private boolean hourFormat12 = false;

        /**
         * Opens the named asset through the engine's AssetManager and decodes it; if opening
         * fails, the stack trace is printed and null is returned instead of an exception.
         */
        private Bitmap decodeImage(Resources res, String name){
            AssetManager assetManager = getResources().getAssets();
            Bitmap result = null;
            try {
                InputStream fis = assetManager.open(name);
                result = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Each listener handles one data type (1 step count, 2 today's distance, 3 total distance)
         * and ignores any other type before it casts values[0].
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if(dataType == 1){
                    mCurStepCount = (Integer)values[0];
                    updateStepInfo();
                }
            }
        };
        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {

            @Override
            public void onDataUpdate(int dataType, Object... objects) {
                if(dataType == 2){
                    mSportTodayDistance =  (double)objects[0];
                    Log.d("SportEight", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }
            }

            @Override
            public int getDataType() {
                return 2;
            }
        };

        private WatchDataListener mTotalDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 3;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if(dataType == 3){
                    mSportTotalDistanceKm = (double) values[0];
                    Log.d("SportEight", "onDataUpdate mSportTotalDistance = " + mSportTotalDistance);
                    updateSportTotalDistance();
                }
            }
        };

        private void updateSportTotalDistance(){
            // Truncates toward zero for display, so 12.9 shows as 12.
            mSportTotalDistance = (int)mSportTotalDistanceKm;
        }
        // Clip path for the inner ring: full at 3 km, spanning 304 degrees
        private void updateSportTodayDistance(){
            // Worked: 1.5 gives min(0.5, 1) * 304 = 152 degrees; 3 or more caps at 304, so the
            // wedge starting at 118 degrees ends no later than 62 degrees.
            int progress = (int) (Math.min(mSportTodayDistance / 3, 1) * 304);
            // rewind clears the old wedge; the arc plus a line to the centre and close form a pie
            // slice.
            mClipPathSmall.rewind();
            mClipPathSmall.addArc(mBound, 118, progress);
            mClipPathSmall.lineTo(160, 160);
            mClipPathSmall.close();
        }
        // Clip path for the outer ring: full at the step target, spanning 304 degrees
        private void updateStepInfo() {
            // Multiplying by 1.f forces float division: 4000 of 8000 gives 0.5, which is 152
            // degrees, where integer division would give 0. A target of 0 or less yields 0, and
            // counts above the target cap at 304.
            mProgressDegreeStep = mTotalStepTarget > 0 ? (int) (Math.min(mCurStepCount * 1.f / mTotalStepTarget, 1.f) * 304) : 0;

            mClipPathBig.rewind();
            mClipPathBig.addArc(mBound, 118, mProgressDegreeStep);
            mClipPathBig.lineTo(160, 160);
            mClipPathBig.close();
        }

        private void updateTotalStepCount(){
            // A null settings string leaves the target unchanged, a missing step_target key yields
            // 8000, and malformed JSON is printed and ignored.
            String jsonString = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if(jsonString != null){
                try {
                    JSONObject stepSettingObject = new JSONObject(jsonString);
                    int target = stepSettingObject.optInt("step_target", 8000);
                    mTotalStepTarget = target;
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onDestroy(){
            super.onDestroy();
        }

        public void onVisibilityChanged(boolean visible){
            super.onVisibilityChanged(visible);
            // Reloads the step target each time the face becomes visible, so changes made while
            // hidden show up.
            if(visible){
                updateTotalStepCount();
            }
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int second, int minute, int hour,
                                     int year, int month, int day, int dayOfWeek, int ampm) {
            // A solid black fill clears the previous frame, because no background bitmap is drawn
            // here.
            canvas.drawColor(Color.BLACK);
            String sHour = Util.formatTime(hour);
            mPaintNormezoFont.setColor(mColorWhite);
            // The time paint is centre-aligned, so x = 160 centres both hour and minute on the 320
            // px layout.
            canvas.drawText(sHour, 160f, 158f, mPaintNormezoFont);

            String sMinute = Util.formatTime(minute);
            mPaintNormezoFont.setColor(mColorRed);
            canvas.drawText(sMinute, 160f, 280f, mPaintNormezoFont);

            // The AM/PM mark shows only in 12-hour mode; ampm values other than Calendar.AM and
            // Calendar.PM draw nothing.
            if (hourFormat12){
                switch (ampm){
                    case Calendar.AM:
                        canvas.drawBitmap(mAmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                    case Calendar.PM:
                        canvas.drawBitmap(mPmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                }
            }

            // Month and day are split into tens and ones digits; for example month 12 gives
            // NUMS[1] then NUMS[2], and day 5 gives NUMS[0] then NUMS[5], with the minus bitmap
            // between month and day.
            int first = month / 10;
            canvas.drawBitmap(NUMS[first], mLeftDate, mTopDate, mGPaint);
            canvas.drawBitmap(NUMS[month - first * 10], mLeftDate + 10, mTopDate, mGPaint);
            canvas.drawBitmap(minus, mLeftDate + 20, mTopDate, mGPaint);
            first = day / 10;
            canvas.drawBitmap(NUMS[first], mLeftDate + 30, mTopDate, mGPaint);
            canvas.drawBitmap(NUMS[day - first * 10], mLeftDate + 40, mTopDate, mGPaint);

            canvas.drawBitmap(WEEKS[dayOfWeek -1], mLeftWeek, mTopWeek, mGPaint);
            canvas.drawBitmap(mTotalKmIcon, 55, 127, mGPaint);

            // Digits take 10 px each, and 32 px more are counted for the unit drawn after them, so
            // the group centres on x = 70. A distance of 12 has width 20 and start 70 - 26 = 44,
            // which puts the digits at 44 and 54 and the unit at 64.
            String distance = String.valueOf(mSportTotalDistance);
            int distanceNumWidth = 10 * distance.length();
            int start = 70 - (distanceNumWidth + 32) / 2;
            int i = 0;
            for (char c : distance.toCharArray()) {
                // c - '0' turns each digit character into its NUMS index.
                canvas.drawBitmap(NUMS[c - '0'], i * 10 + start, 166, mGPaint);
                i++;
            }

            // The unit bitmap can be null when its asset failed to decode, so it is checked before
            // drawing.
            if(unit != null && !unit.isRecycled()) {
                canvas.drawBitmap(unit, distanceNumWidth + start, 166, mGPaint);
            }

            // Each ring is drawn through its wedge clip between save and restore, so the clip
            // limits only that one bitmap.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPathBig);
            canvas.drawBitmap(big_circle, 0, 0, mGPaint);
            canvas.restore();

            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPathSmall);
            canvas.drawBitmap(small_circle, 0, 0, mGPaint);
            canvas.restore();
        }

        protected void onHourFormatChanged(int hourFormat){
            // The format is read from getHourFormat() rather than from the argument; the date and
            // weekday rows switch between the 12-hour and 24-hour offsets, and invalidate requests
            // a redraw.
            hourFormat12 = getHourFormat() == 1;
            Resources res = getResources();
            if (res != null){
                mTopDate = hourFormat12 ? res.getDimension(R.dimen.sport_eight_date_top_12h) : res.getDimension(R.dimen.sport_eight_date_top_24h);
                mTopWeek = hourFormat12 ? res.getDimension(R.dimen.sport_eight_week_top_12h) : res.getDimension(R.dimen.sport_eight_week_top_24h);
            }
            invalidate();
        }

        protected void onMeasurementChanged(int measurement){
            // The old unit bitmap is recycled before a replacement is decoded; the measurement
            // setting picks which string resource supplies the asset path.
            if(unit != null && !unit.isRecycled()) {
                unit.recycle();
            }
            Resources res = getResources();
            if (res != null){
                String path = res.getString(getMeasurement() == 1 ? android.support.v7.appcompat.R.string.ifRoom : R.string.icon);
                unit = decodeImage(res, path);
            }

            // Both distance values are recomputed from their last stored readings before the
            // redraw.
            updateSportTodayDistance();
            updateSportTotalDistance();
            invalidate();
        }
        @Override
        protected void onPrepareResources(Resources res) {
            // Set first because the date and weekday top offsets below depend on it.
            hourFormat12 = getHourFormat() == 1;
            mTotalKmIcon = decodeImage(res, "guard/shiguanglicheng/watchface_slpt_icon_km.png");

            String path;
            for(int i = 0; i< 10; i++){
                path = String.format(Locale.US, "guard/shiguanglicheng/watchface_slpt_number_%d.png", i);
                NUMS[i] = decodeImage(res, path);
            }
            // R.string.image is a format pattern that is filled with indexes 0 to 6 to name each
            // weekday asset.
            String w = res.getString(R.string.image);
            for(int i = 0; i < 7; i++){
                path = String.format(Locale.US, w, i);
                WEEKS[i] = decodeImage(res, path);
            }
            minus = decodeImage(res, "guard/shiguanglicheng/watchface_slpt_number_minus.png");

            unit = decodeImage(res, res.getString(getMeasurement() == 1 ? android.support.v7.appcompat.R.string.ifRoom : R.string.icon));

            big_circle = decodeImage(res, "guard/shiguanglicheng/watchface_slpt_big_circle.png");
            small_circle = decodeImage(res, "guard/shiguanglicheng/watchface_slpt_small_circle.png");

            mLeftDate = res.getDimension(R.dimen.sport_eight_date_left);
            mLeftWeek = res.getDimension(R.dimen.sport_eight_week_left);
            mTopDate = hourFormat12 ? res.getDimension(R.dimen.sport_eight_date_top_12h) : res.getDimension(R.dimen.sport_eight_date_top_24h);
            mTopWeek = hourFormat12 ? res.getDimension(R.dimen.sport_eight_week_top_12h) : res.getDimension(R.dimen.sport_eight_week_top_24h);
            mAmBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.sport_eight_am, null)).getBitmap();
            mPmBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.sport_eight_pm, null)).getBitmap();
            mLeftAm = res.getDimension(R.dimen.sport_eight_am_left);
            mTopAm = res.getDimension(R.dimen.sport_eight_am_top);
            mColorRed = Color.RED;
            mColorWhite = Color.WHITE;

            mPaintNormezoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            Typeface typeface =  TypefaceManager.get().createFromAsset("typeface/NORMEZO8CSPORT.ttf");
            mPaintNormezoFont.setTypeface(typeface);
            mPaintNormezoFont.setTextSize(163.0f);
            mPaintNormezoFont.setTextAlign(Paint.Align.CENTER);

            mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17.0f);

            // The listeners are registered last, once every bitmap and path used to draw their
            // data exists.
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
            registerWatchDataListener(mTotalDistanceDataListener);
        }
    }
}
