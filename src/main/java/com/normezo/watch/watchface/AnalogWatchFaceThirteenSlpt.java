/*
 * Builds the 8C low-power layout for the thirteenth analog face from the face's saved
 * WatchFaceConfig. The background is chosen by the config, a fixed graduation picture goes over
 * it, then one view per configured data widget, then hour and minute hands from pre-drawn frames.
 * A missing config falls back in two places: to the face's own background, and to a single default
 * widget when the widget list is missing or empty. Unlike the other clocks here, it uses the clock
 * object itself as the context and keeps no fields, so initWatchFaceConfig has nothing to set up.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Low-power layout for AnalogWatchFaceThirteen. It reads the face's saved config, so both show the
 * same background and data widgets; graduation and hands are fixed.
 */
public class AnalogWatchFaceThirteenSlpt extends AbstractSlptClock {

    private static final String DIR = "guard/com.normezo.watch.watchface.AnalogWatchFaceThirteen/";

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bgView = new SlptPictureView();
        SlptPictureView graduationView = new SlptPictureView();
        SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();

        // Keyed by the face class's full name; it can be null, and every use below checks for
        // that.
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceThirteen.class.getName());

        // Background type 1 is an asset and type 4 a file; anything else, or a failed read, takes
        // the face's own background.
        byte[] bg = null;
        if (config != null) {
            switch (config.getBgType()) {
            case 1:
                bg = SimpleFile.readFileFromAssets(this, config.getBgPathSlpt());
                break;
            case 4:
                bg = SimpleFile.readFile(config.getBgPathSlpt());
                break;
            }
        }
        if (bg == null) {
            bg = SimpleFile.readFileFromAssets(this, DIR + "alex_bg.png");
        }
        bgView.setImagePicture(bg);
        graduationView.setImagePicture(SimpleFile.readFileFromAssets(this, DIR + "alex_graduation.png"));
        layout.background.color = Color.BLACK;
        layout.add(bgView);
        layout.add(graduationView);

        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = null;
        if (config != null) {
            widgets = config.getDataWidgets();
        }
        if (widgets == null) {
            widgets = new ArrayList<>();
        }
        // The face's default: a date widget when nothing is configured.
        if (widgets.size() < 1) {
            widgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
        }
        for (int i = 0; i < widgets.size(); i++) {
            // get8cDataWidget may return null for a widget it cannot build; that widget is skipped
            // and the others are still added.
            SlptViewComponent widget = get8cDataWidget(widgets.get(i));
            if (widget != null) {
                layout.add(widget);
            }
        }

        // Runs before the two handGroup calls, so the clear cannot drop either hand's group.
        clearDrawdPictureGroup();
        hourView.setPreDrawedPicture(handGroup(DIR + "8c/hour/%d.png.color_map"));
        hourView.setStart(0, 0);
        hourView.setRect(320, 320);
        minuteView.setPreDrawedPicture(handGroup(DIR + "8c/minute/%d.png.color_map"));
        minuteView.setStart(0, 0);
        minuteView.setRect(320, 320);
        // Hands are added after the widgets so they draw over them.
        layout.add(hourView);
        layout.add(minuteView);
        return layout;
    }

    /** The sixteen frames of a hand, registered for 8C. */
    private PreDrawedPictureGroup handGroup(String pattern) {
        // Frames 0 to 15: for i = 7 the minute pattern gives DIR + "8c/minute/7.png.color_map".
        String[] paths = new String[16];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = String.format(Locale.US, pattern, i);
        }
        // Uses this clock as the context, as the asset reads above do, and registers the group for
        // 8C on each call.
        PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
        addDrawedPictureGroup8C(group);
        return group;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    /**
     * Nothing to prepare: the config is read each time createClockLayout8C runs, and this face
     * sets no per-second period.
     */
    @Override
    protected void initWatchFaceConfig() {
    }
}
