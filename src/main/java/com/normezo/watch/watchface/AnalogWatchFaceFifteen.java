/*
 * Draws a round analog face on a 320-by-320 canvas. onPrepareResources chooses the background,
 * dial graduation and three hand drawables, preferring a WatchFaceConfig stored under this class's
 * name and falling back to bundled resources or assets, and then sets their bounds. onDrawAnalog
 * receives the hand angles, paints the background and graduation unrotated, and paints each hand
 * rotated about the center. Until onPrepareResources runs, the clip path is empty and the
 * drawables are null. slptClockClass pairs the face with the AnalogWatchFaceFifteenSlpt layout.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;

public class AnalogWatchFaceFifteen extends AbstractWatchFace {
    @Override
    public Engine onCreateEngine() {
    	notifyStatusBarPosition(35);
        return new Engine();
    }

    /**
     * Supplies AnalogWatchFaceFifteenSlpt as the class that builds this face's Slpt layout; it
     * reads the same config key as this engine.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return AnalogWatchFaceFifteenSlpt.class;
    }

    private class Engine extends AnalogEngine {
        private Drawable mHour;
        private Drawable mMinute;
        private Drawable mSeconds;
        private Drawable mBgDrawable;
        private Drawable mGraduation;
        private Path mClip = new Path();
        private boolean drawBgFog = false;
        
        /**
         * Config loaded in onPrepareResources; it is null when none is stored for this class name,
         * and then every element uses its bundled default.
         */
        private WatchFaceConfig config;
        
        @Override
        protected void onDrawAnalog(Canvas canvas, float w, float h,
                float centerX, float centerY, float secondAngle,
                float minuteAngle, float hourAngle) {
            // Clips to the circle of radius 160 centered at (160,160) built in onPrepareResources,
            // so the square corners of the background and any hand reaching past the rim are not
            // painted.
            canvas.clipPath(mClip);

            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }
            if (mGraduation != null) {
                mGraduation.draw(canvas);
            }

            // Each hand is rotated inside save/restore so its rotation does not carry over to the
            // next hand. Painting hour, minute, then seconds leaves the seconds hand on top.
            if (mHour != null) {
                canvas.save();
                canvas.rotate(hourAngle, centerX, centerY);
                mHour.draw(canvas);
                canvas.restore();
            }
            if (mMinute != null) {
                canvas.save();
                canvas.rotate(minuteAngle, centerX, centerY);
                mMinute.draw(canvas);
                canvas.restore();
            }
            if (mSeconds != null) {
                canvas.save();
                canvas.rotate(secondAngle, centerX, centerY);
                mSeconds.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // A circle of radius 160 centered at (160,160) touches all four edges of the
            // 320-by-320 face.
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);

            //Bg
            config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFifteen.class.getName());
            
            // Only bg types 1 and 4 take the config's drawable. Any other type, or a null
            // drawable, leaves mBgDrawable null so the resource fallback below applies.
            if (config != null) {
            	switch (config.getBgType()) {
				case 1: {
					mBgDrawable = config.getBgDrawable();
					break;
				}
				case 4: {
					mBgDrawable = config.getBgDrawable();
					drawBgFog = true;
					break;
				}
				default:
					break;
				}
            }
            if (mBgDrawable == null) {
            	mBgDrawable = res.getDrawable(R.drawable.watchface_default_fifteen_bg);
            }
            // The background and graduation are stretched over the whole face.
            mBgDrawable.setBounds(0, 0, 320, 320);
            
            //Graduation
            if (config != null) {
            	mGraduation = config.getGraduation();
            }
            // A config without a graduation drawable falls back to the bundled asset.
            if (mGraduation == null) {
            	mGraduation = Util.decodeBitmapDrawableFromAssets(res, "graduation/06/graduation.png");
            }
            mGraduation.setBounds(0, 0, 320, 320);
            
            //Time Hand
            WatchFaceConfig.TimeHand timeHand = null;
            if (config != null) {
            	timeHand = config.getTimeHand();
            	if (timeHand != null) {
            		mHour = timeHand.getHour();
            		mMinute = timeHand.getMinute();
            		mSeconds = timeHand.getSeconds();
            	}
            }
            // The asset fallback applies only when there is no TimeHand at all. If a TimeHand's
            // hour, minute or seconds getter returns null, that hand stays null and is skipped
            // when drawing; it is not replaced by the asset.
            if (timeHand == null) {
            	mHour = Util.decodeBitmapDrawableFromAssets(res, "timehand/04/hour.png");
            	mMinute = Util.decodeBitmapDrawableFromAssets(res, "timehand/04/minute.png");
            	mSeconds = Util.decodeBitmapDrawableFromAssets(res, "timehand/04/seconds.png");
			}
            // Centers each hand on (160,160) at its intrinsic size, so rotating about the center
            // pivots it at the drawable's middle. For a 20-by-200 hand, x = 150 and y = 60, giving
            // bounds (150, 60, 170, 260). Odd sizes round down: a width of 21 gives 150 to 171.
            if (mHour != null) {
            	int x = 160 - mHour.getIntrinsicWidth() / 2;
                int y = 160 - mHour.getIntrinsicHeight() / 2;
                mHour.setBounds(x, y,
                        x + mHour.getIntrinsicWidth(),
                        y + mHour.getIntrinsicHeight());
            }
            if (mMinute != null) {
            	int x = 160 - mMinute.getIntrinsicWidth() / 2;
                int y = 160 - mMinute.getIntrinsicHeight() / 2;
                mMinute.setBounds(x, y,
                        x + mMinute.getIntrinsicWidth(),
                        y + mMinute.getIntrinsicHeight());
            }
            if (mSeconds != null) {
            	int x = 160 - mSeconds.getIntrinsicWidth() / 2;
                int y = 160 - mSeconds.getIntrinsicHeight() / 2;
                mSeconds.setBounds(x, y,
                        x + mSeconds.getIntrinsicWidth(),
                        y + mSeconds.getIntrinsicHeight());
            }
        }
    }
}
