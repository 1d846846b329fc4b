/*
 * Builds this face's low-power clock layout; initWatchFaceConfig must run first, because it sets
 * the context and builds the low-battery view that createClockLayout8C reads. The 8C layout adds,
 * in order, the background picture, the HH:MM row drawn as text, the month-day row and weekday
 * from pictures, the step ring and step count, the battery icon and the low-battery text. There is
 * no 26WC layout. Every picture set is read from numbered asset files under DIR.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.elsavan.AnalogEleganceRace.R;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Low-power layout for DigitalWatchFaceSportTwelve (guard/huanyingMC): background, "HH:MM" in the
 * face's font, the date and weekday, the step ring with the step count, and the battery level.
 */
public class DigitalWatchFaceSporttwelveSlpt extends AbstractSlptClock {

    private static final String DIR = "guard/huanyingMC/";
    /**
     * Strings for the ten digit views of the time row; entry i is the text drawn for digit i.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Set in initWatchFaceConfig; pictures() and createClockLayout8C both read assets through it.
     */
    private Context mContext;
    /**
     * Built and positioned once in initWatchFaceConfig, then added as the last child of the 8C
     * layout.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Reads count assets whose names are pattern with 0..count-1 put in its place. For example,
     * "guard/huanyingMC/date_%d.png" with count 10 gives date_0.png to date_9.png in mem[0..9].
     * Locale.US keeps the numbers in ASCII digits whatever the device locale is.
     */
    private byte[][] pictures(String pattern, int count) {
        byte[][] mem = new byte[count][];
        for (int i = 0; i < count; i++) {
            mem[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, pattern, i));
        }
        return mem;
    }

    /**
     * The children are added to the absolute layout in a fixed order at the end: background, time,
     * date, weekday, ring, count, battery, low-battery text.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        // Black fills anything the background picture leaves uncovered.
        layout.background.color = Color.BLACK;
        SlptPictureView bgView = new SlptPictureView();
        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_bg_8c.png"));

        // The face ends the hour at x 131 and starts the minute at 147, baseline 220.
        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        SlptPictureView colon = new SlptPictureView();
        colon.setStringPicture(":");
        time.add(colon);
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        // Runs after all five children of the row are added, so the row as a whole receives the
        // digit strings here and, on the next line, the 68-px black text in the face's digital
        // font.
        time.setStringPictureArrayForAll(DIGITS);
        time.setTextAttrForAll(68f, Color.BLACK, TypefaceManager.get().createFromAsset("typeface/huamidigital.ttf"));
        time.setStart(55, 156);

        // The minus picture sits between the month and day digits, giving MM-DD.
        SlptPictureView minus = new SlptPictureView();
        minus.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "date_minus.png"));
        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(minus);
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // The month and day digit views share one set of ten date_N.png pictures.
        date.setImagePictureArrayForAll(pictures(DIR + "date_%d.png", 10));
        date.setStart(180, 100);
        SlptWeekView weekView = new SlptWeekView();
        // Seven pictures, week_0.png to week_6.png; SlptWeekView decides which index stands for
        // which day.
        weekView.setImagePictureArray(pictures(DIR + "week_%d.png", 7));
        weekView.setStart(256, 100);

        // The step ring (100x100) and the count centred on (88, 107), the ring a full turn from
        // 12 o'clock.
        SlptTodayStepArcAnglePicView stepRing = new SlptTodayStepArcAnglePicView();
        stepRing.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "step_progress.png"));
        stepRing.setStart(38, 57);
        stepRing.setRect(100, 100);
        stepRing.full_angle = 360;
        // The count's box starts at x 38 and is 100 wide, the same horizontal span as the ring (x
        // 38 to 138), and covers y 112 to 132.
        SlptTodayStepNumView stepView = new SlptTodayStepNumView();
        stepView.setImagePictureArray(pictures(DIR + "step_num_%d.png", 10));
        stepView.setStart(38, 112);
        stepView.setRect(100, 20);
        stepView.alignX = 2;

        // The 6 passed here matches the six battery_N.png pictures on the next line, so the two
        // counts must change together.
        SlptBatteryView batteryView = new SlptBatteryView(6);
        batteryView.setImagePictureArray(pictures(DIR + "battery_%d.png", 6));
        batteryView.setStart(208, 38);

        layout.add(bgView);
        layout.add(time);
        layout.add(date);
        layout.add(weekView);
        layout.add(stepRing);
        layout.add(stepView);
        layout.add(batteryView);
        // Its position and size were set in initWatchFaceConfig, not here.
        layout.add(lowBatteryView);
        return layout;
    }

    /**
     * This face has no 26WC layout, so only the 8C layout is ever built.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    /**
     * Uses the application context, then builds red low-battery text on background colour 0,
     * placed at (0, 64).
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
        lowBatteryView.setStart(0, 64);
        // The box is 320 wide, the same width as the layout, and its height is whatever the named
        // integer resource holds.
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
