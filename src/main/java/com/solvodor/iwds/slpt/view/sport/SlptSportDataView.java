/*
 * Fixes its data type at construction and sends it as the record's only value; num is never sent
 * by this kind.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows one live value of the running sport that has no view of its own (pace, speed, altitude,
 * swim and downhill values, ...), one picture (or string) per digit. The value is named by its
 * data type, the sport screens' item id (SportDataItemInfo.DATA_TYPE_*, KEY_PRESS_*).
 */
public class SlptSportDataView extends SlptNumView {
	int type;

	public SlptSportDataView(int type) {
		this.type = type;
	}

	@Override
	protected int[] values() {
		return new int[] { type };
	}
}
