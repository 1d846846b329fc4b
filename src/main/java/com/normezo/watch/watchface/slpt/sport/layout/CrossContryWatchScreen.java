/*
 * Walking-style sport layout for cross-country, with sport type 7 and the crossing order. It
 * supplies diagram list {2}, page lists {4,4,4} and {6,6}, and asks for a distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class CrossContryWatchScreen extends SportLayoutClock {
    private static int diagramList[] = new int[]{2};
    private static int pageList4[] = new int[]{4, 4, 4};
    private static int pageList6[] = new int[]{6, 6};

    public CrossContryWatchScreen(Context context, boolean isMixSport) {
        super(context, 7, SportDataItemInfo.mCrossingInfoOrder, isMixSport);
        // The lists are static, so they are already set even if the super constructor calls the
        // overridden getters.
        CreateSportClock();
    }

    protected int getDefaultDiagram() {
        return 2;
    }

    protected int[] getDiagramList() {
        return diagramList;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }

    protected boolean needDistanceDiagram() {
        return true;
    }

}
