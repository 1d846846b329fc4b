/*
 * Builds two layouts for a sport-style digital watch face, one for 26WC screens and one for 8C
 * screens. Each puts hour and minute digits, date, weekday, battery level, step count, distance
 * and three arc pictures into one absolute layout and returns it. initWatchFaceConfig stores the
 * application context and creates lowBatteryView. Both builders read those two fields, so it has
 * to run before either builder. Locale, the 12/24-hour setting and the measurement setting decide
 * which images and child views go in. The two builders use the same coordinates and differ mainly
 * in asset folder and in how digit text size is set.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.appcompat.R;
import android.text.format.DateFormat;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Implements the two screen-specific layout builders and the config hook. The only state kept
 * across calls is the two fields below, which both builders share.
 */
public class DigitalWatchFaceSportTwoSlpt extends AbstractSlptClock {
    /**
     * Application context assigned in initWatchFaceConfig. Every asset read, resource lookup and
     * setting check in the builders goes through it.
     */
    private Context mContext;
    /**
     * Created once in initWatchFaceConfig. The same object is appended as the last base child of
     * whichever layout is built.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Creates every view first, groups the digits into rows, and loads images from
     * guard/IamRunner/26WC plus the shared guard/IamRunner folder. It then positions the rows and
     * sets the arc angles before returning the root.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout clock_aLayout = new SlptAbsoluteLayout();
        SlptLinearLayout clock_hourLinearLayout = new SlptLinearLayout();
        SlptLinearLayout clock_minuteLinearLayout = new SlptLinearLayout();
        // The 14 matches the fourteen battery_%d.png images loaded into the arrays variable
        // further down.
        SlptBatteryView clock_batteryView = new SlptBatteryView(14);
        SlptHourHView clock_hourhView = new SlptHourHView();
        SlptHourLView clock_hourlView = new SlptHourLView();
        SlptMinuteHView clock_minutehView = new SlptMinuteHView();
        SlptMinuteLView clock_minutelView = new SlptMinuteLView();
        SlptPictureView step_iconView = new SlptPictureView();
        SlptPictureView run_iconView = new SlptPictureView();
        SlptLinearLayout statusLayout = new SlptLinearLayout();
        SlptPowerNumView powerView = new SlptPowerNumView();
        SlptPictureView percenView = new SlptPictureView();
        SlptPictureView backgroundView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcPicView = new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView todayStepArcPicView = new SlptTodayStepArcAnglePicView();
        SlptTodayDistanceArcAnglePicView todayDistArcPicView = new SlptTodayDistanceArcAnglePicView();
        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptTodayStepNumView stepView = new SlptTodayStepNumView();
        SlptPictureView stepsView = new SlptPictureView();
        SlptLinearLayout distLayout = new SlptLinearLayout();
        SlptTodaySportDistanceFView distFView = new SlptTodaySportDistanceFView();
        SlptPictureView distpointView = new SlptPictureView();
        SlptTodaySportDistanceLView distLView = new SlptTodaySportDistanceLView();
        SlptPictureView distkmView = new SlptPictureView();
        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthhView = new SlptMonthHView();
        SlptMonthLView monthlView = new SlptMonthLView();
        SlptPictureView band = new SlptPictureView();
        SlptDayHView dayhView = new SlptDayHView();
        SlptDayLView daylView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        // Ten digit images, where index i holds small_i.png, so index 7 is small_7.png. The power,
        // step, distance and date number views all use this one array, so every small number
        // shares the same glyph set.
        byte[][] bmpSmalls = new byte[10][];
        {
            for (int i = 0; i <= 9; i++) {
                String path = null;
                path = String.format(Locale.US, "guard/IamRunner/small_%d.png", i);
                bmpSmalls[i] = SimpleFile.readFileFromAssets(mContext, path);
            }
        }

        // Seven weekday images. The path template switches to the en subfolder when
        // Util.needEnAssets() is true, and index i fills %d, so i = 0..6 reads week_0.png through
        // week_6.png.
        byte[][] bmpWeeks = new byte[7][];
        {
            String filename4En = null;
            if (Util.needEnAssets()) {
                filename4En = new String(
                        "guard/IamRunner/en/week_%d.png");
            } else {
                filename4En = new String("guard/IamRunner/week_%d.png");
            }
            for (int i = 0; i < 7; i++) {
                String path = String.format(Locale.US, filename4En.toString(), i);
                bmpWeeks[i] = SimpleFile
                        .readFileFromAssets(mContext, path);
            }
        }

        // Declared here but filled only after the tree is built, in the loop that reads battery_0
        // to battery_13.
        byte[][] arrays = new byte[14][];
        {
            // Tens digit first, then units digit, for both hours and minutes, so each row lays out
            // its two digits in that order.
            clock_hourLinearLayout.add(clock_hourhView);
            clock_hourLinearLayout.add(clock_hourlView);
            clock_minuteLinearLayout.add(clock_minutehView);
            clock_minuteLinearLayout.add(clock_minutelView);
            statusLayout.add(clock_batteryView);
            statusLayout.add(powerView);
            statusLayout.add(percenView);
            dateLayout.add(monthhView);
            dateLayout.add(monthlView);
            dateLayout.add(band);
            dateLayout.add(dayhView);
            dateLayout.add(daylView);
            distLayout.add(distFView);
            distLayout.add(distpointView);
            distLayout.add(distLView);
            // When English assets are needed, the distance unit picture and the steps label stay
            // out of their rows, so only the numbers are shown. Those two views still get images
            // set below, but they are not part of the tree.
            if (!Util.needEnAssets()) {
                distLayout.add(distkmView);
            }
            stepLayout.add(stepView);
            if (!Util.needEnAssets()) {
                stepLayout.add(stepsView);
            }
            // Root children are added in a fixed sequence that starts with the background.
            // lowBatteryView is added last here, and the two am/pm views, when present, are added
            // after it further down.
            clock_aLayout.add(backgroundView);
            clock_aLayout.add(step_iconView);
            clock_aLayout.add(run_iconView);
            clock_aLayout.add(powerArcPicView);
            clock_aLayout.add(todayDistArcPicView);
            clock_aLayout.add(todayStepArcPicView);
            clock_aLayout.add(distLayout);
            clock_aLayout.add(stepLayout);
            clock_aLayout.add(clock_hourLinearLayout);
            clock_aLayout.add(clock_minuteLinearLayout);
            clock_aLayout.add(dateLayout);
            clock_aLayout.add(weekView);
            clock_aLayout.add(statusLayout);
            clock_aLayout.add(lowBatteryView);
        }

        {
            // The root is filled with black as well as getting a background picture.
            clock_aLayout.background.color = Color.BLACK;
            backgroundView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/watchface_runner_bg.png"));
            powerArcPicView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/runner_power.png"));
            todayStepArcPicView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/runner_step.png"));
            todayDistArcPicView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/runner_km.png"));
            // A measurement value of 1 selects miles, and any other value selects kilometres. The
            // same check later chooses between en/mi.png and km.png, and that image is set on
            // distkmView after this string picture.
            if (Util.getMeasurement(mContext) == 1) {
                distkmView.setStringPicture("mi");
            } else {
                distkmView.setStringPicture("km");
            }
            step_iconView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/watchface_icon_step.png"));
            // Both icons use fixed pixel starts: 63,127 for the step icon and 231,128 for the run
            // icon.
            step_iconView.setStart(63, 127);
            run_iconView.setImagePicture(SimpleFile.readFileFromAssets(
                    mContext, "guard/IamRunner/26WC/watchface_icon_run.png"));
            run_iconView.setStart(231, 128);
            // Only in 12-hour mode: two pictures share the start 210,90, one registered with
            // SlptSportUtil as the am background and the other as the pm background. The view
            // named pmPicView carries am.png and goes to setAmBgView. The view named amPicView
            // carries pm.png and goes to setPmBgView.
            if (!DateFormat.is24HourFormat(mContext)) {
                byte[] amBitmap = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/26WC/am.png");
                SlptPictureView pmPicView = new SlptPictureView();
                pmPicView.setImagePicture(amBitmap);
                SlptSportUtil.setAmBgView(pmPicView);
                pmPicView.setStart(210, 90);

                byte[] pmBitmap = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/26WC/pm.png");
                SlptPictureView amPicView = new SlptPictureView();
                amPicView.setImagePicture(pmBitmap);
                SlptSportUtil.setPmBgView(amPicView);
                amPicView.setStart(210, 90);
                clock_aLayout.add(pmPicView);
                clock_aLayout.add(amPicView);
            }
            {
                // Reads battery_0.png through battery_13.png into the fourteen slots. The whole
                // array goes to the battery view that was constructed with 14.
                for (int i = 0; i < 14; i++) {
                    String path = String.format(Locale.US, "guard/IamRunner/battery_%d.png", i);
                    arrays[i] = SimpleFile.readFileFromAssets(mContext, path);
                }
                clock_batteryView.setImagePictureArray(arrays);
            }

            {
                // Picks the unit image: en/mi.png when measurement is 1, otherwise km.png,
                // matching the string chosen for the same view above.
                byte[] picturebyte = null;
                if (Util.getMeasurement(mContext) == 1) {
                    picturebyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/en/mi.png");
                } else {
                    picturebyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/km.png");
                }

                byte[] stepbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/step.png");

                byte[] perceibyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/percentage.png");

                byte[] pointbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/point.png");

                byte[] smallseqbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/small_seq.png");
                {
                    distkmView.setImagePicture(picturebyte);
                    distpointView.setImagePicture(pointbyte);
                    // The decimal point picture gets id 20. It is the only view in this builder
                    // given an id.
                    distpointView.id = 20;
                    band.setImagePicture(smallseqbyte);
                    stepsView.setImagePicture(stepbyte);
                    percenView.setImagePicture(perceibyte);
                }
                {
                    // Hours use the Medium face and minutes the Light face. Sizes come from
                    // separate dimen resources for hours and minutes, whereas the 8C builder uses
                    // a fixed 96.
                    Typeface typeface = TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf");
                    Typeface typeface1 = TypefaceManager.get().createFromAsset("typeface/DINPro-Light.otf");
                    clock_hourhView.setTextAttr(mContext.getResources()
                            .getDimension(R.dimen.sport_two_26wc_hour_size), Color.WHITE, typeface);
                    clock_hourlView.setTextAttr(mContext.getResources()
                            .getDimension(R.dimen.sport_two_26wc_hour_size), Color.WHITE, typeface);
                    clock_minutehView.setTextAttr(mContext.getResources()
                            .getDimension(R.dimen.sport_two_26wc_minute_size), Color.WHITE, typeface1);
                    clock_minutelView.setTextAttr(mContext.getResources()
                            .getDimension(R.dimen.sport_two_26wc_minute_size), Color.WHITE, typeface1);
                }

                {
                    // Both digit rows are 103 by 102. The minute row starts 3 pixels to the right
                    // of the hour row (110 - 107) and 78 pixels lower (134 - 56).
                    clock_hourLinearLayout.setStart(107, 56);
                    clock_hourLinearLayout.setRect(103, 102);
                    clock_minuteLinearLayout.setStart(110, 134);
                    clock_minuteLinearLayout.setRect(103, 102);

                }

                {
                    // Battery icon, percentage number and percent sign share one row that starts
                    // at 128,42 and is 23 high. Its width is given as Integer.MAX_VALUE - 1 rather
                    // than the fixed pixel widths used by the other rows.
                    powerView.setImagePictureArray(bmpSmalls);
                    statusLayout.setStart(128, 42);
                    statusLayout.setRect(Integer.MAX_VALUE - 1, 23);
                    statusLayout.alignX = 0;
                    statusLayout.alignY = 2;
                }
                {
                    // The step count row is 73 by 23 and starts at 41,164. The steps label gets 2
                    // as its first padding argument.
                    stepView.setImagePictureArray(bmpSmalls);
                    stepsView.setPadding(2, 0, 0, 0);
                    stepLayout.setStart(41, 164);
                    stepLayout.setRect(73, 23);
                    stepLayout.alignX = 2;
                }

                {
                    // Distance is split into the whole part, a point picture and the fractional
                    // part. Both number views use the shared digit images, and the row is 73 by 23
                    // starting at 206,166.
                    distFView.setImagePictureArray(bmpSmalls);
                    distLView.setImagePictureArray(bmpSmalls);
                    distkmView.setPadding(3, 0, 0, 3);
                    distLayout.setStart(206, 166);
                    distLayout.setRect(73, 23);
                    distLayout.alignX = 2;
                    distLayout.alignY = 0;
                }
                {
                    // The date row holds month tens and units, the small_seq separator picture,
                    // then day tens and units. setImagePictureArrayForAll gives the row's children
                    // the digit images in one call, and the row is 57 by 28 at 103,254.
                    dateLayout.setStart(103, 254);
                    dateLayout.setRect(57, 28);
                    dateLayout.setImagePictureArrayForAll(bmpSmalls);
                    dateLayout.alignX = 2;
                    dateLayout.alignY = 1;
                }
                {

                    // The weekday sits at 163,264, just right of the date row, which starts at x
                    // 103 and is 57 wide, so it ends at 160.
                    weekView.setStart(163, 264);
                    weekView.setImagePictureArray(bmpWeeks);
                }

                // Each arc gets a start_angle, a len_angle of 0 and a full_angle. Power uses 316
                // and 87, steps uses 219 and 77, and distance uses 64 and 77. Only the distance
                // arc sets draw_clockwise, to 0.
                powerArcPicView.start_angle = 316;
                powerArcPicView.len_angle = 0;
                powerArcPicView.full_angle = 87;
                todayStepArcPicView.start_angle = 219;
                todayStepArcPicView.len_angle = 0;
                todayStepArcPicView.full_angle = 77;
                todayDistArcPicView.start_angle = 64;
                todayDistArcPicView.len_angle = 0;
                todayDistArcPicView.full_angle = 77;
                todayDistArcPicView.draw_clockwise = 0;
            }
        }
        // The caller receives the root. The child rows and views are reachable only through it,
        // because nothing is stored in fields.
        return clock_aLayout;
    }

    /**
     * Builds the same tree with the same coordinates and arc settings as the 26WC builder. The
     * background, arc, icon and am/pm images come straight from guard/IamRunner instead of its
     * 26WC subfolder. All four clock digits use a fixed text size of 96.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout clock_aLayout = new SlptAbsoluteLayout();
        SlptLinearLayout clock_hourLinearLayout = new SlptLinearLayout();
        SlptLinearLayout clock_minuteLinearLayout = new SlptLinearLayout();
        SlptBatteryView clock_batteryView = new SlptBatteryView(14);
        SlptHourHView clock_hourhView = new SlptHourHView();
        SlptHourLView clock_hourlView = new SlptHourLView();
        SlptMinuteHView clock_minutehView = new SlptMinuteHView();
        SlptMinuteLView clock_minutelView = new SlptMinuteLView();
        SlptPictureView step_iconView = new SlptPictureView();
        SlptPictureView run_iconView = new SlptPictureView();
        SlptLinearLayout statusLayout = new SlptLinearLayout();
        SlptPowerNumView powerView = new SlptPowerNumView();
        SlptPictureView percenView = new SlptPictureView();
        SlptPictureView backgroundView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcPicView = new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView todayStepArcPicView = new SlptTodayStepArcAnglePicView();
        SlptTodayDistanceArcAnglePicView todayDistArcPicView = new SlptTodayDistanceArcAnglePicView();
        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptTodayStepNumView stepView = new SlptTodayStepNumView();
        SlptPictureView stepsView = new SlptPictureView();
        SlptLinearLayout distLayout = new SlptLinearLayout();
        SlptTodaySportDistanceFView distFView = new SlptTodaySportDistanceFView();
        SlptPictureView distpointView = new SlptPictureView();
        SlptTodaySportDistanceLView distLView = new SlptTodaySportDistanceLView();
        SlptPictureView distkmView = new SlptPictureView();
        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthhView = new SlptMonthHView();
        SlptMonthLView monthlView = new SlptMonthLView();
        SlptPictureView band = new SlptPictureView();
        SlptDayHView dayhView = new SlptDayHView();
        SlptDayLView daylView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        // Same ten shared digit images as in the 26WC builder, with index i holding small_i.png.
        byte[][] bmpSmalls = new byte[10][];
        {
            for (int i = 0; i <= 9; i++) {
                String path = null;
                path = String.format(Locale.US, "guard/IamRunner/small_%d.png", i);
                bmpSmalls[i] = SimpleFile.readFileFromAssets(mContext, path);
            }
        }

        // Weekday images follow the same en/default choice as the 26WC builder, indexed 0 to 6.
        byte[][] bmpWeeks = new byte[7][];
        {
            String filename4En = null;
            if (Util.needEnAssets()) {
                filename4En = new String(
                        "guard/IamRunner/en/week_%d.png");
            } else {
                filename4En = new String("guard/IamRunner/week_%d.png");
            }
            for (int i = 0; i < 7; i++) {
                String path = String.format(Locale.US, filename4En.toString(), i);
                bmpWeeks[i] = SimpleFile
                        .readFileFromAssets(mContext, path);
            }
        }

        // Filled later by the battery loop inside the unit-image block, not at this point.
        byte[][] arrays = new byte[14][];
        {
            clock_hourLinearLayout.add(clock_hourhView);
            clock_hourLinearLayout.add(clock_hourlView);
            clock_minuteLinearLayout.add(clock_minutehView);
            clock_minuteLinearLayout.add(clock_minutelView);
            statusLayout.add(clock_batteryView);
            statusLayout.add(powerView);
            statusLayout.add(percenView);
            dateLayout.add(monthhView);
            dateLayout.add(monthlView);
            dateLayout.add(band);
            dateLayout.add(dayhView);
            dateLayout.add(daylView);
            distLayout.add(distFView);
            distLayout.add(distpointView);
            distLayout.add(distLView);
            // The same English-asset rule as in the 26WC builder: the unit picture and steps label
            // are left out of their rows.
            if (!Util.needEnAssets()) {
                distLayout.add(distkmView);
            }
            stepLayout.add(stepView);
            if (!Util.needEnAssets()) {
                stepLayout.add(stepsView);
            }
            clock_aLayout.add(backgroundView);
            clock_aLayout.add(step_iconView);
            clock_aLayout.add(run_iconView);
            clock_aLayout.add(powerArcPicView);
            clock_aLayout.add(todayDistArcPicView);
            clock_aLayout.add(todayStepArcPicView);
            clock_aLayout.add(distLayout);
            clock_aLayout.add(stepLayout);
            clock_aLayout.add(clock_hourLinearLayout);
            clock_aLayout.add(clock_minuteLinearLayout);
            clock_aLayout.add(dateLayout);
            clock_aLayout.add(weekView);
            clock_aLayout.add(statusLayout);
            clock_aLayout.add(lowBatteryView);
        }

        {
            clock_aLayout.background.color = Color.BLACK;
            // Arc and background images here use the shared folder paths. Unlike the 26WC builder,
            // distkmView gets no string picture, only the unit image set below.
            backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/watchface_runner_bg.png"));
            powerArcPicView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/runner_power.png"));
            todayStepArcPicView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/runner_step.png"));
            todayDistArcPicView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/runner_km.png"));

            {
                byte[] picturebyte = null;
                if (Util.getMeasurement(mContext) == 1) {
                    picturebyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/en/mi.png");
                } else {
                    picturebyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/km.png");
                }

                byte[] stepbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/step.png");

                byte[] perceibyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/percentage.png");

                byte[] pointbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/point.png");

                byte[] smallseqbyte = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/small_seq.png");

                // In this builder the icons are loaded after the unit images are read, but they
                // get the same starts, 63,127 and 231,128.
                step_iconView.setImagePicture(SimpleFile.readFileFromAssets(
                        mContext, "guard/IamRunner/watchface_icon_step.png"));
                step_iconView.setStart(63, 127);
                run_iconView.setImagePicture(SimpleFile.readFileFromAssets(
                        mContext, "guard/IamRunner/watchface_icon_run.png"));
                run_iconView.setStart(231, 128);

                // The 12-hour pictures follow the same pattern as the 26WC builder, with assets
                // from the shared folder. pmPicView carries am.png for setAmBgView, and amPicView
                // carries pm.png for setPmBgView, both at 210,90.
                if (!DateFormat.is24HourFormat(mContext)) {
                    byte[] amBitmap = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/am.png");
                    SlptPictureView pmPicView = new SlptPictureView();
                    pmPicView.setImagePicture(amBitmap);
                    SlptSportUtil.setAmBgView(pmPicView);
                    pmPicView.setStart(210, 90);

                    byte[] pmBitmap = SimpleFile.readFileFromAssets(mContext, "guard/IamRunner/pm.png");
                    SlptPictureView amPicView = new SlptPictureView();
                    amPicView.setImagePicture(pmBitmap);
                    SlptSportUtil.setPmBgView(amPicView);
                    amPicView.setStart(210, 90);
                    clock_aLayout.add(pmPicView);
                    clock_aLayout.add(amPicView);
                }
                {
                    // Loads the fourteen battery images, battery_0 to battery_13, into the array
                    // declared earlier, matching the battery view's count of 14.
                    for (int i = 0; i < 14; i++) {
                        String path = String.format(Locale.US, "guard/IamRunner/battery_%d.png", i);
                        arrays[i] = SimpleFile.readFileFromAssets(mContext, path);
                    }
                    clock_batteryView.setImagePictureArray(arrays);
                }

                {
                    distkmView.setImagePicture(picturebyte);
                    distpointView.setImagePicture(pointbyte);
                    // The same point-picture id, 20, as in the 26WC builder.
                    distpointView.id = 20;
                    band.setImagePicture(smallseqbyte);
                    stepsView.setImagePicture(stepbyte);
                    percenView.setImagePicture(perceibyte);
                }
                {
                    Typeface typeface = TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf");
                    Typeface typeface1 = TypefaceManager.get().createFromAsset("typeface/DINPro-Light.otf");
                    // A fixed size of 96 replaces the dimen lookups, so hours and minutes here are
                    // the same size and differ only in typeface.
                    clock_hourhView.setTextAttr(96.f, Color.WHITE, typeface);
                    clock_hourlView.setTextAttr(96.f, Color.WHITE, typeface);
                    clock_minutehView.setTextAttr(96.f, Color.WHITE, typeface1);
                    clock_minutelView.setTextAttr(96.f, Color.WHITE, typeface1);
                }

                {
                    clock_hourLinearLayout.setStart(107, 56);
                    clock_hourLinearLayout.setRect(103, 102);
                    clock_minuteLinearLayout.setStart(110, 134);
                    clock_minuteLinearLayout.setRect(103, 102);
                }

                {
                    // The status row uses the same start, height and near-maximum width as the
                    // 26WC builder.
                    powerView.setImagePictureArray(bmpSmalls);
                    statusLayout.setStart(128, 42);
                    statusLayout.setRect(Integer.MAX_VALUE - 1, 23);
                    statusLayout.alignX = 0;
                    statusLayout.alignY = 2;
                }
                {
                    stepView.setImagePictureArray(bmpSmalls);
                    stepsView.setPadding(2, 0, 0, 0);
                    stepLayout.setStart(41, 164);
                    stepLayout.setRect(73, 23);
                    stepLayout.alignX = 2;
                }

                {
                    distFView.setImagePictureArray(bmpSmalls);
                    distLView.setImagePictureArray(bmpSmalls);
                    distkmView.setPadding(3, 0, 0, 3);
                    distLayout.setStart(206, 166);
                    distLayout.setRect(73, 23);
                    distLayout.alignX = 2;
                    distLayout.alignY = 0;
                }
                {
                    dateLayout.setStart(103, 254);
                    dateLayout.setRect(57, 28);
                    dateLayout.setImagePictureArrayForAll(bmpSmalls);
                    dateLayout.alignX = 2;
                    dateLayout.alignY = 1;
                }
                {

                    weekView.setStart(163, 264);
                    weekView.setImagePictureArray(bmpWeeks);
                }

                // The arc angles are identical to the 26WC builder, and again only the distance
                // arc has draw_clockwise set to 0.
                powerArcPicView.start_angle = 316;
                powerArcPicView.len_angle = 0;
                powerArcPicView.full_angle = 87;
                todayStepArcPicView.start_angle = 219;
                todayStepArcPicView.len_angle = 0;
                todayStepArcPicView.full_angle = 77;
                todayDistArcPicView.start_angle = 64;
                todayDistArcPicView.len_angle = 0;
                todayDistArcPicView.full_angle = 77;
                todayDistArcPicView.draw_clockwise = 0;
            }
        }
        return clock_aLayout;
    }

    /**
     * Both builders need this to have run first. It takes the application context, then builds the
     * low-battery view from it, passing Color.GREEN and Color.BLACK.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = this.getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.GREEN, Color.BLACK);
        lowBatteryView.setStart(10, 40);
        // The view is 320 wide at start 10,40, and its height is read as an integer resource
        // through this service's resources.
        lowBatteryView.setRect(320, this.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
