/*
 * Draws a digital sport watch face showing hour and minute, date, weekday, step count, heart rate,
 * calories and a step-progress ring. onPrepareResources loads bitmaps, dimensions, colours and
 * paints, then registers three data listeners. Each listener stores its value and recomputes
 * cached text and layout positions, so onDrawDigital only reads cached fields. Whenever the face
 * becomes visible, the step target is reloaded from settings and the ring sweep is recomputed.
 * onPrepareResources must run before any listener update, because the update methods measure text
 * with the paints and icon bitmaps it creates.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watch face service whose only work here is to build the engine and name the AbstractSlptClock
 * subclass paired with it.
 */
public class DigitalWatchFaceSportThree extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        // Passes 35f to notifyStatusBarPosition every time an engine is created, before the engine
        // is returned.
        notifyStatusBarPosition(35f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportThreeSlpt.class;
    }

    /**
     * Holds all drawing state: listener callbacks and update methods write the cached strings and
     * positions, and onDrawDigital reads them on every frame.
     */
    private class Engine extends DigitalEngine {

        private TextPaint mPaintTekoFontWithShadow;
        private TextPaint mPaintTekoFont;
        private TextPaint kcalPaintFont;
        private TextPaint mPaintUnit;
        private TextPaint mPaintWeek;

        private Bitmap mBackgroundBitmap;
        private Bitmap mIconStep;
        private Bitmap mIconHeart;

        private Paint mGPaint;

        private String[] WEEKDAYS;

        private float mFontSizeHour;

        private float mFontSizeMinute;

        private float mFontSizeMiddle;

        private float mFontSizeStep;

        private float mFontSizeCal;

        private float mFontSizeDate;

        private float mRightHour;

        private float mTopHour;

        private float mLeftMinute;

        private float mTopMinute;

        private float mCenterXMiddle;

        private float mTopMiddle;

        private float mCenterXCal;

        private float mCenterYCal;

        private float mCenterXDate;

        private float mCenterYDate;

        private float mCenterXWeek;

        private float mCenterYWeek;

        private float mCenterXStepAnchor;

        private float mCenterXHeartAnchor;

        private float mCenterYStepAnchor;

        private float mOffsetYStepAnchor;

        private float mTopStepUnitText;

        private float mTopHeartUnitText;

        private int mColorWhite;

        private int mColorDateWhite;

        private int mColorProgressFg;

        /**
         * -1 marks that no step count has arrived yet; while it holds, updateStepInfo keeps the
         * ring at 0 degrees and the text at "--".
         */
        private int mCurStepCount = -1;

        /**
         * Step goal that counts as a full ring; it stays 8000 until updateTotalStepCount reads a
         * "step_target" from settings.
         */
        private int mTotalStepTarget = 8000;

        /**
         * Sweep of the progress arc in degrees, from 0 to 300, computed by updateStepInfo and read
         * by onDrawDigital.
         */
        private float mProgressDegreeStep;

        /**
         * Any value of 0 or below is shown as "--" rather than as a number.
         */
        private int mHeartRato = 0;

        private String mStepString = "--";

        private String mHeartString = "--";

        private float mTopStepIcon;

        private float mTopHeartIcon;

        private float mCenterXStepText;

        private float mCenterXHeartText;

        private String STEP_UNIT;
        private String HEART_UNIT;

        private float mLeftStepUnitText;

        private float mLeftHeartUnitText;

        private float mLeftStepIcon;

        private float mLeftHeartIcon;

        /**
         * Scratch rectangle reset before each use in onDrawDigital, first to the ring bounds and
         * then to the full canvas for the background.
         */
        private RectF mBound = new RectF();

        /**
         * When true, the step and heart rows each include a unit label, and the icon, number and
         * unit are centred together as one group.
         */
        private boolean needUnit = true;

        /**
         * Accepts only type 1 and expects values[0] to be an Integer; other types are ignored, and
         * a first value of another class would throw ClassCastException.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            // data type 1: step count
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    mCurStepCount = ((Integer) values[0]);
                    updateStepInfo();
                }
            }
        };

        private float mCalories = 0;

        private String mCaloriesText = "--kCal";

        /**
         * Accepts only type 4 and expects values[0] to be a Float; the cast fails on an Integer.
         */
        private WatchDataListener mCaloriesDataListener = new WatchDataListener() {
            // data type 4: calories
            @Override
            public int getDataType() {
                return 4;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 4) {
                    mCalories = ((Float) values[0]);
                    updateCalories();
                }
            }
        };

        /**
         * Accepts only type 5 and expects an Integer; until its first update, the heart icon and
         * text positions keep their default of zero.
         */
        private WatchDataListener mHeartRateDataListener = new WatchDataListener() {
            // data type 5: heart rate
            @Override
            public int getDataType() {
                return 5;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 5) {
                    mHeartRato = ((Integer) values[0]);
                    updateHeartInfo();
                }
            }
        };

        private float getFontlength(Paint p, String str) {
            return p.measureText(str);
        }

        /**
         * The cast truncates toward zero, so 312.9 calories shows as "312kCal".
         */
        private void updateCalories() {
            mCaloriesText = String.valueOf((int) mCalories) + "kCal";
        }

        /**
         * Lays out the heart row the same way updateStepInfo lays out the step row, centred on
         * mCenterXHeartAnchor and sharing the step row's vertical anchor.
         */
        private void updateHeartInfo() {
            mHeartString = mHeartRato > 0 ? String.valueOf(mHeartRato) : "--";
            // onDrawDigital leaves this paint at the date size, so the step size is set again
            // before measuring; otherwise the widths and the centring would be wrong.
            mPaintTekoFont.setTextSize(mFontSizeStep);
            float fontMHeartStringVL = getFontlength(mPaintTekoFont, mHeartString);
            if (needUnit) {
                float fontHUnitL = getFontlength(mPaintUnit, HEART_UNIT);
                mLeftHeartIcon = mCenterXHeartAnchor - (mIconHeart.getWidth() + fontMHeartStringVL + fontHUnitL) * 0.5f;
            } else {
                mLeftHeartIcon = mCenterXHeartAnchor - (mIconHeart.getWidth() + fontMHeartStringVL) * 0.5f;
            }
            mTopHeartIcon = mCenterYStepAnchor - mIconHeart.getHeight() * 0.5f;
            mCenterXHeartText = mLeftHeartIcon + mIconHeart.getWidth() + 0.5f * fontMHeartStringVL;
            mLeftHeartUnitText = mLeftHeartIcon + mIconHeart.getWidth() + fontMHeartStringVL;
        }

        /**
         * Recomputes the ring sweep and the step row layout; it is called on each step update and
         * after the target is reloaded.
         */
        private void updateStepInfo() {
            // progress arc spans at most 300 degrees
            mProgressDegreeStep = (mTotalStepTarget > 0 && mCurStepCount >= 0)
                            ? (Math.min(mCurStepCount * 1.0f / mTotalStepTarget, 1.0f) * 300.0f) : 0.0f;
            // A negative count leaves the previous string in place, which is initially "--".
            if (mCurStepCount >= 0) {
                mStepString = String.valueOf(mCurStepCount);
            }
            mPaintTekoFont.setTextSize(mFontSizeStep);
            float fontStepStringVL = getFontlength(mPaintTekoFont, mStepString);
            // The group width is icon plus number plus unit, and its left edge is the anchor minus
            // half that width. With an icon of 20, a number of 40, a unit of 30 and an anchor of
            // 100, the icon starts at 55, the number is centred at 95 and the unit starts at 115.
            if (needUnit) {
                float fontSUnitL = getFontlength(mPaintUnit, STEP_UNIT);
                mLeftStepIcon = mCenterXStepAnchor - (mIconStep.getWidth() + fontStepStringVL + fontSUnitL) * 0.5f;
            } else {
                mLeftStepIcon = mCenterXStepAnchor - (mIconStep.getWidth() + fontStepStringVL) * 0.5f;
            }
            mTopStepIcon = mCenterYStepAnchor - mIconStep.getHeight() * 0.5f;
            mCenterXStepText = mLeftStepIcon + mIconStep.getWidth() + 0.5f * fontStepStringVL;
            mLeftStepUnitText = mLeftStepIcon + mIconStep.getWidth() + fontStepStringVL;
        }

        /**
         * Reads the health settings JSON. If it is null, the target is left unchanged; if the JSON
         * is malformed, the exception is printed and neither the target nor the ring is updated.
         */
        private void updateTotalStepCount() {
            String healthSettings = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (healthSettings != null) {
                try {
                    JSONObject obj = new JSONObject(healthSettings);
                    // A missing or non-numeric "step_target" falls back to 8000.
                    mTotalStepTarget = obj.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // Each drawable must be a BitmapDrawable, or this cast throws.
            mBackgroundBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.digitalwatchface_sport_three_bg, null)).getBitmap();
            mIconStep = ((BitmapDrawable) res.getDrawable(R.drawable.ic_sports_gear_s, null)).getBitmap();
            mIconHeart = ((BitmapDrawable) res.getDrawable(R.drawable.ic_sports_heart_s, null)).getBitmap();

            needUnit = res.getBoolean(R.bool.ic_launcher);
            // The leading space separates the unit from the number, because the unit is drawn
            // starting exactly where the number's measured width ends.
            STEP_UNIT = " " + res.getString(R.string.step);
            HEART_UNIT = " " + res.getString(R.string.bpm);

            mRightHour = res.getDimension(R.dimen.digitalwatchface_sport_three_right_hour);
            mTopHour = res.getDimension(R.dimen.digitalwatchface_sport_three_top_hour);
            mLeftMinute = res.getDimension(R.dimen.digitalwatchface_sport_three_left_minute);
            mTopMinute = res.getDimension(R.dimen.digitalwatchface_sport_three_top_minute);
            mCenterXMiddle = res.getDimension(R.dimen.digitalwatchface_sport_three_center_x_middle);
            mTopMiddle = res.getDimension(R.dimen.digitalwatchface_sport_three_top_middle);

            mCenterXCal = res.getDimension(R.dimen.digitalwatchface_sport_three_center_x_cal);
            mCenterYCal = res.getDimension(R.dimen.digitalwatchface_sport_three_center_y_cal);

            mCenterXDate = res.getDimension(R.dimen.digitalwatchface_sport_three_center_x_date);
            mCenterYDate = res.getDimension(R.dimen.digitalwatchface_sport_three_center_y_date);

            mCenterXWeek = res.getDimension(R.dimen.digitalwatchface_sport_three_center_x_week);
            mCenterYWeek = res.getDimension(R.dimen.digitalwatchface_sport_three_center_y_week);

            mCenterXStepAnchor = res.getDimension(R.dimen.digitalwatchface_three_center_x_step);
            mCenterXHeartAnchor = res.getDimension(R.dimen.digitalwatchface_three_center_x_heart);
            mCenterYStepAnchor = res.getDimension(R.dimen.digitalwatchface_three_center_y_step);
            mOffsetYStepAnchor = res.getDimension(R.dimen.digitalwatchface_three_center_offset_y_step);

            mTopStepUnitText = res.getDimension(R.dimen.digitalwatchface_three_top_step_unit);
            mTopHeartUnitText = res.getDimension(R.dimen.digitalwatchface_three_top_step_unit);

            mFontSizeHour = res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_hour);
            mFontSizeMinute = res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_minute);
            mFontSizeMiddle = res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_middle);

            mFontSizeStep = res.getDimension(R.dimen.digitalwatchface_three_font_size_step);

            mFontSizeCal = res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_cal);
            mFontSizeDate = res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_date);

            mColorWhite = res.getColor(R.color.c1);
            mColorDateWhite = res.getColor(R.color.c4);
            mColorProgressFg = res.getColor(R.color.c13);

            // Shared by the hour, the minute and the colon; onDrawDigital sets its size and
            // alignment before each draw because each use needs different values.
            mPaintTekoFontWithShadow = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintTekoFontWithShadow.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf"));
            mPaintTekoFontWithShadow.setShadowLayer(res.getDimension(R.dimen.shadow_layer_radius), res.getDimension(R.dimen.shadow_layer_dx), res.getDimension(R.dimen.shadow_layer_dy), res.getColor(R.color.c14));

            mPaintTekoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintTekoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf"));

            kcalPaintFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            kcalPaintFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeedkcal.ttf"));
            kcalPaintFont.setTextAlign(Paint.Align.CENTER);
            kcalPaintFont.setColor(mColorWhite);

            mPaintWeek = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintWeek.setTypeface(Typeface.SANS_SERIF);
            mPaintWeek.setColor(mColorDateWhite);
            mPaintWeek.setTextSize(res.getDimension(R.dimen.digitalwatchface_sport_three_font_size_week));
            mPaintWeek.setTextAlign(Paint.Align.CENTER);

            mPaintUnit = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintUnit.setTypeface(Typeface.SANS_SERIF);
            mPaintUnit.setColor(mColorDateWhite);
            mPaintUnit.setTextSize(res.getDimension(R.dimen.digitalwatchface_three_step_unit_size));
            mPaintUnit.setTextAlign(Paint.Align.LEFT);

            // Serves both as the ring stroke and as the paint for bitmap draws; a 26-pixel stroke
            // centred on radius 140 covers radii 127 to 153.
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(26.0f);

            // Indexed by week - 1 in onDrawDigital, so the array needs one entry per value the
            // week argument can take.
            WEEKDAYS = res.getStringArray(R.array.abc_activitychooserview_choose_application);

            // Registration comes last because each callback measures text with the paints and
            // bitmaps created above.
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mCaloriesDataListener);
            registerWatchDataListener(mHeartRateDataListener);
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float w, float h, float centerX, float centerY,
                                     int second, int minute, int hour,
                                     int year, int month, int day, int week, int ampm) {

            // Draws a black full circle as the ring track under the coloured progress arc.
            mBound.set(centerX - 140.0f, centerY - 140.0f, centerX + 140.0f, centerY + 140.0f);
            mGPaint.setColor(Color.BLACK);
            canvas.drawCircle(centerX, centerY, 140.0f, mGPaint);

            mGPaint.setColor(mColorProgressFg);
            // Canvas angles run clockwise from three o'clock, so the arc starts at 120 degrees and
            // a full 300-degree sweep ends at 60 degrees, leaving a gap at the bottom.
            canvas.drawArc(mBound, 120.0f, mProgressDegreeStep, false, mGPaint);

            // The background is drawn after the ring, so the ring shows only through transparent
            // parts of the bitmap.
            mBound.set(0.0f, 0.0f, w, h);
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);

            mPaintTekoFontWithShadow.setColor(mColorWhite);
            mPaintTekoFontWithShadow.setTextSize(mFontSizeHour);
            mPaintTekoFontWithShadow.setTextAlign(Paint.Align.RIGHT);
            // The hour is right-aligned and the minute left-aligned, so both stay against the
            // colon between them whatever their digit widths.
            canvas.drawText(Util.formatTime(hour), mRightHour, mTopHour, mPaintTekoFontWithShadow);
            mPaintTekoFontWithShadow.setTextSize(mFontSizeMinute);
            mPaintTekoFontWithShadow.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minute), mLeftMinute, mTopMinute, mPaintTekoFontWithShadow);

            // The colon is drawn only while mDrawTimeIndicator is false.
            if (!mDrawTimeIndicator) {
                mPaintTekoFontWithShadow.setTextSize(mFontSizeMiddle);
                mPaintTekoFontWithShadow.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(":", mCenterXMiddle, mTopMiddle, mPaintTekoFontWithShadow);
            }

            mPaintTekoFont.setTextAlign(Paint.Align.CENTER);
            mPaintTekoFont.setTextSize(mFontSizeDate);
            mPaintTekoFont.setColor(mColorDateWhite);
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), mCenterXDate, mCenterYDate, mPaintTekoFont);
            // week must be at least 1; a value of 0 would index -1 and throw.
            canvas.drawText(WEEKDAYS[week - 1], mCenterXWeek, mCenterYWeek, mPaintWeek);

            // The date text above changed this paint's size, so the step size is restored before
            // the step and heart numbers are drawn.
            mPaintTekoFont.setTextSize(mFontSizeStep);

            canvas.drawBitmap(mIconStep, mLeftStepIcon, mTopStepIcon, mGPaint);
            // The number is drawn centred at the x value precomputed by updateStepInfo, with its
            // baseline offset below the anchor used to centre the icon.
            canvas.drawText(mStepString, mCenterXStepText, mCenterYStepAnchor + mOffsetYStepAnchor, mPaintTekoFont);
            if (needUnit) {
                canvas.drawText(STEP_UNIT, mLeftStepUnitText, mTopStepUnitText, mPaintUnit);
            }

            canvas.drawBitmap(mIconHeart, mLeftHeartIcon, mTopHeartIcon, mGPaint);
            canvas.drawText(mHeartString, mCenterXHeartText, mCenterYStepAnchor + mOffsetYStepAnchor, mPaintTekoFont);
            if (needUnit) {
                canvas.drawText(HEART_UNIT, mLeftHeartUnitText, mTopHeartUnitText, mPaintUnit);
            }

            kcalPaintFont.setTextSize(mFontSizeCal);
            canvas.drawText(mCaloriesText, mCenterXCal, mCenterYCal, kcalPaintFont);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Reloading the target on each show lets a changed goal reach the ring without a new
            // step update.
            if (visible) {
                updateTotalStepCount();
            }
        }
    }
}
