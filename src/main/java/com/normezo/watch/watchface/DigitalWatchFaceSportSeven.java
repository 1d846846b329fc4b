/*
 * Draws a sport-style digital watch face showing time, date, weekday, step count with a progress
 * bar, and total distance. onCreateEngine reports a status bar position and returns an Engine.
 * onPrepareResources loads the bitmaps, sizes, colours and paints, then registers two data
 * listeners. Step and distance updates rebuild each row's text and its x offsets from the screen
 * centre, and onDrawDigital only adds centerX to those offsets. Each time the face becomes
 * visible, the step target is reloaded from a JSON settings entry.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportSeven extends AbstractWatchFace {

    @Override
    public DigitalWatchFaceSportSeven.Engine onCreateEngine() {

        // Called before the engine is built, with a fixed position value.
        notifyStatusBarPosition(6.7f);

        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Names DigitalWatchFaceSportSevenSlpt as the AbstractSlptClock subclass paired with this
        // face.
        return DigitalWatchFaceSportSevenSlpt.class;
    }

    /**
     * The x offsets of the step and distance rows are stored relative to the centre and recomputed
     * only when data, unit or target changes, so each frame skips text measuring for those rows.
     */
    private class Engine extends DigitalEngine {
        private int      mCurStepCount     = 0;
        /**
         * Default goal used until updateTotalStepCount reads settings, and also its fallback when
         * the JSON lacks step_target.
         */
        private int      mTotalStepTarget  = 8000;

        private String mCurrentStepString = "--";
        /**
         * Must match mTotalStepTarget, since only this string is drawn and measured.
         */
        private String mTotalStepString  = "8000";

        private RectF mBound = new RectF();
        /**
         * Built once in onPrepareResources and reused by every frame to clip the neighbouring
         * weekday names.
         */
        private final Path mClipPath = new Path();


        private double   mSportTotalDistance;

        /**
         * Placeholder until the first distance update; updateSportTotalDistance replaces it.
         */
        private String  mSportTotalString = "--" + getDistanceUnit();

        // listener: step count (data type 1)
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    // Expects the first value to be an Integer; any other boxed type fails the
                    // cast.
                    mCurStepCount = (int) values[0];
                    updateStepInfo();
                }
            }
        };

        // listener: total sport distance (data type 3)
        private WatchDataListener mTotalDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 3;

            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 3) {
                    // Expects the first value to be a Double; the log line records each received
                    // distance.
                    mSportTotalDistance = (double) values[0];

                    Log.d("SportSeven", "onDataUpdate mSportTotalDistance = " +  mSportTotalDistance);
                    updateSportTotalDistance();
                }
            }
        };

        // measurement 1 means imperial units
        private String getDistanceUnit() {
            // Any other measurement value, including 0, gives km.
            return getMeasurement() == 1 ? "mi" : "km";
        }

        private float getFontlength(Paint paint, String str) {
            return paint.measureText(str);// 得到总体长度
        }

        /**
         * Lays the distance row out as icon, a 14 px gap, then text, centred on the screen: with a
         * 20 px icon and 46 px text, width is 80, the icon starts at -40 and the text at -6 from
         * centerX.
         */
        private void updateSportTotalDistance() {
            mSportTotalString = Util.getFormatDistance(mSportTotalDistance) + getDistanceUnit();

            final float iconWidth = mTotalKmIcon.getWidth();
            final float textOffset = 14.0f;

            // measureText depends on the size, and this paint is shared with other rows at other
            // sizes, so the size is set before measuring.
            mPaintTekoFont.setTextSize(mFontSizeKm);
            float width = textOffset + iconWidth + getFontlength(mPaintTekoFont, mSportTotalString);

            mXKmIcon = -0.5f * width;
            mXTotalKm = mXKmIcon + textOffset + iconWidth;

        }

        /**
         * Builds "N / " for the current count and places icon, 6 px gap, count and target as one
         * centred row: with icon 20, count text 30 and target text 24, width is 80, giving offsets
         * -40, -14 and 16.
         */
        private void updateStepInfo() {
            mCurrentStepString = mCurStepCount + (" / ");

            mPaintTekoFont.setTextSize(mFontSizeStep);
            float textOffset = 6.0f;
            float iconWidth = mStepIcon.getWidth();
            float width = iconWidth + textOffset + getFontlength(mPaintTekoFont,  mCurrentStepString);
            width += getFontlength(mPaintTekoFont, mTotalStepString);

            mXStepIcon = -0.5f * width;
            mXCurrentStepCount = mXStepIcon + textOffset + iconWidth;
            mXTotalStepCount = mXCurrentStepCount + getFontlength(mPaintTekoFont,  mCurrentStepString);

            // Maps progress onto 0..17 with truncation: 4000 of 8000 gives 8.5, so 8; counts at or
            // above the target clamp to 17; a target of 0 or less gives 0.
            mProgressStepLevel = mTotalStepTarget > 0 ? (int)(17.0f * Math.min(1.0f * mCurStepCount / mTotalStepTarget, 1.0f)) : 0;

            mStepProgress.setLevel(mProgressStepLevel);
        }

        /**
         * Reads the health config entry; a null entry or invalid JSON leaves the current target
         * and layout untouched, and a missing step_target key resets it to 8000.
         */
        private void updateTotalStepCount() {
            String config = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (null != config) {
                try {
                    JSONObject obj = new JSONObject(config);
                    mTotalStepTarget = obj.optInt("step_target", 8000);
                    mTotalStepString = String.valueOf(mTotalStepTarget);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Paints share state across items, so each item sets its own size, alignment and colour
         * before drawing; the background goes first so everything else lands on top of it.
         */
        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height,
                                     float centerX, float centerY,
                                     int mSecond, int mMinute, int mHour, int mMilliSecond,
                                     int month, int day, int dayOfWeek, int ampm) {
            mBound.set(0, 0, width, height);
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);
            mPaintMantekaFont.setColor(mColorBlack);
            mPaintMantekaFont.setTextSize(mFontSizeHour);
            // Right alignment makes the hour end at mXHour, while the minute below starts at
            // mXMinute with left alignment.
            mPaintMantekaFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(mHour), mXHour, mYHour, mPaintMantekaFont);

            mPaintMantekaFont.setTextSize(mFontSizeMinute);
            mPaintMantekaFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(mMinute), mXMinute, mYMinute, mPaintMantekaFont);

            // Seconds keep the left alignment set for the minute.
            mPaintMantekaFont.setTextSize(mFontSizeSecond);
            canvas.drawText(Util.formatTime(mSecond), mLeftSecond, mTopSecond, mPaintMantekaFont);

            // The colon is drawn only when mDrawTimeIndicator is false.
            if (!mDrawTimeIndicator) {
                mPaintMantekaFont.setTextSize(mFontSizeMiddle);
                mPaintMantekaFont.setTextAlign(Align.CENTER);
                canvas.drawText(":", mCenterXMiddle, mCenterYMiddle, mPaintMantekaFont);
            }

            mPaintTekoFont.setTextAlign(Paint.Align.CENTER);
            mPaintTekoFont.setTextSize(mFontSizeDate);
            mPaintTekoFont.setColor(mColorBlack7A);
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), mCenterXDate, mCenterYDate, mPaintTekoFont);
            // Step and distance items use offsets relative to the centre, computed in
            // updateStepInfo and updateSportTotalDistance.
            canvas.drawBitmap(mStepIcon, centerX + mXStepIcon, mYStepIcon, mGPaint);
            mPaintTekoFont.setTextAlign(Align.LEFT);
            mPaintTekoFont.setTextSize(mFontSizeStep);
            mPaintTekoFont.setColor(mColorWhite);
            canvas.drawText(mCurrentStepString, centerX + mXCurrentStepCount, mYStepCount, mPaintTekoFont);
            mPaintTekoFont.setColor(mColorWhite7A);
            canvas.drawText(mTotalStepString, centerX + mXTotalStepCount, mYStepCount, mPaintTekoFont);

            // Drawn at the fixed bounds set in onPrepareResources, not relative to centerX.
            mStepProgress.draw(canvas);

            canvas.drawBitmap(mTotalKmIcon, centerX + mXKmIcon, mYKmIcon, mGPaint);
            mPaintTekoFont.setTextSize(mFontSizeKm);
            mPaintTekoFont.setColor(mColorBlue);
            canvas.drawText(mSportTotalString, centerX + mXTotalKm, mYTotalKm, mPaintTekoFont);

            mPaintWeek.setTextAlign(Align.CENTER);
            mPaintWeek.setColor(mColorWhite);
            // dayOfWeek is treated as 1-based, so 1 maps to index 0.
            canvas.drawText(WEEKDAYS[dayOfWeek - 1], centerX, mYWeek, mPaintWeek);

            // Save and restore keep the circular clip from carrying into later frames or the base
            // class drawing.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPath);

            mPaintWeek.setColor(mColorWhite4D);
            mPaintWeek.setTextAlign(Align.RIGHT);
            // The previous day wraps at the start: dayOfWeek 1 gives index 6, dayOfWeek 3 gives
            // index 1; right alignment makes it end at x 93.
            canvas.drawText(WEEKDAYS[dayOfWeek - 2 < 0 ? 6 : dayOfWeek - 2], 93, mYWeek, mPaintWeek);

            mPaintWeek.setTextAlign(Align.LEFT);
            // The next day wraps at the end: dayOfWeek 7 gives index 0, dayOfWeek 3 gives index 3;
            // it starts at x 232.
            canvas.drawText(WEEKDAYS[dayOfWeek % 7], 232, mYWeek, mPaintWeek);

            canvas.restore();
        }

        /**
         * A unit change alters the distance suffix and its width, so the row is laid out again
         * before redrawing.
         */
        @Override
        protected void onMeasurementChanged(int newMeasurement) {
            updateSportTotalDistance();
            invalidate();
        }

        private Bitmap mBackgroundBitmap;
        private Bitmap mStepIcon;
        private Bitmap mTotalKmIcon;

        private Drawable mStepProgress;

        private TextPaint mPaintMantekaFont;
        private TextPaint mPaintTekoFont;
        private Paint mGPaint;
        private TextPaint mPaintWeek;

        private float mXHour, mYHour;
        private float mXMinute, mYMinute;
        private float mLeftSecond, mTopSecond;
        private float mCenterXMiddle, mCenterYMiddle;
        private float mYStepIcon, mYStepCount;
        private float mXStepIcon, mXCurrentStepCount, mXTotalStepCount;
        private float mXKmIcon, mYKmIcon, mXTotalKm, mYTotalKm;
        private float mCenterXDate, mCenterYDate, mYWeek;


        private float mFontSizeHour, mFontSizeMinute, mFontSizeMiddle, mFontSizeSecond;
        private float mFontSizeDate, mFontSizeStep, mFontSizeKm;

        private int   mColorBlack;
        private int   mColorWhite, mColorWhite7A, mColorWhite4D;
        private int   mColorBlue,  mColorBlack7A;

        private String[] WEEKDAYS;

        private int mProgressStepLevel;

        @Override
        protected void onPrepareResources(Resources resources) {

            // These casts require the background and icon resources to be bitmap drawables.
            mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.bg_sportseven, null)).getBitmap();
            mStepProgress = resources.getDrawable(R.drawable.progress_stepseven);
            mStepIcon =  ((BitmapDrawable)resources.getDrawable(R.drawable.ic_sportseven_step, null)).getBitmap();
            mTotalKmIcon =  ((BitmapDrawable)resources.getDrawable(R.drawable.ic_sportseven_km, null)).getBitmap();

            //time
            mXHour = resources.getDimension(R.dimen.watchface_sportseven_time_hour_x);
            mYHour =  resources.getDimension(R.dimen.watchface_sportseven_time_hour_y);

            mXMinute =  resources.getDimension(R.dimen.watchface_sportseven_time_min_x);
            mYMinute =  resources.getDimension(R.dimen.watchface_sportseven_time_min_y);

            mCenterXMiddle =  resources.getDimension(R.dimen.watchface_sportseven_time_middle_x);
            mCenterYMiddle =  resources.getDimension(R.dimen.watchface_sportseven_time_middle_y);

            mLeftSecond = resources.getDimension(R.dimen.watchface_sportseven_time_sec_x);
            mTopSecond  = resources.getDimension(R.dimen.watchface_sportseven_time_sec_y);

            mYStepIcon = resources.getDimension(R.dimen.watchface_sportseven_step_icon_y);
            mYStepCount = resources.getDimension(R.dimen.watchface_sportseven_step_count_y);

            mYKmIcon = resources.getDimension(R.dimen.watchface_sportseven_km_icon_y);
            mYTotalKm = resources.getDimension(R.dimen.watchface_sportseven_km_y);

            mCenterXDate = resources.getDimension(R.dimen.watchface_sportseven_month_day_x);
            mCenterYDate = resources.getDimension(R.dimen.watchface_sportseven_month_day_y);
            mYWeek = resources.getDimension(R.dimen.watchface_sportseven_week_y);

            mClipPath.reset();
            // Circle centred at (160, 160) with radius 150, so weekday text is cut off 10 px
            // inside the edge of a 320 px face.
            mClipPath.addCircle(160, 160, 160 - 10, Path.Direction.CCW);


            final int stepleft = resources.getDimensionPixelOffset(R.dimen.watchface_sportseven_step_left);
            final int steptop = resources.getDimensionPixelOffset(R.dimen.watchface_sportseven_step_top);
            final int stepwidth = resources.getDimensionPixelOffset(R.dimen.watchface_sportseven_step_width);
            final int stepHeight = resources.getDimensionPixelOffset(R.dimen.watchface_sportseven_step_height);

            // Bounds are absolute pixel offsets from resources and stay fixed for the life of the
            // engine.
            mStepProgress.setBounds(stepleft, steptop, stepleft + stepwidth, steptop + stepHeight);

            //font size
            mFontSizeHour   = resources.getDimension(R.dimen.watchface_sportseven_time_hour_size);
            // Minute and colon both use the hour size dimension.
            mFontSizeMinute = resources.getDimension(R.dimen.watchface_sportseven_time_hour_size);
            mFontSizeMiddle = resources.getDimension(R.dimen.watchface_sportseven_time_hour_size);
            mFontSizeSecond = resources.getDimension(R.dimen.watchface_sportseven_time_sec_size);

            mFontSizeDate   = resources.getDimension(R.dimen.watchface_sportseven_month_day_size);
            mFontSizeStep   = resources.getDimension(R.dimen.watchface_sportseven_step_count_size);
            mFontSizeKm     = resources.getDimension(R.dimen.watchface_sportseven_total_km_size);

            mColorBlack = resources.getColor(R.color.watchface_sportseven_black_FF);
            mColorBlue     = resources.getColor(R.color.sportseven_blue);
            mColorWhite    = resources.getColor(R.color.watchface_sportseven_white);
            mColorWhite7A  = resources.getColor(R.color.sportseven_white_7A);
            mColorWhite4D  = resources.getColor(R.color.sportseven_white_4D);
            mColorBlack7A  = resources.getColor(R.color.sportseven_black_7A);

            mPaintMantekaFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintMantekaFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/manteka.ttf"));

            mPaintTekoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintTekoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf"));

            mPaintWeek = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintWeek.setColor(mColorWhite);
            mPaintWeek.setTypeface(Typeface.SANS_SERIF);
            mPaintWeek.setTextSize(resources.getDimension(R.dimen.watchface_sportseven_week_size));
            mPaintWeek.setTextAlign(Align.CENTER);

            mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17);

            // The weekday indexing in onDrawDigital uses indices 0 to 6, so this array needs at
            // least seven entries.
            WEEKDAYS = resources.getStringArray(R.array.week_days3);

            // Registered only after the paints, sizes and icons exist, because both callbacks
            // measure text and read icon widths.
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTotalDistanceDataListener);

            // Lays out the step and distance rows once with the default values, so the first
            // frame has valid positions before any data arrives.
            updateStepInfo();
            updateSportTotalDistance();
        }

        /**
         * The target is re-read on each transition to visible, so a changed goal shows up the next
         * time the face is shown.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                updateTotalStepCount();
            }
        }
    }
}
