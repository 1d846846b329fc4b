/*
 * Holds one fixed frame number and hands it to the base view as its only value.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the progress of today's distance as one of its frames.
 */
public class SlptTodayDistancePicGroupView extends SlptNumView {
	final int frames;

	public SlptTodayDistancePicGroupView(int frames) {
		this.frames = frames;
	}

	@Override
	protected int[] values() {
		return new int[] { frames };
	}
}
