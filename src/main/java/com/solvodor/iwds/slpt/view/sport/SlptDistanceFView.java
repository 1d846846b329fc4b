/*
 * Sends its unit as the record's only value, 0 until setUnit is called; num is not sent.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the sport distance's whole part in the unit set.
 */
public class SlptDistanceFView extends SlptNumView {
	int unit;

	/** 0 kilometres, 1 miles. */
	public void setUnit(int unit) {
		this.unit = unit;
	}

	@Override
	protected int[] values() {
		return new int[] { unit };
	}
}
