/*
 * Sport layout built with type 12 and the elliptical info order. It offers only diagram 0, a
 * single page of 3 in both page lists, and no distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class EppiticalWatchScreen extends SportLayoutClock {
    private static int diagramList[] = new int[]{0};
    private static int pageList4[] = new int[]{3};
    private static int pageList6[] = new int[]{3};

    public EppiticalWatchScreen(Context context, boolean isMixSport) {
        super(context, 12, SportDataItemInfo.mEppiticalInfoOrder, isMixSport);
        // The arrays are static fields, so any getter the base constructor calls already returns
        // initialized values.
        CreateSportClock();
    }

    protected int getDefaultDiagram() {
        return 0;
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
        return false;
    }

}
