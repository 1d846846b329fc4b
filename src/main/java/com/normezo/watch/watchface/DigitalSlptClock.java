/*
 * Builds the 8C low-power layout for the digital face almost entirely from text pictures over a
 * background picture. It draws an hour-and-minute row, a weekday view and a year/month/day row,
 * with a red low-battery view added last. initWatchFaceConfig must run before the layout is built.
 * It sets mContext for the background read and creates lowBatteryView, which createClockLayout8C
 * adds as it is. The text helper turns a fixed separator string into a picture view.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import com.elsavan.AnalogEleganceRace.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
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
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Low-power layout for DigitalWatchFace, drawn as text like the face: "HH:MM", the weekday and
 * "yyyy/MM/dd" over the face's background.
 */
public class DigitalSlptClock extends AbstractSlptClock {

    /**
     * Index i holds the text drawn for digit i; shared by every digit view in both the time and
     * the date rows.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private Context mContext;
    private SlptViewComponent lowBatteryView;

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bgView = new SlptPictureView();
        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                "guard/com.normezo.watch.watchface.DigitalWatchFace/watchface_bg.png"));
        layout.background.color = Color.BLACK;

        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        time.add(text(":"));
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        time.setStringPictureArrayForAll(DIGITS);
        // Called after all five views are added so the colon gets the same size, colour and font
        // as the digits.
        time.setTextAttrForAll(68f, Color.WHITE, TypefaceManager.get().createFromAsset("typeface/DINPro-Normal.ttf"));
        time.setStart(70, 72);

        SlptWeekView week = new SlptWeekView();
        // Uses the face's own WEEKDAYS strings, so low power shows the same names as normal mode.
        week.setStringPictureArray(DigitalWatchFace.WEEKDAYS);
        week.setTextAttr(24f, Color.WHITE, Typeface.DEFAULT);
        week.setStart(71, 147);

        SlptLinearLayout date = new SlptLinearLayout();
        // The year views are added from Year3 down to Year0, and the row draws its children in the
        // order they are added.
        date.add(new SlptYear3View());
        date.add(new SlptYear2View());
        date.add(new SlptYear1View());
        date.add(new SlptYear0View());
        date.add(text("/"));
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(text("/"));
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Applied after the slashes are in the row; each slash keeps the fixed string set by
        // text().
        date.setStringPictureArrayForAll(DIGITS);
        date.setTextAttrForAll(19f, Color.WHITE, Typeface.DEFAULT);
        date.setStart(71, 181);

        layout.add(bgView);
        layout.add(time);
        layout.add(week);
        layout.add(date);
        // Added last so it lies over every other view; it is null until initWatchFaceConfig has
        // run.
        layout.add(lowBatteryView);
        return layout;
    }

    /**
     * Makes a picture view from a fixed string; its size, colour and font come from the row's
     * setTextAttrForAll call.
     */
    private static SlptPictureView text(String s) {
        SlptPictureView view = new SlptPictureView();
        view.setStringPicture(s);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
        lowBatteryView.setStart(0, 36);
        // Full 320 width from y 36, with its height read from an integer resource.
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
    }
}
