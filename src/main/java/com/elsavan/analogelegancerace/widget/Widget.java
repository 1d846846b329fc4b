/*
 * Declares what a watch-face widget offers: setup from a service, Canvas drawing and an integer
 * position, plus data listening and low-power views.
 */
package com.elsavan.analogelegancerace.widget;

import android.app.Service;
import android.graphics.Canvas;

import com.elsavan.analogelegancerace.data.MultipleWatchDataListener;

public interface Widget extends MultipleWatchDataListener, HasSlptViewComponent {
    void init(Service service);
    void draw(Canvas canvas, float height, float width, float x, float y);

    int getX();
    int getY();
    void setX(int x);
    void setY(int y);


}
