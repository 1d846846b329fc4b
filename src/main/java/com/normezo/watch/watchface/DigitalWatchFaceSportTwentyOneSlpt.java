/*
 * Builds the screen layouts for a digital sport watch face with the Slpt view library: time, date,
 * weekday, battery, steps, calories, today's sport distance, total distance and weather. Both
 * layout methods build the same tree of views from PNG images in the app's assets and differ only
 * in the asset folder they read from. initWatchFaceConfig sets the context and the low-battery
 * strip. Both layout methods read those two fields, so they rely on it having run first. Each
 * layout method returns a fresh SlptAbsoluteLayout whose children are positioned by fixed pixel
 * coordinates.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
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
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Watch face whose two layout variants share identical coordinates, so a position change must be
 * made in both methods to keep them in step.
 */
public class DigitalWatchFaceSportTwentyOneSlpt extends AbstractSlptClock
{
    /**
     * Application context used for every asset read and for the measurement setting. It is null
     * until initWatchFaceConfig assigns it.
     */
    private Context mContext;
    /**
     * Single low-battery view created in initWatchFaceConfig and added as the last child of
     * whichever layout is built.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Builds the layout from the 26WC asset folders. Views are created first, then image arrays
     * are loaded and assigned, then the views are grouped into rows and positioned. Finally every
     * top-level view is added to one absolute layout. Any asset that fails to load is passed on as
     * whatever SimpleFile.readFileFromAssets returns, with no check here.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        // The 11 passed here equals the number of power images loaded into batteryNumbuf below
        // (indices 0 to 10).
        SlptBatteryView battaryView = new SlptBatteryView(11);

        SlptPictureView powerView = new SlptPictureView();
        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthH = new SlptMonthHView();
        SlptMonthLView monthL = new SlptMonthLView();
        SlptPictureView pointView = new SlptPictureView();
        SlptDayHView dayH = new SlptDayHView();
        SlptDayLView dayL = new SlptDayLView();
        SlptWeekView week = new SlptWeekView();
        SlptWeekView weekBar = new SlptWeekView();

        SlptTodaySportDistanceFView mTodaySportDistanceFView = new SlptTodaySportDistanceFView();
        SlptPictureView mTodaySportDistancePointView = new SlptPictureView();
        SlptTodaySportDistanceLView mTodaySportDistanceLView = new SlptTodaySportDistanceLView();
        SlptLinearLayout mTodaySportDistanceLineaLayout = new SlptLinearLayout();
        // Each text label is cast to SlptLinearLayout, so if getUnicodeStringView returned another
        // view type this line would throw ClassCastException.
        SlptLinearLayout sportString = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/26WC/", "SPORT", (short) 0);

        SlptPictureView mTodayStepView = new SlptPictureView();
        SlptTodayStepNumView mTodayStepNumView = new SlptTodayStepNumView();
        SlptTodayStepArcAnglePicView mTodayStepArcView = new SlptTodayStepArcAnglePicView();

        SlptPictureView mTodayCalorieView = new SlptPictureView();
        SlptTodayCaloriesView mTodayCaloriesView = new SlptTodayCaloriesView();
        SlptLinearLayout mTodayKcalView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_white/26WC/", "KCAL", (short) 0);

        SlptTotalDistanceFView mTotalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView mTotalDistancePointView = new SlptPictureView();
        SlptTotalDistanceLView mTotalDistanceLView = new SlptTotalDistanceLView();
        SlptLinearLayout mTotalDistanceLineaLayout = new SlptLinearLayout();
        SlptLinearLayout mileageString = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/26WC/", "MILEAGE", (short) 0);

        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView background = new SlptPictureView();
        SlptPictureView mAmBgLayout = new SlptPictureView();
        SlptPictureView mPmBgLayout = new SlptPictureView();

        // The array sizes match the loops below: ten digit images per number style, seven weekday
        // images per week style and eleven power images. The array index equals the number in the
        // file name, so timeBuf[7] holds ".../time/26WC/7.png".
        byte[][] blackNumBuf = new byte[10][];
        byte[][] whiteNumBuf = new byte[10][];
        byte[][] timeBuf = new byte[10][];
        byte[][] weekBuf = new byte[7][];
        byte[][] weekBarBuf = new byte[7][];
        byte[][] batteryNumbuf = new byte[11][];
        // Locale.US keeps %d as ASCII digits, so the paths stay valid whatever the device's
        // default locale is.
        for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/num_black/26WC/%d.png", i);
            blackNumBuf[i] = SimpleFile.readFileFromAssets(mContext, str);
            String str2 = String.format(Locale.US, "guard/xinjichuanyue/num_white/26WC/%d.png", i);
            whiteNumBuf[i] = SimpleFile.readFileFromAssets(mContext, str2);
            String str3 = String.format(Locale.US, "guard/xinjichuanyue/time/26WC/%d.png", i);
            timeBuf[i] = SimpleFile.readFileFromAssets(mContext, str3);
        }
        for (int i = 0; i < 7; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/week/26WC/%d.png", i);
            weekBuf[i] = SimpleFile.readFileFromAssets(mContext, str);
            String str2 = String.format(Locale.US, "guard/xinjichuanyue/week_bar/26WC/%d.png", i);
            weekBarBuf[i] = SimpleFile.readFileFromAssets(mContext, str2);
        }
        // Runs to 10 inclusive, giving eleven entries. A missing file at any index leaves that
        // slot with whatever readFileFromAssets returns for it.
        for (int i = 0; i < 11; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/power/26WC/%d.png", i);
            batteryNumbuf[i] = SimpleFile.readFileFromAssets(mContext,str);
        }

        // One point image is shared by the date row and both distance rows. Replacing this file
        // changes all three.
        byte[] pointBuf = SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_black/26WC/point.png");
        background.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/background/26WC/watchface_bg.png"));
        // blackNumBuf is handed to the month and day views here, and later to both distance rows,
        // so they all draw with the same digit set.
        monthH.setImagePictureArray(blackNumBuf);
        monthL.setImagePictureArray(blackNumBuf);
        pointView.setImagePicture(pointBuf);
        dayH.setImagePictureArray(blackNumBuf);
        dayL.setImagePictureArray(blackNumBuf);
        week.setImagePictureArray(weekBuf);
        weekBar.setImagePictureArray(weekBarBuf);
        // The date row holds the two month views, the point, the two day views and the weekday
        // image, in this add order. With month 03 and day 07 that reads 0, 3, point, 0, 7,
        // weekday.
        dateLayout.add(monthH);
        dateLayout.add(monthL);
        dateLayout.add(pointView);
        dateLayout.add(dayH);
        dateLayout.add(dayL);
        dateLayout.add(week);
        // weekBar is a second weekday view with its own image set. It sits outside the date row
        // and is placed directly on the outer layout at (61, 99).
        weekBar.setStart(61, 99);
        // Four pixels of left padding separate the weekday image from the last day digit inside
        // the row.
        week.padding.left = 4;

        // The row's box starts at (49, 73) and is 88 by 24 pixels. alignX 0 is the same setting
        // the time row uses.
        dateLayout.setStart(49, 73);
        dateLayout.setRect(88, 24);
        dateLayout.alignX = 0;

        battaryView.setImagePictureArray(batteryNumbuf);
        powerView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/26WC/power.png"));
        // Battery images start at (109, 36) and the power icon at (151, 17). Both are added to the
        // outer layout separately rather than grouped in a row.
        battaryView.setStart(109, 36);
        powerView.setStart(151, 17);

        // All four time views share timeBuf, so hour and minute digits come from the same ten
        // images.
        hourH.setImagePictureArray(timeBuf);
        hourL.setImagePictureArray(timeBuf);
        minuteH.setImagePictureArray(timeBuf);
        minuteL.setImagePictureArray(timeBuf);

        colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/time/26WC/colon.png"));
        mAmBgLayout.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_white/26WC/AM.png"));
        mPmBgLayout.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_white/26WC/PM.png"));
        // The time row holds the two hour views, the colon and the two minute views, in that
        // order.
        timeLayout.add(hourH);
        timeLayout.add(hourL);
        timeLayout.add(colonView);
        timeLayout.add(minuteH);
        timeLayout.add(minuteL);

        // The AM and PM images are registered with SlptSportUtil and both placed at (148, 97), so
        // they occupy the same spot. Which one shows is left to SlptSportUtil.
        SlptSportUtil.setAmBgView(mAmBgLayout);
        SlptSportUtil.setPmBgView(mPmBgLayout);
        mAmBgLayout.setStart(148, 97);
        mPmBgLayout.setStart(148, 97);

        // Only the colon gets padding, 10 pixels on its first two sides, which offsets it from the
        // digits around it.
        colonView.setPadding(10, 10, 0, 0);
        // The time row's box is 180 by 78 starting at (72, 111), with alignX 0 and alignY 2.
        timeLayout.setStart(72, 111);
        timeLayout.setRect(180, 78);
        timeLayout.alignX = 0;
        timeLayout.alignY = 2;


        // Today's sport distance row is the first-part view, the point, then the last-part view,
        // all drawn with the black digits. Unlike the total distance row, it has no unit label.
        mTodaySportDistanceFView.setImagePictureArray(blackNumBuf);
        mTodaySportDistanceLView.setImagePictureArray(blackNumBuf);
        mTodaySportDistancePointView.setImagePicture(pointBuf);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistanceFView);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistancePointView);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistanceLView);

        // The "SPORT" label sits at (55, 238), below the distance row at (37, 212), whose box is
        // 76 by 24 with alignX 2.
        sportString.setStart(55, 238);
        mTodaySportDistanceLineaLayout.setStart(37, 212);
        mTodaySportDistanceLineaLayout.setRect(76, 24);
        mTodaySportDistanceLineaLayout.alignX = 2;
        // The point view is registered with SlptSportUtil after it has been added to the row, so
        // the row and SlptSportUtil refer to the same object.
        SlptSportUtil.setTodayDistanceDotView(mTodaySportDistancePointView);

        mTodayStepView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/26WC/step.png"));
        // Step and calorie counts use the white digit set, while date and distance use the black
        // one.
        mTodayStepNumView.setImagePictureArray(whiteNumBuf);
        mTodayStepArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/step/26WC/watchface_default_oval.png"));

        mTodayStepView.setStart(148, 227);
        mTodayStepNumView.setStart(118, 253);
        mTodayStepNumView.setRect(84, 20);
        mTodayStepNumView.alignX = 2;

        // The arc box is 84 by 84 at (118, 211). It shares its x and width with the step number
        // box at (118, 253), so both span the same 84-pixel column.
        mTodayStepArcView.setStart(118, 211);
        mTodayStepArcView.setRect(84, 84);
        // These fields are assigned directly: a full range of 360, a start of 0 and an initial
        // length of 0.
        mTodayStepArcView.full_angle = 360;
        mTodayStepArcView.start_angle = 0;
        mTodayStepArcView.len_angle = 0;

        // The widget takes the weather image folder and the black digit folder. Only its icon and
        // data views are used, cast to their concrete types and placed at (189, 73) and (220, 75).
        SlptWeatherWidget w = new SlptWeatherWidget(mContext, "guard/xinjichuanyue/weather/26WC/" , "guard/xinjichuanyue/num_black/26WC/");
        SlptPictureView slptWeatherIcon = (SlptPictureView) w.getIconView();
        SlptLinearLayout slptWeatherData = (SlptLinearLayout)w.getDataView();
        slptWeatherIcon.setStart(189, 73);
        slptWeatherData.setStart(220, 75);

        mTodayCaloriesView.setImagePictureArray(whiteNumBuf);
        mTodayCalorieView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/26WC/heat.png"));
        // The calorie number box is 39 by 20 at (247, 150) with alignX 1. The "KCAL" label is
        // placed below it at (254, 171).
        mTodayCaloriesView.setStart(247, 150);
        mTodayCaloriesView.setRect(39, 20);
        mTodayCaloriesView.alignX = 1;

        // The calorie icon is placed at (42, 118), far from the number at (247, 150).
        mTodayCalorieView.setStart(42, 118);
        mTodayKcalView.setStart(254, 171);

        SlptLinearLayout mTotalDistanceUnitView = null;
        // A measurement value of 1 selects the "MI" label. Any other value, including an
        // unexpected one, selects "KM". Both branches assign the view, so it is never null when
        // added below.
        if (Util.getMeasurement(mContext) == 1) {
            mTotalDistanceUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/26WC/", "MI", (short) 0);
        } else {
            mTotalDistanceUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/26WC/", "KM", (short) 0);
        }
        // The total distance row is the first-part view, the point, the last-part view and the
        // unit label. It uses the same 76 by 24 box size and alignX 2 as today's row.
        mTotalDistanceFView.setImagePictureArray(blackNumBuf);
        mTotalDistanceLView.setImagePictureArray(blackNumBuf);

        mTotalDistancePointView.setImagePicture(pointBuf);
        mTotalDistanceLineaLayout.add(mTotalDistanceFView);
        mTotalDistanceLineaLayout.add(mTotalDistancePointView);
        mTotalDistanceLineaLayout.add(mTotalDistanceLView);
        mTotalDistanceLineaLayout.add(mTotalDistanceUnitView);
        // Two pixels of left padding separate the unit label from the last digit.
        mTotalDistanceUnitView.padding.left = 2;

        mTotalDistanceLineaLayout.setStart(207, 212);
        mTotalDistanceLineaLayout.setRect(76, 24);
        // The row is at (207, 212) and its "MILEAGE" label at (217, 238), mirroring the SPORT pair
        // on the left side. The row also sets alignY 1, which today's row leaves unset.
        mileageString.setStart(217, 238);
        mTotalDistanceLineaLayout.alignX = 2;
        mTotalDistanceLineaLayout.alignY = 1;
        SlptSportUtil.setTotalDistanceDotView(mTotalDistancePointView);

        // background is the first child and lowBatteryView the last. The rows, labels and weather
        // views are added as individual children of this absolute layout.
        layout.add(background);
        layout.add(battaryView);
        layout.add(powerView);
        layout.add(timeLayout);
        layout.add(dateLayout);
        layout.add(weekBar);
        layout.add(mTodayStepView);
        layout.add(mAmBgLayout);
        layout.add(mPmBgLayout);
        layout.add(mTodayStepArcView);
        layout.add(mTodayStepNumView);
        layout.add(mTodayCaloriesView);
        layout.add(mTodayCalorieView);
        layout.add(mTodayKcalView);
        layout.add(mTotalDistanceLineaLayout);
        layout.add(sportString);
        layout.add(slptWeatherIcon);
        layout.add(slptWeatherData);
        layout.add(mileageString);
        layout.add(mTodaySportDistanceLineaLayout);
        // This is the shared field, so the same view instance ends up in both layouts.
        layout.add(lowBatteryView);
        // The layout's own background colour is set to black, apart from the background image
        // added as its first child.
        layout.background.color = Color.BLACK;

        return layout;
    }

    /**
     * Builds the same view tree as createClockLayout26WC with identical coordinates, padding and
     * alignment. Only the asset folders differ (the 8c subfolders), and the background file is
     * named watchface_bg_8c.png. An edit to one method's positions or child order needs the same
     * edit here.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptBatteryView battaryView = new SlptBatteryView(11);

        SlptPictureView powerView = new SlptPictureView();
        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthH = new SlptMonthHView();
        SlptMonthLView monthL = new SlptMonthLView();
        SlptPictureView pointView = new SlptPictureView();
        SlptDayHView dayH = new SlptDayHView();
        SlptDayLView dayL = new SlptDayLView();
        SlptWeekView week = new SlptWeekView();
        SlptWeekView weekBar = new SlptWeekView();

        SlptTodaySportDistanceFView mTodaySportDistanceFView = new SlptTodaySportDistanceFView();
        SlptPictureView mTodaySportDistancePointView = new SlptPictureView();
        SlptTodaySportDistanceLView mTodaySportDistanceLView = new SlptTodaySportDistanceLView();
        SlptLinearLayout mTodaySportDistanceLineaLayout = new SlptLinearLayout();
        // Labels here read glyphs from the 8c number folders. They are cast the same way, so the
        // same ClassCastException risk applies.
        SlptLinearLayout sportString = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/8c/", "SPORT", (short) 0);

        SlptPictureView mTodayStepView = new SlptPictureView();
        SlptTodayStepNumView mTodayStepNumView = new SlptTodayStepNumView();
        SlptTodayStepArcAnglePicView mTodayStepArcView = new SlptTodayStepArcAnglePicView();

        SlptPictureView mTodayCalorieView = new SlptPictureView();
        SlptTodayCaloriesView mTodayCaloriesView = new SlptTodayCaloriesView();
        SlptLinearLayout mTodayKcalView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_white/8c/", "KCAL", (short) 0);

        SlptTotalDistanceFView mTotalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView mTotalDistancePointView = new SlptPictureView();
        SlptTotalDistanceLView mTotalDistanceLView = new SlptTotalDistanceLView();
        SlptLinearLayout mTotalDistanceLineaLayout = new SlptLinearLayout();
        SlptLinearLayout mileageString = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/8c/", "MILEAGE", (short) 0);

        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView background = new SlptPictureView();
        SlptPictureView mAmBgLayout = new SlptPictureView();
        SlptPictureView mPmBgLayout = new SlptPictureView();
        // The sizes and index-to-file mapping are the same as in the other method: ten digits,
        // seven weekdays and eleven power levels.
        byte[][]  blackNumBuf = new byte[10][];
        byte[][] whiteNumBuf = new byte[10][];
        byte[][] timeBuf = new byte[10][];
        byte[][] weekBuf = new byte[7][];
        byte[][] weekBarBuf = new byte[7][];
        byte[][] batteryNumbuf = new byte[11][];
        for (int i = 0; i < 10; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/num_black/8c/%d.png", i);
            blackNumBuf[i] = SimpleFile.readFileFromAssets(mContext, str);
            String str2 = String.format(Locale.US, "guard/xinjichuanyue/num_white/8c/%d.png", i);
            whiteNumBuf[i] = SimpleFile.readFileFromAssets(mContext, str2);
            String str3 = String.format(Locale.US, "guard/xinjichuanyue/time/8c/%d.png", i);
            timeBuf[i] = SimpleFile.readFileFromAssets(mContext, str3);
        }
        for (int i = 0; i < 7; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/week/8c/%d.png", i);
            weekBuf[i] = SimpleFile.readFileFromAssets(mContext, str);
            String str2 = String.format(Locale.US, "guard/xinjichuanyue/week_bar/8c/%d.png", i);
            weekBarBuf[i] = SimpleFile.readFileFromAssets(mContext, str2);
        }
        // Loads eleven power images, indices 0 to 10, matching the 11 given to SlptBatteryView.
        for (int i = 0; i < 11; i++) {
            String str = String.format(Locale.US, "guard/xinjichuanyue/power/8c/%d.png", i);
            batteryNumbuf[i] = SimpleFile.readFileFromAssets(mContext,str);
        }

        // One point image serves the date row and both distance rows, as in the other variant.
        byte[] pointBuf = SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_black/8c/point.png");
        // This is the only asset whose file name, not just its folder, differs between the two
        // variants.
        background.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/background/8c/watchface_bg_8c.png"));
        monthH.setImagePictureArray(blackNumBuf);
        monthL.setImagePictureArray(blackNumBuf);
        pointView.setImagePicture(pointBuf);
        dayH.setImagePictureArray(blackNumBuf);
        dayL.setImagePictureArray(blackNumBuf);
        week.setImagePictureArray(weekBuf);
        weekBar.setImagePictureArray(weekBarBuf);
        dateLayout.add(monthH);
        dateLayout.add(monthL);
        dateLayout.add(pointView);
        dateLayout.add(dayH);
        dateLayout.add(dayL);
        // Same add order as the other date row: month views, point, day views, weekday.
        dateLayout.add(week);
        weekBar.setStart(61, 99);
        week.padding.left = 4;

        dateLayout.setStart(49, 73);
        dateLayout.setRect(88, 24);
        dateLayout.alignX = 0;

        battaryView.setImagePictureArray(batteryNumbuf);
        powerView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/8c/power.png"));
        battaryView.setStart(109, 36);
        powerView.setStart(151, 17);

        hourH.setImagePictureArray(timeBuf);
        hourL.setImagePictureArray(timeBuf);
        minuteH.setImagePictureArray(timeBuf);
        minuteL.setImagePictureArray(timeBuf);

        colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/time/8c/colon.png"));
        mAmBgLayout.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_white/8c/AM.png"));
        mPmBgLayout.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/num_white/8c/PM.png"));
        timeLayout.add(hourH);
        timeLayout.add(hourL);
        timeLayout.add(colonView);
        timeLayout.add(minuteH);
        timeLayout.add(minuteL);

        // AM and PM images are registered and stacked at (148, 97), as in the other variant.
        SlptSportUtil.setAmBgView(mAmBgLayout);
        SlptSportUtil.setPmBgView(mPmBgLayout);
        mAmBgLayout.setStart(148, 97);
        mPmBgLayout.setStart(148, 97);

        colonView.setPadding(10, 10, 0, 0);
        timeLayout.setStart(72, 111);
        timeLayout.setRect(180, 78);
        timeLayout.alignX = 0;
        timeLayout.alignY = 2;


        mTodaySportDistanceFView.setImagePictureArray(blackNumBuf);
        mTodaySportDistanceLView.setImagePictureArray(blackNumBuf);
        mTodaySportDistancePointView.setImagePicture(pointBuf);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistanceFView);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistancePointView);
        mTodaySportDistanceLineaLayout.add(mTodaySportDistanceLView);

        sportString.setStart(55, 238);
        mTodaySportDistanceLineaLayout.setStart(37, 212);
        mTodaySportDistanceLineaLayout.setRect(76, 24);
        mTodaySportDistanceLineaLayout.alignX = 2;
        // Registers today's distance point view with SlptSportUtil, matching the call in the other
        // variant.
        SlptSportUtil.setTodayDistanceDotView(mTodaySportDistancePointView);

        mTodayStepView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/8c/step.png"));
        mTodayStepNumView.setImagePictureArray(whiteNumBuf);
        mTodayStepArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/step/8c/watchface_default_oval.png"));

        mTodayStepView.setStart(148, 227);
        mTodayStepNumView.setStart(118, 253);
        mTodayStepNumView.setRect(84, 20);
        mTodayStepNumView.alignX = 2;

        // Arc settings match the other variant: an 84 by 84 box at (118, 211) with range 360,
        // start 0 and length 0.
        mTodayStepArcView.setStart(118, 211);
        mTodayStepArcView.setRect(84, 84);
        mTodayStepArcView.full_angle = 360;
        mTodayStepArcView.start_angle = 0;
        mTodayStepArcView.len_angle = 0;

        // Weather images and digits come from the 8c folders. The icon and data positions are
        // unchanged.
        SlptWeatherWidget w = new SlptWeatherWidget(mContext, "guard/xinjichuanyue/weather/8c/" , "guard/xinjichuanyue/num_black/8c/");
        SlptPictureView slptWeatherIcon = (SlptPictureView) w.getIconView();
        SlptLinearLayout slptWeatherData = (SlptLinearLayout)w.getDataView();
        slptWeatherIcon.setStart(189, 73);
        slptWeatherData.setStart(220, 75);

        mTodayCaloriesView.setImagePictureArray(whiteNumBuf);
        mTodayCalorieView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xinjichuanyue/icon/8c/heat.png"));
        mTodayCaloriesView.setStart(247, 150);
        mTodayCaloriesView.setRect(39, 20);
        mTodayCaloriesView.alignX = 1;

        mTodayCalorieView.setStart(42, 118);
        mTodayKcalView.setStart(254, 171);

        SlptLinearLayout mTotalDistanceUnitView = null;
        // A measurement value of 1 gives "MI", and anything else gives "KM", as in the other
        // variant.
        if (Util.getMeasurement(mContext) == 1) {
            mTotalDistanceUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/8c/", "MI", (short) 0);
        } else {
            mTotalDistanceUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, "guard/xinjichuanyue/num_black/8c/", "KM", (short) 0);
        }
        mTotalDistanceFView.setImagePictureArray(blackNumBuf);
        mTotalDistanceLView.setImagePictureArray(blackNumBuf);

        mTotalDistancePointView.setImagePicture(pointBuf);
        mTotalDistanceLineaLayout.add(mTotalDistanceFView);
        mTotalDistanceLineaLayout.add(mTotalDistancePointView);
        mTotalDistanceLineaLayout.add(mTotalDistanceLView);
        mTotalDistanceLineaLayout.add(mTotalDistanceUnitView);
        mTotalDistanceUnitView.padding.left = 2;

        mTotalDistanceLineaLayout.setStart(207, 212);
        mTotalDistanceLineaLayout.setRect(76, 24);
        mileageString.setStart(217, 238);
        mTotalDistanceLineaLayout.alignX = 2;
        mTotalDistanceLineaLayout.alignY = 1;
        // Registers the total distance point view with SlptSportUtil after it is added to its row.
        SlptSportUtil.setTotalDistanceDotView(mTotalDistancePointView);

        // Same child order as the other layout, so changing one order without the other makes the
        // two variants differ.
        layout.add(background);
        layout.add(battaryView);
        layout.add(powerView);
        layout.add(timeLayout);
        layout.add(dateLayout);
        layout.add(weekBar);
        layout.add(mTodayStepView);
        layout.add(mAmBgLayout);
        layout.add(mPmBgLayout);
        layout.add(mTodayStepArcView);
        layout.add(mTodayStepNumView);
        layout.add(mTodayCaloriesView);
        layout.add(mTodayCalorieView);
        layout.add(mTodayKcalView);
        layout.add(mTotalDistanceLineaLayout);
        layout.add(sportString);
        layout.add(slptWeatherIcon);
        layout.add(slptWeatherData);
        layout.add(mileageString);
        layout.add(mTodaySportDistanceLineaLayout);
        // Adds the shared lowBatteryView field, which must already have been created by
        // initWatchFaceConfig.
        layout.add(lowBatteryView);
        layout.background.color = Color.BLACK;

        return layout;
    }


    /**
     * Sets the two fields the layout methods read. The layout methods use mContext for every asset
     * load and add lowBatteryView as a child, so this must run before either of them.
     */
    @Override
    protected void initWatchFaceConfig() {
        // The application context is stored rather than the service itself, and every later asset
        // read and setting lookup goes through it.
        mContext = this.getApplicationContext();
        // The same lowBatteryView goes into both layouts.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this, Color.RED, 0);
        // The strip starts at the left edge at y = 35 and is 320 pixels wide.
        lowBatteryView.setStart(0, 35);
        // The height is the app's integer resource for the low-battery strip.
        lowBatteryView.setRect(320, this.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }

}
