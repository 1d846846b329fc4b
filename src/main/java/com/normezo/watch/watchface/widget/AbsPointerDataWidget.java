/*
 * Base for circular data widgets. Inside a clip rectangle it draws the subclass content, then a
 * red progress arc that starts at twelve o'clock, then a pointer drawable rotated by the same
 * fraction. The subclass supplies getProgress as a fraction of a full turn and can add content
 * through onDrawInternal. setPointerDrawable must be given a drawable before the first onDraw,
 * which draws it without a null check.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.SingletonWrapper;

public abstract class AbsPointerDataWidget extends AbsWatchFaceDataWidget {
	private int mWidth = 108;
	private int mHeight = 108;
	/** X position of the widget */
	private int mX;
	/** Y position of the widget */
	private int mY;

	private int mHalfW, mHalfH;

	/** The boundaries of our view. */
	private RectF mBound;

	/** Mask */
	private Path mClip;

	/** Pointer drawable **/
	private Drawable mPointer;

	private Paint mGPaint;

	private int mDataType;

	protected Resources resources;

	public AbsPointerDataWidget(Resources res, int x, int y, int w, int h,
			int type) {
		// Rejects a data type that SingletonWrapper.isSupportDataType refuses, before any field is
		// set.
		if (!SingletonWrapper.isSupportDataType(type)) {
			throw new IllegalArgumentException("Not support dataType: " + type);
		}

		this.mDataType = type;
		this.resources = res;
		this.mX = x;
		this.mY = y;
		this.mWidth = w;
		this.mHeight = h;
		// The integer halves of the size give the rotation centre, e.g. 108 gives 54 and 107 gives
		// 53.
		this.mHalfW = mWidth / 2;
		this.mHalfH = mHeight / 2;

		mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mGPaint.setStyle(Paint.Style.STROKE);
		mGPaint.setColor(0xFFFF0000);
		mGPaint.setStrokeCap(Paint.Cap.ROUND);
		mGPaint.setStrokeWidth(2);

		initLayout();
	}

	private void initLayout() {
		mClip = new Path();
		// The clip extends 2 pixels past each edge, so the 2-pixel arc stroke drawn on the widget
		// border is not cut off.
		mBound = new RectF(-2, -2, mWidth + 2, mHeight + 2);
		mClip.addRect(mBound, Path.Direction.CCW);
	}

	@Override
	public final int getDataType() {
		return mDataType;
	}

	protected abstract float getProgress();

	@Override
	public final int getX() {
		return mX;
	}

	@Override
	public final int getY() {
		return mY;
	}

	@Override
	public final void onDraw(Canvas c) {
		c.save(Canvas.CLIP_SAVE_FLAG);
		c.clipPath(mClip);

		onDrawInternal(c);

		// Draw the progress
		c.drawArc(0, 0, mWidth, mHeight, -90f, 360f * getProgress(), false,
				mGPaint);

		// A progress of 0.25 sweeps the arc 90 degrees clockwise from -90, and the pointer turns
		// 90 degrees about the centre. getProgress is called twice, so it should return the same
		// value within one draw.
		c.save(Canvas.MATRIX_SAVE_FLAG);
		c.translate(mHalfW, mHalfH);
		c.rotate(360f * getProgress());
		mPointer.draw(c);
		c.restore();

		c.restore();
	}

	protected void onDrawInternal(Canvas c) {

	}

	public void setPointerDrawable(Drawable pointer) {
		mPointer = pointer;
		if (mPointer != null) {
			int width = mPointer.getIntrinsicWidth();
			int height = mPointer.getIntrinsicHeight();

			int hW = width / 2;
			int hH = height / 2;

			// The bounds centre the drawable on the origin, and the translation in onDraw moves
			// that origin to the widget centre. For example, an 11 by 30 drawable gets bounds from
			// -5,-15 to 6,15.
			int left = -hW;
			int top = -hH;
			int right = width + left;
			int bottom = height + top;

			mPointer.setBounds(left, top, right, bottom);
		}
	}
}
