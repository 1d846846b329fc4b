/*
 * Draws a digital sport watch face with two-digit hour and minute text, a month-day date, a
 * weekday label, a battery drawable with a percentage, and a step count with an icon. A
 * wedge-clipped progress arc shows the steps against a daily target. Two data listeners feed the
 * step count and battery values into the Engine, which precomputes the strings, the text positions
 * and two clip paths, so that onDrawDigital only draws. onPrepareResources loads every bitmap,
 * paint, path and dimension and registers the listeners last. The target comes from a settings
 * JSON that is reread each time the face becomes visible. Low-power mode uses
 * DigitalWatchFaceSportFiveSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportFive extends AbstractWatchFace {
    /**
     * Names the class that supplies this face's low-power clock layout.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportFiveSlpt.class;
    }

    /**
     * Holds the drawing state for one face instance. The listener callbacks and
     * onVisibilityChanged change the step and battery fields, and onDrawDigital reads them.
     */
    private class Engine extends DigitalEngine {

        private String [] WEEKDAYS;

        private Drawable mBatteryProgress;
        private Bitmap mStepIcon;
        private Bitmap mStepBarFg;
        private Bitmap mStepBarBg;

        private float mFontSizeTime;
        private float mFontSizeStep;
        private float mFontSizeDate;
        private float mFontSizeBattery;

        private int mColorWhiteCC;
        private int mColorGreen;

        private TextPaint mPaintNormezoTimeFont;
        private TextPaint mPaintNormezoTime2Font;
        private TextPaint mPaintWeek;

        private float mXtHour;
        private float mYHour;
        private float mXMinute;
        private float mYMinute;
        private float mXMiddle;
        private float mYMiddle;
        private float mXBatteryString;
        private float mYBatteryString;
        private float mXDate;
        private float mYDate;
        private float mXWeek;
        private float mYWeek;
        private float mXStepIcon;
        private float mYStepIcon;
        private float mXStepString;
        private float mYStepString;

        private Paint mGPaint;

        /**
         * A value of -1 means no step data has arrived yet. mStepString then stays "--" and the
         * progress arc stays at 0 degrees.
         */
        private int mCurStepCount = -1;
        /**
         * Used until the settings JSON supplies step_target, and also when the JSON lacks that
         * key.
         */
        private int mTotalStepTarget = 8000;
        private int mProgressDegreeStep;

        private String mStepString = "--";
        private String mBatteryString;
        private int mBatteryLevel;

        private Path mPathStepBarFg;
        private Path mPathStepBarBg;
        /**
         * The 320 by 320 bounds for both arcs, whose wedges close at the centre point (160, 160).
         */
        private RectF mBound = new RectF(0, 0, 320, 320);

        private float getFontlength(Paint paint, String str) {
            return paint.measureText(str);
        }

        /**
         * The ratio is capped at 1. For example, cur 50 and max 100 give a value of 0.5, the text
         * "50%" and level (int) 8.5 = 8. A max of 0 or less shows "--%" and level 0 rather than
         * dividing.
         */
        private void updateBatteryLevel(int cur, int max) {
            float value;
            if(max > 0) {
                value = Math.min(cur * 1.0f / max, 1.0f);
                mBatteryString = String.valueOf((int)(100 * value)) + "%";
                mBatteryLevel = (int) (17 * value);
            } else {
                mBatteryString = "--%";
                mBatteryLevel = 0;
            }
            mBatteryProgress.setLevel(mBatteryLevel);
        }

        /**
         * Recomputes the step text, the centred icon and text x offsets, and both arc clip paths.
         * It needs mStepIcon and the paths from onPrepareResources, so it can only run after they
         * are loaded.
         */
        private void updateStepInfo() {
            if(mCurStepCount >= 0) {
                mStepString = String.valueOf(mCurStepCount);
            }
            float iconWidth = mStepIcon.getWidth();
            mPaintNormezoTime2Font.setTextSize(mFontSizeStep);
            // Centres the icon, a 4 pixel gap and the text as one group around offsetX. For
            // example, a 20 wide icon and 40 wide text make 64 in total, giving an icon x of -32
            // and a text x of -32 + 4 + 20 = -8.
            mXStepIcon = -0.5f * ((iconWidth + 4) + getFontlength(mPaintNormezoTime2Font, mStepString));
            mXStepString = (mXStepIcon) + 4 + iconWidth;
            // Progress over a 316 degree arc, snapped to 4 degree steps
            float degree = 0;
            // For example, 4000 of 8000 steps gives 0.5 × 79 = 39.5, which truncates to 39, times
            // 4 makes 156 degrees. Past the target the arc stays at 316, and a missing count or a
            // target of 0 or less gives 0.
            if(mTotalStepTarget > 0 && mCurStepCount >= 0) {
                degree = Math.min(mCurStepCount * 1.0f / mTotalStepTarget, 1.0f);
                degree *= 316.0f / 4;
                degree = ((int)degree) * 4;
            }
            mProgressDegreeStep = (int)degree;

            // The foreground wedge runs from -247 degrees clockwise over the progress angle, then
            // back to the centre. It is used as the clip for the filled bar bitmap.
            mPathStepBarFg.rewind();
            mPathStepBarFg.addArc(mBound, -247, mProgressDegreeStep);
            mPathStepBarFg.lineTo(160, 160);
            mPathStepBarFg.close();

            // The background wedge starts at 68 degrees and sweeps backwards over the remaining
            // degrees, -316 plus the progress angle, to meet the end of the foreground wedge. At
            // 156 degrees it sweeps -160, ending at -92, next to the foreground end at -91.
            mPathStepBarBg.rewind();
            mPathStepBarBg.addArc(mBound, 68, -316 + mProgressDegreeStep);
            mPathStepBarBg.lineTo(160, 160);
            mPathStepBarBg.close();
        }

        /**
         * Reads the health config string and takes its step_target, defaulting to 8000, then
         * redraws the paths with the new target. If the string is absent or not valid JSON, the
         * target and paths are left unchanged.
         */
        private void updateTotalStepCount() {
            String string = WatchSettings.get(DigitalWatchFaceSportFive.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if(string != null) {
                try {
                    mTotalStepTarget = new JSONObject(string).optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Receives data type 1, where args[0] is the current step count as an int.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... args) {
                if(type == 1) {
                    mCurStepCount = (int) args[0];
                    updateStepInfo();
                }
            }
        };

        /**
         * Receives data type 10, where args[0] is the current battery value and args[1] is its
         * maximum.
         */
        private WatchDataListener mBatteryDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int type, Object... args) {
                if(type == 10) {
                    updateBatteryLevel((int) args[0], (int) args[1]);
                }
            }
        };

        @Override
        protected void onDrawDigital(Canvas canvas, float scale, float offsetLevel, float offsetX, float offsetY,
                                     int curYear, int curMinute, int curHour, int curSecond,
                                     int curMonth, int curDay, int curWeek, int curHalfday) {
            // Clears the whole canvas to transparent before each frame, because nothing else
            // paints a full background.
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            mPaintNormezoTimeFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(curHour), mXtHour, mYHour, mPaintNormezoTimeFont);
            mPaintNormezoTimeFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(curMinute), mXMinute, mYMinute, mPaintNormezoTimeFont);
            // The colon is drawn only when mDrawTimeIndicator is false.
            if(!mDrawTimeIndicator) {
                mPaintNormezoTimeFont.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(":", mXMiddle, mYMiddle, mPaintNormezoTimeFont);
            }

            // The second paint is shared by the date, battery and step texts. Its align, size and
            // colour are set again before each use, because the previous text leaves them changed.
            mPaintNormezoTime2Font.setTextAlign(Paint.Align.RIGHT);
            mPaintNormezoTime2Font.setTextSize(mFontSizeDate);
            mPaintNormezoTime2Font.setColor(mColorWhiteCC);
            canvas.drawText(Util.formatTime(curMonth) + "-" + Util.formatTime(curDay), mXDate, mYDate, mPaintNormezoTime2Font);
            // Requires curWeek to be at least 1 and no larger than the length of WEEKDAYS, since
            // the text is read from index curWeek - 1.
            canvas.drawText(WEEKDAYS[curWeek - 1], mXWeek, mYWeek, mPaintWeek);
            mBatteryProgress.draw(canvas);
            mPaintNormezoTime2Font.setTextAlign(Paint.Align.LEFT);
            mPaintNormezoTime2Font.setTextSize(mFontSizeBattery);
            canvas.drawText(mBatteryString, mXBatteryString, mYBatteryString, mPaintNormezoTime2Font);

            // Only the step icon and the step text shift by offsetX; the other elements are drawn
            // at fixed positions.
            canvas.drawBitmap(mStepIcon, offsetX + mXStepIcon, mYStepIcon, mGPaint);
            mPaintNormezoTime2Font.setColor(mColorGreen);
            mPaintNormezoTime2Font.setTextSize(mFontSizeStep);
            canvas.drawText(mStepString, offsetX + mXStepString, mYStepString, mPaintNormezoTime2Font);

            // Each bar bitmap is drawn through its own wedge clip. Save and restore make sure that
            // one clip does not limit the next bitmap or later frames.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mPathStepBarBg, Region.Op.INTERSECT);
            canvas.drawBitmap(mStepBarBg, 0, 0, mGPaint);
            canvas.restore();

            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mPathStepBarFg, Region.Op.INTERSECT);
            canvas.drawBitmap(mStepBarFg, 0, 0, mGPaint);
            canvas.restore();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Rereads the step target whenever the face becomes visible, so a changed goal shows
            // without recreating the engine.
            if(visible) {
                updateTotalStepCount();
            }
        }

        @Override
        protected void onPrepareResources(Resources r) {
            // The step icon and the two full-ring bar bitmaps are unwrapped from bitmap drawables,
            // so each of these resources must be a bitmap.
            mStepIcon = ((BitmapDrawable)r.getDrawable(R.drawable.sport_five_step_icon, null)).getBitmap();
            mStepBarFg = ((BitmapDrawable)r.getDrawable(R.drawable.sport_five_progress_bar_fg, null)).getBitmap();
            mStepBarBg = ((BitmapDrawable)r.getDrawable(R.drawable.sport_five_progress_bar_bg, null)).getBitmap();

            mBatteryProgress = r.getDrawable(R.drawable.actionModePopupWindowStyle);

            mPathStepBarFg = new Path();
            mPathStepBarBg = new Path();

            mXtHour = r.getDimension(R.dimen.sport_five_digital_xt_hour);
            mYHour = r.getDimension(R.dimen.sport_five_digital_y_hour);
            mXMinute = r.getDimension(R.dimen.sport_five_digital_x_minute);
            mYMinute = r.getDimension(R.dimen.sport_five_digital_y_minute);
            mXMiddle = r.getDimension(R.dimen.sport_five_digital_middle_x);
            mYMiddle = r.getDimension(R.dimen.sport_five_digital_middle_y);
            mXBatteryString = r.getDimension(R.dimen.sport_five_battery_string_x);
            mYBatteryString = r.getDimension(R.dimen.sport_five_battery_string_y);
            mXDate = r.getDimension(R.dimen.sport_five_date_string_x);
            mYDate = r.getDimension(R.dimen.sport_five_date_string_y);
            mXWeek = r.getDimension(R.dimen.sport_five_week_string_x);
            mYWeek = r.getDimension(R.dimen.sport_five_week_string_y);
            mYStepIcon = r.getDimension(R.dimen.sport_five_icon_steps_y);
            mYStepString = r.getDimension(R.dimen.sport_five_step_string_y);
            int batLeft = r.getDimensionPixelOffset(R.dimen.sport_five_battery_left);
            int batTop = r.getDimensionPixelOffset(R.dimen.sport_five_battery_top);
            int batW = r.getDimensionPixelOffset(R.dimen.sport_five_battery_width);
            int batH = r.getDimensionPixelOffset(R.dimen.sport_five_battery_height);
            // The battery drawable's bounds are set in whole pixels from offset dimensions. Its
            // level from updateBatteryLevel then decides what it draws inside these bounds.
            mBatteryProgress.setBounds(batLeft, batTop, batLeft + batW, batTop + batH);

            mFontSizeTime = r.getDimension(R.dimen.sport_five_hourmin_font_size);
            mFontSizeStep = r.getDimension(R.dimen.sport_five_step_font_size);
            mFontSizeBattery = r.getDimension(R.dimen.sport_five_battery_font_size);
            mFontSizeDate = r.getDimension(R.dimen.sport_five_date_font_size);
            mColorWhiteCC = r.getColor(R.color.steps_steps);
            mColorGreen = r.getColor(R.color.steps_circle_start_angle);

            // The time paint keeps the green colour and time size set here. Only its alignment
            // changes while drawing.
            mPaintNormezoTimeFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintNormezoTimeFont.setColor(mColorGreen);
            mPaintNormezoTimeFont.setTextSize(mFontSizeTime);
            mPaintNormezoTimeFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamitime.ttf"));
            mPaintNormezoTime2Font = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintNormezoTime2Font.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamitime2.ttf"));
            mPaintWeek = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintWeek.setTextSize(r.getDimension(R.dimen.sport_five_week_font_size));
            mPaintWeek.setColor(mColorWhiteCC);
            mPaintWeek.setTextAlign(Paint.Align.LEFT);

            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17.0f);
            // The weekday labels are read from a string array resource and indexed by curWeek - 1
            // in onDrawDigital.
            WEEKDAYS = r.getStringArray(R.array.abc_activitychooserview_choose_application);

            // The listeners are registered last, after the battery drawable, icon, paths and
            // paints exist, because their callbacks call update methods that use them.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
        }
    }

    @Override
    public Engine onCreateEngine() {
        // Reports 33.3 as the status bar position before the engine is created.
        notifyStatusBarPosition(33.3f);
        return new Engine();
    }
}
