/*
 * Builds a watch face view tree that shows the time as two digit rows, the month, day and weekday,
 * the battery level as a number and an arc, the step count against its target with a step arc, and
 * today's and total distance, each with a unit label chosen by the measurement setting.
 * initWatchFaceConfig stores the application context, loads every digit image set from assets and
 * builds the low-battery view. Both layout builders read those shared fields, so it has to run
 * before either of them. createClockLayout26WC and createClockLayout8C assemble the same tree and
 * differ only in the background asset and in the order of two weekday-view setup calls.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.R;
import android.text.format.DateFormat;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Image bytes live in fields shared by both builders and are loaded only from initWatchFaceConfig,
 * so a layout built twice reuses the same arrays rather than reading the digit assets again.
 */
public class DigitalWatchFaceSportOneSlpt extends AbstractSlptClock {

    /**
     * Stays null until initWatchFaceConfig assigns the application context, and every asset read,
     * resource lookup and settings query in this class goes through it.
     */
    private Context mContext;

    /**
     * Text glyphs for the battery number, where index i holds the digit i, so the index equals the
     * digit value; they are drawn in the loaded typeface rather than from images.
     */
    private String[] digitalNums = new String[]{
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    /**
     * Each digit array holds the raw bytes of one PNG per digit, with index i for digit i, filled
     * by init_num_mem; small_num serves the date and both distance rows.
     */
    private byte[][] small_num = new byte[10][];  // 0-9
    /**
     * Seven entries, indices 0 to 6, passed to the weekday view.
     */
    private byte[][] week_num = new byte[7][];
    /**
     * Digits shared by the step count and the step target.
     */
    private byte[][] small_step_num=new byte[10][];
    /**
     * Hour digits come from time_num and minute digits from time_red_num, so the two rows can use
     * different artwork.
     */
    private byte[][] time_num=new byte[10][];
    private byte[][] time_red_num=new byte[10][];

    /**
     * Created in initWatchFaceConfig and added as a child of each root, so it is still null if a
     * builder runs before initWatchFaceConfig.
     */
    private SlptViewComponent lowBatteryView = null;

    /**
     * Fills the five image arrays from assets and needs mContext already set. Each loop formats
     * its index into a path with Locale.US so the digit is written with ASCII numerals whatever
     * the device locale; for example, i = 3 in the first loop gives
     * guard/malasong/small_num_3.png.
     */
    private void init_num_mem() {
        String path = "";
        for (int i = 0; i < 10; i++) {
            path = String.format(Locale.US, "guard/malasong/small_num_%d.png", i);
            small_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        // Unlike the other sets, the weekday path pattern comes from a string resource, which is
        // used as the format string with the index 0 to 6 as its only argument.
        String weekpath = mContext.getString(R.string.invisible);
        for (int i = 0; i < 7; ++i) {
            path = String.format(Locale.US, weekpath.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        for (int i = 0; i < 10; i++) {
            path = String.format(Locale.US, "guard/malasong/small_step_%d.png", i);
            small_step_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        for (int i = 0; i < 10; i++) {
            path = String.format(Locale.US, "guard/malasong/time_%d.png", i);
            time_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        for (int i = 0; i < 10; i++) {
            path = String.format(Locale.US, "guard/malasong/time_red_%d.png", i);
            time_red_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
    }

    /**
     * Builds a new view tree on each call from the shared fields and assets and returns its root.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();

        SlptLinearLayout linearHour = new SlptLinearLayout();
        SlptLinearLayout linearMinute = new SlptLinearLayout();
        SlptHourHView hhView = new SlptHourHView();
        SlptHourLView hlView = new SlptHourLView();
        SlptMinuteHView mhView = new SlptMinuteHView();
        SlptMinuteLView mlView = new SlptMinuteLView();
        SlptPowerNumView powerTextView = new SlptPowerNumView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcAnglePicView=new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView stepArcAnglePicView=new SlptTodayStepArcAnglePicView();

        SlptLinearLayout totalKmLayout=new SlptLinearLayout();
        SlptPictureView totalKmIcon=new SlptPictureView();
        SlptTotalDistanceFView totalKmViewH=new SlptTotalDistanceFView();
        SlptPictureView totalKmViewdot=new SlptPictureView();
        SlptTotalDistanceLView totalKmViewL=new SlptTotalDistanceLView();
        SlptPictureView totalkmtext=new SlptPictureView();

        SlptLinearLayout todayKmLayout=new SlptLinearLayout();
        SlptPictureView todayKmIcon=new SlptPictureView();
        SlptTodaySportDistanceFView todayKmViewH=new SlptTodaySportDistanceFView();
        SlptPictureView todayKmViewdot=new SlptPictureView();
        SlptTodaySportDistanceLView todayKmViewL=new SlptTodaySportDistanceLView();
        SlptPictureView todaykmtext=new SlptPictureView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSplit = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView=new SlptWeekView();

        SlptLinearLayout stepTargetLayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView=new SlptTodayStepNumView();
        SlptPictureView line =new SlptPictureView();
        SlptTodayStepTargetView stepTargetView=new SlptTodayStepTargetView();

        // The order of add calls sets each row's left-to-right order: tens then units for the hour
        // and minute, month digits, separator and then day digits for the date, and icon, digits,
        // dot, digits and unit label for each distance row.
        linearHour.add(hhView);
        linearHour.add(hlView);
        linearMinute.add(mhView);
        linearMinute.add(mlView);

        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSplit);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);

        totalKmLayout.add(totalKmIcon);
        totalKmLayout.add(totalKmViewH);
        totalKmLayout.add(totalKmViewdot);
        totalKmLayout.add(totalKmViewL);
        totalKmLayout.add(totalkmtext);

        todayKmLayout.add(todayKmIcon);
        todayKmLayout.add(todayKmViewH);
        todayKmLayout.add(todayKmViewdot);
        todayKmLayout.add(todayKmViewL);
        todayKmLayout.add(todaykmtext);

        stepTargetLayout.add(todayStepNumView);
        stepTargetLayout.add(line);
        stepTargetLayout.add(stepTargetView);


        // bgView is added to the root first and lowBatteryView after the other fixed parts; the AM
        // and PM images, added only in 12-hour mode, come after all of them.
        root.add(bgView);
        root.add(powerArcAnglePicView);
        root.add(powerTextView);
        root.add(totalKmLayout);
        root.add(todayKmLayout);
        root.add(linearHour);
        root.add(linearMinute);
        root.add(dateLayout);
        root.add(weekView);
        root.add(stepTargetLayout);
        root.add(stepArcAnglePicView);
        root.add(lowBatteryView);

        // 0xff000000 is opaque black in ARGB, with an alpha of ff.
        root.background.color = 0xff000000;

        // The background image is the only asset that differs from createClockLayout8C.
        byte[] pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_bg_26wc.png");
        bgView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_bar_power.png");
        powerArcAnglePicView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_bar_step.png");
        stepArcAnglePicView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_km_8c.png");
        totalKmIcon.setImagePicture(pic);
        pic =  SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_run_8c.png");
        todayKmIcon.setImagePicture(pic);

        // A measurement value of 1 selects en/small_km.png, and any other value selects the
        // default file. The bytes left in pic are used further down for both distance unit labels,
        // so pic must not be reassigned before those setImagePicture calls; the line and separator
        // images are read into their own variables and leave it untouched.
        if(Util.getMeasurement(mContext)==1){
            pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/en/small_km.png");
        }else{
            pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_km.png");
        }



        byte[] line_pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_step_line.png");
        byte[] slash_pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_num_seq.png");

        // The AM and PM images are built only when the system is not in 24-hour format.
        if (!DateFormat.is24HourFormat(mContext)) {
            byte[] amBg= SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/AM.png");
            SlptPictureView amSlptPictureView = new SlptPictureView();
            amSlptPictureView.setImagePicture(amBg);
            SlptSportUtil.setAmBgView(amSlptPictureView);
            // The AM and PM images sit at the same point (256,128) and are handed to SlptSportUtil
            // through setAmBgView and setPmBgView.
            amSlptPictureView.setStart(256,128);


            byte[] pmBg= SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/PM.png");
            SlptPictureView pmSlptPictureView = new SlptPictureView();
            pmSlptPictureView.setImagePicture(pmBg);
            SlptSportUtil.setPmBgView(pmSlptPictureView);
            pmSlptPictureView.setStart(256,128);

            root.add(amSlptPictureView);//12小时制
            root.add(pmSlptPictureView);

            // In 24-hour mode setHourFormat is not called here, so the superclass keeps whatever
            // format it already has.
            super.setHourFormat(0);
        }


        // The digit parts, dot and unit label of the total distance row get the same padding, and
        // the today row gets the same values further down, so the two rows keep matching gaps.
        totalKmViewH.setPadding(0, 0, 2, 0);
        totalKmViewdot.setPadding(0, 0, 2, 0);
        totalKmViewL.setPadding(0, 0, 2, 0);
        totalkmtext.setPadding(0, 0, 2, 0);
        totalkmtext.setImagePicture(pic);

        todaykmtext.setPadding(0, 0, 2, 0);
        todaykmtext.setImagePicture(pic);
        line.setImagePicture(line_pic);
        dateSplit.setImagePicture(slash_pic);

        // The typeface is used only for the text-drawn parts, the two dots and the battery number;
        // every other digit comes from image arrays.
        Typeface face = TypefaceManager.get().createFromAsset("typeface/huamifont.ttf");

        // setImagePictureArrayForAll hands one array to each child of the layout, so both hour
        // digits draw from time_num and both minute digits draw from time_red_num.
        linearHour.setImagePictureArrayForAll(time_num);
        linearMinute.setImagePictureArrayForAll(time_red_num);

        // The dot is drawn as the text "." at size 24 in opaque white and is registered with
        // SlptSportUtil as the today-distance dot.
        todayKmViewdot.setTextAttr(24, 0xffffffff, face);
        todayKmViewdot.setStringPicture(".");
        SlptSportUtil.setTodayDistanceDotView(todayKmViewdot);
        totalKmIcon.setPadding(0, 1, 0, 0);
        // The digit views before and after the dot both draw from small_num.
        totalKmViewH.setImagePictureArray(small_num);
        totalKmViewL.setImagePictureArray(small_num);

        totalKmViewdot.setTextAttr(24, 0xffffffff, face);
        totalKmViewdot.setStringPicture(".");
        SlptSportUtil.setTotalDistanceDotView(totalKmViewdot);


        // The battery number draws its digits from digitalNums at size 18 in colour 0xff005bff and
        // sits at (230,63).
        powerTextView.setStringPictureArray(digitalNums);
        powerTextView.setTextAttr(18,0xff005bff,face);
        powerTextView.setStart(230,63);


        // Both distance rows sit at y 82 with their starts 126 apart (173 - 47); with a width of
        // 100 the first row ends at x 147, which leaves a 26-pixel gap before the second.
        totalKmLayout.setStart(47, 82);
        todayKmLayout.setStart(173, 82);
        // The row height is unbounded, so only the width of 100 limits it.
        totalKmLayout.setRect(100, SlptViewComponent.UNBOUNDED);
        totalKmLayout.alignX = 2;
        totalKmLayout.alignY = 0;
        todayKmLayout.setRect(100, SlptViewComponent.UNBOUNDED);
        todayKmLayout.alignX = 2;
        todayKmLayout.alignY = 0;

        todayKmIcon.setPadding(0, 1, 0, 0);
        todayKmViewH.setImagePictureArray(small_num);
        todayKmViewL.setImagePictureArray(small_num);

        todayKmViewH.setPadding(0, 0, 2, 0);
        todayKmViewdot.setPadding(0, 0, 2, 0);
        todayKmViewL.setPadding(0, 0, 2, 0);

        // The date occupies a 42 by 33 box at (32,125), and all of its digit views share
        // small_num.
        dateLayout.setStart(32, 125);
        dateLayout.setRect(42, 33);
        dateLayout.setImagePictureArrayForAll(small_num);
        dateLayout.alignX = 2;
        dateLayout.alignY = 1;

        // The weekday sits just below the date, at y 164 against the date's 125.
        weekView.setStart(30,164);
        weekView.setImagePictureArray(week_num);

        line.setPadding(2,0,0,0);
        // The step row is a 130 by 38 box at (97,219); the count and the target share
        // small_step_num, and the line image between them has a padding of 2.
        stepTargetLayout.setStart(97,219);
        stepTargetLayout.setRect(130,38);
        todayStepNumView.setImagePictureArray(small_step_num);
        stepTargetView.setImagePictureArray(small_step_num);
        stepTargetLayout.alignX = 2;

        // The hour and minute rows share y 122, with their starts 81 pixels apart.
        linearHour.setStart(81, 122);
        linearMinute.setStart(162, 122);

        // The power arc starts at 325 and the step arc at 145, which is 180 apart; both have
        // full_angle 70 and len_angle set to 0 here, and only the step arc sets draw_clockwise to
        // 0.
        powerArcAnglePicView.start_angle=325;
        powerArcAnglePicView.len_angle=0;
        powerArcAnglePicView.full_angle=70;

        stepArcAnglePicView.start_angle=145;
        stepArcAnglePicView.len_angle=0;
        stepArcAnglePicView.full_angle=70;
        stepArcAnglePicView.draw_clockwise=0;

        return root;
    }

    /**
     * Builds the same tree as createClockLayout26WC, with the same positions, sizes, colours and
     * assets except the background, so a change to either layout has to be made in both.
     */
    @Override
    protected SlptLayout createClockLayout8C() {

        SlptAbsoluteLayout root = new SlptAbsoluteLayout();

        SlptLinearLayout linearHour = new SlptLinearLayout();
        SlptLinearLayout linearMinute = new SlptLinearLayout();
        SlptHourHView hhView = new SlptHourHView();
        SlptHourLView hlView = new SlptHourLView();
        SlptMinuteHView mhView = new SlptMinuteHView();
        SlptMinuteLView mlView = new SlptMinuteLView();
        SlptPowerNumView powerTextView = new SlptPowerNumView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcAnglePicView=new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView stepArcAnglePicView=new SlptTodayStepArcAnglePicView();

        SlptLinearLayout totalKmLayout=new SlptLinearLayout();
        SlptPictureView totalKmIcon=new SlptPictureView();
        SlptTotalDistanceFView totalKmViewH=new SlptTotalDistanceFView();
        SlptPictureView totalKmViewdot=new SlptPictureView();
        SlptTotalDistanceLView totalKmViewL=new SlptTotalDistanceLView();
        SlptPictureView totalkmtext=new SlptPictureView();

        SlptLinearLayout todayKmLayout=new SlptLinearLayout();
        SlptPictureView todayKmIcon=new SlptPictureView();
        SlptTodaySportDistanceFView todayKmViewH=new SlptTodaySportDistanceFView();
        SlptPictureView todayKmViewdot=new SlptPictureView();
        SlptTodaySportDistanceLView todayKmViewL=new SlptTodaySportDistanceLView();
        SlptPictureView todaykmtext=new SlptPictureView();

        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSplit = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView=new SlptWeekView();

        SlptLinearLayout stepTargetLayout = new SlptLinearLayout();
        SlptTodayStepNumView todayStepNumView=new SlptTodayStepNumView();
        SlptPictureView line =new SlptPictureView();
        SlptTodayStepTargetView stepTargetView=new SlptTodayStepTargetView();

        linearHour.add(hhView);
        linearHour.add(hlView);
        linearMinute.add(mhView);
        linearMinute.add(mlView);

        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSplit);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);

        totalKmLayout.add(totalKmIcon);
        totalKmLayout.add(totalKmViewH);
        totalKmLayout.add(totalKmViewdot);
        totalKmLayout.add(totalKmViewL);
        totalKmLayout.add(totalkmtext);

        todayKmLayout.add(todayKmIcon);
        todayKmLayout.add(todayKmViewH);
        todayKmLayout.add(todayKmViewdot);
        todayKmLayout.add(todayKmViewL);
        todayKmLayout.add(todaykmtext);

        stepTargetLayout.add(todayStepNumView);
        stepTargetLayout.add(line);
        stepTargetLayout.add(stepTargetView);


        root.add(bgView);
        root.add(powerArcAnglePicView);
        root.add(powerTextView);
        root.add(totalKmLayout);
        root.add(todayKmLayout);
        root.add(linearHour);
        root.add(linearMinute);
        root.add(dateLayout);
        root.add(weekView);
        root.add(stepTargetLayout);
        root.add(stepArcAnglePicView);
        root.add(lowBatteryView);

        root.background.color = 0xff000000;

        // Only this background asset differs from the 26WC builder.
        byte[] pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_bg_8c.png");
        bgView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_bar_power.png");
        powerArcAnglePicView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_bar_step.png");
        stepArcAnglePicView.setImagePicture(pic);
        pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_km_8c.png");
        totalKmIcon.setImagePicture(pic);
        pic =  SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/watchface_icon_run_8c.png");
        todayKmIcon.setImagePicture(pic);

        // As in the 26WC builder, pic holds the unit label chosen here until both distance labels
        // receive it.
        if(Util.getMeasurement(mContext)==1){
            pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/en/small_km.png");
        }else{
            pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_km.png");
        }



        byte[] line_pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_step_line.png");
        byte[] slash_pic = SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/small_num_seq.png");

        // The AM and PM images share (256,128) and are added only in 12-hour mode, in which case
        // setHourFormat(0) is called.
        if (!DateFormat.is24HourFormat(mContext)) {
            byte[] amBg= SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/AM.png");
            SlptPictureView amSlptPictureView = new SlptPictureView();
            amSlptPictureView.setImagePicture(amBg);
            SlptSportUtil.setAmBgView(amSlptPictureView);
            amSlptPictureView.setStart(256,128);


            byte[] pmBg= SimpleFile.readFileFromAssets(this.mContext, "guard/malasong/PM.png");
            SlptPictureView pmSlptPictureView = new SlptPictureView();
            pmSlptPictureView.setImagePicture(pmBg);
            SlptSportUtil.setPmBgView(pmSlptPictureView);
            pmSlptPictureView.setStart(256,128);

            root.add(amSlptPictureView);//12小时制
            root.add(pmSlptPictureView);

            super.setHourFormat(0);
        }


        totalKmViewH.setPadding(0, 0, 2, 0);
        totalKmViewdot.setPadding(0, 0, 2, 0);
        totalKmViewL.setPadding(0, 0, 2, 0);
        totalkmtext.setPadding(0, 0, 2, 0);
        totalkmtext.setImagePicture(pic);

        todaykmtext.setPadding(0, 0, 2, 0);
        todaykmtext.setImagePicture(pic);
        line.setImagePicture(line_pic);
        dateSplit.setImagePicture(slash_pic);

        Typeface face = TypefaceManager.get().createFromAsset("typeface/huamifont.ttf");

        linearHour.setImagePictureArrayForAll(time_num);
        linearMinute.setImagePictureArrayForAll(time_red_num);

        todayKmViewdot.setTextAttr(24, 0xffffffff, face);
        todayKmViewdot.setStringPicture(".");
        SlptSportUtil.setTodayDistanceDotView(todayKmViewdot);
        totalKmIcon.setPadding(0, 1, 0, 0);
        totalKmViewH.setImagePictureArray(small_num);
        totalKmViewL.setImagePictureArray(small_num);

        totalKmViewdot.setTextAttr(24, 0xffffffff, face);
        totalKmViewdot.setStringPicture(".");
        SlptSportUtil.setTotalDistanceDotView(totalKmViewdot);


        powerTextView.setStringPictureArray(digitalNums);
        powerTextView.setTextAttr(18,0xff005bff,face);
        powerTextView.setStart(230,63);


        // The two distance rows are 100 wide each, with their starts 126 apart at y 82, so they
        // leave a 26-pixel gap between them.
        totalKmLayout.setStart(47, 82);
        todayKmLayout.setStart(173, 82);
        totalKmLayout.setRect(100, SlptViewComponent.UNBOUNDED);
        totalKmLayout.alignX = 2;
        totalKmLayout.alignY = 0;
        todayKmLayout.setRect(100, SlptViewComponent.UNBOUNDED);
        todayKmLayout.alignX = 2;
        todayKmLayout.alignY = 0;

        todayKmIcon.setPadding(0, 1, 0, 0);
        todayKmViewH.setImagePictureArray(small_num);
        todayKmViewL.setImagePictureArray(small_num);

        todayKmViewH.setPadding(0, 0, 2, 0);
        todayKmViewdot.setPadding(0, 0, 2, 0);
        todayKmViewL.setPadding(0, 0, 2, 0);

        dateLayout.setStart(32, 125);
        dateLayout.setRect(42, 33);
        dateLayout.setImagePictureArrayForAll(small_num);
        dateLayout.alignX = 2;
        dateLayout.alignY = 1;

        // Here the images are assigned before the position, the reverse of the 26WC builder; both
        // calls are made before the root is returned.
        weekView.setImagePictureArray(week_num);
        weekView.setStart(30,164);

        line.setPadding(2,0,0,0);
        stepTargetLayout.setStart(97,219);
        stepTargetLayout.setRect(130,38);
        todayStepNumView.setImagePictureArray(small_step_num);
        stepTargetView.setImagePictureArray(small_step_num);
        stepTargetLayout.alignX = 2;

        linearHour.setStart(81, 122);
        linearMinute.setStart(162, 122);

        // The arc angles match the 26WC builder: starts at 325 and 145, both with full_angle 70
        // and len_angle 0.
        powerArcAnglePicView.start_angle=325;
        powerArcAnglePicView.len_angle=0;
        powerArcAnglePicView.full_angle=70;

        stepArcAnglePicView.start_angle=145;
        stepArcAnglePicView.len_angle=0;
        stepArcAnglePicView.full_angle=70;
        stepArcAnglePicView.draw_clockwise=0;

        return root;
    }

    /**
     * mContext must be assigned first because init_num_mem and createLowBatteryView both read it,
     * and the low-battery view has to exist before either layout builder adds it to its root.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        init_num_mem();

        // The low-battery view is created with the opaque red colour 0xffff0000.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, 0xffff0000, 0);

        // The view is placed at (0,60) and is 320 wide, with its height read from an integer
        // resource through the context's resources.
        lowBatteryView.setStart(0 , 60);
        lowBatteryView.setRect(320, mContext.getResources().getInteger(android.support.v7.appcompat.R.integer.Base_TextAppearance_AppCompat_Caption));
    }

}
