/*
 * Draws a battery gauge centred on the canvas origin. A progress bitmap is shown through a
 * pie-shaped clip whose sweep follows the charge, and one bitmap from a frame array is chosen by
 * the same fraction. onDataUpdate for data type 10 feeds updateBatteryLevel, which recomputes the
 * frame index, the sweep angle and the clip path that onDraw then uses.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class BatteryCircleWidget extends AbsWatchFaceDataWidget {
	
	private Paint mGPaint;
	private RectF mBound;

	private Bitmap[] mBatterys;
	
	private Bitmap mProgress;

	private Path mClipPathBig = new Path();

	private int mCenterX, mCenterY;
	private int mWidth, mHeight;
	private float mLeft, mTop;
	
	private int mProgressBattery;
	private float mProgressDegreeBattery;

	private int mMaxProgress;
	private float mMaxDegree;
	private float mStartDegree;
	
	
	public BatteryCircleWidget(Resources res, int x, int y, Bitmap[] batterys, Bitmap progress,
			float startDegree, float degree) {
		this.mCenterX = x;
		this.mCenterY = y;
		
		this.mBatterys = batterys;
		this.mStartDegree = startDegree;
		this.mMaxDegree = degree;
		
		// mMaxProgress is the last frame index, e.g. 11 frames give 10. With no frames it stays 0.
		if (mBatterys != null && mBatterys.length > 0) {
			this.mMaxProgress = mBatterys.length - 1;
		}
		
		this.mProgress = progress;
		if (mProgress != null) {
			this.mWidth = progress.getWidth();
			this.mHeight = progress.getHeight();
			
			// The progress bitmap is centred on the origin, and mBound is its rectangle, which the
			// clip arc follows.
			float half_w = mWidth * 0.5f;
			float half_h = mHeight * 0.5f;
			this.mLeft = -half_w;
			this.mTop = -half_h;
			this.mBound = new RectF(mLeft, mTop, half_w, half_h);
		}

		mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mGPaint.setStyle(Paint.Style.STROKE);
		mGPaint.setStrokeWidth(17);
	}
	
	/**
	 * Turns progress of max into a fraction capped at 1. For example, 45 of 100 with 11 frames and
	 * a 270-degree range gives frame (int)4.5 = 4 and a sweep of 121.5 degrees. A max of 0 or less
	 * sets both values to zero.
	 */
	private void updateBatteryLevel(int progress, int max) {
		if (max <= 0) {
			this.mProgressBattery = 0;
			this.mProgressDegreeBattery = 0;
	
		} else {
			float percent = progress * 1.0f / max;
			if(percent > 1.0f){
				percent = 1.0f;
			}
			
			this.mProgressBattery = (int) (mMaxProgress * percent);
			this.mProgressDegreeBattery = mMaxDegree * percent;
		}

		// The path is rewound and rebuilt as a closed wedge: the arc from mStartDegree, a line
		// back to the centre, then a close. Clipping to it shows only that sector of the bitmap.
		mClipPathBig.rewind();
		if (mBound != null) {
			mClipPathBig.addArc(mBound, mStartDegree, mProgressDegreeBattery);
			mClipPathBig.lineTo(0, 0);
			mClipPathBig.close();
		}
	}

	@Override
	public int getDataType() {
		return 10;
	}

	@Override
	public int getX() {
		return mCenterX;
	}

	@Override
	public int getY() {
		return mCenterY;
	}

	@Override
	public void onDataUpdate(int type, Object...data) {
		if (type == 10) {
			// data[0] is the current level and data[1] the maximum, both Integer.
			int progress = ((Integer) data[0]).intValue();
			int max = ((Integer) data[1]).intValue();
			updateBatteryLevel(progress, max);
		}
	}

	@Override
	public void onDraw(Canvas c) {
		// Draw the progress
		if (mProgress != null && !mProgress.isRecycled()) {
			c.save(Canvas.CLIP_SAVE_FLAG);
			c.clipPath(mClipPathBig);
			c.drawBitmap(mProgress, mLeft, mTop, mGPaint);
			c.restore();
		}

		if (mBatterys != null && mBatterys.length > 0) {
			// mProgressBattery starts at 0, so the first frame shows until the first update.
			Bitmap clip = mBatterys[mProgressBattery];
			if (clip != null && !clip.isRecycled()) {
				int w = clip.getWidth();
				int h = clip.getHeight();
				
				float hw = w * -0.5f;
				float hh = h * -0.5f;
				
				c.drawBitmap(clip, hw, hh, mGPaint);
			}
		}
	}

}
