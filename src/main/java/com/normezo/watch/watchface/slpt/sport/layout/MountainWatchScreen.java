/*
 * Builds the sport clock for type 13 with mMountaineerInfoOrder, then calls CreateSportClock.
 * Diagram 2 is both the default and the only listed diagram, and needDistanceDiagram returns true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class MountainWatchScreen extends SportLayoutClock {
	/**
	 * Both page lists add up to 11 (6+5, 4+4+3), the length of mMountaineerInfoOrder.
	 */
	private static int[] pageList6 = { 6, 5 };
	private static int[] pageList4 = { 4, 4, 3 };
	private static int[] diagramList = { 2 };

	public MountainWatchScreen(Context context, boolean d) {
		super(context, 13, SportDataItemInfo.mMountaineerInfoOrder, d);
		CreateSportClock();
	}

	@Override
	protected int getDefaultDiagram() {
		return 2;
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
