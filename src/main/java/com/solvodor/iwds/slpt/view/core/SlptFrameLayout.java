/*
 * Takes the largest child box as its content size and aligns each child on its own, so children
 * overlap.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * Stacks its children, in the order they were added, each aligned on its own inside the layout by
 * the layout's alignX/alignY.
 */
public class SlptFrameLayout extends SlptLayout {
	@Override
	protected int[] measureContent(Pictures pictures) {
		int cw = 0, ch = 0;
		for (SlptViewComponent c : children) {
			cw = Math.max(cw, c.boxW);
			ch = Math.max(ch, c.boxH);
		}
		return new int[] { cw, ch };
	}

	@Override
	void placeChildren() {
		// Uses the box less padding, not the content rect: with alignX 2, inner width 100 and a
		// 40-wide child, it lands 30 from the inner left.
		int ix = boxX + padding.left, iy = boxY + padding.top;
		int iw = boxW - padding.left - padding.right, ih = boxH - padding.top - padding.bottom;
		for (SlptViewComponent c : children)
			c.layout(ix + align(iw, c.boxW, alignX), iy + align(ih, c.boxH, alignY));
	}
}
