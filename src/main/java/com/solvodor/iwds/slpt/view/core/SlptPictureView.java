/*
 * Wraps one picture and one string as one-element arrays for the record, or as zero-length ones
 * when unset. The two are independent, so both may be sent.
 */
package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

/**
 * Shows one picture (encoded PNG or JPEG bytes), or a string drawn with the text attributes.
 */
public class SlptPictureView extends SlptViewComponent {
	byte[] picture;
	String string;

	public void setImagePicture(byte[] mem) {
		picture = mem;
	}

	public void setStringPicture(String s) {
		string = s;
	}

	public void setStringPicture(char c) {
		string = String.valueOf(c);
	}

	public void setTextAttr(float size, int color, Typeface typeface) {
		setText(size, color, typeface);
	}

	@Override
	protected byte[][] pictures() {
		return picture == null ? new byte[0][] : new byte[][] { picture };
	}

	@Override
	protected String[] strings() {
		return string == null ? new String[0] : new String[] { string };
	}
}
