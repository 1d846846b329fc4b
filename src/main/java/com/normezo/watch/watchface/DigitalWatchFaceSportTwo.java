/*
 * Draws a digital sport watch face: a stretched background, a battery gauge with its percentage
 * and arc, the hour and minute, an AM/PM marker, the month-day and weekday, an animated step count
 * with its arc, and today's distance with its arc. The engine loads every bitmap, paint and
 * position once in onPrepareResources and then registers three data listeners. Those listeners
 * write shared fields: battery progress, step counts and distance. onDrawDigital reads these
 * fields on every frame. A step update restarts a 300 ms animator, so the shown count climbs from
 * the last committed value to the new one.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.SimpleAnimatorListener;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportTwo extends AbstractWatchFace{

    /**
     * Supplies the class the base face uses for its Slpt clock variant.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwoSlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        // Reports the status bar position to the base class before each new engine is handed out.
        notifyStatusBarPosition(39);
        return new Engine();
    }

    /**
     * Keeps all drawing state for one face instance, shared between the data listener callbacks,
     * the step animator and onDrawDigital.
     */
    private class Engine extends DigitalEngine{

        private Bitmap image_background;
        private Paint paint_bg;

        private Paint paint_battery;
        private Drawable batteryDrawable;
        private Bitmap image_battery;
        private float left_battery_img;
        private float top_battery_img;
        private float left_battery_text;
        private float top_battery_text;

        private Paint hourPaint;
        private Paint minutePaint;
        private float top_hour;
        private float top_minute;

        private Paint numberPaint;

        private float top_month;
        private float top_weekly;
        private String step;
        private Paint weeklyPaint;

        private RectF mBound = new RectF();

        private Bitmap image_step;
        private float top_step_img;
        private float left_step_img;

        private Bitmap image_kaluli;
        private float top_kaluli_img;
        private float left_kaluli_img;

        private float left_month;
        private float left_weekly;
        private float top_kaluli_number;
        private float left_kaluli_number;
        private float left_kaluli_unit;
        private float left_step_number;
        private float top_step_number;
        private float left_hour;
        private float left_minute;
        private float left_battery_unit_text;
        private float left_step_unit;

        private float img_step_centerX;
        private float img_step_total_centerX;

        private float mRadius;

        private Paint paint_arc_battery;
        private Paint paint_arc_kaluli;
        private Paint paint_arc_step;

        /**
         * The -1 sentinel and the "--" text stand until the first distance update, and
         * updateSportTodayDistance treats any value at or below zero as no progress.
         */
        private double mSportTodayDistance = -1;
        private String mSportTodayString = "--";
        /**
         * Sweep angles in degrees for the distance arc (0–77) and the battery arc (0–87), derived
         * in the update methods.
         */
        private int mProgressDegreeStep;
        private int mProgressDegreeBattery;
        /**
         * The shown step count is always mOldCurStepCount plus mStepCompose. mCurStepCount is the
         * latest reported total, mStepDiff is the gap being animated, and mStepCompose is the part
         * of that gap shown so far.
         */
        private int mCurStepCount = 0;
        private int mOldCurStepCount = 0;
        private int mStepDiff = 0;
        private int mStepCompose = 0;
        private boolean needUnit = true;

        private Paint paintBatterUnit;
        private Paint paintKaluliUnit;
        private int mProgressBattery;
        private ValueAnimator mStepAnimator;

        /**
         * Battery updates arrive as type 10, with values[0] as the current level and values[1] as
         * the maximum, both cast to Integer.
         */
        private WatchDataListener mBatteryDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 10) {
                    updateBatteryLevel((Integer) values[0], (Integer) values[1]);
                }
            }
        };

        private Bitmap mAmBitmap;
        private float mLeftAm;
        private float mTopAm;
        private Bitmap mPmBitmap;

        /**
         * Used as the step goal until updateTotalStepCount reads a setting. It is also the
         * fallback when that setting has no step_target key.
         */
        private int mTotalStepTarget = 8000;


        /**
         * Distance updates arrive as type 2 with a Double in values[0]. The value is stored and
         * then turned into an arc sweep and a display string.
         */
        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 2;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 2) {
                    mSportTodayDistance = (Double) values[0];
                    Log.d("HmWatchFace","onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }
            }
        };


        /**
         * Starts a count-up animation only when the total changes. If the new total is lower than
         * the committed one, counting restarts from zero: old 120 and new 50 give old 0, diff 50,
         * and the display runs from 0 to 50. If an animation is still running, cancel fires its
         * cancel/end callbacks, which set mOldCurStepCount to the new total before mStepDiff is
         * computed, so the diff becomes zero and the display shows the new total at once.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    mCurStepCount = ((Integer)values[0]).intValue();
                    if(mOldCurStepCount != mCurStepCount){
                        if(mOldCurStepCount > mCurStepCount){
                            mOldCurStepCount = 0;
                        }
                        mStepAnimator.cancel();
                        mStepDiff = mCurStepCount - mOldCurStepCount;
                        mStepAnimator.start();
                    }
                }
            }

        };


        /**
         * The sweep runs clockwise from -134° on the circle of radius mRadius around the centre. A
         * full battery gives 87°.
         */
        private void drawBatteryArc(Canvas canvas,float centerX,float centerY) {
            float progress = (float) mProgressDegreeBattery;
            canvas.save();
            canvas.drawArc(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius, -134, progress, false, paint_arc_battery);
            canvas.restore();
        }

        /**
         * Progress uses the animated step count over the goal, capped at 1 and scaled to at most
         * 77° from 129°. For example, 4000 of 8000 gives 0.5 and then 38°. A goal of zero makes
         * any positive count fill the arc.
         */
        private void drawKaluLiArc(Canvas canvas,float centerX,float centerY) {
            float percentage = Math.min((float) (mOldCurStepCount+mStepCompose) * 1.0f / mTotalStepTarget, 1.0f);
            int progress = (int) (percentage*77);
            canvas.save();
            canvas.drawArc(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius, 129, progress, false, paint_arc_kaluli);
            canvas.restore();
        }

        private void drawMonthDay(Canvas canvas, int month, int day, Paint paint) {
            String monthAndDay = Util.formatTime(month) + "-" + Util.formatTime(day);
            canvas.drawText(monthAndDay, left_month, top_month, paint);
        }

        /**
         * The sweep is negated, so this arc runs from 51° the opposite way from the other two
         * arcs.
         */
        private void drawStepArc(Canvas canvas,float centerX,float centerY) {
            float progress = -mProgressDegreeStep;
            canvas.save();
            canvas.drawArc(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius, 51, progress, false, paint_arc_step);
            canvas.restore();
        }

        /**
         * Measurement system 1 selects miles, and every other value selects kilometres.
         */
        private String getDistanceUnit() {
            if (getMeasurement() != 1) {
                return "km";
            }

            return "mi";
        }

        /**
         * Returns the x at which the right-aligned number ends. The unit is drawn left-aligned 3
         * px further right, so the pair sits roughly centred on centerLeftX. For example, a number
         * 60 wide and a unit 20 wide give x = centre + 20. The number then spans centre-40 to
         * centre+20 and the unit spans centre+23 to centre+43. The width difference is halved with
         * int division.
         */
        private float getUnitLeftPosX(Paint numberPaint, String numberStr, Paint unitPain, String unitStr, float centerLeftX) {
            float centerLen = (getTextWidth(numberPaint, numberStr) - getTextWidth(unitPain, unitStr)) /2;
            return centerLen+ centerLeftX;
        }

        /**
         * Adds up the per-glyph widths, rounding each one up, so the result is never below the
         * true advance. Null or empty text gives 0.
         */
        public int getTextWidth(Paint paint, String str) {
            int iRet = 0;
            if (str != null && str.length() > 0) {
                int len = str.length();
                float[] widths = new float[len];
                paint.getTextWidths(str, widths);
                for (int j = 0; j < len; j++) {
                    iRet += (int) Math.ceil(widths[j]);
                }
            }
            return iRet;
        }

        /**
         * The ratio is capped at 1 and yields both a percentage (0–100) and a sweep (0–87°). For
         * example, 3 of 4 gives 75 and 65° (65.25 truncated). A non-positive maximum zeroes both
         * values.
         */
        private void updateBatteryLevel(int current, int max) {
            if (max > 0) {
                float percentage = Math.min((float) current * 1.0f / max, 1.0f);
                mProgressBattery = (int) (percentage*100);
                mProgressDegreeBattery = (int) (percentage*87);
            }else{
                mProgressBattery = 0;
                mProgressDegreeBattery = 0;
            }
        }

        /**
         * A distance of 3 fills the 77° arc. For example, 1.5 gives 0.5 and then 38° (38.5
         * truncated). The display string is formatted even for the -1 sentinel.
         */
        private void updateSportTodayDistance() {
            if(mSportTodayDistance > 0){
                double percentage = Math.min(mSportTodayDistance /3, 1.0);
                mProgressDegreeStep = ((int) (77*percentage));
            }else{
                mProgressDegreeStep = 0;
            }
            mSportTodayString = Util.getFormatDistance(mSportTodayDistance);

        }

        /**
         * Reads the health config JSON from watch settings and takes its step_target. If the
         * setting is missing, the goal is left unchanged. Malformed JSON only prints the stack
         * trace and keeps the previous goal.
         */
        private void updateTotalStepCount(){
            String data = WatchSettings.get(getBaseContext().getContentResolver(),
                    "normezo.watch.health.config");

            if(data != null) {
                try {
                    JSONObject jsonObject   = new JSONObject(data);
                    mTotalStepTarget        = jsonObject.optInt("step_target", 8000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Recomputes the distance string for the new system, and the redraw picks up the matching
         * unit from getDistanceUnit.
         */
        @Override
        protected void onMeasurementChanged(int system) {
          updateSportTodayDistance();
            invalidate();
        }


        @Override
        protected void onPrepareResources(Resources resources) {
            // Decides whether unit labels are drawn beside the step and distance numbers in
            // onDrawDigital.
            needUnit = resources.getBoolean(R.bool.ic_launcher);
            // The text drawn as the unit after the step count.
            step = resources.getString(R.string.abc_action_menu_item_added);
            image_background = ((BitmapDrawable) resources.getDrawable(R.drawable.bg_digital_sport2, null)).getBitmap();

            image_battery = ((BitmapDrawable) resources.getDrawable(android.support.v7.appcompat.R.drawable.actionBarDivider)).getBitmap();
            batteryDrawable = resources.getDrawable(android.support.v7.appcompat.R.drawable.contentInsetStart);

            image_step = ((BitmapDrawable) resources.getDrawable(R.drawable.step)).getBitmap();
            image_kaluli = ((BitmapDrawable) resources.getDrawable(android.support.v7.appcompat.R.drawable.titleMarginTop)).getBitmap();

            mAmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.meridian_small_am,null)).getBitmap();
            mPmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.meridian_small_pm,null)).getBitmap();

            // One radius is shared by all three arcs, so they lie on the same circle around the
            // screen centre.
            mRadius = resources.getDimension(R.dimen.stroke_radius);

            paint_bg = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            paint_bg.setStyle(Paint.Style.STROKE);
            paint_bg.setStrokeWidth(17);

            paint_battery = new TextPaint();
            paint_battery.setColor(resources.getColor(R.color.steps_circle_full_angle));
            paint_battery.setTextSize(resources.getDimension(R.dimen.clock_text_size));
            paint_battery.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));
            paint_battery.setTextAlign(Paint.Align.LEFT);
            paint_battery.setAntiAlias(true);

            hourPaint = new TextPaint();
            hourPaint.setColor(Color.WHITE);
            hourPaint.setTextSize(resources.getDimension(R.dimen.clock_time_text_size));
            hourPaint.setTextAlign(Paint.Align.CENTER);
            hourPaint.setAntiAlias(true);
            hourPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));

            minutePaint = new TextPaint();
            minutePaint.setColor(resources.getColor(R.color.steps_circle_full_angle));
            minutePaint.setTextSize(resources.getDimension(R.dimen.clock_time_text_size_lite));
            minutePaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Light.otf"));
            minutePaint.setTextAlign(Paint.Align.CENTER);
            minutePaint.setAntiAlias(true);

            weeklyPaint = new TextPaint();
            weeklyPaint.setColor(Color.WHITE);
            weeklyPaint.setTextSize(resources.getDimension(R.dimen.date_text_size));
            weeklyPaint.setAntiAlias(true);

            numberPaint = new TextPaint();
            numberPaint.setAntiAlias(true);
            numberPaint.setColor(Color.WHITE);
            numberPaint.setTextSize(resources.getDimension(R.dimen.clock_text_size));
            numberPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));
            numberPaint.setTextAlign(Paint.Align.RIGHT);

            paintBatterUnit = new TextPaint();
            paintBatterUnit.setTextAlign(Paint.Align.LEFT);
            paintBatterUnit.setAntiAlias(true);
            paintBatterUnit.setColor(Color.WHITE);
            paintBatterUnit.setTextSize(resources.getDimension(R.dimen.clock_text_size_small));

            paintKaluliUnit = new TextPaint();
            paintKaluliUnit.setTextAlign(Paint.Align.LEFT);
            paintKaluliUnit.setAntiAlias(true);
            paintKaluliUnit.setColor(Color.WHITE);
            paintKaluliUnit.setTextSize(resources.getDimension(R.dimen.clock_text_unit_size));

            paint_arc_battery = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_battery.setColor(Color.GREEN);
            paint_arc_battery.setStrokeWidth(resources.getDimension(R.dimen.stroke_width));
            paint_arc_battery.setStyle(Paint.Style.STROKE);

            paint_arc_kaluli = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_kaluli.setColor(Color.RED);
            paint_arc_kaluli.setStrokeWidth(resources.getDimension(R.dimen.stroke_width));
            paint_arc_kaluli.setStyle(Paint.Style.STROKE);
            paint_arc_kaluli.setAntiAlias(true);

            paint_arc_step = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_step.setColor(0xff0000ff);
            paint_arc_step.setStrokeWidth(resources.getDimension(R.dimen.stroke_width));
            paint_arc_step.setStyle(Paint.Style.STROKE);
            paint_arc_step.setAntiAlias(true);

            left_battery_img = resources.getDimension(R.dimen.left_battery_img);
            top_battery_img = resources.getDimension(R.dimen.top_battery_img);

            left_battery_text = resources.getDimension(R.dimen.left_battery_text);
            top_battery_text = resources.getDimension(R.dimen.top_battery_text);

            left_hour = resources.getDimension(R.dimen.left_hour);
            top_hour = resources.getDimension(R.dimen.top_hour);

            left_minute = resources.getDimension(R.dimen.left_minute);
            top_minute = resources.getDimension(R.dimen.top_minute);

            left_kaluli_img = resources.getDimension(R.dimen.left_kaluli_img);
            top_kaluli_img= resources.getDimension(R.dimen.top_kaluli_img);

            left_step_img = resources.getDimension(R.dimen.left_step_img);
            top_step_img= resources.getDimension(R.dimen.top_step_img);

            left_month = resources.getDimension(R.dimen.left_date);
            top_month = resources.getDimension(R.dimen.top_date);

            left_weekly = resources.getDimension(R.dimen.left_week);
            top_weekly = resources.getDimension(R.dimen.top_week);

            left_kaluli_number = resources.getDimension(R.dimen.left_kaluli_number);
            top_kaluli_number = resources.getDimension(R.dimen.top_kaluli_number);

            left_kaluli_unit= resources.getDimension(R.dimen.left_kaluli_unit);
            left_step_number = resources.getDimension(R.dimen.left_step_number);
            top_step_number = resources.getDimension(R.dimen.top_step_number);

            left_battery_unit_text = resources.getDimension(R.dimen.left_battery_unit_text);
            left_step_unit = resources.getDimension(R.dimen.left_step_unit);
            img_step_centerX = resources.getDimension(R.dimen.img_step_centerX);
            img_step_total_centerX = resources.getDimension(R.dimen.img_step_total_centerX);

            mLeftAm  = resources.getDimension(R.dimen.meridian_earthy_clock_left_am);
            mTopAm  = resources.getDimension(R.dimen.meridian_earthy_clock_top_am);

            // Runs from 0 to 1. Each frame sets mStepCompose to the truncated share of mStepDiff
            // and requests a redraw through postInvalidate, which can be called off the UI thread.
            mStepAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mStepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    final float percentage = (Float) animator.getAnimatedValue();
                    mStepCompose = (int) (percentage * mStepDiff);
                    postInvalidate();
                }
            });

            // On both end and cancel, the animated part is dropped and the latest total is
            // committed as the new base, so the next update animates from there.
            mStepAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }
            });

            mStepAnimator.setDuration(300);

            // The listeners are registered only after the animator exists, because the step
            // listener cancels and starts it.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Re-reads the step goal every time the face becomes visible, so a goal changed in
            // settings shows up on the next display.
            if(visible){
                updateTotalStepCount();
            }
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float screenWidth, float screenHeight, float centerX, float centerY, int secondDegree, int minute, int hour, int amPm, int month, int day,
                                     int weekDay, int meridiem) {
            // Scales the background bitmap to fill the whole screen.
            mBound.set(0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(image_background, null, mBound, paint_bg);

            // The battery drawable gets the 0–100 percentage as its level and is converted to a
            // bitmap each frame.
            batteryDrawable.setLevel(mProgressBattery);
            canvas.drawBitmap(Util.drawableToBitmap(batteryDrawable), left_battery_img, top_battery_img, null);
            canvas.drawText(""+ mProgressBattery, left_battery_text, top_battery_text, paint_battery);
            // The % sign's x is recomputed each frame as the screen centre plus the width of the
            // percentage digits, replacing the value loaded from resources.
            left_battery_unit_text = centerX + getTextWidth(paint_battery, ""+mProgressBattery);
            canvas.drawText("%", left_battery_unit_text,top_battery_text, paintBatterUnit);
            drawBatteryArc(canvas,centerX,centerY);

            canvas.drawText(Util.formatTime(hour), left_hour, top_hour, hourPaint);
            canvas.drawText(Util.formatTime(minute), left_minute, top_minute, minutePaint);

            // A meridiem of 0 draws the AM bitmap and 1 draws the PM bitmap at the same spot. Any
            // other value draws no marker.
            switch (meridiem){
                case 0:
                    canvas.drawBitmap(mAmBitmap,mLeftAm,mTopAm,paint_bg);
                    break;
                case 1:
                    canvas.drawBitmap(mPmBitmap,mLeftAm,mTopAm,paint_bg);
                    break;
            }

            drawMonthDay(canvas, month, day, numberPaint);
            // weekDay is treated as 1-based, so weekday 1 takes the first entry of the string
            // array, which is fetched on each frame.
            canvas.drawText("" + getApplicationContext().getResources().getStringArray(R.array.abc_activitychooserview_choose_application)[weekDay - 1], left_weekly, top_weekly, weeklyPaint);

            canvas.drawBitmap(image_kaluli, left_kaluli_img, top_kaluli_img, null);
            // The step number is the animated value, so it advances with the animator. Without the
            // unit, the number is centred on its own width alone.
            if(needUnit) {
                left_kaluli_unit = getUnitLeftPosX(numberPaint, "" + (mOldCurStepCount + mStepCompose), paintKaluliUnit, step, img_step_centerX);
                canvas.drawText("" + (mOldCurStepCount + mStepCompose),left_kaluli_unit, top_kaluli_number, numberPaint);
                canvas.drawText( step, left_kaluli_unit+3, top_kaluli_number, paintKaluliUnit);

            }else{
                left_kaluli_unit = getUnitLeftPosX(numberPaint, "" + (mOldCurStepCount + mStepCompose), paintKaluliUnit, "", img_step_centerX);
                canvas.drawText("" + (mOldCurStepCount + mStepCompose), left_kaluli_unit, top_kaluli_number, numberPaint);

            }

            drawKaluLiArc(canvas,centerX,centerY);

            // The distance uses the same number-plus-unit centring as the steps, around
            // img_step_total_centerX, and its unit text follows the current measurement system.
            canvas.drawBitmap(image_step, left_step_img, top_step_img, null);
            if(needUnit) {
                left_step_unit = getUnitLeftPosX(numberPaint, mSportTodayString, paintKaluliUnit, getDistanceUnit(), img_step_total_centerX);
                canvas.drawText(mSportTodayString, left_step_unit, top_step_number, numberPaint);
                canvas.drawText(getDistanceUnit(), left_step_unit+3, top_step_number, paintKaluliUnit);

            }else{
                left_step_unit = getUnitLeftPosX(numberPaint, mSportTodayString, paintKaluliUnit,"", img_step_total_centerX);
                canvas.drawText( mSportTodayString, left_step_unit, top_step_number, numberPaint);
            }

            drawStepArc(canvas,centerX,centerY);
        }
    }



}
