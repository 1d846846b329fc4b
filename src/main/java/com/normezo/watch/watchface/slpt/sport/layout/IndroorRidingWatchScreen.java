/*
 * Builds the sport clock for type 10 with mIndoorRidingInfoOrder: the constructor passes these and
 * flag d to SportLayoutClock, then calls CreateSportClock. The overrides return fixed static
 * arrays, default diagram 0 and false for needDistanceDiagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRidingWatchScreen extends SportLayoutClock {
	/**
	 * Both page lists hold 3, the number of entries in mIndoorRidingInfoOrder.
	 */
	private static int[] pageList6 = { 3 };
	private static int[] pageList4 = { 3 };
	private static int[] diagramList = { 0 };

	public IndroorRidingWatchScreen(Context context, boolean d) {
		super(context, 10, SportDataItemInfo.mIndoorRidingInfoOrder, d);
		CreateSportClock();
	}

	@Override
	protected int getDefaultDiagram() {
		return 0;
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
		return false;
	}
}
