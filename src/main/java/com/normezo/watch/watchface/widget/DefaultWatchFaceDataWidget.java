/*
 * Lays out and draws a data widget whose content comes from subclasses: the icon, the text, the
 * progress value and whether a ring is shown. onDraw paints in box coordinates from 0,0 to
 * width,height, in this order: the background ring, the progress ring clipped to a wedge, then the
 * icon and the ImageFont text. The size defaults and the default font are resolved once in the
 * constructor. The gravity, padding and ring-bitmap setters only change what the next onDraw
 * paints.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.normezo.watch.watchface.util.Util;

/**
 * An icon and a text (ImageFont) in a box at (x, y), over an optional progress ring. Models 1 and
 * 4 put the icon and the text in a row; the others stack the icon over the text, inside the ring.
 * A width or height of -1 takes the model's size: 120x21 for model 1, 100x100 for 3, 100x24 for
 * 4, otherwise 84x84.
 */
public abstract class DefaultWatchFaceDataWidget extends AbsWatchFaceDataWidget {

	/**
	 * Passed to getIconDrawable on every draw.
	 */
	protected Resources resources;
	private int x, y, width, height, dataType, model;
	private ImageFont font;
	private Bitmap progressBitmap, progressBackground;
	private int padding;
	private int gravity = Gravity.CENTER;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Path clip = new Path();

	public DefaultWatchFaceDataWidget(Resources res, int x, int y, int dataType, int model) {
		this(res, x, y, dataType, model, null);
	}

	public DefaultWatchFaceDataWidget(Resources res, int x, int y, int dataType, int model, ImageFont font) {
		this(res, x, y, -1, -1, dataType, model, font);
	}

	public DefaultWatchFaceDataWidget(Resources res, int x, int y, int w, int h, int dataType, int model, ImageFont font) {
		resources = res;
		this.x = x;
		this.y = y;
		this.dataType = dataType;
		this.model = model;
		// One negative size replaces both sizes, so an explicit width with a height of -1 is
		// discarded too. For example, model 3 then gets 100x100.
		if (w < 0 || h < 0) {
			w = model == 1 ? 120 : model == 3 || model == 4 ? 100 : 84;
			h = model == 1 ? 21 : model == 3 ? 100 : model == 4 ? 24 : 84;
		}
		width = w;
		height = h;
		// A null font loads a fresh default font for each widget.
		this.font = font != null ? font : loadDefaultFont(res);
		// Only models outside 1..4 get the circle background by default; setProgressBackground can
		// replace it or clear it.
		if (model < 1 || model > 4) {
			progressBackground = Util.decodeImage(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
		}
	}

	/**
	 * The font of widgets given none: digits and . - / % ℃ ℉ from datawidget/font/01/.
	 */
	static ImageFont loadDefaultFont(Resources res) {
		ImageFont font = new ImageFont("01");
		for (int i = 0; i < 10; i++) {
			font.addChar(Character.forDigit(i, 10), Util.decodeImage(res, "datawidget/font/01/" + i + ".png"));
		}
		String[] names = {"point", "minus", "separator", "percent", "celsius", "fahrenheit"};
		String chars = ".-/%℃℉";
		for (int i = 0; i < names.length; i++) {
			font.addChar(chars.charAt(i), Util.decodeImage(res, "datawidget/font/01/" + names[i] + ".png"));
		}
		return font;
	}

	protected abstract Drawable getIconDrawable(Resources r);

	/**
	 * Progress 0..1; the ring is drawn clockwise from 12 o'clock, values past 1 as full.
	 */
	protected abstract float getProgress();

	protected abstract String getText();

	protected abstract boolean isSupportProgress();

	protected boolean isWithUnit() {
		return false;
	}

	@Override
	public int getDataType() {
		return dataType;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	protected void setProgressBitmap(Bitmap progress) {
		progressBitmap = progress;
	}

	/**
	 * The ring drawn under the progress; null draws none.
	 */
	public void setProgressBackground(Bitmap background) {
		progressBackground = background;
	}

	/**
	 * Gap in pixels between the icon and the text.
	 */
	public void setPaddingToDrawable(int px) {
		padding = px;
	}

	/**
	 * Horizontal placement in the box: Gravity.LEFT, RIGHT or (default) CENTER.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	private int start(int contentWidth) {
		// The mask keeps only the horizontal bits, so vertical flags don't change placement.
		// Content wider than the box gets a negative start.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
			return 0;
		case Gravity.RIGHT:
			return width - contentWidth;
		default:
			return (width - contentWidth) / 2;
		}
	}

	private void drawCentered(Canvas canvas, Bitmap bitmap) {
		canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (progressBackground != null) {
			drawCentered(canvas, progressBackground);
		}
		if (progressBitmap != null && isSupportProgress()) {
			// The save and restore limit the clip to the progress bitmap, so the icon and text
			// drawn later are not cut.
			canvas.save();
			if (getProgress() < 1) { // a 360° arcTo collapses to a point: a full ring takes no clip
				// r is the larger side, so the wedge reaches past the box corners. An 84x84 box
				// gives a radius of 84 around (42, 42), beyond the corner distance of about 59.
				float cx = width / 2f, cy = height / 2f, r = Math.max(width, height);
				clip.rewind();
				clip.moveTo(cx, cy);
				// The sweep starts at -90 degrees, which is 12 o'clock, and runs clockwise.
				// Progress 0.25 sweeps 90 degrees, a quarter wedge to 3 o'clock. Negative progress
				// is clamped to an empty wedge, which hides the ring.
				clip.arcTo(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360 * Math.max(0, getProgress()));
				clip.close();
				canvas.clipPath(clip);
			}
			drawCentered(canvas, progressBitmap);
			canvas.restore();
		}
		Drawable icon = getIconDrawable(resources);
		String text = getText();
		int iw = icon != null ? icon.getIntrinsicWidth() : 0;
		int ih = icon != null ? icon.getIntrinsicHeight() : 0;
		int tw = font.getFontWidth(text);
		int th = 0;
		// The text height is the tallest glyph, and 0 for null or empty text.
		for (int i = 0; text != null && i < text.length(); i++) {
			th = Math.max(th, font.getCharHeight(text.charAt(i)));
		}
		// The padding applies only when both the icon and the text take space.
		int gap = icon != null && tw > 0 ? padding : 0;
		int iconX, iconY, textX, textY;
		// In a row, gravity places the icon, gap and text as one group, and each part is centred
		// vertically. For example, width 120, iw 20, gap 4 and tw 40 centred give iconX =
		// (120-64)/2 = 28 and textX = 52.
		if (model == 1 || model == 4) {
			iconX = start(iw + gap + tw);
			textX = iconX + iw + gap;
			iconY = (height - ih) / 2;
			textY = (height - th) / 2;
		} else {
			// In a stack, gravity places the icon and the text separately, and the icon, gap and
			// text are centred vertically as one column.
			iconX = start(iw);
			textX = start(tw);
			iconY = (height - ih - gap - th) / 2;
			textY = iconY + ih + gap;
		}
		if (icon != null) {
			// The bounds are reset on every draw because the icon and its position can change with
			// the data.
			icon.setBounds(iconX, iconY, iconX + iw, iconY + ih);
			icon.draw(canvas);
		}
		font.drawText(canvas, text, textX, textY, paint);
	}

}
