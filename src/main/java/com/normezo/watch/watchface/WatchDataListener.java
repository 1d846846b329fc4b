/*
 * Only the contract: onDataUpdate passes the data type again with any number of values, whose
 * meaning is left to the type.
 */
package com.normezo.watch.watchface;

/**
 * Receives one kind of watch data (steps, distance, battery, ...) from the watch face that
 * registered it; {@link #getDataType()} names the kind.
 */
public interface WatchDataListener {
    int getDataType();

    void onDataUpdate(int dataType, Object... values);
}
