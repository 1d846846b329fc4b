/*
 * Builds the sport clock for type 9 with mOutdoorRidingInfoOrder, then calls CreateSportClock.
 * Diagram 4 is both the default and the only listed diagram, and needDistanceDiagram returns true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorRidingWatchScreen extends SportLayoutClock {
	/**
	 * 6+4 and 4+4+2 both give 10, the length of mOutdoorRidingInfoOrder.
	 */
	private static int[] pageList6 = { 6, 4 };
	private static int[] pageList4 = { 4, 4, 2 };
	private static int[] diagramList = { 4 };

	public OutdroorRidingWatchScreen(Context context, boolean d) {
		super(context, 9, SportDataItemInfo.mOutdoorRidingInfoOrder, d);
		CreateSportClock();
	}

	@Override
	protected int getDefaultDiagram() {
		return 4;
	}

	@Override
	protected int[] getDiagramList() {
		return diagramList;
	}

	@Override
	protected int[] getPageList4() {
		return pageList4;
	}

	@Override
	protected int[] getPageList6() {
		return pageList6;
	}

	@Override
	protected boolean needDistanceDiagram() {
		return true;
	}
}
