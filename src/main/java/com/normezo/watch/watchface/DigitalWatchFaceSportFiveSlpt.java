/*
 * Builds the 8C low-power layout for the fifth sport digital face on a black background. It draws
 * a step ring over its track, then a battery row with picture and percent, large green time, a
 * date row ending with the weekday picture, a step count row and the low-battery view. Each row is
 * a linear layout given the full 320 width and a fixed height, so its contents are placed within
 * that band. The two asset fonts and the battery and weekday pictures are loaded again on every
 * call to createClockLayout8C. initWatchFaceConfig must run first, because it sets mContext and
 * creates lowBatteryView.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.elsavan.AnalogEleganceRace.R;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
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
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Low-power layout for DigitalWatchFaceSportFive: battery and percent, "HH:MM" in green, the date
 * and weekday, the step count and the step ring, in the face's fonts.
 */
public class DigitalWatchFaceSportFiveSlpt extends AbstractSlptClock {

    private static final String DIR = "guard/com.normezo.watch.watchface.DigitalWatchFaceSportFive/";
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private Context mContext;
    private SlptViewComponent lowBatteryView;

    @Override
    protected SlptLayout createClockLayout8C() {
        Typeface timeFont = TypefaceManager.get().createFromAsset("typeface/huamitime.ttf");
        Typeface smallFont = TypefaceManager.get().createFromAsset("typeface/huamitime2.ttf");
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        layout.background.color = Color.BLACK;

        // Battery: 17 levels as the face's battery drawable, then "NN%".
        byte[][] battery = new byte[17][];
        for (int i = 0; i < battery.length; i++) {
            battery[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, DIR + "battery_%d.png", i));
        }
        SlptBatteryView batteryView = new SlptBatteryView(17);
        batteryView.setImagePictureArray(battery);
        SlptPowerNumView powerView = new SlptPowerNumView();
        powerView.setStringPictureArray(DIGITS);
        powerView.setPadding(4, 0, 0, 0);
        SlptLinearLayout power = new SlptLinearLayout();
        power.add(batteryView);
        power.add(powerView);
        power.add(text("%"));
        // Applied after the three children are added so the number and the % sign share size 18,
        // white and smallFont.
        power.setTextAttrForAll(18f, Color.WHITE, smallFont);
        power.setStart(0, 52);
        // The battery row spans y 52 to 74 across the whole screen width.
        power.setRect(320, 22);
        power.alignX = 2;
        power.alignY = 2;

        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        time.add(text(":"));
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        time.setStringPictureArrayForAll(DIGITS);
        time.setTextAttrForAll(80f, Color.GREEN, timeFont);
        time.setStart(0, 80);
        // The time row spans y 80 to 176.
        time.setRect(320, 96);
        time.alignX = 2;

        // "MM-DD" and the weekday picture (0 is Sunday).
        byte[][] week = new byte[7][];
        // The en subfolder is used when Util.needEnAssets() is true; the index is the weekday, 0
        // to 6.
        String weekPath = Util.needEnAssets() ? DIR + "en/week_%d.png" : DIR + "week_%d.png";
        for (int i = 0; i < week.length; i++) {
            week[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, weekPath, i));
        }
        SlptWeekView weekView = new SlptWeekView();
        weekView.setImagePictureArray(week);
        weekView.setPadding(8, 0, 0, 0);
        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(text("-"));
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Called while weekView is not yet in the row, so the digit strings reach only the month
        // and day views and weekView keeps its pictures.
        date.setStringPictureArrayForAll(DIGITS);
        date.add(weekView);
        date.setTextAttrForAll(22f, Color.WHITE, smallFont);
        date.setStart(0, 182);
        // The date row spans y 182 to 208, leaving 18 px before the step row at 226.
        date.setRect(320, 26);
        date.alignX = 2;
        date.alignY = 2;

        SlptPictureView stepIcon = new SlptPictureView();
        stepIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "sport_five_step_icon.png"));
        SlptTodayStepNumView stepView = new SlptTodayStepNumView();
        stepView.setStringPictureArray(DIGITS);
        stepView.setTextAttr(22f, Color.GREEN, smallFont);
        stepView.setPadding(4, 0, 0, 0);
        SlptLinearLayout steps = new SlptLinearLayout();
        steps.add(stepIcon);
        steps.add(stepView);
        steps.setStart(0, 226);
        // The step row spans y 226 to 252; the step count is drawn in green like the time.
        steps.setRect(320, 26);
        steps.alignX = 2;
        steps.alignY = 2;

        // The step ring: its background, and the part reached over 316 degrees from 7 o'clock,
        // as the face draws it from -247 degrees.
        SlptPictureView ringBg = new SlptPictureView();
        ringBg.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "sport_five_progress_bar_bg.png"));
        SlptTodayStepArcAnglePicView ring = new SlptTodayStepArcAnglePicView();
        ring.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "sport_five_progress_bar_fg.png"));
        // The ring ends at 203 + 316 - 360 = 159 degrees, so a full ring leaves a 44 degree gap
        // from 159 to 203.
        ring.start_angle = 203;
        ring.full_angle = 316;

        // The track goes first so the progress picture draws over it, and both lie under the text
        // rows added after them.
        layout.add(ringBg);
        layout.add(ring);
        layout.add(power);
        layout.add(time);
        layout.add(date);
        layout.add(steps);
        layout.add(lowBatteryView);
        return layout;
    }

    /**
     * Makes a picture view from a fixed string; its size, colour and font come from the row's
     * setTextAttrForAll call.
     */
    private static SlptPictureView text(String s) {
        SlptPictureView view = new SlptPictureView();
        view.setStringPicture(s);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
        // Starts at y 22, so it sits above the battery row, which starts at 52.
        lowBatteryView.setStart(0, 22);
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
