/*
 * Names the data types a widget can ask for; weather is the only one.
 */
package com.elsavan.analogelegancerace.data;

/**
 * The kinds of watch data a widget can take.
 */
public enum DataType {
    WEATHER
}
