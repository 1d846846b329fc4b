/*
 * Builds the sport clock for type 18 with mSoccerInfoOrder, then calls CreateSportClock. The
 * overrides return static arrays, default diagram 0 and true for needDistanceDiagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SoccerWatchScreen extends SportLayoutClock {
	/**
	 * Both page lists are {4}, the number of entries in mSoccerInfoOrder.
	 */
	private static int[] pageList6 = { 4 };
	private static int[] pageList4 = { 4 };
	private static int[] diagramList = {0};

	public SoccerWatchScreen(Context context, boolean d) {
		super(context, 18, SportDataItemInfo.mSoccerInfoOrder,d);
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
