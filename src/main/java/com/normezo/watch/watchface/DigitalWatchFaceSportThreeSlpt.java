/*
 * Builds the low-power clock layout for this face. initWatchFaceConfig loads digit and weekday
 * image tables from assets into the array fields and creates a low-battery view.
 * createClockLayout26WC and createClockLayout8C each assemble the same view tree from those shared
 * fields: time, month-day date, weekday, a step row with an arc, a heart-rate row and a calorie
 * row. The two trees differ only in the background asset. Util.needEnAssets switches the weekday
 * pictures to an English folder and drops the step and heart unit pictures.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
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
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class DigitalWatchFaceSportThreeSlpt extends AbstractSlptClock {
    /**
     * Application context captured in initWatchFaceConfig; it is used to build the low-battery
     * view and to read the height of its box.
     */
    private Context mContext ;
    /**
     * Text glyphs for the date layout, where index equals digit. They are given alongside the
     * date_num images in both layout methods.
     */
    private  String[] digitalNums = {"0", "1",
            "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Seven weekday pictures, indexed by the number in the file name (week_0 to week_6). They are
     * filled by init_num_mem and handed to the week view.
     */
    private byte[][] week_num = new byte[7][];
    /**
     * Ten digit pictures shared by the step count and the heart-rate value, indexed by digit.
     */
    private byte[][] small_num = new byte[10][];
    /**
     * Digit pictures for hours and minutes; index 5 holds time_5.png.
     */
    private byte[][] time_num = new byte[10][];
    private byte[][] cal_num = new byte[10][];
    private byte[][] date_num = new byte[10][];
    /**
     * Stays null until initWatchFaceConfig creates it. Both layout methods add whatever this field
     * holds to their root.
     */
    private SlptViewComponent lowBatteryView = null;

    /**
     * Fills every table by reading asset bytes named with the index as suffix. For example, time
     * loop index 3 reads "guard/jisudidai/time_3.png". Locale.US keeps %d in ASCII digits on any
     * device locale, so the names match the files.
     */
    private void init_num_mem() {

        int i;
        for(i = 0; i < 10; ++i) {
            String filename = String.format(Locale.US, "guard/jisudidai/time_%d.png", i);
            this.time_num[i] = SimpleFile.readFileFromAssets(this, filename);
        }

        StringBuilder weekPath = new StringBuilder();
        // Only the weekday pictures come from a different folder when English assets are needed;
        // the digit tables use one path for both cases.
        boolean needEn = Util.needEnAssets();
        if(needEn) {
            weekPath.append("guard/jisudidai/en/week_%d.png");
        } else {
            weekPath.append("guard/jisudidai/week_%d.png");
        }

        int e;
        // The loop bound comes from the array length, so exactly week_0 through week_6 are read.
        for(e = 0; e < this.week_num.length; ++e) {
            this.week_num[e] = SimpleFile.readFileFromAssets(this, String.format(Locale.US, weekPath.toString(), e));
        }

        // The step and heart-rate digits are drawn from these small_ files.
        for(e = 0; e < 10; ++e) {
            this.small_num[e] = SimpleFile.readFileFromAssets(this, String.format(Locale.US, "guard/jisudidai/small_%d.png", e));
        }

        for(e = 0; e < 10; ++e) {
            this.date_num[e] = SimpleFile.readFileFromAssets(this, String.format(Locale.US, "guard/jisudidai/date_%d.png", e));
        }

        // The calorie digits have their own set, cal_0 to cal_9.
        for(e = 0; e < 10; ++e) {
            this.cal_num[e] = SimpleFile.readFileFromAssets(this, String.format(Locale.US, "guard/jisudidai/cal_%d.png", e));
        }
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // Builds the tree for the 26WC variant. It relies on the tables and lowBatteryView already
        // filled by initWatchFaceConfig. Each linear layout is given its children in display
        // order; the root places each layout at the coordinates set further down.
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptLinearLayout hlayout = new SlptLinearLayout();
        SlptLinearLayout hlayout1= new SlptLinearLayout();
        SlptLinearLayout hlayout2= new SlptLinearLayout();
        SlptHourHView hourH= new SlptHourHView();
        SlptHourLView hourL= new SlptHourLView();
        SlptPictureView split1= new SlptPictureView();
        SlptMinuteHView minH = new SlptMinuteHView();
        SlptMinuteLView minL = new SlptMinuteLView();
        SlptPictureView heart_num= new SlptPictureView();
        SlptPictureView heart_stat1_pic= new SlptPictureView();
        SlptPictureView data_panel1= new SlptPictureView();
        SlptTodayStepArcAnglePicView step_arc_78= new SlptTodayStepArcAnglePicView();
        SlptLinearLayout step_layout_70= new SlptLinearLayout();
        SlptTodayStepNumView step_num= new SlptTodayStepNumView();
        SlptPictureView step_m_desc= new SlptPictureView();
        SlptMonthHView month_h_zl_70= new SlptMonthHView();
        SlptMonthLView month_l_zl_71= new SlptMonthLView();
        SlptPictureView month_split= new SlptPictureView();
        SlptDayHView day_h_zl_68= new SlptDayHView();
        SlptDayLView day_l_zl_69= new SlptDayLView();
        SlptWeekView week_zl_67= new SlptWeekView();
        SlptTodayCaloriesView cal_num= new SlptTodayCaloriesView();
        SlptPictureView data_m_desc= new SlptPictureView();
        SlptLinearLayout heart_status_layout_33= new SlptLinearLayout();
        SlptLastHeartRateView heart_h_zl_31= new SlptLastHeartRateView();
        SlptPictureView lpic_78= new SlptPictureView();
        SlptPictureView heart_m_desc= new SlptPictureView();


        // Reads hour tens, hour units, separator picture, minute tens, minute units.
        hlayout.add(hourH);
        hlayout.add(hourL);
        hlayout.add(split1);
        hlayout.add(minH);
        hlayout.add(minL);
        //Month_Layout
        hlayout1.add(month_h_zl_70);
        hlayout1.add(month_l_zl_71);
        hlayout1.add(month_split);
        hlayout1.add(day_h_zl_68);
        hlayout1.add(day_l_zl_69);


        //Calorie_layout
        hlayout2.add(cal_num);
        hlayout2.add(data_m_desc);


        //heart_rate_layout
        heart_status_layout_33.add(lpic_78);
        heart_status_layout_33.add(heart_h_zl_31);
        heart_status_layout_33.add(heart_stat1_pic);
        // The unit picture is added only for non-English assets, so an English row has three
        // children instead of four.
        if(!Util.needEnAssets()) {
            heart_status_layout_33.add(heart_m_desc);
        }

        //Step layout
        step_layout_70.add(data_panel1);
        step_layout_70.add(step_num);
        if(!Util.needEnAssets()) {
            step_layout_70.add(step_m_desc);
        }

        // The step arc and heart_num, which receives the background picture below, are added to
        // the root before the text layouts.
        root.add(step_arc_78);
        root.add(heart_num);
        root.add(hlayout);
        root.add(step_layout_70);
        root.add(hlayout1);
        root.add(hlayout2);
        root.add(heart_status_layout_33);
        root.add(week_zl_67);
        // The view created in initWatchFaceConfig; its position and box were set there.
        root.add(this.lowBatteryView);
        // ARGB int 0xFF000000, opaque black.
        root.background.color = -16777216;
        // This background file is the only asset that differs from createClockLayout8C, which
        // loads watchface_bg_8c.png.
        heart_num.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_26wc.png"));
        step_arc_78.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_status_8c.png"));
        data_panel1.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_step_8c.png"));
        lpic_78.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_heart_8c.png"));
        split1.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/time_x.png"));
        step_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_step.png"));
        heart_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_rate.png"));
        data_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/kcal.png"));
        month_split.setStringPicture("-");
        // The "--" placeholder is hidden at start and tagged with id 21.
        heart_stat1_pic.setStringPicture("--");
        heart_stat1_pic.setTextAttr(24.0F, -1, Typeface.DEFAULT);
        heart_stat1_pic.id = 21;
        heart_stat1_pic.show = false;
        // font1 serves every small text row; font2 serves only the large time digits.
        Typeface font1 = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");
        Typeface font2 = TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf");
        // Left padding of 3 puts a gap between the separator and the minute tens digit.
        minH.setPadding(3, 0, 0, 0);
        // Size 126 and colour -1 (opaque white) go to all five time children, and the time_num
        // pictures back the digit views.
        hlayout.setTextAttrForAll(126.0F, -1, font2);
        hlayout.setImagePictureArrayForAll(this.time_num);
        hlayout.setStart(63, 112);

        // Step count uses the shared small_num digits at size 24.
        step_num.setTextAttr(24.0F, -1, font1);
        step_num.setImagePictureArray(this.small_num);
        step_num.setPadding(2, 0, 3, 0);
        step_m_desc.setTextAttr(15.0F, -1, Typeface.DEFAULT);
        step_m_desc.setPadding(2, 0, 1, 0);
        // The step row starts at (65, 81) in a 95 by 24 box. The heart row below uses the same box
        // size at (160, 79).
        step_layout_70.setStart(65, 81);
        step_layout_70.setRect(95, 24);
        step_layout_70.alignX = 2;
        step_m_desc.alignParentY = 0;
        heart_h_zl_31.setTextAttr(24.0F, -1, font1);
        heart_h_zl_31.setImagePictureArray(this.small_num);
        heart_h_zl_31.setPadding(0, 0, 2, 0);
        heart_m_desc.setTextAttr(15.0F, -1, Typeface.DEFAULT);
        heart_m_desc.setPadding(2, 0, 3, 0);
        lpic_78.setPadding(0, 0, 2, 0);
        heart_h_zl_31.setPadding(2, 0, 4, 0);
        heart_status_layout_33.setStart(160, 79);
        heart_status_layout_33.setRect(95, 24);
        heart_status_layout_33.alignX = 2;
        heart_status_layout_33.alignY = 0;
        // Calorie digits come from cal_num. The row is 150 by 48 at (85, 257), with text size 32
        // for both children.
        cal_num.setImagePictureArray(this.cal_num);
        data_m_desc.setPadding(2, 0, 10, 0);
        hlayout2.setTextAttrForAll(32.0F, -1, font1);
        hlayout2.setStart(85, 257);
        hlayout2.setRect(150, 48);
        hlayout2.alignX = 2;
        // Date row at (72, 208), given both the date_num pictures and the string digits.
        hlayout1.setTextAttrForAll(24.0F, -1, font1);
        hlayout1.setImagePictureArrayForAll(this.date_num);
        hlayout1.setStringPictureArrayForAll(this.digitalNums);
        hlayout1.setStart(72, 208);
        hlayout1.alignX = 2;
        hlayout1.alignY = 1;
        // Weekday at (198, 212), using the seven pictures chosen by needEnAssets.
        week_zl_67.setTextAttr(18.0F, -1, font1);
        week_zl_67.setImagePictureArray(this.week_num);
        week_zl_67.setStart(198, 212);
        // The arc starts at 210 with a full span of 300 and an initial length of 0.
        step_arc_78.start_angle = 210;
        step_arc_78.len_angle = 0;
        step_arc_78.full_angle = 300;
        return root;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptLinearLayout hlayout = new SlptLinearLayout();
        SlptLinearLayout hlayout1 = new SlptLinearLayout();
        SlptLinearLayout hlayout2 = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptPictureView split1  = new SlptPictureView();
        SlptMinuteHView minH  = new SlptMinuteHView();
        SlptMinuteLView minL = new SlptMinuteLView();
        SlptPictureView heart_num = new SlptPictureView();
        SlptPictureView heart_stat1_pic= new SlptPictureView();
        SlptPictureView data_panel1= new SlptPictureView();
        SlptTodayStepArcAnglePicView step_arc_78= new SlptTodayStepArcAnglePicView();
        SlptLinearLayout step_layout_70 = new SlptLinearLayout();
        SlptTodayStepNumView step_num= new SlptTodayStepNumView();
        SlptPictureView step_m_desc= new SlptPictureView();
        SlptMonthHView month_h_zl_70= new SlptMonthHView();
        SlptMonthLView month_l_zl_71= new SlptMonthLView();
        SlptPictureView month_split= new SlptPictureView();
        SlptDayHView day_h_zl_68= new SlptDayHView();
        SlptDayLView day_l_zl_69= new SlptDayLView();
        SlptWeekView week_zl_67= new SlptWeekView();
        SlptTodayCaloriesView cal_num = new SlptTodayCaloriesView();
        SlptPictureView data_m_desc= new SlptPictureView();
        SlptLinearLayout heart_status_layout_33= new SlptLinearLayout();
        SlptLastHeartRateView heart_h_zl_31= new SlptLastHeartRateView();
        SlptPictureView lpic_78= new SlptPictureView();
        SlptPictureView heart_m_desc= new SlptPictureView();

        hlayout.add(hourH);
        hlayout.add(hourL);
        hlayout.add(split1);
        hlayout.add(minH);
        hlayout.add(minL);
        //Month_Layout
        hlayout1.add(month_h_zl_70);
        hlayout1.add(month_l_zl_71);
        hlayout1.add(month_split);
        hlayout1.add(day_h_zl_68);
        hlayout1.add(day_l_zl_69);


        //Calorie_layout
        hlayout2.add(cal_num);
        hlayout2.add(data_m_desc);


        //heart_rate_layout
        heart_status_layout_33.add(lpic_78);
        heart_status_layout_33.add(heart_h_zl_31);
        heart_status_layout_33.add(heart_stat1_pic);
        if(!Util.needEnAssets()) {
            heart_status_layout_33.add(heart_m_desc);
        }

        //Step layout
        step_layout_70.add(data_panel1);
        step_layout_70.add(step_num);
        if(!Util.needEnAssets()) {
            step_layout_70.add(step_m_desc);
        }

        root.add(step_arc_78);
        root.add(heart_num);
        root.add(hlayout);
        root.add(step_layout_70);

        root.add(hlayout1);
        root.add(hlayout2);
        root.add(heart_status_layout_33);
        root.add(week_zl_67);
        root.add(this.lowBatteryView);
        root.background.color = -16777216;

        // The 8C background; every other asset path matches the 26WC layout.
        heart_num.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_8c.png"));
        step_arc_78.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_status_8c.png"));
        data_panel1.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_step_8c.png"));
        lpic_78.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_heart_8c.png"));
        split1.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/time_x.png"));
        step_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_step.png"));
        heart_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_rate.png"));
        data_m_desc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/kcal.png"));
        month_split.setStringPicture("-");
        heart_stat1_pic.setStringPicture("--");
        heart_stat1_pic.setTextAttr(24.0F, -1, Typeface.DEFAULT);
        heart_stat1_pic.id = 21;
        heart_stat1_pic.show = false;
        Typeface font1 = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");
        Typeface font2 = TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf");
        minH.setPadding(3, 0, 0, 0);
        // Time digits share size 126, font2 and the time_num pictures with the 26WC layout.
        hlayout.setTextAttrForAll(126.0F, -1, font2);
        hlayout.setImagePictureArrayForAll(this.time_num);
        hlayout.setStart(63, 112);

        step_num.setTextAttr(24.0F, -1, font1);
        step_num.setImagePictureArray(this.small_num);
        step_num.setPadding(2, 0, 3, 0);
        step_m_desc.setTextAttr(15.0F, -1, Typeface.DEFAULT);
        step_m_desc.setPadding(2, 0, 1, 0);
        step_layout_70.setStart(65, 81);
        step_layout_70.setRect(95, 24);
        step_layout_70.alignX = 2;
        step_m_desc.alignParentY = 0;
        heart_h_zl_31.setTextAttr(24.0F, -1, font1);
        heart_h_zl_31.setImagePictureArray(this.small_num);
        heart_h_zl_31.setPadding(0, 0, 2, 0);
        heart_m_desc.setTextAttr(15.0F, -1, Typeface.DEFAULT);
        heart_m_desc.setPadding(2, 0, 3, 0);
        lpic_78.setPadding(0, 0, 2, 0);
        heart_h_zl_31.setPadding(2, 0, 4, 0);
        heart_status_layout_33.setStart(160, 79);
        heart_status_layout_33.setRect(95, 24);
        heart_status_layout_33.alignX = 2;
        heart_status_layout_33.alignY = 0;
        cal_num.setImagePictureArray(this.cal_num);
        data_m_desc.setPadding(2, 0, 10, 0);
        hlayout2.setTextAttrForAll(32.0F, -1, font1);
        hlayout2.setStart(85, 257);
        hlayout2.setRect(150, 48);
        hlayout2.alignX = 2;
        hlayout1.setTextAttrForAll(24.0F, -1, font1);
        hlayout1.setImagePictureArrayForAll(this.date_num);
        hlayout1.setStringPictureArrayForAll(this.digitalNums);
        hlayout1.setStart(72, 208);
        hlayout1.alignX = 2;
        hlayout1.alignY = 1;
        week_zl_67.setTextAttr(18.0F, -1, font1);
        week_zl_67.setImagePictureArray(this.week_num);
        week_zl_67.setStart(198, 212);
        // Same arc geometry as the 26WC layout.
        step_arc_78.start_angle = 210;
        step_arc_78.len_angle = 0;
        step_arc_78.full_angle = 300;
        return root;
    }

    @Override
    protected void initWatchFaceConfig() {
        this.mContext = this.getApplicationContext();
        this.init_num_mem();
        // The low-battery view is created with colour -65536, the ARGB int 0xFFFF0000 (opaque
        // red).
        this.lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this.mContext, -65536, 0);
        this.lowBatteryView.setStart(0, 50);
        // The box is 320 wide, and its height is an integer read from resources.
        this.lowBatteryView.setRect(320,
                this.mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
