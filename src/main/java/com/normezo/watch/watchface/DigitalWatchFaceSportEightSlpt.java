/*
 * Builds the 8C low-power layout for the eighth sport digital face on a plain black background. It
 * shows the hour and minute as large text in one asset font, AM and PM pictures, picture date and
 * weekday, a total distance row with its unit, two rings driven by today's steps and today's
 * distance, and the low-battery view. init_num_mem loads the digit and weekday pictures once into
 * the num and week fields. The date, weekday and distance views all share those arrays.
 * initWatchFaceConfig must run first, because it sets mContext, fills both arrays and creates
 * lowBatteryView.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.elsavan.AnalogEleganceRace.R;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Low-power layout for DigitalWatchFaceSportEight (guard/shiguanglicheng): the white hour above
 * the red minute in the face's 8C font, AM/PM, the date and weekday, total distance, and the step
 * (outer) and today's distance (inner) rings.
 */
public class DigitalWatchFaceSportEightSlpt extends AbstractSlptClock {

    private static final String DIR = "guard/shiguanglicheng/";
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Digit pictures 0 to 9 by index; shared by the date and the distance value so both draw the
     * same numerals.
     */
    private byte[][] num = new byte[10][];
    /**
     * Weekday pictures 0 to 6, taken from the en subfolder when Util.needEnAssets() is true.
     */
    private byte[][] week = new byte[7][];
    private Context mContext;
    private SlptViewComponent lowBatteryView;

    private void init_num_mem() {
        for (int i = 0; i < 10; i++) {
            // DIR is joined into the format pattern before String.format runs, so DIR must hold no
            // % sign.
            num[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, DIR + "watchface_slpt_number_%d.png", i));
        }
        // The language choice is made once, when the arrays are filled; createClockLayout8C never
        // checks it again.
        String weekPath = Util.needEnAssets() ? DIR + "en/watchface_slpt_week_%d.png" : DIR + "watchface_slpt_week_%d.png";
        for (int i = 0; i < 7; i++) {
            week[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, weekPath, i));
        }
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        layout.background.color = Color.BLACK;
        // One font object serves both the hour and the minute rows.
        Typeface font = TypefaceManager.get().createFromAsset("typeface/NORMEZO8CSPORT.ttf");

        // The face centres the hour on x 160 with its baseline at 158, the minute at 280.
        SlptLinearLayout hour = new SlptLinearLayout();
        hour.add(new SlptHourHView());
        hour.add(new SlptHourLView());
        hour.setStringPictureArrayForAll(DIGITS);
        hour.setTextAttrForAll(163f, Color.WHITE, font);
        hour.setStart(0, 0);
        // The hour box spans y 0 to 160 across the full width.
        hour.setRect(320, 160);
        hour.alignX = 2;
        SlptLinearLayout minute = new SlptLinearLayout();
        minute.add(new SlptMinuteHView());
        minute.add(new SlptMinuteLView());
        minute.setStringPictureArrayForAll(DIGITS);
        minute.setTextAttrForAll(163f, Color.RED, font);
        // Starts at 122, inside the hour box that ends at 160, so the two boxes overlap by 160 -
        // 122 = 38 px.
        minute.setStart(0, 122);
        minute.setRect(320, 160);
        minute.alignX = 2;

        // Only one of AM and PM shows, in 12-hour mode.
        SlptPictureView am = new SlptPictureView();
        am.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_am.png"));
        am.setStart(252, 88);
        SlptSportUtil.setAmBgView(am);
        SlptPictureView pm = new SlptPictureView();
        pm.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_pm.png"));
        pm.setStart(252, 88);
        SlptSportUtil.setPmBgView(pm);

        SlptPictureView minus = new SlptPictureView();
        minus.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_number_minus.png"));
        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(minus);
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Applied after the minus picture is in the row; the minus keeps its own single picture.
        date.setImagePictureArrayForAll(num);
        date.setStart(225, 127);
        SlptWeekView weekView = new SlptWeekView();
        weekView.setImagePictureArray(week);
        weekView.setStart(225, 148);

        // The km icon, and the whole kilometres (or miles) with the unit centred on x 70.
        SlptPictureView kmIcon = new SlptPictureView();
        kmIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_icon_km.png"));
        kmIcon.setStart(55, 127);
        SlptTotalDistanceFView distanceView = new SlptTotalDistanceFView();
        // Shares num with the date, so the distance uses the same digit pictures.
        distanceView.setImagePictureArray(num);
        SlptPictureView unit = new SlptPictureView();
        // Util.getMeasurement returning 1 picks the mile unit picture; any other value picks the
        // km picture.
        unit.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                Util.getMeasurement(mContext) == 1 ? DIR + "watchface_slpt_unit_mi.png" : DIR + "watchface_slpt_unit_km.png"));
        SlptLinearLayout distance = new SlptLinearLayout();
        distance.add(distanceView);
        distance.add(unit);
        distance.setStart(20, 166);
        // The box starts at x 20 and is 100 wide, so its middle is 20 + 100 / 2 = 70.
        distance.setRect(100, 20);
        distance.alignX = 2;

        // Both rings run 304 degrees clockwise from 208 (the face's 118 from 3 o'clock).
        SlptTodayStepArcAnglePicView stepRing = new SlptTodayStepArcAnglePicView();
        stepRing.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_big_circle.png"));
        // The ring ends at 208 + 304 - 360 = 152 degrees, which leaves a 56 degree gap from 152 to
        // 208 at full progress.
        stepRing.start_angle = 208;
        stepRing.full_angle = 304;
        SlptTodayDistanceArcAnglePicView distanceRing = new SlptTodayDistanceArcAnglePicView();
        distanceRing.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_slpt_small_circle.png"));
        distanceRing.start_angle = 208;
        distanceRing.full_angle = 304;

        // Drawing order is text first, then the step ring, then the distance ring, with the
        // low-battery view over all of them.
        layout.add(hour);
        layout.add(minute);
        layout.add(am);
        layout.add(pm);
        layout.add(date);
        layout.add(weekView);
        layout.add(kmIcon);
        layout.add(distance);
        layout.add(stepRing);
        layout.add(distanceRing);
        layout.add(lowBatteryView);
        return layout;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        // Fills num and week before any layout is built; createClockLayout8C reads them but never
        // reloads them.
        init_num_mem();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
        lowBatteryView.setStart(0, 36);
        // Full 320 width from y 36, with its height read from an integer resource.
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
