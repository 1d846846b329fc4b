/*
 * Builds the sport clock for type 15 with mOutdoorSwimingInfoOrder, then calls CreateSportClock.
 * getDefaultDiagram returns 5 while getDiagramList holds only 0, and needDistanceDiagram returns
 * true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorSwimWatchScreen extends SportLayoutClock {
	/**
	 * Each getter returns this shared static array itself, so a caller that writes into it changes
	 * it for every instance.
	 */
	private static int[] pageList6 = { 6, 2 };
	private static int[] pageList4 = { 4, 3 };
	private static int[] diagramList = { 0 };

	public OutdroorSwimWatchScreen(Context context, boolean d) {
		super(context,15, SportDataItemInfo.mOutdoorSwimingInfoOrder, d);
		CreateSportClock();
	}

	@Override
	protected int getDefaultDiagram() {
		return 5;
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
