/*
 * Keeps the last step count and the target, and pushes their ratio to ProgressWidget whenever
 * either changes; onDraw then draws the count over the ring. The target starts at 8000, so steps
 * received before setTotalStepTarget already fill the ring against it.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A step ring centred on (x, y), filled by today's steps over the step target, with the step count
 * in digit images centred on (textX, textY) from the ring's centre (textY is the digits' top).
 */
public class StepProgressTextWidget extends ProgressWidget {

	private int mX, mY, mTextX, mTextY;
	private ImageFont mFont;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int mSteps;
	private int mTarget = 8000;

	public StepProgressTextWidget(int x, int y, int textX, int textY, Bitmap[] digits, Bitmap progress,
			float startDegree, float maxDegree, int branchStep) {
		super(progress, startDegree, maxDegree, branchStep);
		mX = x;
		mY = y;
		mTextX = textX;
		mTextY = textY;
		mFont = StepTextWidget.digitFont(digits);
		// This paint is the one passed to ImageFont.drawText in onDraw.
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTotalStepTarget(int target) {
		mTarget = target;
		update();
	}

	private void update() {
		// A target of 0 or less shows no progress.
		super.onDataUpdate(1, mTarget > 0 ? mSteps / (float) mTarget : 0f);
	}

	@Override
	public int getDataType() {
		return 1;
	}

	@Override
	public int getX() {
		return mX;
	}

	@Override
	public int getY() {
		return mY;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (1 == type && data != null && data[0] != null) {
			// The steps are stored so that a later change of target recomputes the ratio.
			mSteps = (Integer) data[0];
			update();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The digits are drawn after the ring, so they sit on top of it.
		mFont.drawText(canvas, String.valueOf(mSteps), mTextX, mTextY, mPaint);
	}

}
