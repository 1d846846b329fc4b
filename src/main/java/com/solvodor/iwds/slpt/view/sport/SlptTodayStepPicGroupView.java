/*
 * Keeps the frame number given at construction and returns it as the single value the base view
 * shows.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the progress of today's steps against the target as one of its frames.
 */
public class SlptTodayStepPicGroupView extends SlptNumView {
	final int frames;

	public SlptTodayStepPicGroupView(int frames) {
		this.frames = frames;
	}

	@Override
	protected int[] values() {
		return new int[] { frames };
	}
}
