/*
 * Draws a sporty digital watch face: the time, an AM/PM image, the year and month, a weekday
 * image, total and today distance each with an icon and unit image, a step-count line, and two
 * progress arcs for steps and battery. onPrepareResources loads every bitmap, position, font size
 * and colour, builds the two shared paints and registers four data listeners at its end. Each
 * listener stores its value and precomputes strings, angles or x positions, which onDrawDigital
 * only reads. The update helpers use the paint and icons, so they depend on onPrepareResources
 * having run first.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.elsavan.AnalogEleganceRace.R;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Locale;

/**
 * Watch face service whose only work is choosing the low-level clock class and creating the
 * drawing engine below.
 */
public class DigitalWatchFaceSportOne extends AbstractWatchFace {
    /**
     * Names DigitalWatchFaceSportOneSlpt as the clock class the base class asks for.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportOneSlpt.class;
    }

    /**
     * Reports the status bar position to the base class before handing back a fresh Engine.
     */
    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(37.3f);
        return new Engine();
    }

    /**
     * Holds all layout values and live data for one face instance; data updates and drawing share
     * these fields without any locking shown here.
     */
    private class Engine extends DigitalEngine {
        private TextPaint mPaintNormezoFont;
        private Paint mGPaint;

        private Bitmap mTotalKmIcon;
        private Bitmap mTodayKmIcon;

        private Bitmap mAmBitmap;
        private Bitmap mPmBitmap;

        private float mCenterXTotalAnchor;
        private float mCenterXTodayAnchor;
        private float mCenterYKMAnchor;
        private float mOffsetYKMAnchor;
        private float mOffsetYUnit;
        private float mCenterXBatteryLevel;
        private float mCenterYBatteryLevel;
        private float mCenterXDate;
        private float mCenterYDate;
        private float mLeftWeek;
        private float mTopWeek;
        private int mColorProgressBg;
        private int mColorProgressFg;
        private float mFontSizeHour;
        private float mFontSizeMinute;
        private float mFontSizeSecond;
        private float mFontSizeStep;
        private float mFontSizeBattery;
        private float mFontSizeDate;
        private float mFontSizeKm;
        private int mColorRed;
        private int mColorBlue;
        private int mColorWhite;
        private float mRightHour;
        private float mTopHour;
        private float mLeftMinute;
        private float mTopMinute;
        private float mLeftSecond;
        private float mTopSecond;
        private float mCenterYStepCount;
        private float mLeftAm;
        private float mTopAm;

        private Bitmap mBackgroundBitmap;
        private float mUnitWidth;

        /**
         * The step count, step target and step string start at 0, 8000 and empty until the
         * listener and the settings read fill them in.
         */
        private int mCurStepCount = 0;
        private int mTotalStepTarget = 8000;
        private String mStepString = "";
        private int mProgressBattery;
        private float mProgressDegreeStep;
        private float mProgressDegreeBattery;
        private float mLeftTotalIcon;
        private float mLeftTodayIcon;
        private float mTopTotalIcon;
        private float mTopTodayIcon;
        private float mLeftTotalText;
        private float mLeftTodayText;
        private float mLeftTotalUnit;
        private float mLeftTodayUnit;

        private RectF mBound = new RectF();

        private Bitmap KM;
        private Bitmap MI;


        /**
         * One weekday image per slot 0 to 6, decoded from a format string in onPrepareResources; a
         * slot may stay null if decoding yields nothing.
         */
        private Bitmap[] WEEKS = new Bitmap[7];

        /**
         * -1 means no distance has arrived yet, and the matching strings show "--" until the first
         * update.
         */
        private double  mSportTotalDistance = -1;
        private double  mSportTodayDistance = -1;
        private String mSportTotalString = "--";
        private String mSportTodayString =  "--";
        /**
         * Mirrors getHourFormat() == 1 and controls whether the AM/PM image is drawn and which
         * second-row top is used.
         */
        private boolean hourFormat12 = false;


        /**
         * Measurement 1 selects the MI image; any other value selects KM.
         */
        private Bitmap getDistanceUnit(){
            return getMeasurement() != 1 ? KM : MI;
        }

        private float getFontlength(Paint p, String str) {
            return p.measureText(str);
        }

        /**
         * Receives data type 1, keeps its first value as the current step count and rebuilds the
         * step text and arc angle.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if (dataType == 1) {
                    mCurStepCount = (Integer)values[0];
                    updateStepInfo();
                }
            }
        };

        /**
         * Receives data type 10 as a (level, max) pair and turns it into the battery number and
         * arc sweep.
         */
        private WatchDataListener mBatteryDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if (dataType == 10) {
                    updateBatteryLevel((Integer)values[0], (Integer)values[1]);
                }
            }
        };

        /**
         * Receives data type 2 as today's distance and recomputes the today row layout, since the
         * text width changes with the value.
         */
        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 2;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if(dataType == 2){
                    mSportTodayDistance= (Double)values[0];
                    Log.d("SportOne", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }
            }
        };

        /**
         * Receives data type 3 as total distance and recomputes the total row layout in the same
         * way.
         */
        private WatchDataListener mTotalDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 3;
            }

            @Override
            public void onDataUpdate(int dataType, Object... values) {
                if(dataType == 3){
                    mSportTotalDistance = (Double)values[0];
                    Log.d("SportOne", "onDataUpdate mSportTotalDistance = " + mSportTotalDistance);
                    updateSportTotalDistance();
                }
            }
        };


        /**
         * The max > 0 check avoids dividing by zero, and min caps the ratio so a level above max
         * still reads 100. For example, level 45 and max 60 give 0.75, so the text reads 75 and
         * the sweep is 52.5 of the 70 degree arc.
         */
        private void updateBatteryLevel(int level, int max) {
            if (max > 0) {
                float percent = Math.min(1.0f * level / max, 1.0f);
                mProgressBattery = (int)(100 * percent);
                mProgressDegreeBattery = 70 * percent;
            } else {
                mProgressBattery = 0;
                mProgressDegreeBattery = 0;
            }
        }

        /**
         * Centres icon, number and unit as one group on the today anchor. The text size is set
         * first because measureText depends on it.
         */
        private void updateSportTodayDistance(){
            mPaintNormezoFont.setTextSize(mFontSizeKm);
            mSportTodayString = Util.getFormatDistance(mSportTodayDistance);

            float todayDistanceTextLen = getFontlength(mPaintNormezoFont, mSportTodayString);
            // With anchor 100, icon width 20, text width 40 and unit width 10, the group is 70
            // wide, so the icon starts at 65, the text at 85 and the unit at 125.
            mLeftTodayIcon = mCenterXTodayAnchor - (mTodayKmIcon.getWidth() + todayDistanceTextLen + mUnitWidth) * 0.5f;
            mTopTodayIcon = mCenterYKMAnchor - mTodayKmIcon.getHeight() * 0.5f;
            mLeftTodayText = mLeftTodayIcon + mTodayKmIcon.getWidth();
            mLeftTodayUnit = mLeftTodayText + todayDistanceTextLen;
        }

        /**
         * Does the same centring as the today row, but on the total anchor with the total icon.
         */
        private void updateSportTotalDistance(){
            mSportTotalString = Util.getFormatDistance(mSportTotalDistance);
            mPaintNormezoFont.setTextSize(mFontSizeKm);
            float totalDistanceTextLen = getFontlength(mPaintNormezoFont, mSportTotalString);
            mLeftTotalIcon = mCenterXTotalAnchor - (mTotalKmIcon.getWidth() + totalDistanceTextLen + mUnitWidth) * 0.5f;
            mTopTotalIcon = mCenterYKMAnchor - mTotalKmIcon.getHeight() * 0.5f;
            mLeftTotalText = mLeftTotalIcon + mTotalKmIcon.getWidth();
            mLeftTotalUnit = mLeftTotalText + totalDistanceTextLen;
        }

        /**
         * The step arc sweeps negative degrees so it grows counterclockwise from 125 degrees. For
         * example, 6000 of 8000 steps gives 0.75, or -52.5 degrees; a target of 0 or less leaves
         * the arc empty but still shows the text.
         */
        private void updateStepInfo() {
            mStepString = mCurStepCount + " / " + mTotalStepTarget;
            if (mTotalStepTarget > 0) {
                float percent = Math.min(1.0f * mCurStepCount / mTotalStepTarget, 1.0f);
                mProgressDegreeStep = -70.0f * percent;
            } else {
                mProgressDegreeStep = 0;
            }
        }

        /**
         * Reads the step target from the health settings JSON when it exists. Malformed JSON
         * leaves the previous target unchanged.
         */
        private void updateTotalStepCount() {
            // read the step target from the system settings
            String json = WatchSettings.get(getBaseContext().getContentResolver(),
                    "normezo.watch.health.config");
            if (json != null) {
                try {
                    JSONObject jso = new JSONObject(json);
                    // A missing step_target key falls back to 8000, and the step text and angle
                    // are rebuilt at once so the new target shows.
                    mTotalStepTarget = jso.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX,
                                     float centerY, int second, int minute, int hour,
                                     int week, int year, int month, int day, int gap) {
            // mBound first spans the whole canvas so the background stretches to fill it, and it
            // is reused for the arc oval further down.
            mBound.set(0, 0, width, height);
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);


            // Both paints are shared, so every block sets its own colour, size and alignment
            // before drawing; the date, distance and step text inherit white from the seconds, and
            // blue is set last for the battery.
            mPaintNormezoFont.setColor(mColorWhite);
            mPaintNormezoFont.setTextSize(mFontSizeHour);
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(hour), mRightHour, mTopHour, mPaintNormezoFont);
            mPaintNormezoFont.setColor(mColorRed);
            mPaintNormezoFont.setTextSize(mFontSizeMinute);
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minute), mLeftMinute, mTopMinute, mPaintNormezoFont);
            mPaintNormezoFont.setColor(mColorWhite);
            mPaintNormezoFont.setTextSize(mFontSizeSecond);
            canvas.drawText(Util.formatTime(second), mLeftSecond, mTopSecond, mPaintNormezoFont);
            // gap 0 draws the AM image and gap 1 the PM image; any other value draws nothing. The
            // image is shown only in 12-hour mode.
            if (hourFormat12) {
                switch (gap) {
                    case 0:
                        canvas.drawBitmap(mAmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                    case 1:
                        canvas.drawBitmap(mPmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                    default:
                        break;
                }
            }

            mPaintNormezoFont.setTextAlign(Paint.Align.CENTER);
            mPaintNormezoFont.setTextSize(mFontSizeDate);
            canvas.drawText(Util.formatTime(year) + "-" + Util.formatTime(month), mCenterXDate, mCenterYDate, mPaintNormezoFont);
            // Indexes the weekday images with day - 1, and skips the draw when that image is null
            // or already recycled.
            if (WEEKS[day-1] != null && !WEEKS[day-1].isRecycled())
                canvas.drawBitmap(WEEKS[day-1], mLeftWeek, mTopWeek, mGPaint);


            // Left alignment makes each distance string start at its precomputed text left,
            // matching the offsets worked out in the update helpers.
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);



            // The unit image is chosen on every frame, but the row positions come from the last
            // update helper call, which used mUnitWidth taken from KM.
            Bitmap unit = getDistanceUnit();
            mPaintNormezoFont.setTextSize(mFontSizeKm);
            canvas.drawBitmap(mTotalKmIcon, mLeftTotalIcon, mTopTotalIcon, mGPaint);
            canvas.drawText(mSportTotalString, mLeftTotalText, mCenterYKMAnchor + mOffsetYKMAnchor, mPaintNormezoFont);
            if (unit != null)
                canvas.drawBitmap(unit, mLeftTotalUnit, mCenterYKMAnchor + mOffsetYUnit, mGPaint);
            canvas.drawBitmap(mTodayKmIcon, mLeftTodayIcon, mTopTodayIcon, mGPaint);
            canvas.drawText(mSportTodayString, mLeftTodayText, mCenterYKMAnchor + mOffsetYKMAnchor, mPaintNormezoFont);
            if (unit != null)
                canvas.drawBitmap(unit, mLeftTodayUnit, mCenterYKMAnchor + mOffsetYUnit, mGPaint);

            // The step line is centred horizontally on the canvas at its configured y position.
            mPaintNormezoFont.setTextAlign(Paint.Align.CENTER);
            mPaintNormezoFont.setTextSize(mFontSizeStep);
            canvas.drawText(mStepString, width * 0.5f, mCenterYStepCount, mPaintNormezoFont);

            // Reuses mBound as a square of half-size 119 around the centre, the oval for all four
            // arcs.
            mBound.set(centerX - 119, centerY - 119, centerX + 119, centerY + 119);


            // background arcs first, then the step and battery progress on top
            mGPaint.setColor(mColorProgressBg);
            // Angles run clockwise from three o'clock, so 125 with sweep -70 spans the lower arc
            // to 55, and -125 with sweep 70 spans the upper arc to -55.
            canvas.drawArc(mBound, 125, -70, false, mGPaint);
            canvas.drawArc(mBound, -125, 70, false, mGPaint);
            mGPaint.setColor(mColorProgressFg);
            // The progress arcs share the start angles of the background arcs and are drawn after
            // them, so the foreground colour covers part of each track.
            canvas.drawArc(mBound, 125, mProgressDegreeStep, false, mGPaint);
            canvas.drawArc(mBound, -125, mProgressDegreeBattery, false, mGPaint);
            mPaintNormezoFont.setTextSize(mFontSizeBattery);
            mPaintNormezoFont.setColor(mColorBlue);
            canvas.drawText(String.valueOf(mProgressBattery), mCenterXBatteryLevel, mCenterYBatteryLevel, mPaintNormezoFont);

        }

        @Override
        protected void onPrepareResources(Resources resources) {
            // Format 1 means 12-hour. This is read here because the second-row position loaded
            // below depends on it.
            hourFormat12 = getHourFormat() == 1;
            mBackgroundBitmap = ((BitmapDrawable)resources.getDrawable(R.drawable.watch_drawable_bg, null)).getBitmap();
            mTotalKmIcon = ((BitmapDrawable)resources.getDrawable(R.drawable.dis_icon_7, null)).getBitmap();
            mTodayKmIcon = ((BitmapDrawable)resources.getDrawable(R.drawable.dis_icon_7a, null)).getBitmap();
            mAmBitmap = ((BitmapDrawable)resources.getDrawable(R.drawable.drawable_am_txt, null)).getBitmap();
            mPmBitmap = ((BitmapDrawable)resources.getDrawable(R.drawable.drawable_pm_txt, null)).getBitmap();

            // KM and MI come from image files. Only KM sets mUnitWidth, which stays 0 if that
            // decode returns null.
            KM = Util.decodeImage(resources,"guard/malasong/small_km.png");
            MI = Util.decodeImage(resources,"guard/malasong/en/small_km.png");
            if(KM != null)
            mUnitWidth = KM.getWidth();

            mRightHour = resources.getDimension(R.dimen.watch_right_hour);
            mTopHour = resources.getDimension(R.dimen.watch_top_hour);
            mLeftMinute = resources.getDimension(R.dimen.watch_left_minute);
            mTopMinute = resources.getDimension(R.dimen.watch_top_minute);
            mLeftSecond = resources.getDimension(R.dimen.watch_left_second);
            // The second row uses a separate top position for 12-hour and 24-hour modes.
            // onHourFormatChanged reloads it when the format changes.
            mTopSecond = resources.getDimension(hourFormat12 ? R.dimen.watch_top_second_12h : R.dimen.watch_top_second_24h);
            mCenterYStepCount = resources.getDimension(R.dimen.watch_center_y_step_count);
            mCenterXBatteryLevel = resources.getDimension(R.dimen.watch_center_x_battery_level);
            mCenterYBatteryLevel = resources.getDimension(R.dimen.watch_center_y_battery_level);
            mCenterXDate = resources.getDimension(R.dimen.watch_center_x_date);
            mCenterYDate = resources.getDimension(R.dimen.watch_center_y_date);
            mLeftWeek = resources.getDimension(R.dimen.watch_left_week);
            mTopWeek = resources.getDimension(R.dimen.watch_top_week);
            mCenterXTotalAnchor = resources.getDimension(R.dimen.watch_center_x_total_anchor);
            mCenterXTodayAnchor = resources.getDimension(R.dimen.watch_center_x_today_anchor);
            mCenterYKMAnchor = resources.getDimension(R.dimen.watch_center_y_km_anchor);
            mOffsetYKMAnchor = resources.getDimension(R.dimen.watch_offset_y_km_anchor);
            mOffsetYUnit = resources.getDimension(R.dimen.watch_offset_y_unit);
            mLeftAm = resources.getDimension(R.dimen.watch_left_am);
            mTopAm = resources.getDimension(R.dimen.watch_top_am);
            mFontSizeHour = resources.getDimension(R.dimen.hour_font);
            mFontSizeMinute = resources.getDimension(R.dimen.minute_font);
            mFontSizeSecond = resources.getDimension(R.dimen.second_font);
            mFontSizeStep = resources.getDimension(R.dimen.step_count_font);
            mFontSizeBattery = resources.getDimension(R.dimen.battery_font);
            mFontSizeDate = resources.getDimension(R.dimen.date_week_font);
            mFontSizeKm = resources.getDimension(R.dimen.km_font);
            mColorRed = resources.getColor(R.color.today_distance_circle_len_angle);
            mColorBlue =  resources.getColor(R.color.today_distance_circle_full_angle);
            mColorWhite = resources.getColor(R.color.textfont_ratio);
            mColorProgressFg = resources.getColor(R.color.today_distance_circle_start_angle);
            mColorProgressBg = resources.getColor(R.color.bph_ribbon_color);

            // One text paint with the face's font asset serves all text, so the draw code keeps
            // resetting its size, colour and alignment.
            mPaintNormezoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintNormezoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));
            // The graphics paint draws bitmaps with filtering and, being a 17-wide stroke, also
            // draws the progress arcs.
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17.0f);

            // The string resource is used as a format pattern with the index 0 to 6, giving the
            // asset path of each weekday image.
            String weekFormat = resources.getString(android.support.constraint.R.string.invisible);
            for (int i = 0; i < 7; i++) {
                String fullPath = String.format(Locale.US, weekFormat, i);
                WEEKS[i] =  Util.decodeImage(resources, fullPath);
            }

            // Listeners are registered only after the paint, icons and anchors exist, because
            // their callbacks call the layout helpers, which use them.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
            registerWatchDataListener(mTotalDistanceDataListener);


        }

        /**
         * Rereads the step target from settings each time the face becomes visible, so a target
         * changed elsewhere shows up on the next display.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                updateTotalStepCount();
            }
        }

        /**
         * Ignores the argument and asks getHourFormat() again, then reloads the matching
         * second-row top and redraws.
         */
        @Override
        protected void onHourFormatChanged(int hourFormat) {
            hourFormat12 = getHourFormat() == 1;
            Resources resources = getResources();
            if (resources != null) {
                mTopSecond = resources.getDimension(hourFormat12 ? R.dimen.watch_top_second_12h : R.dimen.watch_top_second_24h);
            }
            invalidate();
        }

        /**
         * Recomputes both distance layouts and requests a redraw, so the next frame picks the
         * matching unit image from getDistanceUnit.
         */
        @Override
        protected void onMeasurementChanged(int measurement) {
            updateSportTodayDistance();
            updateSportTotalDistance();
            invalidate();
        }
    }
}
