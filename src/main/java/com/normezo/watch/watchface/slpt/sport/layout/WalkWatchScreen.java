/*
 * Walking screen that passes type value 6 and the walking item order to SportLayoutClock, with
 * page lists {6,4} and {4,4,2} and the distance diagram on.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class WalkWatchScreen extends SportLayoutClock{
	
	private static int pageList6[] =  new int[]{
		6, 4,
	};
	
	private static int pageList4[] =  new int[]{
		4, 4, 2,
	};
	
	private static int diagramList[] = new int[] {
		0
	};
	
	public WalkWatchScreen (Context context , boolean needRing) {
		super (context, 6, SportDataItemInfo.mWalkingInfoOrder, needRing);
		
		// Called after super returns, so the list overrides below apply when the clock is built.
		CreateSportClock();
	}
	
	@Override
	protected int[] getPageList6() {
		
		return pageList6;
	}


	@Override
	protected int[] getPageList4() {
		return pageList4;
	}


	@Override
	protected int[] getDiagramList() {
		
		return diagramList;
	}


	@Override
	protected int getDefaultDiagram() {
	
		return 0;
	}


	@Override
	protected boolean needDistanceDiagram() {
		
		return true;
	}

}
