/*
 * A number view whose only sent value is its frame count, fixed at construction.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * Shows the battery level as one of its frames: frame i of n for a level of i * 100 / (n - 1).
 */
public class SlptBatteryView extends SlptNumView {
	final int frames;

	public SlptBatteryView(int frames) {
		this.frames = frames;
	}

	@Override
	protected int[] values() {
		return new int[] { frames };
	}
}
