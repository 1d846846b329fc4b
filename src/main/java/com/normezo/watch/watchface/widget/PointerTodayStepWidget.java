/*
 * Turns the step count and step target from data type 1 into a 0 to 1 fraction for the pointer
 * base class. It also draws three scale labels with a digit-image font. Labels are recomputed only
 * when the target changes, so onDrawInternal just paints the stored text each frame.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.normezo.watch.watchface.util.Util;
import java.util.Locale;

/**
 * 气泡指针
 */
public class PointerTodayStepWidget extends AbsPointerDataWidget {

	private float mProgress;

	private int mTotalStepTarget = 0;

	private Kedu[] mKedus;

	private Paint mBitmapPaint;

	private ImageFont mFonts;

	public PointerTodayStepWidget(Resources resources, int x, int y, int lTxtX,
			int lTxtY) {
		super(resources, x, y, lTxtX, lTxtY,
				1);
		// Three labels at a quarter, half and three quarters of the target, aligned right, centre
		// and left about their anchor points.
		mKedus = new Kedu[3];
		mKedus[0] = new Kedu(94, 50, Paint.Align.RIGHT);
		mKedus[1] = new Kedu(54, 87, Paint.Align.CENTER);
		mKedus[2] = new Kedu(14, 50, Paint.Align.LEFT);

		mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

		// Glyphs cover the digits, '.' and 'k', the characters the label text is built from.
		mFonts = new ImageFont("everestStepKedu");
		for (int index = 0; index < 10; index++) {
			Bitmap bm = Util.decodeImage(resources,
					String.format(Locale.US, "datawidget/step_everest/%d.png", index));
			mFonts.addChar(Character.forDigit(index, 10), bm);
		}
		mFonts.addChar('.', Util.decodeImage(resources,
				"datawidget/step_everest/point.png"));
		mFonts.addChar('k', Util.decodeImage(resources,
				"datawidget/step_everest/k.png"));
	}

	private void updateStepProgress(int value, int target) {
		// A missing or non-positive target falls back to 8000, which also keeps mTotalStepTarget
		// positive before it is divided by.
		target = target <= 0 ? 8000 : target;
		updateTotalStep(target);
		if (value > 0) {
			mProgress = (float) Math.min((value * 1f / mTotalStepTarget), 1d);
		} else {
			mProgress = 0;
		}
	}

	private void updateTotalStep(int target) {
		if (mTotalStepTarget != target) {
			mTotalStepTarget = target;
			// Integer quarter of the target: 8000 gives 2000, 4000 and 6000, shown as 2k, 4k and
			// 6k.
			int step = mTotalStepTarget / 4;
			for (int i = 0; i < mKedus.length; i++) {
				int ableValue = step * (i + 1);
				String text;
				if (ableValue < 1000) {
					text = String.valueOf(ableValue);
				} else {
					if ((ableValue % 1000) == 0) {
						text = ableValue / 1000 + "k";
					} else {
						// Rounds to one decimal of a thousand: 2500 gives 2550/100 = 25, then
						// 25/10f = 2.5, so "2.5k"; a target of 10000 gives 2.5k, 5k and 7.5k.
						text = (ableValue + 50) / 100 / 10f + "k";
					}
				}
				mKedus[i].text = text;
			}
		}
	}

	@Override
	protected float getProgress() {
		return mProgress;
	}

	@Override
	public void onDataUpdate(int type, Object... params) {
		if (type == 1) {
			updateStepProgress((Integer) params[0], (Integer) params[1]);
		}
	}

	@Override
	protected void onDrawInternal(Canvas canvas) {
		for (int i = 0; i < mKedus.length; i++) {
			Kedu kedu = mKedus[i];
			mBitmapPaint.setTextAlign(kedu.align);
			mFonts.drawText(canvas, kedu.text, kedu.x, kedu.y, mBitmapPaint);
		}
	};

	private class Kedu {
		Paint.Align align;
		int x;
		int y;
		String text;

		public Kedu(int x, int y, Paint.Align align) {
			this.x = x;
			this.y = y;
			this.align = align;
		}
	}

}
