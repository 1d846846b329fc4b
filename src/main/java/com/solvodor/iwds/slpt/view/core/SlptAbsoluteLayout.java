/*
 * Sizes its content to the farthest child corner, so a child started at (10, 5) with a 20x30 box
 * makes the content 30x35. Placement adds each start to the content corner x, y.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * Places each child at its own start, counted from this layout's content corner.
 */
public class SlptAbsoluteLayout extends SlptLayout {
	@Override
	protected int[] measureContent(Pictures pictures) {
		int cw = 0, ch = 0;
		for (SlptViewComponent c : children) {
			cw = Math.max(cw, c.startX + c.boxW);
			ch = Math.max(ch, c.startY + c.boxH);
		}
		return new int[] { cw, ch };
	}

	@Override
	void placeChildren() {
		for (SlptViewComponent c : children)
			c.layout(x + c.startX, y + c.startY);
	}
}
