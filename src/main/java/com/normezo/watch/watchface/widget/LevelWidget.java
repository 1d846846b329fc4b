/*
 * Draws one bitmap from an array at the canvas origin, chosen by a progress fraction pushed in
 * through onDataUpdate.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 按进度显示对应等级的图片
 */
public class LevelWidget extends AbsWatchFaceDataWidget {

	private Paint mGPaint;

	private Bitmap[] mLevels;

	private int mMaxProgress;
	private int mProgressLevel;

	public LevelWidget(Bitmap[] levels) {
		mLevels = levels;
		if (mLevels != null && mLevels.length > 0) {
			// This is the highest valid index, so a progress of 1 maps to the last image.
			mMaxProgress = mLevels.length - 1;
		}
		mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		mGPaint.setStyle(Paint.Style.STROKE);
		mGPaint.setStrokeWidth(17f);
	}

	private void updateBatteryLevel(float progress) {
		if (progress > 0) {
			progress = Math.min(progress, 1f);
			// Truncates toward zero, so with 5 images (max 4) progress 0.6 gives 2.4 and selects
			// index 2; only a full 1.0 reaches the last image.
			mProgressLevel = (int) (progress * mMaxProgress);
		} else {
			mProgressLevel = 0;
		}
	}

	@Override
	public int getDataType() {
		return 0;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public void onDataUpdate(int type, Object... params) {
		// Expects params[0] to be a Float fraction; the type argument is not checked.
		float progress = (Float) params[0];
		updateBatteryLevel(progress);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mLevels != null && mLevels.length > 0) {
			Bitmap bitmap = mLevels[mProgressLevel];
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, 0, 0, mGPaint);
			}
		}
	}

}
