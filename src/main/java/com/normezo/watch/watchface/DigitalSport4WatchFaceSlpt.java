/*
 * Builds a picture-based layout for the watch face: hour and minute digits, month-day, weekday,
 * total distance with unit, today's steps over target, a step-arc picture and a low-battery view,
 * on an absolute layout with a black background. Each digit view draws PNG images from a byte
 * array indexed by digit value. initWatchFaceConfig fills those arrays and creates lowBatteryView,
 * and createClockLayout8C reads both, so initWatchFaceConfig needs to run first.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class DigitalSport4WatchFaceSlpt extends AbstractSlptClock {

    private String[] digitalNums = {"0","1","2","3","4","5","6","7","8","9",};
    /**
     * Each slot holds PNG bytes for that digit, 0-9; week_num has seven weekday images instead.
     */
    private byte date_num[][] = new byte[10][];
    private byte week_num[][] = new byte[7][];
    private byte hour_num[][] = new byte[10][];
    private byte minute_num[][] = new byte[10][];
    private byte small_num[][] = new byte[10][];
    private Context mContext;
    private SlptViewComponent lowBatteryView = null;

    /**
     * Locale.US keeps %d as ASCII digits, so the asset paths stay the same whatever the device
     * locale.
     */
    private void init_num_mem() {
        for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/manbuqingchun/date_%d.png", i);
            date_num[i] = SimpleFile.readFileFromAssets(this, str);
        }
        String weekLang;
        // Only the weekday images change with Util.needEnAssets; all digit images come from the
        // shared folder.
        if(Util.needEnAssets()){
            weekLang = new String("guard/manbuqingchun/en/week_%d.png");
        }else{
            weekLang = new String("guard/manbuqingchun/week_%d.png");
        }
        for(int i=0; i< 7; i++){
            String str = String.format(Locale.US, weekLang.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(this, str);
        }
          for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/manbuqingchun/hour_%d.png", i);
            hour_num[i] = SimpleFile.readFileFromAssets(this, str);
        }
        for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/manbuqingchun/minute_%d.png", i);
            minute_num[i] = SimpleFile.readFileFromAssets(this, str);
        }

        for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/manbuqingchun/small_num_%d.png", i);
            small_num[i] = SimpleFile.readFileFromAssets(this, str);
        }
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        // "time" holds the hour tens and units views; "distance" holds the minute tens and units
        // views.
        SlptLinearLayout time = new SlptLinearLayout();
        SlptLinearLayout distance = new SlptLinearLayout();
        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();

        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        SlptTodayStepArcAnglePicView stepArcAnglePicView = new SlptTodayStepArcAnglePicView();
        // linear7 lays out the km icon followed by linear6, which holds the distance integer
        // digits, a point image, one decimal digit and a unit image.
        SlptLinearLayout linear7 = new SlptLinearLayout();
        SlptLinearLayout linear6 = new SlptLinearLayout();
        SlptPictureView unif7 = new SlptPictureView();

        //总行程个位数
        SlptTotalDistanceFView TotalDistanceFView = new SlptTotalDistanceFView();
        //总行程小数点数
        SlptPictureView unif8 = new SlptPictureView();
        //总行程小数点后个位数
        SlptTotalDistanceLView TotalDistanceLView = new SlptTotalDistanceLView();
        //总行程单位Km
        SlptPictureView unif10 = new SlptPictureView();

        // Month tens, month units, separator image, day tens, day units, left to right.
        SlptLinearLayout clockDateMD = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView month_line = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        //week
        SlptWeekView weekView = new SlptWeekView();
        // Step icon, current step digits, separator image, target digits.
        SlptLinearLayout currentStepSum = new SlptLinearLayout();
        //当前步数
        SlptTodayStepNumView currentStepView = new SlptTodayStepNumView();
        //当前步数斜线
        SlptPictureView steps_stroke = new SlptPictureView();
        //目标步数数
        SlptTodayStepTargetView sumStepView = new SlptTodayStepTargetView();
        //当前步数icon
        SlptPictureView step_small_icon = new SlptPictureView();

        clockDateMD.add(monthHView);
        clockDateMD.add(monthLView);
        clockDateMD.add(month_line);
        clockDateMD.add(dayHView);
        clockDateMD.add(dayLView);
        time.add(hourHView);
        time.add(hourLView);
        distance.add(minuteHView);
        distance.add(minuteLView);
        linear6.add(TotalDistanceFView);
        linear6.add(unif8);
        linear6.add(TotalDistanceLView);
        linear6.add(unif10);
        linear7.add(unif7);
        linear7.add(linear6);
        currentStepSum.add(step_small_icon);
        currentStepSum.add(currentStepView);
        currentStepSum.add(steps_stroke);
        currentStepSum.add(sumStepView);

        clockLayout.add(linear7);
        clockLayout.add(time);
        clockLayout.add(distance);
        clockLayout.add(clockDateMD);
        clockLayout.add(weekView);
        clockLayout.add(currentStepSum);
        clockLayout.add(stepArcAnglePicView);
        clockLayout.add(lowBatteryView);

        // Opaque black in ARGB.
        clockLayout.background.color = 0xff000000;

        stepArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_default_status_8c.png"));
        unif7.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_icon_km.png"));
        step_small_icon.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_icon_step_8c.png"));
        steps_stroke.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/small_step_seq.png"));
        month_line.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/date_seq.png"));
        // Measurement 1 takes the unit image from the en folder; other values take it from the
        // default folder.
        if (Util.getMeasurement(this) == 1) {
                unif10.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/en/small_num_km.png"));
            } else {
                unif10.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/small_num_km.png"));
            }

        unif8.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/distance_point.png"));
        unif8.id = 11;

        // Every child of each row gets the same ten-image array, so hour and minute digits share
        // one glyph set per row.
        time.setImagePictureArrayForAll(hour_num);
        distance.setImagePictureArrayForAll(minute_num);
        TotalDistanceLView.setImagePictureArray(small_num);
        TotalDistanceFView.setImagePictureArray(small_num);

        // Top padding of 5 and 6 pixels on the two icons, and 2 pixels of right padding on the
        // distance group.
        unif7.setPadding(0, 5, 0, 0);
        step_small_icon.setPadding(0, 6, 0, 0);
        linear6.setPadding(0, 0, 2, 0);

        // Row box starts at x 0, y 62 and is 320 by 28; the step row below uses the same width and
        // alignX, so both rows are laid out alike.
        linear7.setStart(0, 62);
        linear7.setRect(320, 28);
        linear7.alignX = 2;

        unif10.alignParentY = 0;

        // Month-day starts at (186, 170) and the weekday at (189, 200), just below it.
        clockDateMD.setStart(186, 170);

        clockDateMD.setImagePictureArrayForAll(date_num);

        weekView.setStart(189, 200);
        weekView.setImagePictureArray(week_num);

        // Step row spans 320 by 24 from y 234; current and target digits share small_num.
        currentStepSum.setStart(0, 234);
        currentStepSum.setRect(320, 24);
        currentStepView.setImagePictureArray(small_num);

        sumStepView.setImagePictureArray(small_num);
        currentStepSum.alignX = 2;

        // The arc picture covers a full 360 degrees from angle 0.
        stepArcAnglePicView.start_angle = 0;
        stepArcAnglePicView.full_angle = 360;

        // Hours start at (60, 93) and minutes at (188, 96).
        time.setStart(60, 93);

        distance.setStart(188, 96);

        return clockLayout;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
        // The application context is kept, and digit images and the low-battery view are set up
        // here, because createClockLayout8C reads them.
        mContext = getApplicationContext();

        init_num_mem();

        // Red low-battery view placed at y 36 across the full 320-pixel width, with its height
        // read from an integer resource.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, 0xFFFF0000, 0);
        lowBatteryView.setStart(0, 36);
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }

}
