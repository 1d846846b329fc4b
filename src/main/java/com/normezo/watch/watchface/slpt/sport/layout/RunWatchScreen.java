/*
 * Builds the sport clock for type 1 with mRunningInfoOrder, then calls CreateSportClock. The
 * overrides return static arrays, default diagram 0 and true for needDistanceDiagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class RunWatchScreen extends SportLayoutClock {
	/**
	 * 6+4+4 and 4+5+5 both give 14, the length of mRunningInfoOrder.
	 */
	private static int[] pageList6 = { 6, 4, 4 };
	private static int[] pageList4 = { 4, 5, 5 };
	private static int[] diagramList = { 0 };

	public RunWatchScreen(Context context, boolean d) {
		super(context, 1, SportDataItemInfo.mRunningInfoOrder, d);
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
		return true;
	}
}
