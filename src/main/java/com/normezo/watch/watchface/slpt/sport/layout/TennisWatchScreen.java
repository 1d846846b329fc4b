/*
 * Tennis screen that passes type value 17 and the tennis item order to SportLayoutClock and
 * supplies one-entry page lists {4} and diagram list {0}, with no distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class TennisWatchScreen extends SportLayoutClock{
	
	private static int pageList6[] =  new int[]{
		4,
	};							
	
	private static int pageList4 [] = new int[] {
		4,
	};
	
	private static int diagramList[] = new int[] {
		0
	};
	
	public TennisWatchScreen (Context context, boolean needRing) {
		super (context, 17, SportDataItemInfo.mTennisInfoOrder, needRing);
		
		// Runs after super returns, so the overridden list getters below are in effect when the
		// clock is built.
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
		
		return false;
	}

}
