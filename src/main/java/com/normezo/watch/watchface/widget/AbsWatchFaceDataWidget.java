package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;

import com.normezo.watch.watchface.WatchDataListener;

public abstract class AbsWatchFaceDataWidget implements WatchDataListener {
    
    /**
     * No-op teardown hook; override it to release what a widget holds.
     */
    public void onDestroy() {}

    /**
     * Position of the widget
     */
    public abstract int getX();
    
    public abstract int getY();
    
    /**
     * 该函数用来绘制数据到手表
     * @param c Canvas context
     */
    public abstract void onDraw(Canvas c);
    
}
