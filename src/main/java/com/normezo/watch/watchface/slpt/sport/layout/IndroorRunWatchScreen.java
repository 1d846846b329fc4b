/*
 * Builds the sport clock for type 8 with mIndoorRunningInfoOrder. CreateSportClock runs only after
 * super returns. The overrides return static arrays, which class loading fills before any instance
 * exists.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRunWatchScreen extends SportLayoutClock {
	/**
	 * Both page lists add up to 9 (6+3 and 4+3+2), the length of mIndoorRunningInfoOrder.
	 */
	private static int[] pageList6 = { 6, 3 };
	private static int[] pageList4 = { 4, 3, 2 };
	private static int[] diagramList = { 0 };

	public IndroorRunWatchScreen(Context context, boolean d) {
		super(context, 8, SportDataItemInfo.mIndoorRunningInfoOrder, d);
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
