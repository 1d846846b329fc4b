/*
 * Draws a digital watch face with hour and minute, a zero-padded month-day, a weekday name, total
 * distance, and today's steps shown both as "count/target" text and as a ring around a background
 * circle. Engine.onPrepareResources builds all paints, bitmaps and positions and registers two
 * data listeners. The listeners write the distance string and step count into Engine fields, which
 * onDrawDigital reads on every frame. A step change is animated over 300 ms by ramping
 * mStepCompose from 0 up to the difference, so the shown count mOldCurStepCount + mStepCompose
 * climbs toward the new value. The separate layout for DigitalSport4WatchFaceSlpt is returned by
 * slptClockClass.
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
import android.support.wearable.view.SimpleAnimatorListener;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalSport4WatchFace extends AbstractWatchFace {

    /**
     * Pixel gap on each side of the icon/text boundary in a centered row; both position helpers
     * use it, so the space between icon and text is twice this value.
     */
    private int step_distance = 3;

    /**
     * Both position helpers measure through this, so icon and text are placed from the same width.
     */
    private int computerDataTextLength(String datas, Paint tStepPaint) {

        return getTextWidth(tStepPaint,datas);
    }

    /**
     * Left x of the icon so that icon plus text is centered on centerDataPosX; the text width is
     * halved with int division. Example: text 100, icon 20, center 160, gap 3 gives 160-50-10-3 =
     * 97, so the icon covers 97..117.
     */
    private int getStepImgCenterXPos(String datas, float step_img,float centerDataPosX, Paint tStepPaint) {

        return (int) (centerDataPosX-(computerDataTextLength(datas,tStepPaint)/2)-(step_img/2) - step_distance);
    }

    /**
     * Left x of the text for the same row: with the numbers above it is 160-50+10+3 = 123, leaving
     * 6 px after the icon, and the text ends at 223, so 97..223 is centered on 160.
     * stepNumberPaint has no text alignment set, so drawText uses this x as the left edge.
     */
    private int getStepTextPosX(String datas, float step_img,float centerDataPosX ,Paint tStepPaint) {
        return (int) (centerDataPosX-(computerDataTextLength(datas,tStepPaint)/2)+step_img/2 + step_distance);
    }

    // Sums the rounded-up width of every character
    public int getTextWidth(Paint tPaint,String strings) {
        // Null or empty text gives 0; rounding up each glyph can make the total larger than the
        // unrounded sum by up to one pixel per character.
        int width = 0;
        if (strings != null && strings.length() > 0) {
            int len = strings.length();
            float[] widths = new float[len];
            tPaint.getTextWidths(strings, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /**
     * Holds all drawing state; the data listeners and the animator write the fields that
     * onDrawDigital reads.
     */
    private class Engine extends DigitalEngine {

        /**
         * onDrawDigital reads these widths with no null check, so onPrepareResources has to have
         * loaded them before the first draw.
         */
        private Bitmap km_icon = null;
        private Bitmap icon_step = null;

        private Paint mPaint;

        Bitmap mBackgroundBitmap;

        /**
         * Shared by the background circle and the step ring, so the ring lies exactly on the
         * circle.
         */
        private float mRadius;

        private Paint cureBackPaint;

        private TextPaint hourPaint;
        private TextPaint minutePaint;
        private TextPaint datePaint;

        private TextPaint stepNumberPaint;
        private TextPaint monthPaint;
        private Paint mStepPaint;

        /**
         * km_left, left_km_text and left_step_text are recomputed from the text width in every
         * onDrawDigital call, so the values read for them in onPrepareResources are replaced
         * before they are drawn.
         */
        private float left_hour;
        private float top_hour;
        private float left_minute;
        private float top_minute;
        private float left_weekly;
        private float top_weekly;
        private float km_left;
        private float km_top;
        private float left_km_text;
        private float top_km_text;
        private float left_step_img;
        private float top_step_img;
        private float left_step_text;
        private float top_step_text;
        private float left_month;
        private float top_month;

        /**
         * Latest step count reported by the step listener.
         */
        private int mCurStepCount = 0;

        /**
         * Count shown when the current animation began; the animator listener sets it to
         * mCurStepCount on end or cancel.
         */
        private int mOldCurStepCount = 0;

        /**
         * Increase the running animation adds on top of mOldCurStepCount.
         */
        private int mStepDiff = 0;

        /**
         * Part of mStepDiff added so far; displayed count is mOldCurStepCount + mStepCompose.
         */
        private int mStepCompose = 0;

        private ValueAnimator mStepAnimator;

        private RectF mDest = new RectF();

        /**
         * Stays -1 until the first distance update; until then totalKmString is "--" plus the
         * unit, so -1 is never shown.
         */
        private double totalKMNumber = -1;

        private String totalKmString = "--" + getDistanceUnit();

        /**
         * Listens for data type 3; objects[0] is unboxed as a Double, so any other boxed type
         * throws ClassCastException.
         */
        private WatchDataListener mTotalDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 3;
            }

            @Override
            public void onDataUpdate(int i, final Object... objects) {
                if (i == 3) {
                    totalKMNumber = (double) objects[0];
                    Log.d("HmWatchFace","onDataUpdate totalKMNumber = "+totalKMNumber);
                    // Only rebuilds the string; it is drawn on the next frame.
                    updateSportTotalDistance();
                }
            }
        };

        /**
         * Divisor for the ring; 8000 is used until updateTotalStepCount reads a target from
         * settings.
         */
        private int mTotalStepTarget = 8000;

        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int i, final Object... objects) {
                if (i == 1) {
                    // Unboxed as an Integer; an equal count starts nothing.
                    mCurStepCount = (int) objects[0];

                    if (mOldCurStepCount != mCurStepCount) {
                        // A lower count than the one shown, e.g. 9500 then 120, restarts from 0 so
                        // the animation counts up by 120 instead of down.
                        if (mOldCurStepCount > mCurStepCount) {
                            mOldCurStepCount = 0;
                        }

                        // cancel on a running animation fires onAnimationCancel, which already
                        // sets mOldCurStepCount to the new mCurStepCount, so the diff below is
                        // then 0 and the text jumps to the new count; with no animation running,
                        // e.g. old 100 and new 150, the diff is 50.
                        mStepAnimator.cancel();
                        mStepDiff = mCurStepCount - mOldCurStepCount;
                        mStepAnimator.start();
                    }
                }
            }
        };


        /**
         * Stroked circle drawn beneath the step ring as its track.
         */
        private void drawBackgroundArc(Canvas canvas, float centerX, float centerY) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, mRadius, mPaint);
            canvas.restore();
        }

        /**
         * Builds zero-padded "MM-DD", e.g. month 3 day 7 gives "03-07"; monthPaint is
         * center-aligned, so left_month is the center x.
         */
        private void drawMonthDay(Canvas canvas, int month, int day, Paint paint) {
            String monthDay = "";
            if (month<10){
                monthDay =monthDay+ "0";
            }
            monthDay = monthDay + month + "-";
            if (day < 10) {
               monthDay =monthDay+ "0";
            }
            monthDay =monthDay+ day;
            canvas.drawText(monthDay, left_month, top_month, paint);
        }

        // 绘制步数内容
        private void drawStepContent(Canvas canvas, float centerX, float centerY) {
            // Uses the animated count, e.g. 4000 of 8000 gives 0.5 and a 180 degree sweep
            // clockwise from -90 (the top); past the target the sweep exceeds 360 and drawArc
            // draws the full oval.
            float currentStepPercentage = (float) (mOldCurStepCount + mStepCompose) / (float) mTotalStepTarget;
            canvas.save();
            canvas.drawArc(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius, -90, 360 * currentStepPercentage, false, mStepPaint);
            canvas.restore();
        }

        /**
         * Measurement 1 gives "mi"; every other value gives "km".
         */
        private String getDistanceUnit() {
            String str = "km";
            if (getMeasurement() == 1) {
                str = "mi";
            }
            return str;
        }

        /**
         * Rebuilds from the stored number, so a unit change relabels the value without a new data
         * update.
         */
        private void updateSportTotalDistance() {
            Log.i("HmWatchFace", "updateSportTotalDistance: " + "totalNumbers :" + totalKMNumber);
            totalKmString = Util.getFormatDistance(totalKMNumber)
                    + getDistanceUnit();

        }

        /**
         * Reads a JSON string from settings; a missing key keeps the 8000 default, while a null
         * setting or malformed JSON leaves the previous target unchanged.
         */
        private void updateTotalStepCount() {
            String config = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (config == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(config);
                mTotalStepTarget = jsonObject.optInt("step_target", 8000);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        private Engine() {
        }

        /**
         * Order matters: black fill, then circle, then ring, then icons and text on top.
         */
        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int sec, int min, int hour, int year, int month, int day, int DayOfWeek, int AmPm) {


            canvas.drawColor(Color.BLACK);

            drawBackgroundArc(canvas,centerX,centerY);

            //Draw Step
            drawStepContent(canvas,centerX,centerY);
            canvas.save();
            km_left = getStepImgCenterXPos(totalKmString,km_icon.getWidth(),centerX,stepNumberPaint);
            canvas.drawBitmap(km_icon, km_left, km_top, null);
            canvas.restore();
            left_km_text = getStepTextPosX(totalKmString,km_icon.getWidth(),centerX,stepNumberPaint);
            canvas.drawText(totalKmString, left_km_text, top_km_text, stepNumberPaint);

            // hourPaint is right-aligned and minutePaint left-aligned, so the hour ends at
            // left_hour and the minute starts at left_minute; values below 10 get a leading zero.
            canvas.drawText(hour < 10 ? "" + "0" + hour : "" + hour, left_hour, top_hour, hourPaint);
            canvas.drawText(min < 10 ? "" + "0" + min : "" + min, left_minute, top_minute, minutePaint);

            drawMonthDay(canvas, month, day, monthPaint);
            // Indexes with DayOfWeek - 1, so DayOfWeek must start at 1; 0 throws
            // ArrayIndexOutOfBoundsException.
            canvas.drawText("" + getApplicationContext().getResources().getStringArray(R.array.abc_activitychooserview_choose_application)[DayOfWeek - 1], left_weekly, top_weekly, datePaint);

            // Same text as drawn below, e.g. "4000/8000", so icon and text are centered on the
            // string that is actually shown.
            String stepString = (mOldCurStepCount + mStepCompose) + "/" + mTotalStepTarget;
            int stepText = getStepImgCenterXPos(stepString,icon_step.getWidth(),centerX,stepNumberPaint);
            canvas.drawBitmap(icon_step, stepText, top_step_img, null);
            left_step_text =getStepTextPosX(stepString,icon_step.getWidth(),centerX,stepNumberPaint);
            canvas.drawText((mOldCurStepCount + mStepCompose) + "/" + mTotalStepTarget, left_step_text, top_step_text, stepNumberPaint);
        }

        @Override
        protected void onMeasurementChanged(int measurement) {
            // Rebuilds the distance string with the new unit and requests a redraw.
            updateSportTotalDistance();
            invalidate();
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(resources.getColor(R.color.battery_circle_start_angle));

            mPaint.setStrokeWidth(resources.getDimension(R.dimen.clock_panel_arc_width));
            mPaint.setStyle(Paint.Style.STROKE);//画笔样式为空心

            // Each drawable is cast to BitmapDrawable; a non-bitmap drawable throws
            // ClassCastException here.
            km_icon = ((BitmapDrawable) resources.getDrawable(android.support.v7.appcompat.R.drawable.actionModeCopyDrawable, null)).getBitmap();
            icon_step = ((BitmapDrawable) resources.getDrawable(android.support.v7.appcompat.R.drawable.actionModeCutDrawable, null)).getBitmap();
            mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(android.support.constraint.R.drawable.layout_editor_absoluteY, null)).getBitmap();

            cureBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cureBackPaint.setColor(resources.getColor(R.color.clockfont_ratio));
            cureBackPaint.setStrokeWidth(resources.getDimension(R.dimen.arc_cure_width));

            mRadius = resources.getDimension(R.dimen.clock_panel_arc_radius);

            hourPaint = new TextPaint();
            hourPaint.setColor(Color.YELLOW);
            hourPaint.setTextSize(resources.getDimension(R.dimen.clock_panel_time_hour));
            hourPaint.setTextAlign(Paint.Align.RIGHT);
            hourPaint.setAntiAlias(true);
            hourPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/NORMEZO8CSPORT.ttf"));

            minutePaint = new TextPaint();
            minutePaint.setColor(resources.getColor(R.color.steps_circle_full_angle));
            minutePaint.setTextSize(resources.getDimension(R.dimen.clock_panel_time_minute));
            minutePaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));
            minutePaint.setTextAlign(Paint.Align.LEFT);
            minutePaint.setAntiAlias(true);

            mStepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStepPaint.setColor((resources.getColor(R.color.datefont_ratio)));//设置进度圆环进度条颜色
            mStepPaint.setStrokeCap(Paint.Cap.ROUND);  //线冒为圆角
            mStepPaint.setStrokeWidth(resources.getDimension(R.dimen.clock_panel_arc_width)); //设置圆环的宽度
            mStepPaint.setStyle(Paint.Style.STROKE);  //设置空心
            mStepPaint.setAntiAlias(true);

            // No text alignment is set, so the default left alignment applies, which both
            // centering helpers depend on.
            stepNumberPaint = new TextPaint();
            stepNumberPaint.setColor(Color.WHITE);

            stepNumberPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));

            stepNumberPaint.setTextSize(resources.getDimension(R.dimen.clock_panel_today_step_sum));

            stepNumberPaint.setAntiAlias(true);


            datePaint = new TextPaint();
            datePaint.setColor(Color.WHITE);
            // Alpha 153 of 255 draws the date at about 60% opacity.
            datePaint.setAlpha(153);
            datePaint.setTextSize(resources.getDimension(R.dimen.clock_panel_date));
            datePaint.setTextAlign(Paint.Align.CENTER);
            datePaint.setAntiAlias(true);

            monthPaint = new TextPaint();
            monthPaint.setColor(Color.WHITE);
            monthPaint.setAlpha(153);
            monthPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/AvenirLTStd-Book.otf"));
            monthPaint.setTextSize(resources.getDimension(R.dimen.clock_panel_month_day));
            monthPaint.setTextAlign(Paint.Align.CENTER);
            monthPaint.setAntiAlias(true);

            km_left = resources.getDimension(R.dimen.km_left);
            km_top = resources.getDimension(R.dimen.km_top);
            left_km_text = resources.getDimension(R.dimen.km_to_text);
            top_km_text = resources.getDimension(R.dimen.sport4_km_text_top);

            left_hour = resources.getDimension(R.dimen.clock_panel_hour_left);
            top_hour = resources.getDimension(R.dimen.clock_panel_hour_top);
            left_minute = resources.getDimension(R.dimen.clock_panel_minute_left);
            top_minute = resources.getDimension(R.dimen.clock_panel_minute_top);
            left_weekly = resources.getDimension(R.dimen.clock_panel_weekly_left);
            top_weekly = resources.getDimension(R.dimen.clock_panel_weekly_top);
            left_step_img= resources.getDimension(R.dimen.step_img_left);
            top_step_img= resources.getDimension(R.dimen.step_img_top);
            left_step_text= resources.getDimension(R.dimen.step_text_left);
            top_step_text= resources.getDimension(R.dimen.step_text_top);
            left_month = resources.getDimension(R.dimen.clock_panel_month_left);
            top_month = resources.getDimension(R.dimen.clock_panel_month_top);
            // Runs 0 to 1; each frame scales mStepDiff by this fraction.
            mStepAnimator = ValueAnimator.ofFloat(0f, 1f);

            mStepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (Float) animation.getAnimatedValue();
                    // Truncates, e.g. diff 120 at factor 0.5 gives 60, shown as old + 60.
                    mStepCompose = (int) (mStepDiff * factor);

                    // postInvalidate only asks for a redraw and does not draw on this thread.
                    postInvalidate();
                }
            });

            mStepAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Committing the new count and zeroing the composed part together keeps the
                    // shown value at exactly mCurStepCount, with no double count.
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

            // The animator is created above before the step listener is registered, so the
            // listener never calls cancel or start on a null animator.
            registerWatchDataListener(mTotalDistanceDataListener);
            registerWatchDataListener(mStepDataListener);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // The step target is read again each time the face becomes visible; changes made while
            // it stays visible wait for the next time it becomes visible.
            if (visible) {
                updateTotalStepCount();
            }
        }

    }

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(21);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Class the base class uses for this face's picture-view layout.
        return DigitalSport4WatchFaceSlpt.class;
    }
}
