/*
 * Draws an externally configured face on the interactive screen. The engine reads the
 * WatchFaceConfig once, in onPrepareResources, under CONFIG_NAME. It stretches the background and
 * graduation to 320x320, centres the hand drawables at their own sizes, registers the digital time
 * and data widgets with the base engine and reports the status bar position. Each frame clips to
 * the dial circle and draws the background, the graduation, the base engine's drawing and then the
 * hour, minute and second hands, each rotated about the centre.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

/**
 * The face of the current external watch face, the first .wfz in /sdcard/.watchface/current/:
 * background, graduation, time hands or digital time and data widgets as its WatchFaceConfig
 * gives them (saved choices first, the .wfz's items otherwise), and the status bar where the
 * .wfz puts it.
 */
public class ExternalWatchFace extends AbstractWatchFace {
    /** The name WatchFaceConfig reads the current .wfz under. */
    static final String CONFIG_NAME = "external_watchface";

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * The low-power class reads the same config through the shared CONFIG_NAME.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return ExternalWatchFaceSlpt.class;
    }

    private class Engine extends AnalogEngine {
        /**
         * Circle path used as the clip for every frame; it is filled in onPrepareResources.
         */
        private final Path mClip = new Path();
        /**
         * Each drawable stays null when the config has none, and draw() skips null layers, so
         * every layer is optional.
         */
        private Drawable mBg;
        private Drawable mGraduation;
        private Drawable mHour;
        private Drawable mMinute;
        private Drawable mSeconds;

        @Override
        protected void onPrepareResources(Resources res) {
            // The circle has centre (160, 160) and radius 160, so it fits the 320x320 bounds that
            // fill() gives the background.
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);
            WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), CONFIG_NAME);
            mBg = fill(config.getBgDrawable());
            mGraduation = fill(config.getGraduation());
            // With no time-hand config the three hand fields stay null and no hands are drawn.
            WatchFaceConfig.TimeHand hands = config.getTimeHand();
            if (hands != null) {
                mHour = centre(hands.getHour());
                mMinute = centre(hands.getMinute());
                mSeconds = centre(hands.getSeconds());
            }
            WatchFaceConfig.TimeDigital digital = config.getTimeDigital();
            // The digital time is added only when the config has an image font, since its glyphs
            // come from parseImageFont.
            if (digital != null && digital.getImageFontInfo() != null) {
                addWidget(new TimeDigitalWidget(digital.getModel(), digital.getX(), digital.getY(),
                        digital.getWidth(), digital.getHeight(), digital.getImageFontInfo().parseImageFont(),
                        digital.getColor(), digital.getGap()));
            }
            for (WatchFaceConfigTemplate.DataWidgetConfig widgetConfig : config.getDataWidgets()) {
                // Data widgets that getDataWidget cannot build come back null and are left out.
                AbsWatchFaceDataWidget widget = getDataWidget(res, widgetConfig);
                if (widget != null) {
                    addWidget(widget);
                }
            }
            // Integer.MIN_VALUE on Y means no status bar position, so nothing is reported; X is
            // passed on as read.
            if (config.getStatusBarPosY() != Integer.MIN_VALUE) {
                notifyStatusBarPosition(config.getStatusBarPosX(), config.getStatusBarPosY());
            }
        }

        @Override
        protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY,
                float secondDegrees, float minuteDegrees, float hourDegrees) {
            // The clip is set first and never undone in this method, so the square background and
            // every hand are cut to the circle.
            canvas.clipPath(mClip);
            draw(canvas, mBg, 0, centerX, centerY);
            draw(canvas, mGraduation, 0, centerX, centerY);
            // The super call sits between the graduation and the hands, so what it draws lies
            // above the dial and under the hands.
            super.onDrawAnalog(canvas, width, height, centerX, centerY, secondDegrees, minuteDegrees, hourDegrees);
            draw(canvas, mHour, hourDegrees, centerX, centerY);
            draw(canvas, mMinute, minuteDegrees, centerX, centerY);
            draw(canvas, mSeconds, secondDegrees, centerX, centerY);
        }

        /**
         * Rotates the canvas about the centre for a single drawable. save and restore stop the
         * rotation from carrying over to the next layer. The background and graduation pass 0
         * degrees, and a null drawable draws nothing.
         */
        private void draw(Canvas canvas, Drawable d, float degrees, float centerX, float centerY) {
            if (d != null) {
                canvas.save();
                canvas.rotate(degrees, centerX, centerY);
                d.draw(canvas);
                canvas.restore();
            }
        }

        private Drawable fill(Drawable d) {
            if (d != null) {
                // The picture is stretched over the whole 320x320 dial, whatever its intrinsic
                // size.
                d.setBounds(0, 0, 320, 320);
            }
            return d;
        }

        /** A hand drawn at its own size, centred on the dial's centre. */
        private Drawable centre(Drawable d) {
            if (d != null) {
                // For a 20x200 hand, x = 160 - 10 = 150 and y = 160 - 100 = 60, giving bounds
                // (150, 60, 170, 260) centred on (160, 160), so rotating about the centre spins
                // the hand in place. An odd width such as 21 also gives x = 150 because of integer
                // division.
                int x = 160 - d.getIntrinsicWidth() / 2;
                int y = 160 - d.getIntrinsicHeight() / 2;
                d.setBounds(x, y, x + d.getIntrinsicWidth(), y + d.getIntrinsicHeight());
            }
            return d;
        }
    }
}
