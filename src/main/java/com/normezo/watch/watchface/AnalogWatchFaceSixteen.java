/*
 * Draws an analog face clipped to a circle: a background drawable, a set of data widgets, then
 * hour, minute and second hand drawables rotated about the face center. onPrepareResources fixes
 * everything to a 320 by 320 face centered at 160, 160. It builds the clip circle, loads the
 * background and the hand images from assets, and centers each hand's bounds on that point. It
 * then registers three pointer widgets and a date widget with addWidget. onDrawAnalog paints in
 * that order, so the hands land above the widgets.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.EverestDateWidget;
import com.normezo.watch.watchface.widget.PointerBatteryWidget;
import com.normezo.watch.watchface.widget.PointerTodayDistanceWidget;
import com.normezo.watch.watchface.widget.PointerTodayStepWidget;

public class AnalogWatchFaceSixteen extends AbstractWatchFace {

	@Override
	public Engine onCreateEngine() {
		notifyStatusBarPosition(170f, 79f);
		return new Engine();
	}

	private class Engine extends AbstractWatchFace.AnalogEngine {

		/**
		 * Built in onPrepareResources as a circle of radius 160 around 160, 160, so anything drawn
		 * in the corners of the square canvas is cut away.
		 */
		private Path                mClip = new Path();
		private Drawable            mBgDrawable;
		private Drawable            mHour, mMinute, mSeconds;

		@Override
		protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX,
				float centerY, float degreesSecond, float degreesMinute,
				float degreesHour) {
			
			canvas.clipPath(mClip);

			if (mBgDrawable != null) {
				mBgDrawable.draw(canvas);
			}

			onDrawWidgets(canvas);

			// Each hand is drawn only if its drawable was loaded, and restore undoes the rotation
			// so the next hand starts from an unrotated canvas.
			if (mHour != null) {
				canvas.save();
				canvas.rotate(degreesHour, centerX, centerY);
				mHour.draw(canvas);
				canvas.restore();
			}

			if (mMinute != null) {
				canvas.save();
				canvas.rotate(degreesMinute, centerX, centerY);
				mMinute.draw(canvas);
				canvas.restore();
			}
			
			if(mSeconds != null){
				canvas.save();
				canvas.rotate(degreesSecond, centerX, centerY);
				mSeconds.draw(canvas);
				canvas.restore();
			}
		}

		@Override
		protected void onPrepareResources(Resources resources) {
			// Hand bounds are centered on these fixed values, while onDrawAnalog rotates about the
			// centerX and centerY it is given, so the two must coincide for hands to turn about
			// their middle.
			int centerX = 160;
			int centerY = 160;
			int pareantCircleRadius = 160;
			mClip.addCircle(centerX, centerY, pareantCircleRadius, Path.Direction.CCW);

			/* Background related elements */
			mBgDrawable = resources.getDrawable(R.drawable.watchface_default_sixteen_bg, null);
			mBgDrawable.setBounds(0, 0, 320, 320);
			
			/* Timehand related elements */
			mHour = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/hour.png");
			mMinute = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/minute.png");
			mSeconds = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/seconds.png");
			// set bounds
			int left, top;
			// Bounds center the image on 160, 160 using integer halves: a 20 by 200 hand gets left
			// 150 and top 60, giving bounds 150, 60, 170, 260.
			if(mHour != null){
				left = centerX - mHour.getIntrinsicWidth() / 2;
				top = centerY - mHour.getIntrinsicHeight() / 2;
				mHour.setBounds(left, top, left + mHour.getIntrinsicWidth(), top + mHour.getIntrinsicHeight());
			}
			if(mMinute != null){
				left = centerX - mMinute.getIntrinsicWidth() / 2;
				top = centerY - mMinute.getIntrinsicHeight() / 2;
				mMinute.setBounds(left, top, left + mMinute.getIntrinsicWidth(), top + mMinute.getIntrinsicHeight());
			}
			if(mSeconds != null){
				left = centerX - mSeconds.getIntrinsicWidth() / 2;
				top = centerY - mSeconds.getIntrinsicHeight() / 2;
				mSeconds.setBounds(left, top, left + mSeconds.getIntrinsicWidth(), top + mSeconds.getIntrinsicHeight());
			}

			/* widgets */
			Drawable pointer = resources.getDrawable(R.drawable.listPreferredItemHeightSmall, null);
			// Distance
			PointerTodayDistanceWidget distance = new PointerTodayDistanceWidget(resources, 106, 25, 108, 108);
			// One drawable instance is passed to all three pointer widgets.
			distance.setPointerDrawable(pointer);
			addWidget(distance);

			// Battery
			PointerBatteryWidget battery = new PointerBatteryWidget(resources, 11, 107, 108, 108);
			battery.setPointerDrawable(pointer);
			addWidget(battery);

			// Step
			PointerTodayStepWidget step = new PointerTodayStepWidget(resources, 106, 186, 108, 108);
			step.setPointerDrawable(pointer);
			addWidget(step);

			// DateWidget
			EverestDateWidget date = new EverestDateWidget(resources, 214, 156);
			addWidget(date);
		}
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		return AnalogWatchFaceSixteenSlpt.class;
	}

}
