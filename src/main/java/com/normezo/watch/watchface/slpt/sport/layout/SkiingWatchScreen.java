/*
 * Builds the sport clock for type 11 with mSkiingInfoOrder, then calls CreateSportClock.
 * getDefaultDiagram returns 4 while getDiagramList holds only 0, and needDistanceDiagram returns
 * true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SkiingWatchScreen extends SportLayoutClock {
	/**
	 * Both page lists add up to 11 (6+5, 4+4+3), the length of mSkiingInfoOrder.
	 */
	private static int[] pageList6 = { 6, 5 };
	private static int[] pageList4 = { 4, 4, 3 };
	private static int[] diagramList = { 0 };

	public SkiingWatchScreen(Context context, boolean d) {
		super(context, 11, SportDataItemInfo.mSkiingInfoOrder, d);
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
