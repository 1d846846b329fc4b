/*
 * Draws a sport-style digital watch face showing the time, date, weekday, a step-progress ring, a
 * distance arc, today's distance and step texts, and a battery icon with its percentage. The
 * engine loads all bitmaps, sizes, colours, fonts and paints once in onPrepareResources, which
 * also sets up the step animator and registers three data listeners. The listeners write shared
 * fields for step count, distance and battery, and refresh the derived strings. onDrawDigital
 * reads that state on each frame and does not change it. The step target is reread from a JSON
 * settings entry each time the face becomes visible, and slptClockClass supplies a separate clock
 * class.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;
import android.support.wearable.view.SimpleAnimatorListener;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportSix extends AbstractWatchFace {

    /**
     * Sends the status-bar position to the host before creating the engine, so the host has it by
     * the time drawing starts.
     */
    @Override
    @SuppressWarnings("deprecation")
    public Engine onCreateEngine() {
        // notify host to change status bar position when create digital watch face engine
        notifyStatusBarPosition(156);
        return new Engine();
    }

    /**
     * Tells the base class which AbstractSlptClock subclass pairs with this face.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportSixSlpt.class;
    }

    /**
     * Holds every layout, paint and data field of the face. onDrawDigital dereferences the
     * bitmaps, paints and arrays set in onPrepareResources, so that method must run before the
     * first draw.
     */
    private class Engine extends DigitalEngine {

        private Bitmap mBackgroundBitmap;

        private float mRightHour;
        private float mTopHour;
        private float mLeftMinute;
        private float mTopMinute;
        private float mLeftSecond;
        private float mTopSecond;
        /**
         * A negative value means no step data has arrived yet. updateStepInfo then keeps "--", and
         * drawStepContent draws an empty ring.
         */
        private int mCurStepCount = -1;
        /**
         * Step count at the end of the last animation. New counts are compared against it to find
         * the gap to animate.
         */
        private int mOldCurStepCount = 0;
        private int mStepDiff = 0;
        /**
         * Portion of mStepDiff reached so far. The animator writes it and both animator callbacks
         * reset it to zero.
         */
        private int mStepCompose = 0;
        /**
         * Step goal that fills the ring. It stays 8000 until updateTotalStepCount finds a
         * step_target value.
         */
        private int mTotalStepTarget = 8000;
        private String mStepString = "--";

        private float mLeftTodayCalorieIcon;
        private float mTopTodayCalorieIcon;
        private float mTopCalorie;

        private float mLeftTodayStepIcon;
        private float mTopTodayStepIcon;
        private float mTopStep;

        private float mCenterXBatteryLevel;
        private float mCenterYBatteryLevel;
        private float mBatteryTop;

        private float mCenterXDate;
        private float mCenterYDate;
        private float mCenterXWeek;
        private float mCenterYWeek;

        private float mStepCircleThickness;
        private float mStepCircleRadius;
        private float mCalCircleThickness;
        private float mCalCircleRadius;

        private int mColorTime;
        private int mColorBattery;
        private int mColorBgStepCirlce;
        private int mColorStepCirlce;
        private int mColorCal;
        private int mColorStep;
        private int mColorWhite;
        private int mColorKmOne;
        private int mColorKmTwo;
        private int mColorKmThree;

        private float mFontSizeHour;
        private float mFontSizeMinute;
        private float mFontSizeStep;
        private float mFontSizeBattery;
        private float mFontSizeDate;

        private Drawable batteryDrawable;

        private Bitmap mTodayStepIcon;
        private Bitmap mCaloriesIcon;
        private Bitmap mStepCircleBitmap;
        private Bitmap mKmBitmap;
        private Bitmap mSecondIcon;

        private TextPaint mPaintNormezoFont;
        private Paint mStepPaint;
        private Paint mCalPaint;
        private Paint mGPaint;

        private Typeface mTimeTypeface;
        private Typeface mCalStepTypeface;
        private Typeface mDateBatteryTypeface;

        /**
         * Battery percentage from 0 to 100. It is used both as the drawable level and as the
         * printed number.
         */
        private int mProgressBattery;
        /**
         * Battery fraction scaled to the range 0 to 70, set alongside mProgressBattery.
         */
        private float mProgressDegreeBattery;

        private TextPaint mPaintWeek;
        private Typeface mWeekTypeface;
        private String[] WEEKDAYS;

        private RectF mBound;

        private ValueAnimator mStepAnimator;
        /**
         * Stays -1 until the first distance update. drawCalorieContent draws nothing while the
         * value is not positive.
         */
        private double mSportTodayDistance = -1;
        /**
         * The field initializer calls getDistanceUnit while the engine is being built, so the unit
         * shown before any update depends on the measurement setting at that moment.
         */
        private String mSportTodayString = "--" + getDistanceUnit();


        private Engine() {
            mBound = new RectF();
        }


        /**
         * Runs the loading steps in a fixed order. Paint stroke widths come from dimensions read
         * earlier, and the listeners are registered only after the paints, animator and array they
         * touch exist. updateStepInfo runs last, so mStepString reflects any count that is already
         * set.
         */
        @Override
        protected void onPrepareResources(Resources resources) {
            // Each cast assumes the resource is a bitmap drawable. Any other drawable type throws
            // ClassCastException here.
            mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.sport_six_bg,
                    null)).getBitmap();
            mCaloriesIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.sport_six_distance_icon, null))
                    .getBitmap();
            mTodayStepIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.actionModePasteDrawable,
                    null)).getBitmap();
            mSecondIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.sport_six_second, null))
                    .getBitmap();
            mStepCircleBitmap = ((BitmapDrawable) resources.getDrawable(
                    R.drawable.sport_six_step_marker, null)).getBitmap();
            mKmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.sport_six_km_marker, null)).getBitmap();
            // Kept as a Drawable rather than a bitmap, because onDrawDigital sets its level on
            // every frame before rasterising it.
            batteryDrawable = resources.getDrawable(R.drawable.contentInsetLeft);

            mRightHour = resources.getDimension(R.dimen.sport_six_hour_right);
            mTopHour = resources.getDimension(R.dimen.sport_six_hour_top);
            mLeftMinute = resources.getDimension(R.dimen.sport_six_minute_left);
            mTopMinute = resources.getDimension(R.dimen.sport_six_minute_top);
            mLeftSecond = resources.getDimension(R.dimen.sport_six_second_left);
            mTopSecond = resources.getDimension(R.dimen.sport_six_second_top);

            mLeftTodayCalorieIcon = resources.getDimension(R.dimen.sport_six_distance_icon_left);
            mTopTodayCalorieIcon = resources.getDimension(R.dimen.sport_six_distance_icon_top);
            mTopCalorie = resources.getDimension(R.dimen.sport_six_distance_top);

            mLeftTodayStepIcon = resources.getDimension(R.dimen.sport_six_step_icon_left);
            mTopTodayStepIcon = resources.getDimension(R.dimen.sport_six_step_icon_top);
            mTopStep = resources.getDimension(R.dimen.sport_six_step_top);

            mCenterXBatteryLevel = resources.getDimension(R.dimen.sport_six_battery_left);
            mCenterYBatteryLevel = resources.getDimension(R.dimen.sport_six_battery_top);
            mBatteryTop = resources.getDimension(R.dimen.sport_six_battery_text_top);

            mCenterXDate = resources.getDimension(R.dimen.sport_six_date_right);
            mCenterYDate = resources.getDimension(R.dimen.sport_six_date_top);
            mCenterXWeek = resources.getDimension(R.dimen.sport_six_week_x);
            mCenterYWeek = resources.getDimension(R.dimen.sport_six_week_top);

            mStepCircleThickness = resources.getDimension(R.dimen.sport_six_step_circle_thickness);
            mStepCircleRadius = resources.getDimension(R.dimen.sport_six_step_circle_radius);

            mCalCircleThickness = resources.getDimension(R.dimen.sport_six_distance_circle_thickness);
            mCalCircleRadius = resources.getDimension(R.dimen.sport_six_distance_circle_radius);

            mFontSizeHour = resources.getDimension(R.dimen.sport_six_hour_size);
            mFontSizeMinute = resources.getDimension(R.dimen.sport_six_minute_size);
            mFontSizeStep = resources.getDimension(R.dimen.sport_six_step_size);
            mFontSizeBattery = resources.getDimension(R.dimen.sport_six_battery_size);
            mFontSizeDate = resources.getDimension(R.dimen.sport_six_date_size);

            mColorWhite = resources.getColor(R.color.sport_six_white);

            mColorKmOne = resources.getColor(R.color.sport_six_km_one);
            mColorKmTwo = resources.getColor(R.color.sport_six_km_two);
            mColorKmThree = resources.getColor(R.color.sport_six_km_three);

            mColorTime = resources.getColor(R.color.sport_six_time);
            mColorCal = resources.getColor(R.color.sport_six_distance);
            mColorStep = resources.getColor(R.color.sport_six_step);
            mColorBattery = resources.getColor(R.color.sport_six_battery);

            mColorStepCirlce = resources.getColor(R.color.sport_six_step_circle);
            mColorBgStepCirlce = resources.getColor(R.color.sport_six_step_circle_bg);


            // One text paint is shared by every text except the weekday. Each draw in
            // onDrawDigital sets the typeface, size, colour and alignment it needs, because the
            // values left by the previous text carry over.
            mPaintNormezoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            mTimeTypeface = TypefaceManager.get().createFromAsset("typeface/AkzidenzGroteskStd-MdCn.otf");
            mCalStepTypeface = TypefaceManager.get().createFromAsset("typeface/Teko-Medium.ttf");
            mDateBatteryTypeface = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");
            mWeekTypeface = Typeface.create("SourceHanSans-Regular",Typeface.NORMAL);

            // Separate paint for the weekday, with its colour, size and centre alignment fixed
            // once here.
            mPaintWeek = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintWeek.setColor(mColorWhite);
            mPaintWeek.setTextSize(resources.getDimension(R.dimen.sport_six_week_size));
            mPaintWeek.setTextAlign(Paint.Align.CENTER);


            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17f);

            // Round caps give both ends of the step arc rounded tips.
            mStepPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                    | Paint.DITHER_FLAG);
            mStepPaint.setStyle(Paint.Style.STROKE);
            mStepPaint.setStrokeCap(Paint.Cap.ROUND);
            mStepPaint.setStrokeWidth(mStepCircleThickness);

            mCalPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                    | Paint.DITHER_FLAG);
            mCalPaint.setStyle(Paint.Style.STROKE);
            mCalPaint.setStrokeCap(Paint.Cap.ROUND);
            mCalPaint.setStrokeWidth(mCalCircleThickness);

            // The gradient is centred at the fixed point (160,160), not at the centre passed to
            // drawCalorieContent. Its colour list starts and ends with the same colour, so the
            // sweep has no visible seam where it wraps around.
            SweepGradient linearGradient = new SweepGradient(160, 160, new int[]{mColorKmTwo, mColorKmThree, mColorKmTwo, mColorKmOne, mColorKmTwo}, null);
            mCalPaint.setShader(linearGradient);

            // onDrawDigital indexes this array with weekDay - 1, so it needs one entry for every
            // weekDay value the base engine passes.
            WEEKDAYS = resources
                    .getStringArray(com.elsavan.AnalogEleganceRace.R.array.abc_activitychooserview_choose_application);

            // Animates a fraction from 0 to 1 over the 300 ms set below. Each frame turns that
            // fraction into a partial step count and requests a redraw.
            mStepAnimator = ValueAnimator.ofFloat(0, 1);
            mStepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ro = (Float) animation.getAnimatedValue();
                    // For example, with mStepDiff at 120 and a fraction of 0.5, mStepCompose
                    // becomes 60.
                    mStepCompose = (int) (mStepDiff * ro);
                    postInvalidate();
                }
            });
            mStepAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                // Cancelling does the same as ending: the animated part is cleared and the current
                // count becomes the base for the next difference.
                @Override
                public void onAnimationCancel(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }
            });
            mStepAnimator.setDuration(300);
            // Each listener receives updates only for the data type that its getDataType returns.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
            updateStepInfo();
        }

        /**
         * Rebuilds the distance string so its unit suffix follows the new measurement setting,
         * then redraws.
         */
        @Override
        protected void onMeasurementChanged(int measurement) {
            updateSportTodayDistance();
            invalidate();
        }

        /**
         * Each time the face becomes visible, the step goal is reread so that a change made in
         * settings shows up.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                updateTotalStepCount();
            }
        }

        /**
         * A measurement value of 1 selects miles, and any other value selects kilometres.
         */
        private String getDistanceUnit() {
            String unit = "km";
            if (getMeasurement() == 1) {
                unit = "mi";
            }
            return unit;
        }

        /**
         * Draws the distance arc clockwise from the top, then places the marker bitmap centred on
         * the arc's end. For example, a distance of 1.5 gives 1.5 / 3 * 360 = 180 degrees, so the
         * arc covers the right half.
         */
        private void drawCalorieContent(Canvas canvas, float x, float y) {
            // the arc is full at a distance of 3
            float dger = (float) (mSportTodayDistance / 3 * 360);
            // Zero distance, or the unset -1, draws neither the arc nor the marker.
            if (dger <= 0) {
                return;
            }
            // Distances beyond the full-arc value are clamped, so the arc never wraps past a full
            // circle.
            if (dger >= 360) {
                dger = 360;
            }
            canvas.save();
            canvas.drawArc(x - mCalCircleRadius, y - mCalCircleRadius, x + mCalCircleRadius, y
                    + mCalCircleRadius, -90, dger, false, mCalPaint);

            // Converts the clockwise-from-top angle to a standard angle, and the y term is
            // subtracted because canvas y grows downwards. At dger 90 the radians are 0, so the
            // marker sits at (x + r, y), which is the arc's end at three o'clock.
            double radians = Math.toRadians(90 - dger);
            float bx = (float) (x + mCalCircleRadius * Math.cos(radians) - mKmBitmap.getWidth() / 2);
            float by = (float) (y - mCalCircleRadius * Math.sin(radians) - mKmBitmap.getHeight() / 2);
            canvas.drawBitmap(mKmBitmap, bx, by, mGPaint);
            canvas.restore();
        }

        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            // The animation is restarted only when the count actually changes, and the text is
            // refreshed on every update of this type.
            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    mCurStepCount = (int) values[0];
                    if (mOldCurStepCount != mCurStepCount) {
                        // When the count falls, for example from 5000 to 30 after a reset, the
                        // base is set to 0 so that only the 30 new steps are animated rather than
                        // a negative difference.
                        if (mOldCurStepCount > mCurStepCount) {
                            mOldCurStepCount = 0;
                        }
                        // Stops any animation that is still running before the new difference is
                        // set and a new run starts.
                        mStepAnimator.cancel();
                        mStepDiff = mCurStepCount - mOldCurStepCount;
                        mStepAnimator.start();
                    }
                    updateStepInfo();
                }
            }
        };

        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 2;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 2) {
                    // values[0] must be a boxed Double for this cast to succeed.
                    mSportTodayDistance = (double) values[0];
                    Log.d("SportSix", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }

            }
        };

        private WatchDataListener mBatteryDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (10 == type) {
                    // values[0] is the current level and values[1] is the maximum.
                    updateBatteryLevel((int) values[0], (int) values[1]);
                }
            }
        };

        /**
         * Keeps the previous goal when the setting is missing or its JSON cannot be parsed. A JSON
         * object without step_target resets the goal to 8000.
         */
        private void updateTotalStepCount() {
            String json = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (json != null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    mTotalStepTarget = jo.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Computes the percentage as the current level divided by the maximum, capped at 1. For
         * example, 45 of 60 gives 0.75, which is 75 percent and 52.5 degrees. A maximum of zero or
         * less gives 0 percent.
         */
        private void updateBatteryLevel(int curBattertLevel, int maxBatterLevel) {
            float degree = 0.0F;
            if (maxBatterLevel > 0) {
                float radio = Math.min(curBattertLevel * 1.0F / maxBatterLevel, 1f);
                mProgressBattery = (int) (100 * radio);
                degree = radio * 70;
            } else {
                mProgressBattery = 0;
            }
            mProgressDegreeBattery = degree;

        }

        /**
         * Formats the distance and appends the unit. Both the distance listener and
         * onMeasurementChanged call it, so the text follows either change.
         */
        private void updateSportTodayDistance() {
            String format = Util.getFormatDistance(mSportTodayDistance);
            mSportTodayString = format + getDistanceUnit();
        }

        /**
         * A negative count leaves the previous string, initially "--", in place.
         */
        private void updateStepInfo() {
            if (mCurStepCount >= 0) {
                mStepString = String.valueOf(mCurStepCount);
            }
        }

        /**
         * Draws a full background circle, then a progress arc clockwise from nine o'clock, then
         * the marker at the arc's end. For example, 4000 of 8000 steps gives ta = 0.5, which is an
         * arc of 180 degrees ending at three o'clock.
         */
        private void drawStepContent(Canvas cas, float x, float y) {
            cas.save();
            float ta;

            if (mCurStepCount >= 0) {
                // Counts above the goal are clamped to 1, so the ring never overlaps itself.
                ta = Math.min(1, mCurStepCount * 1.0F / mTotalStepTarget);
            } else {
                ta = 0.0f;
            }

            mStepPaint.setColor(mColorBgStepCirlce);
            cas.drawCircle(x, y, mStepCircleRadius, mStepPaint);
            mStepPaint.setColor(mColorStepCirlce);
            cas.drawArc(x - mStepCircleRadius, y - mStepCircleRadius, x + mStepCircleRadius, y
                    + mStepCircleRadius, -180F, ta * 360F, false, mStepPaint);
            // Starts at PI, the nine-o'clock start of the arc, and moves clockwise on screen as ta
            // grows. At ta 0.25 the angle is PI/2, which puts the marker at the top, matching the
            // arc's end at -90 degrees.
            double radians = Math.PI - ta * 2 * Math.PI;
            float mx = (float) (x + mStepCircleRadius * Math.cos(radians) - mStepCircleBitmap.getWidth()
                    / 2);
            float my = (float) (y - mStepCircleRadius * Math.sin(radians) - mStepCircleBitmap.getHeight()
                    / 2);
            cas.drawBitmap(mStepCircleBitmap, mx, my, mGPaint);

            cas.restore();

        }

        /**
         * Drawing order sets the layering: background first, then the step ring, times, date,
         * weekday, distance and step texts, the distance arc, and the battery last. Each later
         * item covers anything drawn earlier at the same spot.
         */
        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX,
                                     float centerY, int second, int minute, int hour, int amPm, int month, int day,
                                     int weekDay, int weekMonth) {
            mBound.set(0, 0, width, height);
            // The background is stretched to the full canvas size, whatever its own pixel size is.
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);

            drawStepContent(canvas, centerX, centerY);

            mPaintNormezoFont.setTypeface(mTimeTypeface);
            mPaintNormezoFont.setColor(mColorTime);

            mPaintNormezoFont.setTextSize(mFontSizeHour);
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(hour), mRightHour, mTopHour, mPaintNormezoFont);

            // The seconds icon is drawn only while the inherited mDrawTimeIndicator flag is false.
            if (!mDrawTimeIndicator) {
                canvas.drawBitmap(mSecondIcon, mLeftSecond, mTopSecond, mGPaint);
            }

            mPaintNormezoFont.setColor(mColorTime);
            mPaintNormezoFont.setTextSize(mFontSizeMinute);
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minute), mLeftMinute, mTopMinute, mPaintNormezoFont);

            mPaintNormezoFont.setTypeface(mDateBatteryTypeface);

            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            mPaintNormezoFont.setTextSize(mFontSizeDate);
            // Each part of the date goes through Util.formatTime and the parts are joined with a
            // dash, right-aligned at the date position.
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), mCenterXDate,
                    mCenterYDate, mPaintNormezoFont);

            // The week text uses mPaintWeek, so this typeface change on mPaintNormezoFont does not
            // affect it.
            mPaintNormezoFont.setTypeface(mWeekTypeface);
            canvas.drawText(WEEKDAYS[weekDay - 1], mCenterXWeek, mCenterYWeek, mPaintWeek);

            mPaintNormezoFont.setTypeface(mCalStepTypeface);

            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            mPaintNormezoFont.setColor(mColorCal);
            canvas.drawBitmap(mCaloriesIcon, mLeftTodayCalorieIcon, mTopTodayCalorieIcon, mGPaint);
            // The distance text starts 3 pixels to the right of the icon's right edge.
            canvas.drawText(mSportTodayString, mLeftTodayCalorieIcon + mCaloriesIcon.getWidth() + 3,
                    mTopCalorie, mPaintNormezoFont);

            mPaintNormezoFont.setColor(mColorStep);
            mPaintNormezoFont.setTextSize(mFontSizeStep);
            canvas.drawBitmap(mTodayStepIcon, mLeftTodayStepIcon, mTopTodayStepIcon, mGPaint);
            // The step text uses the same offset of 3 pixels after its icon, with the size set
            // just above.
            canvas.drawText(mStepString, mLeftTodayStepIcon + mTodayStepIcon.getWidth() + 3,
                    mTopStep, mPaintNormezoFont);


            drawCalorieContent(canvas, centerX, centerY);

            // The drawable's level is set to the 0 to 100 percentage before it is converted to a
            // bitmap for this frame.
            batteryDrawable.setLevel(mProgressBattery);
            Bitmap batteryBitmap = Util.drawableToBitmap(batteryDrawable);
            canvas.drawBitmap(batteryBitmap, mCenterXBatteryLevel, mCenterYBatteryLevel, null);
            mPaintNormezoFont.setTypeface(mDateBatteryTypeface);

            mPaintNormezoFont.setTextSize(mFontSizeBattery);
            mPaintNormezoFont.setColor(mColorBattery);
            // The percentage is drawn starting at the right edge of the battery bitmap.
            canvas.drawText(String.valueOf(mProgressBattery), mCenterXBatteryLevel
                    + batteryBitmap.getWidth(), mBatteryTop, mPaintNormezoFont);

        }

    }

}
