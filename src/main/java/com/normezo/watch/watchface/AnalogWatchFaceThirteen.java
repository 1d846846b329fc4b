/*
 * Draws an analog face whose background and data widgets can come from a stored WatchFaceConfig
 * for this class, with packaged fallbacks when nothing is stored. onPrepareResources reads the
 * config, picks the background, decodes a graduation image and three hand bitmaps, and turns each
 * widget config into a widget through getDataWidget and addWidget. onDrawAnalog clips to a circle
 * of radius 160 at 160, 160, paints the background and graduation, runs the base drawing, and then
 * draws the hands on top.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;

import java.util.ArrayList;

public class AnalogWatchFaceThirteen extends AbstractWatchFace {

	@Override
	public Engine onCreateEngine() {
		notifyStatusBarPosition(35f);
		return new Engine();
	}

	private class Engine extends AbstractWatchFace.AnalogEngine {

		private Path                 mClip       = new Path();
		private Bitmap				 mHourBitmap, mMinBitmap, mSecBitmap;
		private Bitmap               mGraduation;
		private Paint                mBitmapPaint;
		private Drawable             mBgDrawable;
		/**
		 * Set to true only for background type 4.
		 */
		private boolean              drawBgFog   = false;
		private WatchFaceConfig      config;

		@Override
		public void onDestroy() {
			// Each hand bitmap is recycled once and nulled; the base cleanup runs afterwards.
			if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
				mHourBitmap.recycle();
				mHourBitmap = null;
			}
			if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
				mMinBitmap.recycle();
				mMinBitmap = null;
			}
			if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
				mSecBitmap.recycle();
				mSecBitmap = null;
			}
			super.onDestroy();
		}

		@Override
		protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY,
				float degreesSecond, float degreesMinute, float degreesHour) {
			canvas.clipPath(mClip);

			if (mBgDrawable != null) {
				mBgDrawable.draw(canvas);
			}

			canvas.drawBitmap(mGraduation, 0, 0, mBitmapPaint);
			
			// The base drawing runs after the graduation and before the hands, so whatever it
			// paints lies beneath all three hands.
			super.onDrawAnalog(canvas, width, height, centerX, centerY, degreesSecond, degreesMinute, degreesHour);

			canvas.save();
			canvas.rotate(degreesHour, centerX, centerY);
			canvas.drawBitmap(mHourBitmap, centerX - mHourBitmap.getWidth() / 2,
					centerY - mHourBitmap.getHeight() / 2, mBitmapPaint);
			canvas.restore();

			canvas.save();
			canvas.rotate(degreesMinute, centerX, centerY);
			canvas.drawBitmap(mMinBitmap, centerX - mMinBitmap.getWidth() / 2,
					centerY - mMinBitmap.getHeight() / 2, mBitmapPaint);
			canvas.restore();

			canvas.save();
			canvas.rotate(degreesSecond, centerX, centerY);
			canvas.drawBitmap(mSecBitmap, centerX - mSecBitmap.getWidth() / 2,
					centerY - mSecBitmap.getHeight() / 2, mBitmapPaint);
			canvas.restore();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPrepareResources(Resources resources) {
			mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

			mClip.addCircle(160, 160, 160, Path.Direction.CCW);

			config = WatchFaceConfig.getWatchFaceConfig(AnalogWatchFaceThirteen.this.getApplicationContext(),
					AnalogWatchFaceThirteen.class.getName());
			if (config != null) {
				// Only background types 1 and 4 take the configured drawable; any other type
				// leaves mBgDrawable null, so the packaged default is chosen below.
				switch (config.getBgType()) {
				case 1:
					mBgDrawable = config.getBgDrawable();
					break;
				case 4:
					mBgDrawable = config.getBgDrawable();
					drawBgFog = true;
					break;
				}
			}

			// Also reached when no config is stored, or when type 1 or 4 yields a null drawable.
			if (mBgDrawable == null) {
				mBgDrawable = resources.getDrawable(R.drawable.alex_bg);
			}

			// The bounds fill the 320 by 320 face whichever source supplied the drawable.
			mBgDrawable.setBounds(0, 0, 320, 320);

			mGraduation = BitmapFactory.decodeResource(resources, R.drawable.alex_graduation);
			mHourBitmap = BitmapFactory.decodeResource(resources, R.drawable.alex_hand_hour);
			mMinBitmap = BitmapFactory.decodeResource(resources, R.drawable.alex_hand_minute);
			mSecBitmap = BitmapFactory.decodeResource(resources, R.drawable.alex_hand_second);

			ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = null;

			if (config != null) {
				widgets = config.getDataWidgets();
			}

			// A null list from the config is treated like an empty one, so the default widget
			// below is still added.
			if (widgets == null) {
				widgets = new ArrayList<>();
			}

			// Fall back to a default date widget when nothing is configured
			if (widgets.size() < 1) {
				widgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));

			}

			for (int i = 0; i < widgets.size(); i++) {
				// Null results from getDataWidget are skipped rather than added.
				AbsWatchFaceDataWidget widget = getDataWidget(resources, widgets.get(i));
				if (widget != null) {
					addWidget(widget);
				}
			}
		}

	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		return AnalogWatchFaceThirteenSlpt.class;
	}

}
