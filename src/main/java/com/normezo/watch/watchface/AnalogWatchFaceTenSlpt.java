/*
 * Builds the 8C low-power layout for the tenth analog face from a background picture and the
 * pre-drawn frames of time hand set 02, on a black absolute layout. The second hand is added only
 * when needRefreshSecond is set. initWatchFaceConfig sets mContext and needRefreshSecond and must
 * run first. handGroup turns a path pattern into sixteen frames and registers the group for 8C.
 * createClockLayout8C calls clearDrawdPictureGroup before registering any hand group.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Low-power layout for AnalogWatchFaceTen: its background and the pre-drawn frames of its hands
 * (time hand set 02), with the second hand when the device refreshes seconds in low power.
 */
public class AnalogWatchFaceTenSlpt extends AbstractSlptClock {

    private boolean needRefreshSecond;
    private Context mContext;

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bgView = new SlptPictureView();
        SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();

        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                "guard/com.normezo.watch.watchface.AnalogWatchFaceTen/timehand_02_bg.png"));
        layout.background.color = Color.BLACK;

        // Runs before any handGroup call, so the clear cannot drop a group registered for this
        // layout.
        clearDrawdPictureGroup();
        hourView.setPreDrawedPicture(handGroup("timehand/02/8c/hour/%d.png.color_map"));
        hourView.setStart(0, 0);
        hourView.setRect(320, 320);
        minuteView.setPreDrawedPicture(handGroup("timehand/02/8c/minute/%d.png.color_map"));
        minuteView.setStart(0, 0);
        minuteView.setRect(320, 320);

        // Drawing order is background, hour, minute, then the optional second hand on top.
        layout.add(bgView);
        layout.add(hourView);
        layout.add(minuteView);
        if (needRefreshSecond) {
            SlptPredrawedSecondView secondView = new SlptPredrawedSecondView();
            secondView.setPreDrawedPicture(handGroup("timehand/02/8c/seconds/%d.png.color_map"));
            secondView.setStart(0, 0);
            secondView.setRect(320, 320);
            layout.add(secondView);
        }
        return layout;
    }

    /** The sixteen frames of a hand, registered for 8C. */
    private PreDrawedPictureGroup handGroup(String pattern) {
        // Frames 0 to 15: the pattern's %d takes the index, so for i = 3 the hour pattern gives
        // timehand/02/8c/hour/3.png.color_map.
        String[] paths = new String[16];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = String.format(Locale.US, pattern, i);
        }
        PreDrawedPictureGroup group = new PreDrawedPictureGroup(mContext, paths);
        // Every call registers a new group, so calling handGroup twice for one hand would add two
        // groups.
        addDrawedPictureGroup8C(group);
        return group;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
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
