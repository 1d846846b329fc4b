/*
 * Holds a view's public settings and works out its placement. layoutTree runs measure bottom-up
 * through layouts and then layout top-down, filling the package fields for box and content.
 * writeSview then walks the same tree and emits one record each, turning every picture array into
 * its number in the shared Pictures table. Subclasses supply record data through values, pictures,
 * strings, groupName and children.
 */
package com.solvodor.iwds.slpt.view.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Root of every low-power view. A view keeps what its caller sets; the low-power display draws it.
 * <p>
 * Placement (done by SlptClock before the tree is sent): a view's size is its rect when setRect
 * was called or descWidth/descHeight is {@link #DESC_RECT} (per side, unless {@link #UNBOUNDED}),
 * otherwise its content plus padding.
 * Its content (picture, text, or a layout's children) is aligned inside that box less the padding
 * by alignX/alignY: 0 start (left/top), 1 end (right/bottom), 2 centre. Layouts place their
 * children (see SlptAbsoluteLayout, SlptLinearLayout, SlptFrameLayout); the root sits at its start.
 * <p>
 * Each view goes out as one record of the sview layout written at the top of SlptClock.
 */
public abstract class SlptViewComponent {
	public static class Padding {
		public int left, top, right, bottom;
	}

	public static class Background {
		public int color;
	}

	public static class Rect {
		public int width, height;
	}

	/** descWidth/descHeight: the size is the content's, or the rect's. */
	public static final int DESC_WRAP = 0, DESC_RECT = 2;

	/** A rect side of Integer.MAX_VALUE - 1 or more is in effect unbounded: the box takes the content's size. */
	public static final int UNBOUNDED = Integer.MAX_VALUE - 1;

	/**
	 * For align, any value other than 1 or 2 acts like 0, the start.
	 */
	public byte alignX, alignY, alignParentY;
	public final Padding padding = new Padding();
	public int id;
	public boolean show = true;
	public final Background background = new Background();
	public final Rect rect = new Rect();
	/**
	 * Any value other than DESC_RECT, including the default 0, takes the content size.
	 */
	public int descWidth, descHeight;
	/** Role set through SlptSportUtil, null for none. */
	public String role;

	/**
	 * Set by setStart: for the root it is the screen position, and in an absolute layout it is the
	 * offset from the layout's content corner. Frame and linear layouts ignore it.
	 */
	int startX, startY;
	float textSize;
	int textColor;
	Typeface typeface;

	/** Placement: the box, and the content's place and size. */
	int boxX, boxY, boxW, boxH, x, y, w, h;

	public void setStart(int x, int y) {
		startX = x;
		startY = y;
	}

	/**
	 * Sets both sides to DESC_RECT at once; to fix one side only, set rect and descWidth or
	 * descHeight directly.
	 */
	public void setRect(int w, int h) {
		rect.width = w;
		rect.height = h;
		descWidth = DESC_RECT;
		descHeight = DESC_RECT;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		padding.left = left;
		padding.top = top;
		padding.right = right;
		padding.bottom = bottom;
	}

	void setText(float size, int color, Typeface tf) {
		textSize = size;
		textColor = color;
		typeface = tf;
	}

	/** The kind's own values, sent in the record. */
	protected int[] values() {
		return new int[0];
	}

	/** Encoded pictures this view shows (entries may be null). */
	protected byte[][] pictures() {
		return new byte[0][];
	}

	protected String[] strings() {
		return new String[0];
	}

	protected String groupName() {
		return null;
	}

	protected List<SlptViewComponent> children() {
		return Collections.emptyList();
	}

	/** Size of the content: the largest picture or string. Layouts override it. */
	protected int[] measureContent(Pictures pictures) {
		int cw = 0, ch = 0;
		for (byte[] p : pictures()) {
			// get decodes an array on first sight and numbers it, so measuring registers every
			// picture a view shows.
			Bitmap b = pictures.get(p);
			if (b != null) {
				cw = Math.max(cw, b.getWidth());
				ch = Math.max(ch, b.getHeight());
			}
		}
		// Width is the widest string and height is one line from ascent to descent, both rounded
		// up, measured with this view's text size and typeface.
		if (strings().length > 0) {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.setTypeface(typeface);
			Paint.FontMetrics fm = paint.getFontMetrics();
			for (String s : strings()) {
				if (s != null)
					cw = Math.max(cw, (int) Math.ceil(paint.measureText(s)));
			}
			ch = Math.max(ch, (int) Math.ceil(fm.descent - fm.ascent));
		}
		return new int[] { cw, ch };
	}

	/** Measures this view (and its children): sets w, h to the content and boxW, boxH. */
	void measure(Pictures pictures) {
		int[] c = measureContent(pictures);
		w = c[0];
		h = c[1];
		// 30x20 content with padding 4 on every side gives a 38x28 box; after setRect(100, 50) the
		// box is 100x50 whatever the content, and a side of UNBOUNDED falls back to content plus
		// padding.
		boxW = descWidth == DESC_RECT && rect.width < UNBOUNDED ? rect.width : w + padding.left + padding.right;
		boxH = descHeight == DESC_RECT && rect.height < UNBOUNDED ? rect.height : h + padding.top + padding.bottom;
	}

	/** Puts the box at (bx, by) and the content inside it by padding and alignment. */
	void layout(int bx, int by) {
		boxX = bx;
		boxY = by;
		// The content may exceed the space: with space 20, content 30 and alignment 1, the offset
		// is -10 and the content starts before the padding edge.
		x = bx + padding.left + align(boxW - padding.left - padding.right, w, alignX);
		y = by + padding.top + align(boxH - padding.top - padding.bottom, h, alignY);
	}

	static int align(int space, int size, int code) {
		// Centring uses integer division: space 100 and size 31 give 34.
		return code == 1 ? space - size : code == 2 ? (space - size) / 2 : 0;
	}

	/** Lays the tree out with this view as the root at its start, decoding its pictures into pictures. */
	public void layoutTree(Pictures pictures) {
		// Measure must come first, since layout reads boxW, boxH, w and h.
		measure(pictures);
		layout(startX, startY);
	}

	/** Writes this view and its children as sview records (layout above); layoutTree first. */
	public void writeSview(DataOutputStream out, Pictures pictures) throws IOException {
		out.writeUTF(getClass().getSimpleName());
		boolean layout = this instanceof SlptLayout;
		out.writeInt(layout ? boxX : x);
		out.writeInt(layout ? boxY : y);
		out.writeInt(layout ? boxW : w);
		out.writeInt(layout ? boxH : h);
		out.writeInt(id);
		out.writeBoolean(show);
		out.writeInt(background.color);
		out.writeUTF(role == null ? "" : role);
		int[] values = values();
		out.writeInt(values.length);
		for (int v : values)
			out.writeInt(v);
		byte[][] pics = pictures();
		out.writeInt(pics.length);
		for (byte[] p : pics)
			out.writeInt(pictures.indexOf(p));
		String[] strings = strings();
		out.writeInt(strings.length);
		for (String s : strings)
			out.writeUTF(s == null ? "" : s);
		out.writeFloat(textSize);
		out.writeInt(textColor);
		out.writeUTF(groupName() == null ? "" : groupName());
		List<SlptViewComponent> children = children();
		out.writeInt(children.size());
		for (SlptViewComponent child : children) {
			// placed again for each child, so a view added to two layouts goes out at both places
			placeChildren();
			child.writeSview(out, pictures);
		}
	}

	/** Places the measured children; layouts do. */
	void placeChildren() {
	}

	/**
	 * The decoded pictures of one tree, numbered in the order they are first met. The same byte
	 * array is decoded once; null or undecodable bytes give no picture.
	 */
	public static final class Pictures {
		/**
		 * Keyed by array identity, not content, so two arrays with equal bytes are decoded and
		 * sent twice under separate numbers.
		 */
		private final IdentityHashMap<byte[], Integer> numbers = new IdentityHashMap<byte[], Integer>();
		private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		Bitmap get(byte[] encoded) {
			int i = indexOf(encoded);
			return i < 0 ? null : bitmaps.get(i);
		}

		int indexOf(byte[] encoded) {
			if (encoded == null)
				return -1;
			Integer n = numbers.get(encoded);
			if (n == null) {
				Bitmap b = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
				if (b == null)
					Log.w("SlptViewComponent", "picture of " + encoded.length + " bytes does not decode");
				// Only decoded pictures are counted: arrays A ok, B bad and C ok get 0, -1 and 1,
				// so every number is a valid index into bitmaps.
				n = b == null ? -1 : bitmaps.size();
				if (b != null)
					bitmaps.add(b);
				// Storing -1 keeps a bad array from being decoded again on each lookup.
				numbers.put(encoded, n);
			}
			return n;
		}

		public int size() {
			return bitmaps.size();
		}

		/** Picture i as ARGB pixels, row by row. */
		public Bitmap bitmap(int i) {
			return bitmaps.get(i);
		}
	}
}
