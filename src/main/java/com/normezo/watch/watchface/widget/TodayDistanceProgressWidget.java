/*
 * Shows a pie-shaped slice of a bitmap in proportion to today's distance. Each type 2 update
 * rebuilds a clip path: an arc over a rectangle the size of the bitmap, centred on the origin,
 * closed through the centre into a wedge. onDraw clips to that wedge and draws the bitmap centred
 * on the same origin, so only the swept part shows.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class TodayDistanceProgressWidget extends AbsWatchFaceDataWidget {
	private Path mClipPathBig = new Path();
	private int mCenterX;
	private int mCenterY;
    private Bitmap mProgress;
	private float mStartDegree,mProgressDegreeToday;
    private float mMaxDegree;
	private RectF mBound;
    private Paint mGPaint;

    private float mLeft;
    private float mTop;
    private int mWidth;
    private int mHeight;

    public TodayDistanceProgressWidget(Resources res, int centerX, int centerY, Bitmap bmp, float startDegree, float maxDegree) {
        mCenterX = centerX;
        mCenterY = centerY;
        mStartDegree = startDegree;
        mMaxDegree = maxDegree;
        mProgress = bmp;

		// With a null bitmap, mBound stays null, and an update of type 2 then builds no clip
		// path.
		if(mProgress != null)
		{
			mWidth = mProgress.getWidth();
			mHeight = mProgress.getHeight();
			float halfWidth = mWidth * 0.5f;
			float halfHeight = mHeight * 0.5f;
			mLeft = -halfWidth;
			mTop = -halfHeight;
			mBound = new RectF(mLeft, mTop, halfWidth, halfHeight);
		}

		mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		mGPaint.setStyle(Paint.Style.STROKE);
		mGPaint.setStrokeWidth(17);
    }

    @Override
    public void onDataUpdate(int type, Object... data) {
        if(type == 2)
        {
        	updateSportTodayDistance((Double)data[0]);
        }
    }

    private void updateSportTodayDistance(double todayDistance) {
		// The sweep is the distance divided by 3, capped at 1, times mMaxDegree: with a maximum of
		// 270, a distance of 1.5 gives 135 degrees. A zero or negative distance gives 0 and an
		// empty wedge.
		mProgressDegreeToday = todayDistance > 0 ? (float)(Math.min(todayDistance/3, 1) * mMaxDegree) : 0.0F;
		
		// Rewinding first stops the previous wedge from staying in the path next to the new one.
		mClipPathBig.rewind();
		if (mBound == null) {
			return;
		}
		mClipPathBig.addArc(mBound, mStartDegree, mProgressDegreeToday);
		mClipPathBig.lineTo(0, 0);
		mClipPathBig.close();
	}
    
    @Override
	public int getDataType() {
		return 2;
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
	public void onDraw(Canvas canvas) {
		if(mProgress != null && !mProgress.isRecycled())
		{
			// Saving and restoring around the clip stops it from limiting anything drawn on this
			// canvas afterwards.
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipPath(mClipPathBig);
		    canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
		    canvas.restore();
	    }
	}
}
