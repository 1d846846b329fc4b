/*
 * Builds the low-power clock layout for the 8C variant. It is an absolute layout on a black
 * background, holding a background picture, a graduation picture, the configured data widgets,
 * power, distance and step arcs, a step count, a battery icon, and predrawn hour and minute views.
 * init_num_mem reads the per-digit step images into a field, and they are then handed to the step
 * count view. The background comes from the stored watch face configuration when one exists and
 * can be read, and from a default asset otherwise. The minute and hour frames are registered with
 * the base class as predrawn picture groups and are also attached to their views. The 26WC variant
 * yields null.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;
import java.util.Locale;

public class DigitalWatchFaceSportElevenSlpt extends AbstractSlptClock {

    private String [] digitalNums  = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",};

    /**
     * Image bytes filled by init_num_mem, where index i holds the image for digit i or weekday i;
     * only small_step_num is passed on to a view below.
     */
    private byte [][] small_num = new byte[10][];
    private byte [][] week_num = new byte[7][];
    private byte [][] small_step_num = new byte[10][];

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
    }

    /**
     * Reads one asset per index: ten small digits, seven weekday images and ten step digits. An
     * entry holds whatever readFileFromAssets returns for its path. createClockLayout8C calls this
     * before it passes small_step_num to the step count view.
     */
    private void init_num_mem(){
        for (int i=0; i<10; i++){
            // Locale.US keeps the %d digits ASCII, so the path matches the asset name whatever the
            // device locale is.
            String path = String.format(Locale.US, "guard/chengshijinying/small_%d.png", i);
            small_num[i] = SimpleFile.readFileFromAssets(this, path);
        }
        String weekAssetsPath ;
        // Weekday images come from the en subfolder when Util.needEnAssets() is true, and from the
        // base folder otherwise.
        if (Util.needEnAssets()) {
            weekAssetsPath = new String("guard/chengshijinying/en/week_%d.png");
        } else {
            weekAssetsPath = new String("guard/chengshijinying/week_%d.png");
        }

        for (int i=0; i<7; i++){
            String path = String.format(Locale.US, weekAssetsPath.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(this, path);
        }

        for (int i = 0; i < 10; i++) {
            String p = String.format ("guard/chengshijinying/step_%d.png", i);
            small_step_num[i] = SimpleFile.readFileFromAssets (this, p);
        }

    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout clockView = new SlptAbsoluteLayout();

        // The 17 matches the seventeen battery_0 to battery_16 images loaded into bat_bm further
        // down.
        SlptBatteryView batteryView  = new SlptBatteryView(17);
        SlptPredrawedMinuteView predrawedMinuteView = new SlptPredrawedMinuteView();
        SlptPredrawedHourWithMinuteView predrawedHourWithMinuteView = new SlptPredrawedHourWithMinuteView();
        SlptPictureView pictureView = new SlptPictureView();
        SlptPictureView graduation = new SlptPictureView();

        SlptPowerArcAnglePicView powerView = new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView todayStepView = new SlptTodayStepArcAnglePicView ();
        SlptTodayDistanceArcAnglePicView todayDistanceView = new SlptTodayDistanceArcAnglePicView();
        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();

        byte[][] bat_bm = new byte[17][];

        // The background and graduation pictures are added to the layout first, ahead of the data
        // widgets, arcs, texts and hand views.
        clockView.add(pictureView);
        clockView.add(graduation);

        // Reads the configuration stored under the AnalogWatchFaceEleven class name, and the
        // result may be null. Both the data widget list and the background choice below depend on
        // it.
        WatchFaceConfig cfg = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceEleven.class.getName());

        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> all_datawidget_cfg = null;
        if (null != cfg) {
            all_datawidget_cfg = cfg.getDataWidgets();
        }
        // A missing config, or a config with no widget list, is treated like an empty list, so the
        // default widget below still gets added.
        if (all_datawidget_cfg == null) {
            all_datawidget_cfg = new ArrayList<>();
        }

        // Fall back to a single default data widget when none is configured
        if (all_datawidget_cfg.size() < 1) {
            all_datawidget_cfg.add(new WatchFaceConfigTemplate.DataWidgetConfig(
                    3,
                    6,
                    110, 94, 0, null, null
            ));
        }
        // Each widget config is turned into a view, and any config for which get8cDataWidget
        // returns null is skipped rather than added.
        for (int i=0; i<all_datawidget_cfg.size(); i++){
            SlptViewComponent v = get8cDataWidget(all_datawidget_cfg.get(i));
            if (v!=null)
                clockView.add(v);
        }

        clockView.add(powerView);
        clockView.add(todayStepView);
        clockView.add(todayStepNumView);
        clockView.add(todayDistanceView);
        clockView.add(batteryView);
        clockView.add(predrawedHourWithMinuteView);
        clockView.add(predrawedMinuteView);

        // This must run before setImagePictureArray(small_step_num) further down, or the step
        // count view would receive an array of null entries.
        init_num_mem();

        clockView.background.color = Color.BLACK;

        byte[] pic_data = null ;
        if (null != cfg){
            // Background type 1 names an asset and type 4 names a file path. Any other type leaves
            // pic_data null and falls through to the default image.
            switch (cfg.getBgType()){
            case 1:
                pic_data = SimpleFile.readFileFromAssets(this, cfg.getBgPathSlpt());
                break;
            case 4:
                pic_data = SimpleFile.readFile(cfg.getBgPathSlpt());
                break;
            }
        }
        // This also covers a failed read for types 1 and 4, so the background view always gets the
        // default asset instead of null.
        if (null == pic_data) {
            pic_data = SimpleFile.readFileFromAssets (this, "guard/com.normezo.watch.watchface.AnalogWatchFaceEleven/watchface_default_eleven_bg.png");
        }

        pictureView.setImagePicture(pic_data);
        byte[] graduation_data = SimpleFile.readFileFromAssets (this, "guard/com.normezo.watch.watchface.AnalogWatchFaceEleven/watchface_default_eleven_graduation.png");
        graduation.setImagePicture (graduation_data);

        // The power arc and the distance arc are given the same image, read twice from the same
        // asset.
        byte [] power_hand =SimpleFile.readFileFromAssets(this, "guard/chengshijinying/watchface_default_oval_8c.png");
        powerView.setImagePicture(power_hand);

        byte[] distance_arc_data = SimpleFile.readFileFromAssets (this, "guard/chengshijinying/watchface_default_oval_8c.png");
        todayDistanceView.setImagePicture(distance_arc_data);

        byte [] step_data = SimpleFile.readFileFromAssets(this, "guard/chengshijinying/watchface_slpt_big_circle.png");
        todayStepView.setImagePicture(step_data);

        // Clears the base class's drawn picture groups before the minute and hour groups are
        // added, so this call adds exactly these two.
        super.clearDrawdPictureGroup();

        // Sixteen minute frames, minute_0 to minute_15, which become one predrawn picture group.
        String [] pic_minute = {
                "guard/chengshijinying/minute_0.png.color_map",
                "guard/chengshijinying/minute_1.png.color_map",
                "guard/chengshijinying/minute_2.png.color_map",
                "guard/chengshijinying/minute_3.png.color_map",
                "guard/chengshijinying/minute_4.png.color_map",
                "guard/chengshijinying/minute_5.png.color_map",
                "guard/chengshijinying/minute_6.png.color_map",
                "guard/chengshijinying/minute_7.png.color_map",
                "guard/chengshijinying/minute_8.png.color_map",
                "guard/chengshijinying/minute_9.png.color_map",
                "guard/chengshijinying/minute_10.png.color_map",
                "guard/chengshijinying/minute_11.png.color_map",
                "guard/chengshijinying/minute_12.png.color_map",
                "guard/chengshijinying/minute_13.png.color_map",
                "guard/chengshijinying/minute_14.png.color_map",
                "guard/chengshijinying/minute_15.png.color_map",
        };
        PreDrawedPictureGroup pictureGroup = new PreDrawedPictureGroup(this, pic_minute);
        super.addDrawedPictureGroup8C(pictureGroup);

        String [] pic_hour = {
                "guard/chengshijinying/hour_0.png.color_map",
                "guard/chengshijinying/hour_1.png.color_map",
                "guard/chengshijinying/hour_2.png.color_map",
                "guard/chengshijinying/hour_3.png.color_map",
                "guard/chengshijinying/hour_4.png.color_map",
                "guard/chengshijinying/hour_5.png.color_map",
                "guard/chengshijinying/hour_6.png.color_map",
                "guard/chengshijinying/hour_7.png.color_map",
                "guard/chengshijinying/hour_8.png.color_map",
                "guard/chengshijinying/hour_9.png.color_map",
                "guard/chengshijinying/hour_10.png.color_map",
                "guard/chengshijinying/hour_11.png.color_map",
                "guard/chengshijinying/hour_12.png.color_map",
                "guard/chengshijinying/hour_13.png.color_map",
                "guard/chengshijinying/hour_14.png.color_map",
                "guard/chengshijinying/hour_15.png.color_map",
        };
        PreDrawedPictureGroup pictureGroup2 = new PreDrawedPictureGroup(this, pic_hour);
        super.addDrawedPictureGroup8C(pictureGroup2);

        // Both hand views cover the full 320 by 320 face from the origin, using the groups
        // registered above.
        predrawedMinuteView.setPreDrawedPicture(pictureGroup);
        predrawedMinuteView.setStart(0, 0);
        predrawedMinuteView.setRect(320, 320);

        predrawedHourWithMinuteView.setPreDrawedPicture(pictureGroup2);
        predrawedHourWithMinuteView.setStart(0, 0);
        predrawedHourWithMinuteView.setRect(320, 320);

        // Loads battery_0 to battery_16 in order, so index i of bat_bm is the image for battery
        // level i.
        for (int i = 0; i < 17; i ++) {
            String s = String.format ("guard/chengshijinying/battery_%d.png", i);
            bat_bm[i] = SimpleFile.readFileFromAssets(this, s);
        }

        batteryView.setImagePictureArray(bat_bm);
        // Uses the digit images that init_num_mem loaded, with digit i at index i. The number is
        // placed in a full-width strip 20 tall starting at y 251.
        todayStepNumView.setImagePictureArray(small_step_num);
        todayStepNumView.setStart(0, 251);
        todayStepNumView.setRect(320, 20);
        todayStepNumView.alignX = 2;

        batteryView.setStart(214, 152);

        // The distance and power arcs are both 80 by 80 and mirror each other across the vertical
        // centre line. The distance arc spans x 53 to 133 and the power arc spans x 187 to 267,
        // and 267 is 320 minus 53.
        todayDistanceView.setRect(80, 80);
        todayDistanceView.setStart(53, 120);
        todayDistanceView.start_angle = 0;
        todayDistanceView.len_angle = 0;
        todayDistanceView.full_angle = 360;

        powerView.setStart(187,120);
        powerView.setRect(80,80);
        powerView.start_angle = 0;
        powerView.len_angle = 0;
        powerView.full_angle = 360;

        // The step arc is given a start angle of 208 and a full span of 304, with no size or start
        // set here.
        todayStepView.start_angle = 208;
        todayStepView.full_angle = 304;

        return clockView;
    }
}
