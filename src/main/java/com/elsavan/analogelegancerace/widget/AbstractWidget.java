/*
 * Stores the position the host assigns to a widget in two int fields behind the Widget accessors;
 * both read 0 until the setters are called.
 */
package com.elsavan.analogelegancerace.widget;

/**
 * Base of the widgets: keeps the place the host gives a widget.
 */
public abstract class AbstractWidget implements Widget {
    private int x;
    private int y;

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }
}
