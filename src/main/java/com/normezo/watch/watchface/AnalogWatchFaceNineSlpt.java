/*
 * Builds the 8C clock layout: a background picture, an hour view, a minute view fed by sixteen
 * pre-drawn minute images, an optional second view and a hidden notice strip. initWatchFaceConfig
 * stores the application context and reads Util.needSlptRefreshSecond; when that is true it also
 * turns on the per-second clock period. createClockLayout8C reads the same needRefreshSecond field
 * to decide whether the second view goes into the layout, so both methods stay in step through it.
 * createClockLayout26WC returns null.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class AnalogWatchFaceNineSlpt extends AbstractSlptClock {

    /**
     * Written only in initWatchFaceConfig; while it is false the second view is still built and
     * given its image but never added.
     */
    private boolean       needRefreshSecond;
    private Context       mContext;
    int count = 0;
    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        Log.i("jingdian", "createClockLayout8C: ");
        SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();
        SlptPredrawedMinuteView minuteV = new SlptPredrawedMinuteView();
        SlptAnalogHourView hourV = new SlptAnalogHourView();
        SlptPictureView timeCorner = new SlptPictureView();
        SlptAnalogSecondView secondV = new SlptAnalogSecondView();
        SlptPictureView bgv = new SlptPictureView();
        bgv.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/jingdian/watchface_default_bg.png"));
        hourV.setImagePicture(SimpleFile.readFileFromAssets(this,
                "guard/jingdian/watchface_default_hour.png"));
        // The second hand image is read through mContext, the application context stored by
        // initWatchFaceConfig, while the other assets are read through this.
        secondV.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                "guard/jingdian/watchface_default_second.png"));
        mainLayout.background.color = Color.BLACK;
        // Existing pre-drawn groups are cleared before the new group is registered with
        // addDrawedPictureGroup8C, and that same group object is then handed to the minute view.
        clearDrawdPictureGroup();
        PreDrawedPictureGroup preDrawedPictureGroup = new PreDrawedPictureGroup(this,
                new String[] { "guard/jingdian/minute_00.png.color_map",
                        "guard/jingdian/minute_01.png.color_map",
                        "guard/jingdian/minute_02.png.color_map",
                        "guard/jingdian/minute_03.png.color_map",
                        "guard/jingdian/minute_04.png.color_map",
                        "guard/jingdian/minute_05.png.color_map",
                        "guard/jingdian/minute_06.png.color_map",
                        "guard/jingdian/minute_07.png.color_map",
                        "guard/jingdian/minute_08.png.color_map",
                        "guard/jingdian/minute_09.png.color_map",
                        "guard/jingdian/minute_10.png.color_map",
                        "guard/jingdian/minute_11.png.color_map",
                        "guard/jingdian/minute_12.png.color_map",
                        "guard/jingdian/minute_13.png.color_map",
                        "guard/jingdian/minute_14.png.color_map",
                        "guard/jingdian/minute_15.png.color_map" });
        addDrawedPictureGroup8C(preDrawedPictureGroup);
        minuteV.setPreDrawedPicture(preDrawedPictureGroup);
        minuteV.setStart(0, 0);
        // Minute and hour views both span the full 320 by 320 face from the origin.
        minuteV.setRect(320 , 320);
        hourV.setStart(0, 0);
        hourV.setRect(320, 320);
        // The notice picture comes from the en subfolder when Util.needEnAssets() is true,
        // otherwise from the default folder.
        timeCorner.setImagePicture(SimpleFile
                .readFileFromAssets(
                        this,
                        Util.needEnAssets() ? "guard/jingdian/en/watchface_low_power.png"
                                : "guard/jingdian/watchface_low_power.png"));
        timeCorner.id = 0x11;
        timeCorner.setStart(0, 78);
        timeCorner.setRect(320, 24);
        // The notice is laid out as a full-width strip 24 high starting at y 78, but begins
        // hidden.
        timeCorner.show = false;
        timeCorner.alignX = 2;

        // The background goes in first and the notice strip last, with the second view placed
        // between them only when needRefreshSecond is true.
        mainLayout.add(bgv);
        mainLayout.add(hourV);
        mainLayout.add(minuteV);
        if (needRefreshSecond) {
            mainLayout.add(secondV);
        }
        mainLayout.add(timeCorner);
        return mainLayout;
    }

    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
        if (needRefreshSecond) {
            setClockPeriodSecond(true);
        }
    }

}
