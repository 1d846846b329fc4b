/*
 * Draws a digital sport face on a 320 by 320 canvas clipped to a circle. The engine builds its
 * resources once in onPrepareResources: a background drawable, a digit image font for the time and
 * a second image font with digits and unit symbols. It then registers time, date, distance, step,
 * fat-burn, floor, heart-rate, weather and battery widgets that share the second font. On each
 * frame onDrawAnalog applies the circular clip, paints the background and lets the registered
 * widgets draw over it. slptClockClass links this face to DigitalWatchFaceSportSeventeenSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.DigitDateWidget;
import com.normezo.watch.watchface.widget.FatBurnTextWidget;
import com.normezo.watch.watchface.widget.HeartRateTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayFloorTextWidget;
import com.normezo.watch.watchface.widget.TotalDistanceTextWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;
import com.elsavan.AnalogEleganceRace.R;
import java.util.Locale;

public class DigitalWatchFaceSportSeventeen extends AbstractWatchFace {


    @Override
    public Engine onCreateEngine() {
        // Reports the status bar position before the engine is created and returned.
        notifyStatusBarPosition(23.6f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportSeventeenSlpt.class;
    }

    private class Engine extends AnalogEngine {
        private Drawable mBgDrawable;
        /**
         * Filled with a circle in onPrepareResources and applied on each draw.
         */
        private Path mClip = new Path();

        @Override
        protected void onDrawAnalog(Canvas canvas, float ticks, float hourDeg, float minDeg, float secDeg, float sin, float cos, float yOff) {

            // The clip is applied first, so both the background and every widget stay inside the
            // round face.
            canvas.clipPath(mClip);
            // mBgDrawable is only set in onPrepareResources, so drawing skips the background until
            // then.
            if (mBgDrawable != null)
                mBgDrawable.draw(canvas);
            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(Resources res) {

            // Center (160, 160) with radius 160 makes the circle touch all four edges of the 320
            // by 320 bounds given to the background.
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);
            mBgDrawable = res.getDrawable(R.drawable.watchface_sport_seventeen_bg, null);
            mBgDrawable.setBounds(0, 0, 320, 320);
            ImageFont timeTextFont = new ImageFont("17");
            // Character.forDigit maps each index to its digit character, so i = 3 registers
            // "datawidget/font/17/3.png" as '3'.
            for (int i = 0; i < 10; i++) {
                Bitmap fontBitmap = Util.decodeImage(res, String.format(Locale.US, "datawidget/font/17/%d.png", i));
                timeTextFont.addChar(Character.forDigit(i, 10), fontBitmap);
            }
            // Besides digits, the time font only has ':', 'A' and 'P', so time strings must use
            // only those characters.
            timeTextFont.addChar(':', Util.decodeImage(res, "datawidget/font/17/colon.png"));
            timeTextFont.addChar('A', Util.decodeImage(res, "datawidget/font/17/A.png"));
            timeTextFont.addChar('P', Util.decodeImage(res, "datawidget/font/17/P.png"));
            addWidget(new TimeDigitalWidget(0, 37, 117, 246, 90, timeTextFont, 0, 0, 246, 2));
            ImageFont dateTextFont = new ImageFont("17_1");
            for (int i = 0; i < 10; i++) {
                String font_filename = String.format(Locale.US, "datawidget/font/17_1/%d.png", i);
                dateTextFont.addChar(Character.forDigit(i, 10), Util.decodeImage(res, font_filename));
            }
            // These extra glyphs let the shared data font draw dates, negatives, decimals,
            // percentages and both temperature units.
            dateTextFont.addChar('/', Util.decodeImage(res, "datawidget/font/17_1/separator.png"));
            dateTextFont.addChar('-', Util.decodeImage(res, "datawidget/font/17_1/minus.png"));
            dateTextFont.addChar('.', Util.decodeImage(res, "datawidget/font/17_1/point.png"));
            dateTextFont.addChar('%', Util.decodeImage(res, "datawidget/font/17_1/percent.png"));
            dateTextFont.addChar(' ', Util.decodeImage(res, "datawidget/font/17_1/space.png"));
            dateTextFont.addChar('℃', Util.decodeImage(res, "datawidget/font/17_1/celsius.png"));
            dateTextFont.addChar('℉', Util.decodeImage(res, "datawidget/font/17_1/fahrenheit.png"));
            addWidget(new DigitDateWidget(res, 100, 99, 0, 0, 2, R.string.expand_activities_button, dateTextFont));
            addWidget(new DigitDateWidget(res, 100, 60, 0, 0, 4, -1, dateTextFont));
            addWidget(new TodayDistanceDateWidget(getResources(), 15, 69, 17, dateTextFont));
            addWidget(new WalkDateWidget(getResources(), 204, 69, 17, dateTextFont));
            addWidget(new FatBurnTextWidget(getResources(), 64, 210, dateTextFont));
            addWidget(new TodayFloorTextWidget(getResources(), 256, 210, dateTextFont));
            addWidget(new TotalDistanceTextWidget(getResources(), 128, 268, dateTextFont));
            addWidget(new HeartRateTextWidget(getResources(), 177, 268, dateTextFont));
            // This weather widget always shows the temperature unit, draws no progress background
            // and uses a drawable padding of 1.
            WeatherDateWidget weatherWidget = new WeatherDateWidget(getResources(), 118, 188, 0, dateTextFont) {
                @Override
                protected boolean isAlwaysShowUnit() {
                    return true;
                }
            };
            weatherWidget.setProgressBackground(null);
            weatherWidget.setPaddingToDrawable(1);
            addWidget(weatherWidget);
            // This battery widget turns off progress drawing and replaces its level pictures with
            // eleven asset images.
            BatteryRemindDateWidget batteryWidget = new BatteryRemindDateWidget(getResources(), 99, 9, 1, dateTextFont) {
                @Override
                protected boolean isSupportProgress() {
                    return false;
                }

                @Override
                protected Drawable[] loadLevelDrawables(int rectSize) {
                    // battery levels 0-10
                    Drawable[] levels = new Drawable[11];
                    for (int i = 0; i < levels.length; i++) {
                        // Index i reads "guard/xinjiyuan/battery/i.png", so level 5 maps to 5.png.
                        levels[i] = Util.decodeBitmapDrawableFromAssets(resources, String.format(Locale.US, "guard/xinjiyuan/battery/%d.png", i));
                    }
                    return levels;
                }
            };
            batteryWidget.setProgressBackground(null);
            addWidget(batteryWidget);
        }
    }
}
