/*
 * Builds the 8C low-power clock layout for the sixteenth analog face by stacking picture views on
 * a black absolute layout. The background goes first, then the dial arcs and pointers, then the
 * picture date row and weekday, then the hour and minute hands, with a second hand only when
 * needRefreshSecond is set. initWatchFaceConfig must run before createClockLayout8C. It sets
 * mContext, which every asset read uses, and needRefreshSecond, which decides both the second hand
 * and the per-second clock period. The dial and hand helpers each load one picture and give it a
 * fixed start and box.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayDistanceView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayStepView;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Low-power layout for AnalogWatchFaceSixteen: background, the three dials (today's distance,
 * battery, steps) with their arcs and pointers, the date and the hands of time hand set 05.
 */
public class AnalogWatchFaceSixteenSlpt extends AbstractSlptClock {

    /**
     * Asset folder prefix for the face's own pictures only; the date digits, weekdays and hands
     * come from shared folders outside it.
     */
    private static final String DIR = "guard/com.normezo.watch.watchface.AnalogWatchFaceSixteen/";
    /**
     * Set once in initWatchFaceConfig and only read by createClockLayout8C, so the second hand is
     * drawn exactly when the clock period was switched to seconds.
     */
    private boolean needRefreshSecond;
    private Context mContext;

    @Override
    protected SlptLayout createClockLayout8C() {
        // Views are added in drawing order, so later views lie over earlier ones: the background
        // first and the hands last, above the dials and date.
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bgView = new SlptPictureView();
        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + "watchface_bg.png"));
        layout.background.color = Color.BLACK;
        layout.add(bgView);

        // The dials as the face places them, 108x108, each a full turn from 12 o'clock; the battery
        // has no pointer view in low power.
        SlptTodayDistanceArcAnglePicView distanceArc = new SlptTodayDistanceArcAnglePicView();
        distanceArc.full_angle = 360;
        SlptRotateTodayDistanceView distancePointer = new SlptRotateTodayDistanceView();
        distancePointer.full_angle = 360;
        SlptPowerArcAnglePicView powerArc = new SlptPowerArcAnglePicView();
        powerArc.full_angle = 360;
        SlptTodayStepArcAnglePicView stepArc = new SlptTodayStepArcAnglePicView();
        stepArc.full_angle = 360;
        SlptRotateTodayStepView stepPointer = new SlptRotateTodayStepView();
        stepPointer.full_angle = 360;
        // At each position the arc is added before the pointer, so the pointer lies over its arc;
        // the power dial at 11,107 is the one position with only an arc.
        layout.add(dial(distanceArc, "dial_arc.png", 106, 25));
        layout.add(dial(distancePointer, "pointer.png", 106, 25));
        layout.add(dial(powerArc, "dial_arc.png", 11, 107));
        layout.add(dial(stepArc, "dial_arc.png", 106, 186));
        layout.add(dial(stepPointer, "pointer.png", 106, 186));

        // "MM.DD" and the weekday 42 px to the right, in the face's date font.
        byte[][] num = new byte[10][];
        // Digit pictures 0.png to 9.png, indexed by the digit they show; one array serves all four
        // month and day views.
        for (int i = 0; i < 10; i++) {
            num[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/date_everest/%d.png", i));
        }
        SlptLinearLayout date = new SlptLinearLayout();
        SlptPictureView point = new SlptPictureView();
        point.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/date_everest/point.png"));
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(point);
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Applied after the four digit views and the point are in the row; the point keeps the
        // single picture set on it above.
        date.setImagePictureArrayForAll(num);
        date.setStart(214, 156);
        // Weekday pictures w0.png to w6.png, indexed 0 to 6, handed to SlptWeekView as one array.
        byte[][] week = new byte[7][];
        for (int i = 0; i < 7; i++) {
            week[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/date_everest/w%d.png", i));
        }
        SlptWeekView weekView = new SlptWeekView();
        weekView.setImagePictureArray(week);
        weekView.setStart(256, 156);
        layout.add(date);
        layout.add(weekView);

        layout.add(hand(new SlptAnalogHourView(), "timehand/05/hour.png"));
        layout.add(hand(new SlptAnalogMinuteView(), "timehand/05/minute.png"));
        // Tied to the same flag as setClockPeriodSecond in initWatchFaceConfig, so a second hand
        // is never drawn on a per-minute period.
        if (needRefreshSecond) {
            layout.add(hand(new SlptAnalogSecondView(), "timehand/05/seconds.png"));
        }
        return layout;
    }

    /**
     * Loads a picture from the face's folder and fixes it in a 108x108 box whose top left is x,y,
     * returning the same view it was given. Arc and pointer at one position share the same box.
     */
    private SlptViewComponent dial(SlptPictureView view, String picture, int x, int y) {
        view.setImagePicture(SimpleFile.readFileFromAssets(mContext, DIR + picture));
        view.setStart(x, y);
        view.setRect(108, 108);
        view.alignX = 2;
        view.alignY = 2;
        return view;
    }

    /** A hand picture centred on the screen, which the display turns about its centre. */
    private SlptViewComponent hand(SlptPictureView view, String path) {
        view.setImagePicture(SimpleFile.readFileFromAssets(mContext, path));
        view.setStart(0, 0);
        // Every hand covers the whole 320x320 screen from the origin, so all three share one
        // centre.
        view.setRect(320, 320);
        view.alignX = 2;
        view.alignY = 2;
        return view;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // No 26WC layout is built; only the 8C layout has content.
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        // Cached in the field because createClockLayout8C does not query Util itself.
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
        if (needRefreshSecond) {
            // Switches to a per-second period only when the second hand will be drawn; otherwise
            // the default period is left unchanged.
            setClockPeriodSecond(true);
        }
    }
}
