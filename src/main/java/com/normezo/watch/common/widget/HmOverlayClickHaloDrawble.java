/*
 * Paints a white ring that grows and fades. One ValueAnimator runs from 0 to 1 over 330 ms. Each
 * update moves the radius from the start radius toward the end radius set by setBounds, lowers
 * alpha from 180 to 0, and invalidates. draw paints only while that animator runs, so the ring
 * vanishes once the animator ends or is cancelled.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import com.normezo.watch.utils.QuadInterpolator;

public class HmOverlayClickHaloDrawble extends HmAnimatedOverlayImageView.HmAbstractOverlayAnimatorDrawable {
	
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadiusStart;
	private float mRadiusEnd;
	private int coordinateX;
	private int coordinateY;
	private float mRadius;
	
	private ValueAnimator valueAnimator;
	
	public HmOverlayClickHaloDrawble() {
		super();
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setAlpha(180);
		valueAnimator = ValueAnimator.ofFloat(0,1.0f);
		valueAnimator.setInterpolator(new QuadInterpolator((byte) 1));
		valueAnimator.setDuration(330);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				mRadius = mRadiusStart + (mRadiusEnd - mRadiusStart) * value;
				// At value 0.5 the alpha is 90; at value 1 it is 0.
				int alpha = (int) ((1.0f - value) * 180);
				mPaint.setAlpha(alpha);
				invalidateSelf();
			}
		});
	}

	/**
	 * Alpha comes only from the update listener; values passed in here are ignored.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	public void cancelOverlayAnimator(){
		if(valueAnimator.isRunning()){
			valueAnimator.cancel();
		}
	}
	
	public float getContentRatio() {
		return 5f / 7f;
	}
	
	public ValueAnimator getOverlayAnmiator(){
		return valueAnimator;
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(valueAnimator.isRunning()){
			canvas.drawCircle(coordinateX, coordinateY, mRadius, mPaint);
		}
	}

	/**
	 * The radius depends on width alone, while the centre uses both axes; a 110 px wide rect gives
	 * an end radius of 55 and a start radius of about 35.4.
	 */
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		int deltaX = (right - left) / 2;
		mRadiusStart = 0.64285713f * deltaX;
		mRadiusEnd = deltaX;
		coordinateX = left + deltaX;
		coordinateY = top + (bottom - top) / 2;
	}

}
