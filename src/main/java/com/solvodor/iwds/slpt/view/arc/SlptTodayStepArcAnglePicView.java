/*
 * A picture view whose record carries four ints in this fixed order: start_angle, full_angle,
 * len_angle, draw_clockwise; each one is 0 until set.
 */
package com.solvodor.iwds.slpt.view.arc;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;

/**
 * The part of its picture within an arc from start_angle, up to full_angle degrees long by today's steps against the target.
 */
public class SlptTodayStepArcAnglePicView extends SlptPictureView {
	public int start_angle;
	public int full_angle;
	public int len_angle;
	public int draw_clockwise;

	@Override
	protected int[] values() {
		return new int[] { start_angle, full_angle, len_angle, draw_clockwise };
	}
}
