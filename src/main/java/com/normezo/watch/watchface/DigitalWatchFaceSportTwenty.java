/*
 * A 320×320 round digital watch face. onPrepareResources loads image fonts and bitmap arrays from
 * asset PNGs, builds widgets at fixed pixel positions and registers each with addWidget. On every
 * frame, onDrawAnalog clips the canvas to a circle, paints the background and then calls
 * onDrawWidgets to draw the registered widgets. onPrepareResources therefore has to run before
 * drawing, because until then mClip is empty and mBgDrawable is null. Several fonts are shared by
 * more than one widget; fontBlack alone serves four of them.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.FatBurnDataWidget;
import com.normezo.watch.watchface.widget.HeartRateDateWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.MileageDateWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayDistanceLevelWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;
import java.util.Locale;

public class DigitalWatchFaceSportTwenty extends AbstractWatchFace {

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Returns the class itself, not an instance of it.
        return DigitalWatchFaceSportTwentySlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(10f);
        return new Engine();
    }

    private class Engine extends AnalogEngine {

        /**
         * Stays null until onPrepareResources assigns it, which is why onDrawAnalog checks it
         * before drawing.
         */
        private Drawable mBgDrawable;
        /**
         * Gets its circle in onPrepareResources; onDrawAnalog clips every frame to it.
         */
        private Path mClip = new Path();

        @Override
        protected void onDrawAnalog(Canvas canvas, final float centerX, final float centerY, float innerR,
                                    float shadowR, float meshStrokeWidth, float meshR, float handsCircleR) {
            // The clip is applied first so that both the square background and every widget are
            // cut to the round face. The background is drawn before the widgets so they appear on
            // top of it.
            canvas.clipPath(mClip);
            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }
            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            // The size is fixed rather than read from the display, and every bounds value and
            // widget coordinate below is in this 320-pixel space.
            int screenSize = 320;
            // Integer division gives 320 / 2 = 160, so the circle is centred at (160, 160) with
            // radius 160 and touches all four edges.
            mClip.addCircle(screenSize / 2, screenSize / 2, screenSize / 2, Path.Direction.CCW);

            mBgDrawable = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/background/watchface_bg.png");
            // Stretches the background over the whole 320×320 square; the clip then trims its
            // corners.
            mBgDrawable.setBounds(0, 0, screenSize, screenSize);

            ImageFont fontWhite = new ImageFont("20_light");
            // Character.forDigit(i, 10) maps 0..9 to '0'..'9', so the glyph for '7' comes from
            // 7.png.
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/font_widget_white/%d.png", i);
                fontWhite.addChar(Character.forDigit(i, 10), Util.decodeImage(resources, path));
            }
            fontWhite.addChar('.', Util.decodeImage(resources, "guard/weilaijijia/font_widget_white/point.png"));

            // Besides digits, this font has a minus sign, dot, slash, the degree signs ℃ and ℉,
            // and the letters A, B, C, K, L, M, P and I. It is shared by the calorie, mileage,
            // weather and heart-rate widgets, so any character those widgets emit needs a glyph
            // here.
            ImageFont fontBlack = new ImageFont("20_black");
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/font_widget_black/%d.png", i);
                fontBlack.addChar(Character.forDigit(i, 10), Util.decodeImage(resources, path));
            }
            fontBlack.addChar('-', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/minus.png"));
            fontBlack.addChar('.', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/dot.png"));
            fontBlack.addChar('/', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/separator.png"));
            fontBlack.addChar('℃', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/celsius.png"));
            fontBlack.addChar('℉', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/fahrenheit.png"));
            fontBlack.addChar('A', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/A.png"));
            fontBlack.addChar('B', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/B.png"));
            fontBlack.addChar('C', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/C.png"));
            fontBlack.addChar('K', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/K.png"));
            fontBlack.addChar('L', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/L.png"));
            fontBlack.addChar('M', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/M.png"));
            fontBlack.addChar('P', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/P.png"));
            fontBlack.addChar('I', Util.decodeImage(resources, "guard/weilaijijia/font_widget_black/I.png"));

            ImageFont fontStepData = new ImageFont("20_step");
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/font_step/%d.png", i);
                fontStepData.addChar(Character.forDigit(i, 10), Util.decodeImage(resources, path));
            }

            // Shared by the date widget and the battery-percentage widget; it carries '.' for the
            // "MM.dd" date and '%' for the battery text.
            ImageFont fontDateAndPower = new ImageFont("20_date_power");
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/font_date_power/%d.png", i);
                fontDateAndPower.addChar(Character.forDigit(i, 10), Util.decodeImage(resources, path));
            }
            fontDateAndPower.addChar('.', Util.decodeImage(resources, "guard/weilaijijia/font_date_power/point.png"));
            fontDateAndPower.addChar('%', Util.decodeImage(resources, "guard/weilaijijia/font_date_power/percent.png"));


            // Contains only digits, ':' and 'A'/'P', so any other character requested from it has
            // no image.
            ImageFont imageFontTime = new ImageFont("weilaijijia-time");
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/time/%d.png", i);
                Bitmap bitmap = Util.decodeImage(resources, path);
                imageFontTime.addChar(Character.forDigit(i, 10), bitmap);
            }
            imageFontTime.addChar(':', Util.decodeImage(resources, "guard/weilaijijia/time/colon.png"));
            imageFontTime.addChar('A', Util.decodeImage(resources, "guard/weilaijijia/time/A.png"));
            imageFontTime.addChar('P', Util.decodeImage(resources, "guard/weilaijijia/time/P.png"));
            TimeDigitalWidget timeDigitalWidget = new TimeDigitalWidget(0, 50, 189, 220, 46,
                    imageFontTime, 0, 0, 212, 27);
            timeDigitalWidget.setPaddingToIndicator(3);
            addWidget(timeDigitalWidget);

            //日期和星期序号代表的图片
            Bitmap[] datePowerWeek = new Bitmap[7];
            // Loads week/0.png to week/6.png and passes them to TextDateWidget in index order.
            for (int i = 0; i < datePowerWeek.length; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/week/%d.png", i);
                datePowerWeek[i] = Util.decodeImage(resources, path);
            }
            // The widget is the full screen width with centred alignment. With the "MM.dd" format
            // a date such as the 7th of March renders as "03.07", which uses only digits and '.',
            // both present in fontDateAndPower.
            TextDateWidget textDateTimeWidget = new TextDateWidget(resources, 0, 57, screenSize,
                    24, fontDateAndPower, datePowerWeek);
            textDateTimeWidget.setTextAlign(Paint.Align.CENTER);
            textDateTimeWidget.setDatePosition(160, 0);
            textDateTimeWidget.setWeekPosition(214, 0);
            textDateTimeWidget.setDateFormat("MM.dd");
            addWidget(textDateTimeWidget);


            //电池电量
            Bitmap[] powerBatteries = new Bitmap[11];
            // Eleven images, 0.png through 10.png, are handed unchanged to BatteryLevelWidget.
            for (int i = 0; i < powerBatteries.length; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/power/%d.png", i);
                powerBatteries[i] = Util.decodeImage(resources, path);
            }
            addWidget(new BatteryLevelWidget(116, 114, powerBatteries));

            // Anonymous widget that shows the battery level as text such as "87%" at (203, 107).
            // It reacts only to updates of type 10, the same value getDataType reports.
            addWidget(new AbsWatchFaceDataWidget() {

                // Shown until the first type-10 update arrives.
                private String mBattery = "0%";
                private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

                @Override
                public int getDataType() {
                    return 10;
                }

                @Override
                public int getX() {
                    return 203;
                }

                @Override
                public int getY() {
                    return 107;
                }

                public int getWidth() {
                    return 88;
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    if (10 == type) {
                        // If the values array or its first element is null, the previous text is
                        // kept unchanged.
                        if (values != null) {
                            if (values[0] != null) {
                                // The value is unboxed as an Integer; for example 87 becomes
                                // "87%".
                                int battery = (int) values[0];
                                mBattery = String.valueOf(battery) + "%";
                                paint.setTextAlign(Paint.Align.RIGHT);
                            }
                        }
                    }
                }

                @Override
                public void onDraw(Canvas canvas) {
                    // The x passed is getWidth() (88), and the paint carries the alignment set in
                    // onDataUpdate. The glyphs come from fontDateAndPower.
                    fontDateAndPower.drawText(canvas, mBattery, getWidth(), 0, paint);
                }
            });

            // Decoded once here; the override below returns this same instance each time instead
            // of loading from its resources argument.
            final Drawable drawableStep = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/icons/step.png");
            WalkDateWidget stepDataWidget = new WalkDateWidget(resources, 16, 94, 0, fontStepData) {
                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return drawableStep;
                }
            };
            stepDataWidget.setPaddingToDrawable(5);
            addWidget(stepDataWidget);


            final Drawable drawableCal = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/icons/heat.png");
            // isWithUnit returns true, so any unit text is drawn with fontBlack and needs glyphs
            // in it.
            FatBurnDataWidget fatBurnDataWidget = new FatBurnDataWidget(getResources(), 120, 149, 1, fontBlack) {

                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return drawableCal;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            fatBurnDataWidget.setGravity(Gravity.LEFT);
            fatBurnDataWidget.setPaddingToDrawable(3);
            addWidget(fatBurnDataWidget);

            final Drawable drawableMileage = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/icons/mileage.png");
            // Same pattern as the calorie widget: its icon is cached in a final local, it uses
            // fontBlack, and units are on.
            MileageDateWidget mileageDataWidget = new MileageDateWidget(getResources(), 218, 149, 1, fontBlack) {

                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return drawableMileage;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            mileageDataWidget.setGravity(Gravity.LEFT);
            mileageDataWidget.setPaddingToDrawable(3);
            addWidget(mileageDataWidget);

            WeatherDateWidget weatherDataWidget = new WeatherDateWidget(resources, 120, 170, 160, 18, 1, fontBlack);
            // A directory prefix with a trailing slash; the widget builds its icon file paths from
            // it.
            weatherDataWidget.setWeatherIconPath("guard/weilaijijia/weather/"); //设置加载的图片路径
            weatherDataWidget.setGravity(Gravity.LEFT);
            weatherDataWidget.setPaddingToDrawable(3);
            addWidget(weatherDataWidget);

            final Drawable drawableHeart = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/icons/heart.png");
            // Its icon is cached like the others, and it draws with fontBlack with units on.
            HeartRateDateWidget heartRateDataWidget = new HeartRateDateWidget(resources, 218, 170, 1, fontBlack) {

                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return drawableHeart;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            heartRateDataWidget.setGravity(Gravity.LEFT);
            heartRateDataWidget.setPaddingToDrawable(3);
            addWidget(heartRateDataWidget);


            // Eleven images, 0.png through 10.png, are passed to TodayDistanceLevelWidget at (51,
            // 247).
            Bitmap[] numberRuns = new Bitmap[11];
            for (int i = 0; i < numberRuns.length; i++) {
                String path = String.format(Locale.US, "guard/weilaijijia/run/%d.png", i);
                numberRuns[i] = Util.decodeImage(resources, path);
            }
            addWidget(new TodayDistanceLevelWidget(51, 247, numberRuns));

            final Drawable drawableRun = Util.decodeBitmapDrawableFromAssets(resources, "guard/weilaijijia/icons/run.png");
            // fontWhite holds only digits and '.', so this widget's text must stay within those
            // characters.
            TodayDistanceDateWidget todayDistanceDataWidget = new TodayDistanceDateWidget(getResources(), 100, 257, 1, fontWhite) {
                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return drawableRun;
                }
            };
            addWidget(todayDistanceDataWidget);
        }
    }
}
