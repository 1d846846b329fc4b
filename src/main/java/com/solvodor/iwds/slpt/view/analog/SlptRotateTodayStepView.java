/*
 * A picture view whose record carries two values, start_angle then full_angle; the order in
 * values() is the order sent.
 */
package com.solvodor.iwds.slpt.view.analog;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;

/**
 * A picture turned from start_angle by up to full_angle degrees with the share of today's steps reached.
 */
public class SlptRotateTodayStepView extends SlptPictureView {
	public int start_angle;
	public int full_angle;

	@Override
	protected int[] values() {
		return new int[] { start_angle, full_angle };
	}
}
