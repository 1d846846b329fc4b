/*
 * Builds a low-power watch face from image assets. initWatchFaceConfig runs first: it stores the
 * application context, loads the digit, time, weekday and battery image arrays into fields, and
 * creates the low-battery bar. The two createClockLayout methods then build the same view tree
 * over those shared arrays. Each builder reads the remaining single images (dots, percent sign,
 * AM/PM marks, units, background), hands the digit views their preloaded arrays, places each group
 * at fixed coordinates, and registers some pieces through SlptSportUtil. The two builders differ
 * only in which background file they load, so a change to one normally has to be repeated in the
 * other.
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
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Extends AbstractSlptClock and overrides its config hook and its two layout factories. The fields
 * below are written once in initWatchFaceConfig and then read by every layout built afterwards.
 */
public class DigitalWatchFaceSportSeventeenSlpt extends AbstractSlptClock {
    /**
     * Application context saved in initWatchFaceConfig. Every asset read in this class goes
     * through it, so it stays null until that method runs.
     */
    private Context mContext;
    /**
     * Number of battery-level images, read from files 0 through batterySize-1. It also sizes
     * batteryMem and is passed to each SlptBatteryView, so those three stay in step. It must stay
     * declared above batteryMem, because instance field initializers run in source order; moved
     * below, the array would be created while this field still reads 0.
     */
    private int batterySize = 11;
    /**
     * One image per battery level, filled by init_num_mem, with index i holding battery/i.png.
     */
    private byte[][] batteryMem = new byte[batterySize][];
    /**
     * The index equals the digit, so defaultNumMem[7] holds number/7.png. The same array object is
     * handed to the date, power, step, distance, heart-rate, calorie and floor views.
     */
    private byte[][] defaultNumMem = new byte[10][]; // digit images 0-9
    /**
     * A separate digit set, used only by the hour and minute views, with index i holding
     * time/i.png.
     */
    private byte[][] timeNumMem = new byte[10][]; // time digit images 0-9
    /**
     * Filled by init_num_mem from week/i.png and handed whole to SlptWeekView.
     */
    private byte[][] weekMem = new byte[7][]; // week day images 0-6
    /**
     * Created in initWatchFaceConfig and added as the last child of every root layout. The same
     * instance is reused each time a layout is built.
     */
    private SlptViewComponent lowBatteryView;


    /**
     * Builds the full view tree over the watchface_bg_26wc background. It creates the views first,
     * then reads the single images, then fills and positions each group, and finally adds the
     * groups to an absolute root layout. Apart from the background file it matches
     * createClockLayout8C line for line.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptYear3View slptYear3View = new SlptYear3View();
        SlptYear2View slptYear2View = new SlptYear2View();
        SlptYear1View slptYear1View = new SlptYear1View();
        SlptYear0View slptYear0View = new SlptYear0View();
        SlptPictureView slptYear1Separator = new SlptPictureView();
        SlptMonthHView slptMonth1View = new SlptMonthHView();
        SlptMonthLView slptMonth2View = new SlptMonthLView();
        SlptPictureView slptMonth1Separator = new SlptPictureView();
        SlptDayHView slptDay1View = new SlptDayHView();
        SlptDayLView slptDay2View = new SlptDayLView();

        SlptLinearLayout datellayout = new SlptLinearLayout();
        SlptAbsoluteLayout rootlayout = new SlptAbsoluteLayout();

        SlptHourHView slptHour1View = new SlptHourHView();
        SlptHourLView slptHour2View = new SlptHourLView();
        SlptMinuteHView slptMinute1View = new SlptMinuteHView();
        SlptMinuteLView slptMinute2View = new SlptMinuteLView();
        SlptPictureView slptColonView = new SlptPictureView();
        SlptLinearLayout tlayout = new SlptLinearLayout();

        SlptWeekView weekView = new SlptWeekView();

        SlptBatteryView batteryView = new SlptBatteryView(batterySize);
        SlptPowerNumView powerNumView = new SlptPowerNumView();
        SlptLinearLayout powerlayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        SlptTodaySportDistanceFView todayDistanfceFView = new SlptTodaySportDistanceFView();
        SlptPictureView todayDistancePointView = new SlptPictureView();
        SlptTodaySportDistanceLView todayDistanfceLView = new SlptTodaySportDistanceLView();
        SlptLinearLayout todayDistanceLayout = new SlptLinearLayout();

        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView totalDistancePointView = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();

        SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
        SlptLinearLayout lastHeartRateLayout = new SlptLinearLayout();

        SlptTodayFloorNumView floorNumView = new SlptTodayFloorNumView();
        SlptLinearLayout floorNumLayout = new SlptLinearLayout();

        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
        SlptLinearLayout todayCaloriesLayout = new SlptLinearLayout();

        SlptPictureView aMarkView = new SlptPictureView();
        SlptPictureView pMarkView = new SlptPictureView();



        // pointMem is read once and feeds four views: both date separators and the two distance
        // decimal dots.
        byte[] pointMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/point.png");
        byte[] percentMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/percent.png");
        byte[] amMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/A.png");
        byte[] pmMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/P.png");
        byte[] lastHeartRateUnitMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/bpm.png");
        byte[] todayCaloriesUnitMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/Kcal.png");
        // The unit image follows the measurement setting. A value of 1 loads mi.png, and any other
        // value, including 0, loads km.png. Only the total-distance group shows this unit.
        byte[] distanceUnitMem = null;
        if (Util.getMeasurement(mContext) == 1) {
            distanceUnitMem = SimpleFile.readFileFromAssets(mContext,
                    "guard/xinjiyuan/number/mi.png");
        } else {
            distanceUnitMem = SimpleFile.readFileFromAssets(mContext,
                    "guard/xinjiyuan/number/km.png");
        }
        // This image is reused as the placeholder for both the heart-rate group and the
        // floor-count group.
        byte[] lastHeartInvalidMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/default.png");

        byte[] bgFileMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/watchface_bg_26wc.png");

        SlptPictureView bgView = new SlptPictureView();
        bgView.setImagePicture(bgFileMem);
        aMarkView.setImagePicture(amMem);
        pMarkView.setImagePicture(pmMem);
        // Both marks are registered through SlptSportUtil and placed at the same point (283, 119),
        // so they occupy one spot on screen.
        SlptSportUtil.setAmBgView(aMarkView);
        SlptSportUtil.setPmBgView(pMarkView);
        aMarkView.setStart(283, 119);
        pMarkView.setStart(283, 119);

        SlptPictureView percentView = new SlptPictureView();
        percentView.setImagePicture(percentMem);

        // The battery gauge uses batteryMem, whose length matches the batterySize passed to its
        // constructor. The percentage row is a number view drawn from defaultNumMem followed by
        // the percent sign. It sits at (159, 7), to the right of the gauge at (126, 12).
        batteryView.setImagePictureArray(batteryMem);
        powerNumView.setImagePictureArray(defaultNumMem);
        powerlayout.add(powerNumView);
        powerlayout.add(percentView);
        batteryView.setStart(126, 12);
        powerlayout.setStart(159, 7);

        slptYear1Separator.setImagePicture(pointMem);
        slptMonth1Separator.setImagePicture(pointMem);

        // Children go in reading order: four year digits, a dot, two month digits, a dot, two day
        // digits, giving a YYYY.MM.DD row. setImagePictureArrayForAll then gives defaultNumMem to
        // the whole row, which starts at (110, 60).
        datellayout.add(slptYear3View);
        datellayout.add(slptYear2View);
        datellayout.add(slptYear1View);
        datellayout.add(slptYear0View);
        datellayout.add(slptYear1Separator);
        datellayout.add(slptMonth1View);
        datellayout.add(slptMonth2View);
        datellayout.add(slptMonth1Separator);
        datellayout.add(slptDay1View);
        datellayout.add(slptDay2View);
        datellayout.setImagePictureArrayForAll(defaultNumMem);
        datellayout.setStart(110, 60);

        byte[] slptColonMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/time/colon.png");
        slptColonView.setImagePicture(slptColonMem);

        // The time row is the hour pair, the colon, then the minute pair. It is drawn with
        // timeNumMem rather than defaultNumMem, so the time digits can differ from every other
        // number on the face.
        tlayout.add(slptHour1View);
        tlayout.add(slptHour2View);
        tlayout.add(slptColonView);
        tlayout.add(slptMinute1View);
        tlayout.add(slptMinute2View);
        tlayout.setImagePictureArrayForAll(timeNumMem);
        tlayout.setStart(37, 117);

        // The weekday image sits at (139, 99), between the date row at y 60 and the time row at y
        // 117.
        weekView.setImagePictureArray(weekMem);
        weekView.setStart(139, 99);

        // Today's distance is two number views around a dot view, and the dot is registered
        // through SlptSportUtil as the today-distance dot. The row gets a fixed 74 by 24 box at
        // (28, 69), matching the step count's box at (217, 69) on the same line.
        todayDistancePointView.setImagePicture(pointMem);
        SlptSportUtil.setTodayDistanceDotView(todayDistancePointView);
        todayDistanceLayout.add(todayDistanfceFView);
        todayDistanceLayout.add(todayDistancePointView);
        todayDistanceLayout.add(todayDistanfceLView);
        todayDistanceLayout.setImagePictureArrayForAll(defaultNumMem);
        todayDistanceLayout.setStart(28, 69);
        todayDistanceLayout.setRect(74, 24);
        todayDistanceLayout.alignX = 2;

        todayStepNumView.setImagePictureArray(defaultNumMem);
        todayStepNumView.setStart(217, 69);
        todayStepNumView.setRect(74, 24);
        todayStepNumView.alignX = 2;

        // The total-distance row puts the measurement-dependent unit after its digits, and a left
        // padding of 4 opens a gap between number and unit. This row and the heart-rate row share
        // y 268, at x 78 and 160, each with an 80 by 24 box.
        SlptPictureView totalDistanceUnitView = new SlptPictureView();
        totalDistanceUnitView.setImagePicture(distanceUnitMem);
        totalDistancePointView.setImagePicture(pointMem);
        SlptSportUtil.setTotalDistanceDotView(totalDistancePointView);
        totalDistanceLayout.add(totalDistanceFView);
        totalDistanceLayout.add(totalDistancePointView);
        totalDistanceLayout.add(totalDistanceLView);
        totalDistanceLayout.add(totalDistanceUnitView);
        totalDistanceLayout.setImagePictureArrayForAll(defaultNumMem);
        totalDistanceLayout.setStart(78, 268);
        totalDistanceLayout.setRect(80, 24);
        totalDistanceUnitView.padding.left = 4;
        totalDistanceLayout.alignX = 2;
        totalDistanceLayout.alignY = 2;

        // The heart-rate row holds the number, the placeholder registered through SlptSportUtil as
        // the invalid view, and the bpm unit, all in one linear layout.
        SlptPictureView lastHeartRateUnitView = new SlptPictureView();
        SlptPictureView lastHeartRateInvalidView = new SlptPictureView();
        lastHeartRateInvalidView.setImagePicture(lastHeartInvalidMem);
        SlptSportUtil.setLastHeartRateInvalidView(lastHeartRateInvalidView);
        lastHeartRateUnitView.setImagePicture(lastHeartRateUnitMem);
        lastHeartRateView.setImagePictureArray(defaultNumMem);
        lastHeartRateLayout.add(lastHeartRateView);
        lastHeartRateLayout.add(lastHeartRateInvalidView);
        lastHeartRateLayout.add(lastHeartRateUnitView);
        lastHeartRateLayout.setStart(160, 268);
        lastHeartRateLayout.setRect(80, 24);
        lastHeartRateUnitView.padding.left = 4;
        lastHeartRateLayout.alignX = 2;
        lastHeartRateLayout.alignY = 2;

        // Calories are a number plus a unit at (64, 210). This row sets alignX to 0, while most
        // other sport rows here use 2, so its placement inside its 74 by 24 box differs from
        // theirs.
        SlptPictureView todayCaloriesUnitView = new SlptPictureView();
        todayCaloriesUnitView.setImagePicture(todayCaloriesUnitMem);
        todayCaloriesView.setImagePictureArray(defaultNumMem);
        todayCaloriesLayout.add(todayCaloriesView);
        todayCaloriesLayout.add(todayCaloriesUnitView);
        todayCaloriesLayout.setStart(64, 210);
        todayCaloriesLayout.setRect(74, 24);
        todayCaloriesUnitView.padding.left = 4;
        todayCaloriesLayout.alignX = 0;
        todayCaloriesLayout.alignY = 2;

        // The weather widget is built from two asset folders and exposes its icon and its data as
        // separate views. Each is placed independently: the icon at (148, 202) and the data at
        // (123, 227), with its own 74 by 24 box.
        SlptWeatherWidget weatherWidget =
                new SlptWeatherWidget(mContext, "datawidget/weather/00/8C/","guard/xinjiyuan/number/");
        SlptViewComponent weatherIconView = weatherWidget.getIconView();
        weatherIconView.setStart(148, 202);
        SlptViewComponent weatherDataView = weatherWidget.getDataView();
        weatherDataView.setStart(123, 227);
        weatherDataView.setRect(74, 24);
        weatherDataView.alignX = 2;

        // The floor count reuses the heart-rate placeholder image, registered through
        // SlptSportUtil as the floor invalid view. It sits at (182, 210), on the same line as the
        // calories row.
        SlptPictureView floorInvalidView = new SlptPictureView();
        floorInvalidView.setImagePicture(lastHeartInvalidMem);
        SlptSportUtil.setTodayFloorInvalidView(floorInvalidView);
        floorNumView.setImagePictureArray(defaultNumMem);
        floorNumLayout.add(floorNumView);
        floorNumLayout.add(floorInvalidView);
        floorNumLayout.setStart(182, 210);
        floorNumLayout.setRect(74, 24);
        floorNumLayout.alignX = 1;

        // Children are listed from the background first to the low-battery bar last.
        // lowBatteryView is read here without a check, so initWatchFaceConfig has to have run
        // before this method.
        rootlayout.add(bgView);
        rootlayout.add(batteryView);
        rootlayout.add(powerlayout);
        rootlayout.add(datellayout);
        rootlayout.add(todayDistanceLayout);
        rootlayout.add(todayStepNumView);
        rootlayout.add(tlayout);
        rootlayout.add(todayCaloriesLayout);
        rootlayout.add(weatherIconView);
        rootlayout.add(weatherDataView);
        rootlayout.add(floorNumLayout);
        rootlayout.add(totalDistanceLayout);
        rootlayout.add(lastHeartRateLayout);
        rootlayout.add(weekView);
        rootlayout.add(aMarkView);
        rootlayout.add(pMarkView);
        rootlayout.add(lowBatteryView);
        rootlayout.background.color = Color.BLACK;
        return rootlayout;
    }

    /**
     * Builds the same tree as createClockLayout26WC, except that the background comes from
     * watchface_bg_8c.png. Every coordinate, box size and alignment value is repeated here, so
     * layout changes must be made in both methods.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptYear3View slptYear3View = new SlptYear3View();
        SlptYear2View slptYear2View = new SlptYear2View();
        SlptYear1View slptYear1View = new SlptYear1View();
        SlptYear0View slptYear0View = new SlptYear0View();
        SlptPictureView slptYear1Separator = new SlptPictureView();
        SlptMonthHView slptMonth1View = new SlptMonthHView();
        SlptMonthLView slptMonth2View = new SlptMonthLView();
        SlptPictureView slptMonth1Separator = new SlptPictureView();
        SlptDayHView slptDay1View = new SlptDayHView();
        SlptDayLView slptDay2View = new SlptDayLView();

        SlptLinearLayout datellayout = new SlptLinearLayout();
        SlptAbsoluteLayout rootlayout = new SlptAbsoluteLayout();

        SlptHourHView slptHour1View = new SlptHourHView();
        SlptHourLView slptHour2View = new SlptHourLView();
        SlptMinuteHView slptMinute1View = new SlptMinuteHView();
        SlptMinuteLView slptMinute2View = new SlptMinuteLView();
        SlptPictureView slptColonView = new SlptPictureView();
        SlptLinearLayout tlayout = new SlptLinearLayout();

        SlptWeekView weekView = new SlptWeekView();

        SlptBatteryView batteryView = new SlptBatteryView(batterySize);
        SlptPowerNumView powerNumView = new SlptPowerNumView();
        SlptLinearLayout powerlayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        SlptTodaySportDistanceFView todayDistanfceFView = new SlptTodaySportDistanceFView();
        SlptPictureView todayDistancePointView = new SlptPictureView();
        SlptTodaySportDistanceLView todayDistanfceLView = new SlptTodaySportDistanceLView();
        SlptLinearLayout todayDistanceLayout = new SlptLinearLayout();

        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptPictureView totalDistancePointView = new SlptPictureView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();

        SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
        SlptLinearLayout lastHeartRateLayout = new SlptLinearLayout();

        SlptTodayFloorNumView floorNumView = new SlptTodayFloorNumView();
        SlptLinearLayout floorNumLayout = new SlptLinearLayout();

        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
        SlptLinearLayout todayCaloriesLayout = new SlptLinearLayout();

        SlptPictureView aMarkView = new SlptPictureView();
        SlptPictureView pMarkView = new SlptPictureView();



        byte[] pointMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/point.png");
        byte[] percentMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/percent.png");
        byte[] amMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/A.png");
        byte[] pmMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/number/P.png");
        byte[] lastHeartRateUnitMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/bpm.png");
        byte[] todayCaloriesUnitMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/Kcal.png");
        // This uses the same measurement rule as the other builder: 1 selects the mile image and
        // anything else selects the kilometre image.
        byte[] distanceUnitMem = null;
        if (Util.getMeasurement(mContext) == 1) {
            distanceUnitMem = SimpleFile.readFileFromAssets(mContext,
                    "guard/xinjiyuan/number/mi.png");
        } else {
            distanceUnitMem = SimpleFile.readFileFromAssets(mContext,
                    "guard/xinjiyuan/number/km.png");
        }
        byte[] lastHeartInvalidMem = SimpleFile.readFileFromAssets(mContext,
                "guard/xinjiyuan/number/default.png");

        // The background file is the only asset this builder reads differently from
        // createClockLayout26WC.
        byte[] bgFileMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/watchface_bg_8c.png");

        SlptPictureView bgView = new SlptPictureView();
        bgView.setImagePicture(bgFileMem);
        aMarkView.setImagePicture(amMem);
        pMarkView.setImagePicture(pmMem);
        SlptSportUtil.setAmBgView(aMarkView);
        SlptSportUtil.setPmBgView(pMarkView);
        aMarkView.setStart(283, 119);
        pMarkView.setStart(283, 119);

        SlptPictureView percentView = new SlptPictureView();
        percentView.setImagePicture(percentMem);

        batteryView.setImagePictureArray(batteryMem);
        powerNumView.setImagePictureArray(defaultNumMem);
        powerlayout.add(powerNumView);
        powerlayout.add(percentView);
        batteryView.setStart(126, 12);
        powerlayout.setStart(159, 7);

        slptYear1Separator.setImagePicture(pointMem);
        slptMonth1Separator.setImagePicture(pointMem);

        datellayout.add(slptYear3View);
        datellayout.add(slptYear2View);
        datellayout.add(slptYear1View);
        datellayout.add(slptYear0View);
        datellayout.add(slptYear1Separator);
        datellayout.add(slptMonth1View);
        datellayout.add(slptMonth2View);
        datellayout.add(slptMonth1Separator);
        datellayout.add(slptDay1View);
        datellayout.add(slptDay2View);
        // The date row takes the shared defaultNumMem array, so replacing a digit asset changes
        // the date, sport and battery numbers together.
        datellayout.setImagePictureArrayForAll(defaultNumMem);
        datellayout.setStart(110, 60);

        byte[] slptColonMem = SimpleFile.readFileFromAssets(mContext, "guard/xinjiyuan/time/colon.png");
        slptColonView.setImagePicture(slptColonMem);

        tlayout.add(slptHour1View);
        tlayout.add(slptHour2View);
        tlayout.add(slptColonView);
        tlayout.add(slptMinute1View);
        tlayout.add(slptMinute2View);
        // timeNumMem must already be filled by init_num_mem, or the hour and minute views receive
        // an array of unfilled slots.
        tlayout.setImagePictureArrayForAll(timeNumMem);
        tlayout.setStart(37, 117);

        weekView.setImagePictureArray(weekMem);
        weekView.setStart(139, 99);

        todayDistancePointView.setImagePicture(pointMem);
        SlptSportUtil.setTodayDistanceDotView(todayDistancePointView);
        todayDistanceLayout.add(todayDistanfceFView);
        todayDistanceLayout.add(todayDistancePointView);
        todayDistanceLayout.add(todayDistanfceLView);
        todayDistanceLayout.setImagePictureArrayForAll(defaultNumMem);
        todayDistanceLayout.setStart(28, 69);
        todayDistanceLayout.setRect(74, 24);
        todayDistanceLayout.alignX = 2;

        todayStepNumView.setImagePictureArray(defaultNumMem);
        todayStepNumView.setStart(217, 69);
        todayStepNumView.setRect(74, 24);
        todayStepNumView.alignX = 2;

        SlptPictureView totalDistanceUnitView = new SlptPictureView();
        totalDistanceUnitView.setImagePicture(distanceUnitMem);
        totalDistancePointView.setImagePicture(pointMem);
        SlptSportUtil.setTotalDistanceDotView(totalDistancePointView);
        totalDistanceLayout.add(totalDistanceFView);
        totalDistanceLayout.add(totalDistancePointView);
        totalDistanceLayout.add(totalDistanceLView);
        totalDistanceLayout.add(totalDistanceUnitView);
        totalDistanceLayout.setImagePictureArrayForAll(defaultNumMem);
        totalDistanceLayout.setStart(78, 268);
        totalDistanceLayout.setRect(80, 24);
        totalDistanceUnitView.padding.left = 4;
        totalDistanceLayout.alignX = 2;
        totalDistanceLayout.alignY = 2;

        SlptPictureView lastHeartRateUnitView = new SlptPictureView();
        SlptPictureView lastHeartRateInvalidView = new SlptPictureView();
        lastHeartRateInvalidView.setImagePicture(lastHeartInvalidMem);
        SlptSportUtil.setLastHeartRateInvalidView(lastHeartRateInvalidView);
        lastHeartRateUnitView.setImagePicture(lastHeartRateUnitMem);
        lastHeartRateView.setImagePictureArray(defaultNumMem);
        lastHeartRateLayout.add(lastHeartRateView);
        lastHeartRateLayout.add(lastHeartRateInvalidView);
        lastHeartRateLayout.add(lastHeartRateUnitView);
        lastHeartRateLayout.setStart(160, 268);
        lastHeartRateLayout.setRect(80, 24);
        lastHeartRateUnitView.padding.left = 4;
        lastHeartRateLayout.alignX = 2;
        lastHeartRateLayout.alignY = 2;

        SlptPictureView todayCaloriesUnitView = new SlptPictureView();
        todayCaloriesUnitView.setImagePicture(todayCaloriesUnitMem);
        todayCaloriesView.setImagePictureArray(defaultNumMem);
        todayCaloriesLayout.add(todayCaloriesView);
        todayCaloriesLayout.add(todayCaloriesUnitView);
        todayCaloriesLayout.setStart(64, 210);
        todayCaloriesLayout.setRect(74, 24);
        todayCaloriesUnitView.padding.left = 4;
        todayCaloriesLayout.alignX = 0;
        todayCaloriesLayout.alignY = 2;

        SlptWeatherWidget weatherWidget =
                new SlptWeatherWidget(mContext, "datawidget/weather/00/8C/","guard/xinjiyuan/number/");
        SlptViewComponent weatherIconView = weatherWidget.getIconView();
        weatherIconView.setStart(148, 202);
        SlptViewComponent weatherDataView = weatherWidget.getDataView();
        weatherDataView.setStart(123, 227);
        weatherDataView.setRect(74, 24);
        weatherDataView.alignX = 2;

        SlptPictureView floorInvalidView = new SlptPictureView();
        floorInvalidView.setImagePicture(lastHeartInvalidMem);
        SlptSportUtil.setTodayFloorInvalidView(floorInvalidView);
        floorNumView.setImagePictureArray(defaultNumMem);
        floorNumLayout.add(floorNumView);
        floorNumLayout.add(floorInvalidView);
        floorNumLayout.setStart(182, 210);
        floorNumLayout.setRect(74, 24);
        floorNumLayout.alignX = 1;

        rootlayout.add(bgView);
        rootlayout.add(batteryView);
        rootlayout.add(powerlayout);
        rootlayout.add(datellayout);
        rootlayout.add(todayDistanceLayout);
        rootlayout.add(todayStepNumView);
        rootlayout.add(tlayout);
        rootlayout.add(todayCaloriesLayout);
        rootlayout.add(weatherIconView);
        rootlayout.add(weatherDataView);
        rootlayout.add(floorNumLayout);
        rootlayout.add(totalDistanceLayout);
        rootlayout.add(lastHeartRateLayout);
        rootlayout.add(weekView);
        rootlayout.add(aMarkView);
        rootlayout.add(pMarkView);
        // The same lowBatteryView instance created in initWatchFaceConfig is attached here, just
        // as in the other builder.
        rootlayout.add(lowBatteryView);
        rootlayout.background.color = Color.BLACK;
        return rootlayout;
    }

    /**
     * Must complete before either layout builder. It stores the application context, preloads
     * every image array through init_num_mem, and creates the low-battery bar. The bar comes from
     * SportItemInfoWrapper in red with a final argument of 0. It starts at (0, 32), spans a width
     * of 320, and takes its height from an integer resource of the appcompat library.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = this.getApplicationContext();
        // init_num_mem reads assets through mContext, so the context must be assigned before this
        // call.
        init_num_mem();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this, Color.RED, 0);
        lowBatteryView.setStart(0, 32);
        lowBatteryView.setRect(320, getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }

    /**
     * Fills the four image arrays from numbered assets. Each loop's bound matches its array's
     * length (10, 10, 7 and batterySize), so every slot is written once and none is overrun.
     */
    void init_num_mem() {
        String filepath;
        //load default number
        for (int i = 0; i < 10; i++) {
            // Locale.US keeps %d as ASCII digits whatever the device locale, so i = 3 always
            // yields guard/xinjiyuan/number/3.png.
            filepath = String.format(Locale.US, "guard/xinjiyuan/number/%d.png", i);
            defaultNumMem[i] = SimpleFile.readFileFromAssets(mContext, filepath);
        }
        for (int i = 0; i < 10; i++) {
            // The time digits come from their own folder, so index i here is unrelated to
            // defaultNumMem[i] apart from standing for the same digit.
            filepath =  String.format(Locale.US, "guard/xinjiyuan/time/%d.png", i);
            timeNumMem[i] = SimpleFile.readFileFromAssets(mContext, filepath);
        }
        // The bound of 7 matches weekMem's length, so week/0.png through week/6.png are read.
        for(int i = 0; i < 7; i++) {
            filepath =  String.format(Locale.US, "guard/xinjiyuan/week/%d.png", i);
            weekMem[i] = SimpleFile.readFileFromAssets(mContext, filepath);
        }
        // This loop is bounded by batterySize rather than a literal, so with the current size of
        // 11 it reads battery/0.png through battery/10.png, and changing the field changes the
        // file count.
        for(int i = 0; i< batterySize; i++) {
            filepath = String.format(Locale.US, "guard/xinjiyuan/battery/%d.png", i);
            batteryMem[i] = SimpleFile.readFileFromAssets(mContext, filepath);
        }
    }
}
