/*
 * Reveals a ring-shaped progress bitmap through a pie-slice clip that grows with a fraction pushed
 * in by onDataUpdate. The bitmap is drawn centred on the current canvas origin.
 * updateSportTodayDistance rebuilds the clip path that onDraw then applies.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 按进度裁剪显示的弧形进度图片
 */
public class ProgressWidget extends AbsWatchFaceDataWidget {

	private int mCenterX;
	private int mCenterY;
	private Paint mGPaint;

	private Bitmap mProgress;

	private int mWidth;

	private int mHeight;

	private float mLeft;
	private float mTop;

	private RectF mBound;

	/*
	 * 运动里程数据
	 */
	private Path mClipPathBig = new Path();
	private float mProgressDegreeToday;
	private float mStartDegree;
	private float mMaxDegree;
	private int mStep = 0;
	private float mStepDegree;

	public ProgressWidget(Bitmap bigProgress, float startDegree,
			float maxDegree, int branchStep) {
		mStartDegree = startDegree;
		mMaxDegree = maxDegree;
		if (branchStep > 0) {
			mStep = branchStep;
			// Splits the sweep into equal steps; progress then snaps down to whole steps.
			mStepDegree = mMaxDegree / branchStep;
		}

		mProgress = bigProgress;
		if (mProgress != null) {
			mWidth = mProgress.getWidth();
			mHeight = mProgress.getHeight();

			// Half sizes place the bitmap and its arc bounds symmetrically around (0,0).
			float halfW = mWidth * 0.5f;
			float halfH = mHeight * 0.5f;
			mLeft = -halfW;
			mTop = -halfH;
			mBound = new RectF(mLeft, mTop, halfW, halfH);
		}

		mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		mGPaint.setStyle(Paint.Style.STROKE);
		mGPaint.setStrokeWidth(17f);
	}

	private void updateSportTodayDistance(float pecent) {
		if (pecent > 0) {
			if (mStep > 0) {
				// With a max of 360° and 12 steps (30° each), progress 0.5 gives p=6 and a 180°
				// sweep, while 0.49 gives 5 steps and 150°.
				int p = (int) (Math.min(pecent, 1f) * mStep);
				mProgressDegreeToday = (mStepDegree * p);
			} else {
				// Without steps the sweep is continuous: 0.25 of a 270° max gives 67.5°.
				mProgressDegreeToday = Math.min(pecent, 1f) * mMaxDegree;
			}
		} else {
			mProgressDegreeToday = 0;
		}
		mClipPathBig.rewind();
		// mBound is null if the bitmap was null; then no clip path is built, and onDraw skips the
		// missing bitmap.
		if (mBound == null) {
			return;
		}
		// The arc runs on the bitmap's bounding oval from the start angle, clockwise in Android's
		// coordinates, where 0° points right.
		mClipPathBig.addArc(mBound, mStartDegree, mProgressDegreeToday);
		// Drawing a line back to the centre and closing the path makes a pie slice, so the clip
		// covers the whole wedge rather than only the arc outline.
		mClipPathBig.lineTo(0, 0);
		mClipPathBig.close();
	}

	@Override
	public int getDataType() {
		return 0;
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
	public void onDataUpdate(int type, Object... params) {
		float progress = (Float) params[0];
		updateSportTodayDistance(progress);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mProgress != null && !mProgress.isRecycled()) {
			// Save and restore keep the clip from affecting later drawing on the same canvas.
			// Before the first update the path is empty, so the clip hides the whole bitmap.
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipPath(mClipPathBig);
			canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
			canvas.restore();
		}
	}

}
