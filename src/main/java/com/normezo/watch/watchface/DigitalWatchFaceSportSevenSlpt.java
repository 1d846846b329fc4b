/*
 * Builds a fixed-position picture-based clock layout for a 320-pixel-wide face, drawn entirely
 * from PNG assets. initWatchFaceConfig runs first: it fills the shared digit, weekday and
 * step-progress image arrays through init_num_mem and builds lowBatteryView. Each layout method
 * then creates a fresh view tree and hands those shared arrays and that view to it. The tree has a
 * background picture, a distance row, a combined time-and-date row, a weekday view, a step row, an
 * 18-frame step-progress strip and the low-battery view. createClockLayout26WC and
 * createClockLayout8C build the same tree and differ only in the background image file.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepPicGroupView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class DigitalWatchFaceSportSevenSlpt extends AbstractSlptClock {

    /**
     * Application context, assigned in initWatchFaceConfig and used there to build lowBatteryView
     * and to read the integer resource for its height.
     */
    private Context mContext;
    private String[] digitalNums = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Each digit array holds one image per digit, indexed 0 to 9, and is filled by init_num_mem
     * from the date_, step_, time_ and km_ assets of the same index.
     */
    private byte[][] date_num = new byte[10][];
    /**
     * Seven weekday images, indexes 0 to 6, read from the English folder or the default folder
     * depending on Util.needEnAssets().
     */
    private byte[][] week_num = new byte[7][];
    private byte[][] step_num = new byte[10][];
    private byte[][] time_num = new byte[10][];
    private byte[][] km_num = new byte[10][];
    /**
     * The 18 frames here match the 18 passed to each SlptTodayStepPicGroupView built below.
     */
    private byte[][] step_process_num = new byte[18][];
    /**
     * Stays null until initWatchFaceConfig builds it, and both layout methods add this same
     * instance to their trees.
     */
    private SlptViewComponent lowBatteryView = null;

    /**
     * Formats each index into an asset path and stores the file bytes at that index. Locale.US
     * keeps the number in ASCII digits whatever the device locale, so i = 7 always reads
     * "guard/50road/date_7.png".
     */
    private void init_num_mem() {
        String file;
        for (int i = 0; i < 10; i++) {
            file = String.format(Locale.US, "guard/50road/date_%d.png", i);
            date_num[i] = SimpleFile.readFileFromAssets(this, file);
        }

        for (int i = 0; i < 18; i++) {
            file = String.format(Locale.US, "guard/50road/step_process_%d.png", i);
            step_process_num[i] = SimpleFile.readFileFromAssets(this, file);
        }

        // The pattern is chosen once before the loop, so with English assets index 2 reads
        // "guard/50road/en/week_2.png" and otherwise "guard/50road/week_2.png".
        String week_file_pattern = new String("guard/50road/week_%d.png");
        if (Util.needEnAssets()) {
            week_file_pattern = new String("guard/50road/en/week_%d.png");
        }

        for (int i = 0; i < 7; i++) {
            file = String.format(Locale.US, week_file_pattern.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(this, file);
        }

        for (int i = 0; i < 10; i++) {
            file = String.format(Locale.US, "guard/50road/step_%d.png", i);
            step_num[i] = SimpleFile.readFileFromAssets(this, file);
        }

        for (int i = 0; i < 10; i++) {
            file = String.format(Locale.US, "guard/50road/time_%d.png", i);
            time_num[i] = SimpleFile.readFileFromAssets(this, file);
        }

        for (int i = 0; i < 10; i++) {
            file = String.format(Locale.US, "guard/50road/km_%d.png", i);
            km_num[i] = SimpleFile.readFileFromAssets(this, file);
        }
    }

    /**
     * Returns a new tree on each call, built from the arrays and lowBatteryView that
     * initWatchFaceConfig prepared, so that method must run before this one. Any change here has
     * to be mirrored in createClockLayout8C.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();

        SlptLinearLayout timeDateLayout = new SlptLinearLayout();

        SlptLinearLayout hourLayout = new SlptLinearLayout();
        SlptLinearLayout minuteLayout = new SlptLinearLayout();

        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        SlptPictureView bgBottomView = new SlptPictureView();

        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        SlptPictureView distance_km_icon = new SlptPictureView();
        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView distance_point = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptPictureView km_text = new SlptPictureView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSeparatorView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        SlptPictureView stepSeparatorView = new SlptPictureView();
        SlptTodayStepTargetView todayStepTargetView = new SlptTodayStepTargetView();

        SlptPictureView timeSeparatorView = new SlptPictureView();
        SlptPictureView stepIconView = new SlptPictureView();

        // The frame count passed here has to equal the length of step_process_num, which is 18.
        SlptTodayStepPicGroupView StepProcessView = new SlptTodayStepPicGroupView(18);


        //De hourLayout
        hourLayout.add(hourHView);
        hourLayout.add(hourLView);

        minuteLayout.add(minuteHView);
        minuteLayout.add(minuteLView);

        //Layout de datelayout
        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSeparatorView);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);

        //Layout de la hora y fecha
        timeDateLayout.add(hourHView);
        timeDateLayout.add(hourLView);
        timeDateLayout.add(timeSeparatorView);
        timeDateLayout.add(minuteHView);
        timeDateLayout.add(minuteLView);
        timeDateLayout.add(monthHView);
        timeDateLayout.add(monthLView);
        timeDateLayout.add(dateSeparatorView);
        timeDateLayout.add(dayHView);
        timeDateLayout.add(dayLView);

        distanceLayout.add(distance_km_icon);
        distanceLayout.add(totalDistanceFView);
        distanceLayout.add(distance_point);
        distanceLayout.add(totalDistanceLView);
        distanceLayout.add(km_text);


        //Layout que agrupa el icono y el contador de pasos
        stepLayout.add(stepIconView);
        stepLayout.add(todayStepNumView);
        stepLayout.add(stepSeparatorView);
        stepLayout.add(todayStepTargetView);


        //Layout general de toda la esfera
        clockLayout.add(bgBottomView);
        clockLayout.add(distanceLayout);
        clockLayout.add(timeDateLayout);
        clockLayout.add(weekView);
        clockLayout.add(stepLayout);
        clockLayout.add(StepProcessView);
        // The view built in initWatchFaceConfig; it is null here if that method has not run.
        clockLayout.add(lowBatteryView);


        // Opaque black: the 0xff in the top byte is full alpha.
        clockLayout.background.color = 0xff000000;

        bgBottomView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_bg_26wc.png"));


        distance_km_icon.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_icon_km.png"));


        stepIconView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_icon_step.png"));

        stepSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/step_seq.png"));
        dateSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/date_seq.png"));

        timeSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/time_seq.png"));


        // When Util.getMeasurement returns 1 the English unit label is used; any other value
        // selects the default label.
        km_text.setImagePicture(SimpleFile.readFileFromAssets(this,
                Util.getMeasurement(this) == 1 ?
                        "guard/50road/en/km_text.png" :
                        "guard/50road/km_text.png"));


        // The progress strip starts at x 0, y 205, just above the step row at y 228.
        StepProcessView.setImagePictureArray(step_process_num);
        StepProcessView.setStart(0, 205);
        distance_point.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/distance_point.png"));
        distance_point.id = 11;


        // Hour and minute digits share one time_num set, while month and day digits use date_num.
        hourLayout.setImagePictureArrayForAll(time_num);
        minuteLayout.setImagePictureArrayForAll(time_num);
        dateLayout.setImagePictureArrayForAll(date_num);
        // The whole and fractional distance parts both draw with km_num, with the distance_point
        // picture between them.
        totalDistanceFView.setImagePictureArray(km_num);
        totalDistanceLView.setImagePictureArray(km_num);

        distanceLayout.setStart(47, 82);
        distance_km_icon.setPadding(0, 14, 0, 0);
        distanceLayout.setStart(0, 266);
        // The height is unbounded, so in practice only the 320 width bounds this row.
        distanceLayout.setRect(320, SlptViewComponent.UNBOUNDED);
        distanceLayout.alignX = 2;


        weekView.setStart(124, 61);
        weekView.setImagePictureArray(week_num);

        stepIconView.setPadding(0, 4, 0, 0);
        // The step row spans the full 320 width from y 228 to y 252, 228 plus its height of 24.
        stepLayout.setStart(0, 228);
        stepLayout.setRect(320, 24);

        todayStepNumView.setImagePictureArray(step_num);
        todayStepTargetView.setImagePictureArray(step_num);
        stepLayout.alignX = 2;

        // The time-and-date row box spans 320 by 67 from y 117, so it ends at y 184.
        timeDateLayout.setStart(0, 117);
        timeDateLayout.setRect(320, 67);
        minuteLView.setPadding(0, 4, 0, 0);
        timeDateLayout.alignX = 2;
        timeDateLayout.alignY = 1;

        return clockLayout;
    }

    /**
     * Builds the same tree as createClockLayout26WC and needs the same prior call to
     * initWatchFaceConfig. The only difference is the background file, watchface_bg.png, so
     * position or asset changes must be made in both methods.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();

        SlptLinearLayout timeDateLayout = new SlptLinearLayout();

        SlptLinearLayout hourLayout = new SlptLinearLayout();
        SlptLinearLayout minuteLayout = new SlptLinearLayout();

        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        SlptPictureView bgBottomView = new SlptPictureView();

        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        SlptPictureView distance_km_icon = new SlptPictureView();
        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView distance_point = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptPictureView km_text = new SlptPictureView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSeparatorView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        SlptPictureView stepSeparatorView = new SlptPictureView();
        SlptTodayStepTargetView todayStepTargetView = new SlptTodayStepTargetView();

        SlptPictureView timeSeparatorView = new SlptPictureView();
        SlptPictureView stepIconView = new SlptPictureView();

        SlptTodayStepPicGroupView StepProcessView = new SlptTodayStepPicGroupView(18);


        //De hourLayout
        hourLayout.add(hourHView);
        hourLayout.add(hourLView);

        minuteLayout.add(minuteHView);
        minuteLayout.add(minuteLView);

        //Layout de datelayout
        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSeparatorView);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);

        //Layout de la hora y fecha
        timeDateLayout.add(hourHView);
        timeDateLayout.add(hourLView);
        timeDateLayout.add(timeSeparatorView);
        timeDateLayout.add(minuteHView);
        timeDateLayout.add(minuteLView);
        timeDateLayout.add(monthHView);
        timeDateLayout.add(monthLView);
        timeDateLayout.add(dateSeparatorView);
        timeDateLayout.add(dayHView);
        timeDateLayout.add(dayLView);

        distanceLayout.add(distance_km_icon);
        distanceLayout.add(totalDistanceFView);
        distanceLayout.add(distance_point);
        distanceLayout.add(totalDistanceLView);
        distanceLayout.add(km_text);


        //Layout que agrupa el icono y el contador de pasos
        stepLayout.add(stepIconView);
        stepLayout.add(todayStepNumView);
        stepLayout.add(stepSeparatorView);
        stepLayout.add(todayStepTargetView);


        //Layout general de toda la esfera
        clockLayout.add(bgBottomView);
        clockLayout.add(distanceLayout);
        clockLayout.add(timeDateLayout);
        clockLayout.add(weekView);
        clockLayout.add(stepLayout);
        clockLayout.add(StepProcessView);
        clockLayout.add(lowBatteryView);


        clockLayout.background.color = 0xff000000;

        bgBottomView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_bg.png"));


        distance_km_icon.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_icon_km.png"));


        stepIconView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/watchface_icon_step.png"));

        stepSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/step_seq.png"));
        dateSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/date_seq.png"));

        timeSeparatorView.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/time_seq.png"));


        km_text.setImagePicture(SimpleFile.readFileFromAssets(this,
                Util.getMeasurement(this) == 1 ?
                        "guard/50road/en/km_text.png" :
                        "guard/50road/km_text.png"));


        StepProcessView.setImagePictureArray(step_process_num);
        StepProcessView.setStart(0, 205);
        distance_point.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/50road/distance_point.png"));
        distance_point.id = 11;


        hourLayout.setImagePictureArrayForAll(time_num);
        minuteLayout.setImagePictureArrayForAll(time_num);
        dateLayout.setImagePictureArrayForAll(date_num);
        totalDistanceFView.setImagePictureArray(km_num);
        totalDistanceLView.setImagePictureArray(km_num);

        distanceLayout.setStart(47, 82);
        distance_km_icon.setPadding(0, 14, 0, 0);
        distanceLayout.setStart(0, 266);
        distanceLayout.setRect(320, SlptViewComponent.UNBOUNDED);
        distanceLayout.alignX = 2;


        weekView.setStart(124, 61);
        weekView.setImagePictureArray(week_num);

        stepIconView.setPadding(0, 4, 0, 0);
        stepLayout.setStart(0, 228);
        stepLayout.setRect(320, 24);

        todayStepNumView.setImagePictureArray(step_num);
        todayStepTargetView.setImagePictureArray(step_num);
        stepLayout.alignX = 2;

        timeDateLayout.setStart(0, 117);
        timeDateLayout.setRect(320, 67);
        minuteLView.setPadding(0, 4, 0, 0);
        timeDateLayout.alignX = 2;
        timeDateLayout.alignY = 1;

        return clockLayout;
    }

    /**
     * Loads every shared image array and builds lowBatteryView, which both layout methods read, so
     * it has to run before either of them.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        init_num_mem();

        // Builds the low-battery indicator in red through SportItemInfoWrapper.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED,0);

        lowBatteryView.setStart(0, 15);
        // Places the indicator as a full-width 320-pixel row at y 15, with its height read from an
        // integer resource.
        lowBatteryView.setRect(320,mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));

    }

}
