/*
 * Draws a digital face on an Android canvas. Engine.onPrepareResources decodes the background and
 * the date, weekday, step-digit and battery bitmaps, then registers a step widget and a battery
 * widget. Each frame, onDrawDigital draws the background, time, seconds, month-day and weekday,
 * then hands the canvas to the base engine. Whenever the face becomes visible, the step target is
 * reread from a settings JSON string and pushed into the step widget. slptClockClass names the
 * low-power counterpart.
 */
package com.normezo.watch.watchface;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.StepProgressTextWidget;
import com.elsavan.AnalogEleganceRace.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportTwelve extends AbstractWatchFace {
    private class Engine extends AbstractWatchFace.DigitalEngine {
        private Bitmap mBgBitmap;
        private Paint mBitmapPaint;

        /**
         * Date digit bitmaps indexed by digit. NUMS_STEP holds the step digits, and WEEKS holds
         * seven weekday images read through index week - 1.
         */
        private Bitmap[] NUMS = new Bitmap[10];
        private Bitmap[] NUMS_STEP=new Bitmap[10];
        private Bitmap[] WEEKS = new Bitmap[7];
        private Bitmap minus;
        private TextPaint mPaintNormezoFont;
        private float mLeftDate;
        private float mTopDate;
        private float mLeftWeek;
        private Paint mGPaint;
        private StepProgressTextWidget mStepWidget;
        /**
         * 8000 until a stored step_target is read from settings.
         */
        private int mTotalStepTarget =8000;
        private Bitmap stepProgress;

        /**
         * Opens the asset through the outer service's AssetManager and decodes it. If the open or
         * read throws IOException, it prints the trace and returns null, so callers can store null
         * entries.
         */
        private Bitmap decodeImage(Resources resources,String path){
            AssetManager assets = DigitalWatchFaceSportTwelve.this.getResources().getAssets();
            Bitmap bitmap = null;
            try {
                InputStream stream = assets.open(path);
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        /**
         * Reads the health config string from settings. A null string leaves the current target
         * unchanged, and malformed JSON is printed and also leaves it unchanged.
         */
        private void updateTotalStepCount() {
            String config = WatchSettings.get(DigitalWatchFaceSportTwelve.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if(config != null) {
                try {
                    JSONObject json = new JSONObject(config);
                    // optInt returns 8000 when step_target is missing or not a number.
                    this.mTotalStepTarget = json.optInt("step_target", 8000);
                    // The widget is created in onPrepareResources, so this guard covers a call
                    // made before it exists.
                    if(this.mStepWidget != null) {
                        this.mStepWidget.setTotalStepTarget(this.mTotalStepTarget);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float xCenter, float yCenter, float canvWidth, float canvHeight,
                                     int second, int minute, int hour, int millis, int month, int day, int week,
                                     int year) {
            // The background is drawn first so every later draw lands over it.
            canvas.drawBitmap(mBgBitmap,0,0,mBitmapPaint);
            mPaintNormezoFont.setTextSize(68.0F);
            // Hours are right-aligned to end at x 131, and minutes start at x 147. The colon,
            // drawn from x 131 with LEFT alignment, fills the gap between them.
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(hour),131,220,mPaintNormezoFont);
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minute),147,220,mPaintNormezoFont);
            // The colon is drawn only while the inherited mDrawTimeIndicator flag is false.
            if(!mDrawTimeIndicator){
                canvas.drawText(":",131,220,mPaintNormezoFont);
            }

            mPaintNormezoFont.setTextSize(48.0F);
            // Seconds keep the LEFT alignment set for the minutes; only the size drops to 48.
            canvas.drawText(Util.formatTime(second),216,208,mPaintNormezoFont);

            // Splits the month into tens and units. For month 7: num = 0, so NUMS[0] is drawn,
            // then NUMS[7] 14 px right. The minus sits at +28, and the day digits at +42 and +56.
            int num=month/10;
            canvas.drawBitmap(NUMS[num],mLeftDate,mTopDate,mGPaint);
            canvas.drawBitmap(NUMS[month-num*10],mLeftDate+14,mTopDate,mGPaint);
            canvas.drawBitmap(minus,mLeftDate+28,mTopDate,mGPaint);

            num=day/10;
            canvas.drawBitmap(NUMS[num],mLeftDate+42,mTopDate,mGPaint);
            canvas.drawBitmap(NUMS[day-num*10],mLeftDate+56,mTopDate,mGPaint);
            // Weeks numbered 1 to 7 map to WEEKS[0] to WEEKS[6].
            canvas.drawBitmap(WEEKS[week-1],mLeftWeek,mTopDate,mGPaint);

            // Called after the face's own drawing, so anything the base draws goes over it.
            super.onDrawDigital(canvas, xCenter, yCenter, canvWidth, canvHeight, second, minute, hour, millis, month, day, week, year);
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // Flags 7 combine anti-alias, bitmap filtering and dither.
            this.mBitmapPaint = new Paint(7);
            this.mBgBitmap = BitmapFactory.decodeResource(res, R.drawable.watchface_sport_twelve_bg);
            for(int index=0;index<10;index++){
                String path=String.format(Locale.US, "guard/huanyingMC/date_%d.png",index);
                this.NUMS[index]=decodeImage(res,path);
            }

            // The language string resource holds the weekday path pattern with %d, so each
            // language can point at its own week images.
            String date_week = res.getString(R.string.language);
            for(int index=0;index<7;index++){
                String path=String.format(Locale.US, date_week,index);
                this.WEEKS[index]=decodeImage(res,path);
            }

            this.minus = decodeImage(res,"guard/huanyingMC/date_minus.png");

            // getDimension returns pixel values scaled for the screen density.
            this.mLeftDate=res.getDimension(R.dimen.sport_twelve_date_left);
            this.mLeftWeek=res.getDimension(R.dimen.sport_twelve_week_left);
            this.mTopDate=res.getDimension(R.dimen.sport_twelve_date_top);
            // Anti-aliased text paint in opaque black, with a font loaded from assets.
            this.mPaintNormezoFont = new TextPaint(1);
            this.mPaintNormezoFont.setColor(-16777216);
            this.mPaintNormezoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamidigital.ttf"));
            // Flags 3 give anti-alias and bitmap filtering; this paint draws all date and weekday
            // bitmaps.
            this.mGPaint=new Paint(3);
            this.mGPaint.setStyle(Paint.Style.STROKE);
            this.mGPaint.setStrokeWidth(17f);

            for(int index=0;index<10;index++){
                String path=String.format(Locale.US, "guard/huanyingMC/step_num_%d.png",index);
                this.NUMS_STEP[index]=decodeImage(res,path);
            }
            stepProgress=BitmapFactory.decodeResource(res,android.support.v7.appcompat.R.drawable.contentInsetRight);
            // The widget receives the step digit bitmaps and the progress bitmap loaded above, so
            // it must be built after both.
            this.mStepWidget=new StepProgressTextWidget(88,107,0,5,NUMS_STEP,stepProgress,-90,360,12);

            // Six battery level images, battery_0 to battery_5, for the battery widget.
            Bitmap[] power=new Bitmap[6];
            for(int i=0;i<6;i++){
                power[i] = decodeImage(res,String.format(Locale.US, "guard/huanyingMC/android/battery_%d.png", i));
            }
            BatteryLevelWidget batteryLevelWidget=new BatteryLevelWidget(208,38,power);

            // Both widgets are registered with the base engine after all their bitmaps are
            // decoded.
            this.addWidget(this.mStepWidget);
            this.addWidget(batteryLevelWidget);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Refreshes the step target each time the face is shown, so a target changed while
            // hidden takes effect.
            if(visible) {
                this.updateTotalStepCount();
            }
        }
    }


    @Override
    public Engine onCreateEngine() {
        // Each call returns a new Engine.
        notifyStatusBarPosition(23.3f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Names the class used for the low-power clock.
        return DigitalWatchFaceSporttwelveSlpt.class;
    }
}
