/*
 * Draws hour, minute and second hand bitmaps rotated about the current canvas origin, using the
 * seconds, minutes and hours delivered through onDataUpdate. Each hand is centred on the origin,
 * turned by its angle, and drawn inside its own save and restore so the rotations do not add up. A
 * missing or recycled hand is skipped.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 时间模拟时钟显示
 */
public class TimeAnalogWidget extends AbsWatchFaceDataWidget {

	private int mCenterX;
	private int mCenterY;
	private Paint mGPaint;

	private Bitmap mHourBitmap;
	/**
	 * The half sizes are stored negated, as the offset that puts each bitmap's centre on the
	 * pivot.
	 */
	private float hHalfW;
	private float hHalfH;
	private Bitmap mMinBitmap;
	private float mHalfW;
	private float mHalfH;
	private Bitmap mSecBitmap;
	private float sHalfW;
	private float sHalfH;

	private float hrRot;

	private float minRot;

	private float secRot;

	public TimeAnalogWidget(int x, int y, Paint gp,
			Bitmap hourBitmap, Bitmap minBitmap,
			Bitmap secBitmap) {
		mCenterX = x;
		mCenterY = y;
		// A paint passed in by the caller is used as is; otherwise the widget creates a filtering,
		// anti-aliased one.
		if (gp != null) {
			mGPaint = gp;
		} else {
			mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			mGPaint.setStyle(Paint.Style.STROKE);
			mGPaint.setStrokeWidth(17f);
		}

		mHourBitmap = hourBitmap;
		if (mHourBitmap != null) {
			hHalfW = -mHourBitmap.getWidth() * 0.5f;
			hHalfH = -mHourBitmap.getHeight() * 0.5f;
		}
		mMinBitmap = minBitmap;
		if (mMinBitmap != null) {
			mHalfW = -mMinBitmap.getWidth() * 0.5f;
			mHalfH = -mMinBitmap.getHeight() * 0.5f;
		}
		mSecBitmap = secBitmap;
		if (mSecBitmap != null) {
			sHalfW = -mSecBitmap.getWidth() * 0.5f;
			sHalfH = -mSecBitmap.getHeight() * 0.5f;
		}
	
	}

	private void updateDegree(int sec, int min, int hr) {
		// Six degrees per second or minute: 15 s gives 90°.
		secRot = sec * 6;
		minRot = min * 6;
		// Thirty degrees per hour plus 6° per whole 12 minutes, so 3:30 gives 90 + 12 = 102°.
		// Integer division moves the hour hand in 6° steps, and hour 15 gives 450°, the same
		// direction as 90°.
		hrRot = hr * 5 * 6 + (min / 12) * 6;
	}

	@Override
	public int getDataType() {
		return 7;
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
		// params must hold Integer seconds, minutes and hours in that order; the type argument is
		// not checked.
		updateDegree((Integer) params[0], (Integer) params[1],
				(Integer) params[2]);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
			canvas.save(Canvas.MATRIX_SAVE_FLAG);

			// Rotating first and then translating in the rotated frame makes the hand spin about
			// its bitmap's centre rather than its corner.
			canvas.rotate(hrRot);
			canvas.translate(hHalfW, hHalfH);
			// 先旋转,然后再定位.
			canvas.drawBitmap(mHourBitmap, 0, 0, mGPaint);
			canvas.restore();
		}
		if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(minRot);
			canvas.translate(mHalfW, mHalfH);
			// 先旋转,然后再定位.
			canvas.drawBitmap(mMinBitmap, 0, 0, mGPaint);
			canvas.restore();
		}

		if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(secRot);
			canvas.translate(sHalfW, sHalfH);
			// 先旋转,然后再定位.
			canvas.drawBitmap(mSecBitmap, 0, 0, mGPaint);
			canvas.restore();
		}

	}

}
