/*
 * Builds the low-power layouts of the external face from the same WatchFaceConfig that
 * ExternalWatchFace reads. initWatchFaceConfig must run first, because it loads mConfig and
 * decides whether a seconds hand is wanted. createLayout builds both variants, and is26w picks the
 * 26W paths and data-widget builders. The layers are background, graduation, digital time, data
 * widgets, the hour, minute and optional seconds hands, then the hidden low-battery icon. Pictures
 * are read by the config's type code through read(). A hand is either one picture or a 16-frame
 * pre-drawn group that is registered with the base class.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptDigitalTimeWidget;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Low-power twin of ExternalWatchFace: the 8C layout from the config's 8C paths and, when the .wfz
 * supports it, the 26WC layout from its 26W paths; both carry the data widgets and the
 * low-battery icon the .wfz names.
 */
public class ExternalWatchFaceSlpt extends AbstractSlptClock {
    /**
     * Loaded in initWatchFaceConfig; createLayout and the helpers dereference it.
     */
    private WatchFaceConfig mConfig;
    /**
     * Only when this is true is a seconds hand even read.
     */
    private boolean mNeedSeconds;

    @Override
    protected void initWatchFaceConfig() {
        mConfig = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), ExternalWatchFace.CONFIG_NAME);
        mNeedSeconds = Util.needSlptRefreshSecond(this);
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        return createLayout(false);
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // Returns null when the config does not support 26W; otherwise it uses the same builder as
        // 8C, with the 26W paths.
        return mConfig.isSupport26W() ? createLayout(true) : null;
    }

    private SlptLayout createLayout(boolean is26w) {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        layout.background.color = Color.BLACK;
        // add() drops null pictures, so a missing background or graduation just leaves the
        // layout's black.
        add(layout, new SlptPictureView(), read(mConfig.getBgType(),
                is26w ? mConfig.getBgPathSlpt26W() : mConfig.getBgPathSlpt()));
        add(layout, new SlptPictureView(), read(mConfig.getGraduationType(),
                is26w ? mConfig.getGraduationPathSlpt26W() : mConfig.getGraduationPathSlpt()));
        WatchFaceConfig.TimeDigital digital = mConfig.getTimeDigital();
        if (digital != null && digital.getImageFontInfo() != null) {
            layout.add(digitalTime(digital));
        }
        for (WatchFaceConfigTemplate.DataWidgetConfig widgetConfig : mConfig.getDataWidgets()) {
            // Either builder may return null for a widget config; such widgets are skipped.
            SlptViewComponent widget = is26w ? get26WCDataWidget(widgetConfig) : get8cDataWidget(widgetConfig);
            if (widget != null) {
                layout.add(widget);
            }
        }
        // Each addHand returns false when its path is missing, so any hand can be absent without
        // affecting the others.
        if (mConfig.getTimeHand() != null) {
            addHand(layout, is26w ? mConfig.getHourPathSlpt26W() : mConfig.getHourPathSlpt(),
                    new SlptAnalogHourView(), new SlptPredrawedHourWithMinuteView(), is26w);
            addHand(layout, is26w ? mConfig.getMinutePathSlpt26W() : mConfig.getMinutePathSlpt(),
                    new SlptAnalogMinuteView(), new SlptPredrawedMinuteView(), is26w);
            // Because of the short-circuit, with mNeedSeconds false the seconds path is never
            // read, and the per-second clock period is switched on only when a seconds hand was
            // actually added.
            if (mNeedSeconds && addHand(layout, is26w ? mConfig.getSecondsPathSlpt26W() : mConfig.getSecondsPathSlpt(),
                    new SlptAnalogSecondView(), new SlptPredrawedSecondView(), is26w)) {
                setClockPeriodSecond(true);
            }
        }
        // The icon has its own type code and a single path, so the 8C and 26WC layouts show the
        // same picture.
        byte[] icon = read(mConfig.getLowPowerIconType(), mConfig.getLowPowerIconPath());
        if (icon != null) {
            SlptPictureView lowPower = new SlptPictureView();
            lowPower.setImagePicture(icon);
            lowPower.setStart(mConfig.getLowPowerX(), mConfig.getLowPowerY());
            // Starts hidden and is registered with SlptSportUtil, the same way as the view from
            // SportItemInfoWrapper.createLowBatteryView.
            lowPower.show = false;
            SlptSportUtil.setLowBatteryIconView(lowPower);
            layout.add(lowPower);
        }
        return layout;
    }

    /** The digits, colon and A/P/M glyphs of the .wfz's image font, in its colour. */
    private SlptViewComponent digitalTime(WatchFaceConfig.TimeDigital digital) {
        WatchFaceConfig.ImageFontInfo font = digital.getImageFontInfo();
        int color = digital.getColor();
        // digits[i] holds the glyph for the character '0' + i; for example, i = 7 parses '7'. All
        // glyphs are parsed in the digital time's colour.
        byte[][] digits = new byte[10][];
        for (int i = 0; i < 10; i++) {
            digits[i] = font.parseCharData((char) ('0' + i), color);
        }
        SlptDigitalTimeWidget widget = new SlptDigitalTimeWidget(this, digital.getX(), digital.getY(),
                digital.getWidth(), digital.getHeight(), digital.getModel());
        widget.setTimeView(digits);
        widget.setColonView(font.parseCharData(':', color));
        widget.setAPMview(font.parseCharData('A', color), font.parseCharData('P', color), font.parseCharData('M', color));
        // The layout gets the widget's view, not the widget object itself.
        return widget.getWidgetView();
    }

    /**
     * A hand from one picture, turned by the display, or from 16 pre-drawn frames when the path is
     * a "%d" pattern. False when there is no hand.
     */
    private boolean addHand(SlptAbsoluteLayout layout, String path, SlptPictureView picture,
            SlptViewComponent predrawed, boolean is26w) {
        if (path == null) {
            return false;
        }
        SlptViewComponent view = picture;
        // A "%d" in the path marks a frame pattern; any other path is loaded as a single picture.
        if (path.contains("%d")) {
            PreDrawedPictureGroup group = frames(path);
            // The caller passes an hour-with-minute, minute or second view; the final else
            // therefore handles the second view, and any other type would fail its cast.
            if (predrawed instanceof SlptPredrawedHourWithMinuteView) {
                ((SlptPredrawedHourWithMinuteView) predrawed).setPreDrawedPicture(group);
            } else if (predrawed instanceof SlptPredrawedMinuteView) {
                ((SlptPredrawedMinuteView) predrawed).setPreDrawedPicture(group);
            } else {
                ((SlptPredrawedSecondView) predrawed).setPreDrawedPicture(group);
            }
            // The frame group is registered with the base class for whichever layout variant is
            // being built.
            if (is26w) {
                addDrawedPictureGroup26WC(group);
            } else {
                addDrawedPictureGroup8C(group);
            }
            view = predrawed;
        } else {
            // A single picture is read with the time-hand type; if it cannot be read, nothing is
            // added and the method returns false.
            byte[] bytes = read(mConfig.getTimeHandType(), path);
            if (bytes == null) {
                return false;
            }
            picture.setImagePicture(bytes);
        }
        // Every hand gets the full 320x320 box at the origin with the same alignment, so all hands
        // share one centre.
        view.setStart(0, 0);
        view.setRect(320, 320);
        view.alignX = 2;
        view.alignY = 2;
        layout.add(view);
        return true;
    }

    /** Frames 0-15 of a "%d" pattern, from the app's assets or from the .wfz. */
    private PreDrawedPictureGroup frames(String pattern) {
        // Formats the 16 frame paths with Locale.US; for example, "hands/h%d.png" gives
        // hands/h0.png to hands/h15.png. Any type other than 6 lets the library build the group
        // from these paths with this context.
        String[] paths = new String[16];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = String.format(Locale.US, pattern, i);
        }
        if (mConfig.getTimeHandType() != 6) {
            return new PreDrawedPictureGroup(this, paths);
        }
        PreDrawedPictureGroup group = new PreDrawedPictureGroup();
        // The group name is the pattern's folder, trailing slash included: "hands/h%d.png" gives
        // "hands/". A pattern with no slash gives lastIndexOf -1 + 1 = 0, so the name is "".
        group.setName(pattern.substring(0, pattern.lastIndexOf('/') + 1));
        for (int i = 0; i < paths.length; i++) {
            byte[] file = mConfig.parseFile(6, paths[i]);
            // Twelve bytes are the three int header fields. A missing or shorter frame is skipped,
            // so the group can hold fewer than 16 frames, each still tagged with its own index i.
            if (file == null || file.length < 12) {
                continue;
            }
            // the frame format of PreDrawedPictureGroup: width, height, colour count, then the rest
            ByteBuffer in = ByteBuffer.wrap(file);
            PreDrawedPictureGroup.PreDrawedPicture frame = new PreDrawedPictureGroup.PreDrawedPicture();
            frame.index = i;
            frame.width = in.getInt();
            frame.height = in.getInt();
            frame.data_count = in.getInt();
            frame.mem = new byte[in.remaining()];
            in.get(frame.mem);
            frame.memLen = frame.mem.length;
            group.add(frame);
        }
        return group;
    }

    /**
     * Adds the view only when a picture was read, so a null picture leaves the layout unchanged.
     */
    private static void add(SlptAbsoluteLayout layout, SlptPictureView view, byte[] picture) {
        if (picture != null) {
            view.setImagePicture(picture);
            layout.add(view);
        }
    }

    /** A picture by WatchFaceConfig's type: 1 and 2 from the assets, 4 from a file, 6 from the .wfz. */
    private byte[] read(int type, String path) {
        // A null path, or a type with no case, gives null, which every caller treats as no
        // picture.
        if (path == null) {
            return null;
        }
        switch (type) {
            case 1:
            case 2:
                return SimpleFile.readFileFromAssets(this, path);
            case 4:
                return SimpleFile.readFile(path);
            case 6:
                return mConfig.parseFile(6, path);
            default:
                return null;
        }
    }
}
