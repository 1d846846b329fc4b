/*
 * Maps characters to bitmaps and draws a string as a row of those bitmaps, one glyph after
 * another. Callers register glyphs with addChar and draw with drawText. destroy releases the
 * glyphs and leaves the map empty, so later draws show nothing.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

/**
 * 封装图片数字/文字
 */
public class ImageFont {

	/**
	 * Keyed by the char's numeric value; a second addChar for the same char replaces the earlier
	 * bitmap.
	 */
	private SparseArray<Bitmap> mFontBitmap;

	private String name;

	public ImageFont(String name) {
		this.name = name;
		mFontBitmap = new SparseArray<Bitmap>();
	}

	public void addChar(char character, Bitmap bitmap) {
		mFontBitmap.put(character, bitmap);
	}

	/**
	 * Recycles every stored bitmap, so any other holder of those same bitmaps can no longer draw
	 * them.
	 */
	public void destroy() {
		final int count = mFontBitmap.size();
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = mFontBitmap.valueAt(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		mFontBitmap.clear();
	}

	/**
	 * The paint's text alignment picks the start. CENTER shifts left by half the summed width and
	 * RIGHT by the whole width, so with 10 px glyphs, "12" centred at x=50 starts at 40.
	 */
	public void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
		if (text == null) {
			return;
		}
		Paint.Align align = paint.getTextAlign();
		int startX = x;
		switch (align) {
		case CENTER:
			startX = x - getFontWidth(text) / 2;
			break;

		case LEFT:
			break;
		case RIGHT:
			startX = x - getFontWidth(text);
			break;
		}
		for (int index = 0; index < text.length(); index++) {
			char word = text.charAt(index);
			Bitmap bitmap = getChar(word);
			// Characters without a glyph are skipped and advance nothing, matching getFontWidth,
			// which counts them as zero width.
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, startX, y, paint);
				startX += bitmap.getWidth();
			}
		}
	}

	public Bitmap getChar(char character) {
		return mFontBitmap.get(character);
	}

	public int getCharHeight(char character) {
		int height = 0;
		Bitmap bitmap = mFontBitmap.get(character);
		if (bitmap != null) {
			height = bitmap.getHeight();
		}
		return height;
	}

	public int getCharWidth(char character) {
		int width = 0;
		Bitmap bitmap = mFontBitmap.get(character);
		if (bitmap != null) {
			width = bitmap.getWidth();
		}
		return width;
	}

	public int getFontWidth(String text) {
		int width = 0;
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				char word = text.charAt(i);
				width += getCharWidth(word);
			}
		}
		return width;
	}

	public int size() {
		return mFontBitmap.size();
	}

}
