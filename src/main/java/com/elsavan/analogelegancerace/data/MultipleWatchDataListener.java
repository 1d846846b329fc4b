/*
 * Contract for widgets fed several data types: getDataTypes names them, and onDataUpdate receives
 * each value.
 */
package com.elsavan.analogelegancerace.data;

import java.util.List;

/**
 * Takes the watch data of several types: the host hands each update of a type the listener names.
 */
public interface MultipleWatchDataListener {
    List<DataType> getDataTypes();

    void onDataUpdate(DataType type, Object data);
}
