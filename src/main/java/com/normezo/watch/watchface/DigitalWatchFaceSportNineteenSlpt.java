/*
 * Assembles the low-power sport watch face as a tree of Slpt views on one absolute layout with a
 * black background: a battery row, an hour and minute row with AM and PM marks, a month, day and
 * weekday row, step count against target, calories, total distance and weather. Two overrides
 * build the same tree with the same coordinates, one reading its bitmaps from the 26WC asset
 * folder and the other from the 8c folder, while battery frames and weather icons come from shared
 * folders. initWatchFaceConfig stores the application context and creates the low-battery view.
 * Both builders read those two fields, so it has to run before either of them.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Subclass of AbstractSlptClock that fills in its layout hooks; it keeps no state beyond the two
 * fields that initWatchFaceConfig sets.
 */
public class DigitalWatchFaceSportNineteenSlpt extends AbstractSlptClock {

    /**
     * Application context used for every asset read and for the measurement setting; it stays null
     * until initWatchFaceConfig runs, so a builder called earlier would pass null to SimpleFile.
     */
    private Context mContext;
    /**
     * One low-battery view, created once in initWatchFaceConfig and added as the last child of
     * whichever layout a builder returns.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Builds the 26WC variant. Each call creates new view objects and reads every asset again,
     * with nothing cached between calls. All positions are absolute pixels, and the full-width
     * rows use a width of 320.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {

        SlptPowerNumView powerNumView = new SlptPowerNumView();
        // Built with 11, which matches the eleven frames loaded into pictureBatt below, so the two
        // counts go together.
        SlptBatteryView batteryView = new SlptBatteryView(11);
        SlptPictureView percentView = new SlptPictureView();
        SlptLinearLayout powerLinearLayout = new SlptLinearLayout();

        SlptLinearLayout timeLinearlayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();

        SlptLinearLayout dateLinearLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView pointView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        SlptPictureView stepIcon = new SlptPictureView();
        SlptTodayStepNumView stepNumView = new SlptTodayStepNumView();
        SlptPictureView stepXView = new SlptPictureView();
        SlptTodayStepTargetView stepTargetView = new SlptTodayStepTargetView();

        SlptPictureView heatIcon = new SlptPictureView();
        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
        SlptPictureView kcalView = new SlptPictureView();
        SlptLinearLayout kcalLayout = new SlptLinearLayout();

        SlptPictureView legendIcon = new SlptPictureView();

        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView totalPointView = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptPictureView totalUnitView = new SlptPictureView();
        SlptLinearLayout distLayout = new SlptLinearLayout();

        SlptAbsoluteLayout mainAbsoluteLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView();

        SlptPictureView aView = new SlptPictureView();
        SlptPictureView pView = new SlptPictureView();
        SlptPictureView amAView = new SlptPictureView();
        SlptPictureView pmMView = new SlptPictureView();
        SlptLinearLayout amBgLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgLayout = new SlptLinearLayout();

        // Each digit table is indexed by digit value, so entry i holds the image for digit i. The
        // weekday table has seven entries and the battery table eleven. The white set is shared by
        // the battery percentage and the date, and the black set by the calories and the distance.
        byte[][] numPictureWhite = new byte[10][];
        byte[][] numPictureBlack = new byte[10][];
        byte[][] pictureStepW = new byte[10][];
        byte[][] pictureStepB = new byte[10][];
        byte[][] pictureTimeW = new byte[10][];
        byte[][] pictureTimeY = new byte[10][];
        byte[][] pictureToeW = new byte[7][];
        byte[][] pictureBatt = new byte[11][];

        // One pass loads all six ten-digit sets. Locale.US keeps the digits in the built path
        // ASCII, because String.format with %d would otherwise use the device locale's digit
        // characters.
        for(int i = 0; i < 10; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/26WC/numWhite/%d.png", i);
            numPictureWhite[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/26WC/numBlack/%d.png", i);
            numPictureBlack[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/26WC/stepWhite/%d.png", i);
            pictureStepW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/26WC/stepBlack/%d.png", i);
            pictureStepB[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/26WC/timeWhite/%d.png", i);
            pictureTimeW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/26WC/timeYellow/%d.png", i);
            pictureTimeY[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }

        for(int i = 0; i < 7; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/26WC/week/%d.png", i);
            pictureToeW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }

        // Battery frames come from the shared power folder rather than the 26WC folder, so both
        // variants use the same eleven images.
        for(int i = 0; i < 11; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/power/%d.png", i);
            pictureBatt[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }

        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/watchface_bg.png"));

        batteryView.setImagePictureArray(pictureBatt);
        powerNumView.setImagePictureArray(numPictureWhite);
        percentView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numWhite/percent.png"));

        // Power row: the battery gauge, the percentage digits and the percent sign sit side by
        // side in a box that starts at x 0, y 12 and is 320 px wide with alignX 2. The date row
        // below uses the same width and alignX.
        powerLinearLayout.add(batteryView);
        powerLinearLayout.add(powerNumView);
        powerLinearLayout.add(percentView);
        powerLinearLayout.setStart(0, 12);
        powerLinearLayout.setRect(320, 0x7FFFFFFE);
        powerLinearLayout.alignX  = 2;

        // Hours take the timeWhite set and minutes the timeYellow set, so the two halves of the
        // time are drawn from different image arrays.
        hourHView.setImagePictureArray(pictureTimeW);
        hourLView.setImagePictureArray(pictureTimeW);
        minuteHView.setImagePictureArray(pictureTimeY);
        minuteLView.setImagePictureArray(pictureTimeY);
        colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/timeWhite/colon.png"));

        // Each AM or PM mark is built from two images: A or p, followed by M. Both M views read
        // the same file into separate view objects, one for each group.
        aView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/timeWhite/A.png"));
        pView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/timeWhite/p.png"));
        amAView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/timeWhite/M.png"));
        pmMView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/timeWhite/M.png"));
        amBgLayout.add(aView);
        amBgLayout.add(amAView);
        pmBgLayout.add(pView);
        pmBgLayout.add(pmMView);

        timeLinearlayout.add(hourHView);
        timeLinearlayout.add(hourLView);
        timeLinearlayout.add(colonView);
        timeLinearlayout.add(minuteHView);
        timeLinearlayout.add(minuteLView);
        // Both the AM group and the PM group are appended after the minute digits, so the row
        // holds both of them.
        timeLinearlayout.add(amBgLayout);
        timeLinearlayout.add(pmBgLayout);

        // These are the same objects that were added to the time row above. Taking either one out
        // of the row while keeping this call would leave SlptSportUtil pointing at a view that is
        // not in the layout.
        SlptSportUtil.setAmBgView(amBgLayout);
        SlptSportUtil.setPmBgView(pmBgLayout);

        // The time box starts at x 62 and is 258 px wide, so it ends at 62 + 258 = 320, the same
        // right edge as the full-width rows.
        timeLinearlayout.setStart(62, 59);
        timeLinearlayout.setRect(258, 0x7FFFFFFE);
        timeLinearlayout.alignX = 0;
        timeLinearlayout.alignY = 1;

        // Six pixels on each side of the colon separate the hour pair from the minute pair.
        colonView.padding.left =6;
        colonView.padding.right = 6;

        monthHView.setImagePictureArray(numPictureWhite);
        monthLView.setImagePictureArray(numPictureWhite);
        pointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numWhite/point.png"));
        dayHView.setImagePictureArray(numPictureWhite);
        dayLView.setImagePictureArray(numPictureWhite);
        weekView.setImagePictureArray(pictureToeW);

        dateLinearLayout.add(monthHView);
        dateLinearLayout.add(monthLView);
        dateLinearLayout.add(pointView);
        dateLinearLayout.add(dayHView);
        dateLinearLayout.add(dayLView);
        dateLinearLayout.add(weekView);
        // Six pixels to the left of the weekday image separate it from the day digits.
        weekView.padding.left = 6;

        // The date row starts at y 131, below the time row at y 59, and spans the full 320 px.
        dateLinearLayout.setStart(0, 131);
        dateLinearLayout.setRect(320, 0x7FFFFFFE);
        dateLinearLayout.alignX  = 2;

        // Step block along y 178: the icon is at x 39, the count starts at x 66, the separator
        // image is at x 143 (one pixel lower, at y 179) and the target starts at x 149.
        stepIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/icon/step.png"));
        stepIcon.setStart(39, 178);

        stepXView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/stepWhite/line.png"));
        stepXView.setStart(143, 179);

        stepNumView.setImagePictureArray(pictureStepB);
        // The count box is 74 px wide, so from x 66 it ends at 66 + 74 = 140, three pixels before
        // the separator at 143. Its alignX of 1 differs from the value 2 used by the power, date,
        // calorie and distance boxes.
        stepNumView.setStart(66, 178);
        stepNumView.setRect(74, 0x7FFFFFFE);
        stepNumView.alignX = 1;

        stepTargetView.setImagePictureArray(pictureStepW);
        stepTargetView.setStart(149, 178);

        // The weather widget loads its icons from the shared weather folder and its digits from
        // this variant's numBlack folder. Only its icon view and its data view are used, and each
        // is positioned separately.
        SlptWeatherWidget weatherWidget =
                new SlptWeatherWidget(mContext, "guard/superAvante/weather/", "guard/superAvante/26WC/numBlack/");
        // The casts assume getIconView returns a SlptPictureView and getDataView a
        // SlptLinearLayout; any other type throws ClassCastException while the layout is being
        // built.
        SlptPictureView weatherIcon = (SlptPictureView) weatherWidget.getIconView();
        SlptLinearLayout weatherText = (SlptLinearLayout)weatherWidget.getDataView();

        weatherIcon.setStart(254, 162);
        weatherText.setStart(224, 192);
        // The weather text spans x 224 to 224 + 84 = 308 with a fixed height of 24, the only box
        // in this builder whose height is not 0x7FFFFFFE.
        weatherText.setRect(84, 24);
        weatherText.alignX = 2;

        todayCaloriesView.setImagePictureArray(numPictureBlack);
        kcalView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numBlack/kcal.png"));
        kcalLayout.add(todayCaloriesView);
        kcalLayout.add(kcalView);
        // The calorie box runs from x 54 to 54 + 106 = 160, exactly where the distance box begins,
        // so the two 106 px boxes sit edge to edge on y 240.
        kcalLayout.setStart(54, 240);
        kcalLayout.setRect(106, 0x7FFFFFFE);
        kcalLayout.alignX = 2;

        // The heat icon sits under the calorie figure at y 269, and the legend icon later sits
        // under the distance figure at y 270.
        heatIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/icon/heat.png"));
        heatIcon.setStart(99, 269);

        // 1 means imperial units: distance shown in miles
        if(Util.getMeasurement(mContext) == 1) {
            totalUnitView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numBlack/mi.png"));
        }else {
            // Any value other than 1, not only 0, falls through to the kilometre image.
            totalUnitView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numBlack/km.png"));
        }

        // Distance is drawn as two digit views from the black set, with the dot image between them
        // and the unit image after them.
        totalDistanceFView.setImagePictureArray(numPictureBlack);
        totalDistanceLView.setImagePictureArray(numPictureBlack);
        totalPointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/numBlack/point.png"));

        distLayout.add(totalDistanceFView);
        distLayout.add(totalPointView);
        distLayout.add(totalDistanceLView);
        distLayout.add(totalUnitView);
        distLayout.setStart(160, 240);
        distLayout.setRect(106, 0x7FFFFFFE);
        distLayout.alignX = 2;

        // The dot object passed here is the same one that sits in distLayout, so replacing it in
        // only one of the two places would leave SlptSportUtil holding a view that is not in the
        // layout.
        SlptSportUtil.setTotalDistanceDotView(totalPointView);

        legendIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/26WC/icon/Legend.png"));
        legendIcon.setStart(203, 270);

        // The background goes in first, and the weather views and the low-battery view come last.
        // The remaining children are the rows and single views configured above.
        mainAbsoluteLayout.add(backgroundView);
        mainAbsoluteLayout.add(powerLinearLayout);
        mainAbsoluteLayout.add(timeLinearlayout);
        mainAbsoluteLayout.add(dateLinearLayout);
        mainAbsoluteLayout.add(stepIcon);
        mainAbsoluteLayout.add(stepNumView);
        mainAbsoluteLayout.add(stepXView);
        mainAbsoluteLayout.add(stepTargetView);
        mainAbsoluteLayout.add(kcalLayout);
        mainAbsoluteLayout.add(heatIcon);
        mainAbsoluteLayout.add(distLayout);
        mainAbsoluteLayout.add(legendIcon);
        mainAbsoluteLayout.add(weatherIcon);
        mainAbsoluteLayout.add(weatherText);
        // This is the field set in initWatchFaceConfig; if that method has not run, it is still
        // null when it is added here.
        mainAbsoluteLayout.add(lowBatteryView);

        mainAbsoluteLayout.background.color = Color.BLACK;
        return mainAbsoluteLayout;
    }

    /**
     * Builds the 8c variant with the same view tree, coordinates, paddings and alignments as the
     * 26WC builder, reading each variant-specific bitmap from the 8c folder. The PM mark loads
     * P.png here, where the 26WC builder loads p.png.
     */
    @Override
    protected SlptLayout createClockLayout8C() {

        SlptPowerNumView powerNumView = new SlptPowerNumView();
        // The count of 11 pairs with the eleven battery frames loaded below, as in the other
        // builder.
        SlptBatteryView batteryView = new SlptBatteryView(11);
        SlptPictureView percentView = new SlptPictureView();
        SlptLinearLayout powerLinearLayout = new SlptLinearLayout();

        SlptLinearLayout timeLinearlayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();

        SlptLinearLayout dateLinearLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView pointView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        SlptPictureView stepIcon = new SlptPictureView();
        SlptTodayStepNumView stepNumView = new SlptTodayStepNumView();
        SlptPictureView stepXView = new SlptPictureView();
        SlptTodayStepTargetView stepTargetView = new SlptTodayStepTargetView();

        SlptPictureView heatIcon = new SlptPictureView();
        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
        SlptPictureView kcalView = new SlptPictureView();
        SlptLinearLayout kcalLayout = new SlptLinearLayout();

        SlptPictureView legendIcon = new SlptPictureView();

        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView totalPointView = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptPictureView totalUnitView = new SlptPictureView();
        SlptLinearLayout distLayout = new SlptLinearLayout();

        SlptAbsoluteLayout mainAbsoluteLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView();

        SlptPictureView aView = new SlptPictureView();
        SlptPictureView pView = new SlptPictureView();
        SlptPictureView amAView = new SlptPictureView();
        SlptPictureView pmMView = new SlptPictureView();
        SlptLinearLayout amBgLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgLayout = new SlptLinearLayout();

        byte[][] numPictureWhite = new byte[10][];
        byte[][] numPictureBlack = new byte[10][];

        byte[][] pictureStepW = new byte[10][];
        byte[][] pictureStepB = new byte[10][];

        byte[][] pictureTimeW = new byte[10][];
        byte[][] pictureTimeY = new byte[10][];
        byte[][] pictureToeW = new byte[7][];
        byte[][] pictureBatt = new byte[11][];

        // Locale.US keeps the formatted index in each asset path as ASCII digits on every device
        // locale.
        for(int i = 0; i < 10; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/8c/numWhite/%d.png", i);
            numPictureWhite[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/8c/numBlack/%d.png", i);
            numPictureBlack[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/8c/stepWhite/%d.png", i);
            pictureStepW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/8c/stepBlack/%d.png", i);
            pictureStepB[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/8c/timeWhite/%d.png", i);
            pictureTimeW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
            fileName = String.format(Locale.US, "guard/superAvante/8c/timeYellow/%d.png", i);
            pictureTimeY[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }
        for(int i = 0; i < 7; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/8c/week/%d.png", i);
            pictureToeW[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }

        // Battery frames come from the same shared power folder that the 26WC builder uses, not
        // from the 8c folder.
        for(int i = 0; i < 11; i++){
            String fileName = String.format(Locale.US, "guard/superAvante/power/%d.png", i);
            pictureBatt[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }

        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/watchface_bg.png"));

        batteryView.setImagePictureArray(pictureBatt);
        powerNumView.setImagePictureArray(numPictureWhite);
        percentView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numWhite/percent.png"));

        powerLinearLayout.add(batteryView);
        powerLinearLayout.add(powerNumView);
        powerLinearLayout.add(percentView);
        // This is the same 320 px full-width box at y 12 as in the other variant, so both variants
        // place the battery readout identically.
        powerLinearLayout.setStart(0, 12);
        powerLinearLayout.setRect(320, 0x7FFFFFFE);
        powerLinearLayout.alignX  = 2;

        hourHView.setImagePictureArray(pictureTimeW);
        hourLView.setImagePictureArray(pictureTimeW);
        minuteHView.setImagePictureArray(pictureTimeY);
        minuteLView.setImagePictureArray(pictureTimeY);
        colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/timeWhite/colon.png"));

        aView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/timeWhite/A.png"));
        pView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/timeWhite/P.png"));
        amAView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/timeWhite/M.png"));
        pmMView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/timeWhite/M.png"));
        amBgLayout.add(aView);
        amBgLayout.add(amAView);
        pmBgLayout.add(pView);
        pmBgLayout.add(pmMView);

        timeLinearlayout.add(hourHView);
        timeLinearlayout.add(hourLView);
        timeLinearlayout.add(colonView);
        timeLinearlayout.add(minuteHView);
        timeLinearlayout.add(minuteLView);
        timeLinearlayout.add(amBgLayout);
        timeLinearlayout.add(pmBgLayout);

        // The AM and PM groups handed to SlptSportUtil are the same objects added to the time row
        // just above.
        SlptSportUtil.setAmBgView(amBgLayout);
        SlptSportUtil.setPmBgView(pmBgLayout);

        timeLinearlayout.setStart(62, 59);
        timeLinearlayout.setRect(258, 0x7FFFFFFE);
        timeLinearlayout.alignX = 0;
        timeLinearlayout.alignY = 1;

        colonView.padding.left =6;
        colonView.padding.right = 6;

        monthHView.setImagePictureArray(numPictureWhite);
        monthLView.setImagePictureArray(numPictureWhite);
        pointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numWhite/point.png"));
        dayHView.setImagePictureArray(numPictureWhite);
        dayLView.setImagePictureArray(numPictureWhite);
        weekView.setImagePictureArray(pictureToeW);

        dateLinearLayout.add(monthHView);
        dateLinearLayout.add(monthLView);
        dateLinearLayout.add(pointView);
        dateLinearLayout.add(dayHView);
        dateLinearLayout.add(dayLView);
        dateLinearLayout.add(weekView);
        weekView.padding.left = 6;

        dateLinearLayout.setStart(0, 131);
        dateLinearLayout.setRect(320, 0x7FFFFFFE);
        dateLinearLayout.alignX  = 2;

        stepIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/icon/step.png"));
        stepIcon.setStart(39, 178);

        stepXView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/stepWhite/line.png"));
        stepXView.setStart(143, 179);

        stepNumView.setImagePictureArray(pictureStepB);
        stepNumView.setStart(66, 178);
        // The 74 px count box from x 66 ends at 140, just left of the separator at 143 and the
        // target at 149.
        stepNumView.setRect(74, 0x7FFFFFFE);
        stepNumView.alignX = 1;

        stepTargetView.setImagePictureArray(pictureStepW);
        stepTargetView.setStart(149, 178);

        // Weather digits come from the 8c black number folder, and the icons from the shared
        // weather folder.
        SlptWeatherWidget weatherWidget =
                new SlptWeatherWidget(mContext, "guard/superAvante/weather/", "guard/superAvante/8c/numBlack/");
        SlptPictureView weatherIcon = (SlptPictureView) weatherWidget.getIconView();
        SlptLinearLayout weatherText = (SlptLinearLayout)weatherWidget.getDataView();

        weatherIcon.setStart(254, 162);
        weatherText.setStart(224, 192);
        // This is the only box here with a finite height (24); the weather text ends at x 308.
        weatherText.setRect(84, 24);
        weatherText.alignX = 2;

        todayCaloriesView.setImagePictureArray(numPictureBlack);
        kcalView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numBlack/kcal.png"));
        kcalLayout.add(todayCaloriesView);
        kcalLayout.add(kcalView);
        kcalLayout.setStart(54, 240);
        // The calorie and distance boxes are each 106 px wide and meet at x 160 on y 240.
        kcalLayout.setRect(106, 0x7FFFFFFE);
        kcalLayout.alignX = 2;

        heatIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/icon/heat.png"));
        heatIcon.setStart(99, 269);

        // 1 means imperial units: distance shown in miles
        if(Util.getMeasurement(mContext) == 1) {
            totalUnitView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numBlack/mi.png"));
        }else {
            // The unit image is chosen once per build, so a change to the measurement setting
            // shows only after this builder runs again.
            totalUnitView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numBlack/km.png"));
        }

        totalDistanceFView.setImagePictureArray(numPictureBlack);
        totalDistanceLView.setImagePictureArray(numPictureBlack);
        totalPointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/numBlack/point.png"));

        distLayout.add(totalDistanceFView);
        distLayout.add(totalPointView);
        distLayout.add(totalDistanceLView);
        distLayout.add(totalUnitView);
        distLayout.setStart(160, 240);
        distLayout.setRect(106, 0x7FFFFFFE);
        distLayout.alignX = 2;

        // This must be the same dot object that is added to distLayout above.
        SlptSportUtil.setTotalDistanceDotView(totalPointView);

        legendIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/superAvante/8c/icon/Legend.png"));
        legendIcon.setStart(203, 270);

        mainAbsoluteLayout.add(backgroundView);
        mainAbsoluteLayout.add(powerLinearLayout);
        mainAbsoluteLayout.add(timeLinearlayout);
        mainAbsoluteLayout.add(dateLinearLayout);
        mainAbsoluteLayout.add(stepIcon);
        mainAbsoluteLayout.add(stepNumView);
        mainAbsoluteLayout.add(stepXView);
        mainAbsoluteLayout.add(stepTargetView);
        mainAbsoluteLayout.add(kcalLayout);
        mainAbsoluteLayout.add(heatIcon);
        mainAbsoluteLayout.add(distLayout);
        mainAbsoluteLayout.add(legendIcon);
        mainAbsoluteLayout.add(weatherIcon);
        mainAbsoluteLayout.add(weatherText);
        // The shared low-battery field goes in last here too; it must already have been created by
        // initWatchFaceConfig.
        mainAbsoluteLayout.add(lowBatteryView);

        mainAbsoluteLayout.background.color = Color.BLACK;
        return mainAbsoluteLayout;
    }

    /**
     * Sets the two fields that both builders depend on: the application context used for asset
     * reads, and the low-battery view that each builder appends.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this, 0xFFFF0000, 0);
        // The low-battery strip starts at x 0, y 35, between the power row at y 12 and the time
        // row at y 59, and spans the full 320 px width.
        lowBatteryView.setStart(0, 35);
        // The height comes from an integer resource in the appcompat R class imported at the top
        // of the file.
        lowBatteryView.setRect(320, getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
