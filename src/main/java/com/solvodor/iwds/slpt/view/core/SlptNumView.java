/*
 * Holds num plus picture and string arrays that may be shared with other views by reference. It
 * returns empty arrays instead of null, so the record writer always has a length to write.
 */
package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

/**
 * Shows a number as one of its pictures (or strings), picked by the value the display knows for
 * this kind of view: picture i stands for digit i. A plain SlptNumView shows {@link #num}.
 */
public class SlptNumView extends SlptViewComponent {
	/**
	 * Sent as the only value; subclasses that override values() do not send it.
	 */
	public int num;
	byte[][] pictures;
	String[] strings;

	public void setImagePictureArray(byte[][] mem) {
		pictures = mem;
	}

	public void setStringPictureArray(String[] s) {
		strings = s;
	}

	public void setTextAttr(float size, int color, Typeface typeface) {
		setText(size, color, typeface);
	}

	@Override
	protected int[] values() {
		return new int[] { num };
	}

	@Override
	protected byte[][] pictures() {
		return pictures == null ? new byte[0][] : pictures;
	}

	@Override
	protected String[] strings() {
		return strings == null ? new String[0] : strings;
	}
}
