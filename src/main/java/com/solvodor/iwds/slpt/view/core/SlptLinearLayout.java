/*
 * Content width is the sum of the child box widths, and its height is the tallest box. Children
 * are laid from the content's left edge at a running x, so three 10-wide boxes sit at x, x+10 and
 * x+20.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * Places its children in a row, left to right in the order they were added. The row is aligned in
 * the layout by alignX; each child is aligned in the row's height by alignY.
 */
public class SlptLinearLayout extends SlptLayout {
	@Override
	protected int[] measureContent(Pictures pictures) {
		int cw = 0, ch = 0;
		for (SlptViewComponent c : children) {
			cw += c.boxW;
			ch = Math.max(ch, c.boxH);
		}
		return new int[] { cw, ch };
	}

	@Override
	void placeChildren() {
		int cx = x;
		for (SlptViewComponent c : children) {
			c.layout(cx, y + align(h, c.boxH, alignY));
			cx += c.boxW;
		}
	}
}
