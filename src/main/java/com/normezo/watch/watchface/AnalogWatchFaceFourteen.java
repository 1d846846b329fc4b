/*
 * Draws a round analog face with data widgets. onPrepareResources loads the background, graduation
 * and hand drawables from the WatchFaceConfig stored under this class's name, falling back to
 * bundled resources. It then builds data widgets from the config list, or from a default set, and
 * registers each one through addWidget. onDrawAnalog clips to the round face, paints the
 * background and graduation, calls super.onDrawAnalog, and finally paints the rotated hands, so
 * anything the base engine paints lies beneath the hands. Until onPrepareResources runs, the clip
 * path is empty and the drawables are null.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;

import java.util.ArrayList;

public class AnalogWatchFaceFourteen extends AbstractWatchFace {
    @Override
    public Engine onCreateEngine() {
    	notifyStatusBarPosition(35);
        return new Engine();
    }

    /**
     * Supplies AnalogWatchFaceFourteenSlpt as the class that builds this face's Slpt layout; it
     * reads the same config key and applies the same widget defaults.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return AnalogWatchFaceFourteenSlpt.class;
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
         * Config loaded in onPrepareResources; when it is null, the background, graduation, hands
         * and widgets all use their defaults.
         */
        private WatchFaceConfig config;
        
        @Override
        protected void onDrawAnalog(Canvas canvas, float w, float h,
                float centerX, float centerY, float secondAngle,
                float minuteAngle, float hourAngle) {
            // Clips to the circle of radius 160 centered at (160,160), so square drawables and
            // long hands are cut at the rim.
            canvas.clipPath(mClip);

            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }
            if (mGraduation != null) {
                mGraduation.draw(canvas);
            }
            // Called between the graduation and the hands, so whatever the base engine paints lies
            // above the dial and below the hands.
            super.onDrawAnalog(canvas, w, h, centerX, centerY, secondAngle, minuteAngle, hourAngle);
            
            // Each hand is rotated inside save/restore so its rotation does not carry over to the
            // next hand. The seconds hand is painted last and sits on top.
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
            config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFourteen.class.getName());
            
            // Only bg types 1 and 4 take the config's drawable. Any other type, or a null
            // drawable, falls through to the default resource.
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
            	mBgDrawable = res.getDrawable(R.drawable.watchface_default_fourteen_bg);
            }
            mBgDrawable.setBounds(0, 0, 320, 320);
            
            //Graduation
            if (config != null) {
            	mGraduation = config.getGraduation();
            }
            // The graduation falls back to the bundled asset when the config gives no drawable.
            if (mGraduation == null) {
            	mGraduation = Util.decodeBitmapDrawableFromAssets(res, "graduation/01/graduation.png");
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
            // The asset hands are used only when there is no TimeHand at all. If a TimeHand
            // returns null for one hand, that hand is skipped when drawing rather than replaced.
            if (timeHand == null) {
            	mHour = Util.decodeBitmapDrawableFromAssets(res, "timehand/01/hour.png");
            	mMinute = Util.decodeBitmapDrawableFromAssets(res, "timehand/01/minute.png");
            	mSeconds = Util.decodeBitmapDrawableFromAssets(res, "timehand/01/seconds.png");
			}
            // Centers each hand on (160,160) at its intrinsic size, so it pivots about its middle
            // when rotated. For a 24-by-240 hand, x = 148 and y = 40, giving bounds (148, 40, 172,
            // 280).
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
            
            //DataWidget
            ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> list = null;
            if (config != null) {
            	list = config.getDataWidgets();
            }
            // A missing widget list is handled like an empty one.
            if (list == null) {
            	list = new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
            }
            // An empty list gets four default widget configs. A list of one to three entries gets
            // only the fourth default, whose first argument is 3, appended; for example, two
            // configured widgets become three. A list of four or more is used as given.
            // AnalogWatchFaceFourteenSlpt applies the same rule, so both modes work from the same
            // widget configs.
            if (list.size() == 0) {
				list.add(new WatchFaceConfigTemplate.DataWidgetConfig(0, 10, 52, 118, 0, null, null));
				list.add(new WatchFaceConfigTemplate.DataWidgetConfig(1, 1, 119, 187, 0, null, null));
				list.add(new WatchFaceConfigTemplate.DataWidgetConfig(2, 2, 184, 118, 0, null, null));
				list.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
			} else if (list.size() < 4){
				list.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
			}
            // Entries for which getDataWidget returns null are skipped; the others are registered
            // through addWidget in list order.
            for (int i = 0; i < list.size(); i ++) {
            	AbsWatchFaceDataWidget widget = getDataWidget(res, list.get(i));
            	if (widget != null) {
            		addWidget(widget);
            	}
            }
        }
    }
}
