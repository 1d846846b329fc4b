/*
 * Builds a fixed low-power guard screen for the SLPT clock: a black background, an icon, the
 * battery percentage drawn from digit images, and two localized text lines. All elements sit in
 * one absolute root layout laid out on a 320-pixel-wide frame. The layout is filled in the
 * constructor before it is set as the root view.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class LowPowerClock extends SlptClock{

    private SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
    public LowPowerClock(Context context){
        initLayout(context);
        setRootView(rootLayout);
    }

    private void initLayout(Context context){
        SlptPictureView mIcon = new SlptPictureView();
        mIcon.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/lowpower/watchface_icon_low_power.png"));
        mIcon.setStart(138, 69);

        // Loads ten digit images from "guard/lowpower/0.png" to "9.png". The index matches the
        // digit, and the SlptPowerNumView uses this array to draw the battery level.
        byte[][] image = new byte[10][];
        for(int i = 0; i < 10; i++) {
            // Locale.US keeps the formatted index as ASCII digits, so the asset names resolve in
            // any system locale.
            image[i] = SimpleFile.readFileFromAssets(context, String.format(Locale.US, "guard/lowpower/%d.png", i));
        }

        SlptPowerNumView battery = new SlptPowerNumView();
        battery.setImagePictureArray(image);

        SlptLinearLayout mBatteryLayout = new SlptLinearLayout();
        SlptPictureView mBatteryPercent = new SlptPictureView();
        mBatteryPercent.setImagePicture(SimpleFile.readFileFromAssets(context,  "guard/lowpower/percent.png"));
        mBatteryLayout.add(battery);
        mBatteryLayout.add(mBatteryPercent);
        // The battery number and percent sign share the icon's start point (138, 69) and sit
        // inside a 44 x 74 box with alignX and alignY both set to 2.
        mBatteryLayout.setStart(138, 69);
        mBatteryLayout.setRect(44, 74);
        mBatteryLayout.alignX = 2;
        mBatteryLayout.alignY = 2;

        SlptLinearLayout mBatteryDesc = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(context, context.getResources().getString(R.string.battery_mode), 16, Color.WHITE, (short) 0);
        mBatteryDesc.setStart(0, 207);
        // Each text line spans the full 320-pixel width with unbounded height, and alignX is 2.
        // The guard message sits at y 162 above the battery mode line at y 207.
        mBatteryDesc.setRect(320, SlptViewComponent.UNBOUNDED);
        mBatteryDesc.alignX = 2;

        SlptLinearLayout mDesc = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(context, context.getResources().getString(R.string.is_guarded), 21, Color.WHITE, (short) 0);
        mDesc.setStart(0, 162);
        mDesc.setRect(320, SlptViewComponent.UNBOUNDED);
        mDesc.alignX = 2;

        rootLayout.background.color = Color.BLACK;
        rootLayout.add(mIcon);
        rootLayout.add(mBatteryLayout);
        rootLayout.add(mBatteryDesc);
        rootLayout.add(mDesc);
    }
}
