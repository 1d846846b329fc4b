/*
 * Base for widgets that render text through an ImageFont at the canvas origin. The subclass
 * supplies the string through getText, and onDraw records its pixel width so subclasses can place
 * content after it.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbsTextWidget extends AbsWatchFaceDataWidget {

	private int x, y;
	private Paint mGPaint;
	private ImageFont fonts;
	private int mTextWidth;

	public AbsTextWidget(int x, int y, ImageFont fonts) {
		this.x = x;
		this.y = y;
		this.fonts = fonts;
		mGPaint = new Paint(
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
		);
	}

	protected abstract String getText();

	/**
	 * Width of the text from the latest draw. It is 0 before any draw, and a draw skipped for a
	 * null font or null text leaves it unchanged.
	 */
	protected int getTextWidth() {
		return mTextWidth;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void onDraw(Canvas tc) {
		String text = getText();
		if (fonts!=null && text!=null) {
			mTextWidth = fonts.getFontWidth(text);
			fonts.drawText(tc, text, 0, 0, mGPaint);
		}
	}

	public void setTextAlign(Paint.Align align) {
		mGPaint.setTextAlign(align);
	}
}
