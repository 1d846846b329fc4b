/*
 * Holds a mutable global debug flag, off by default.
 */
package com.normezo.watch.utils;

/**
 * Switches shared by the controls; DEBUG turns on their diagnostic logging.
 */
public class Gloable {
    public static boolean DEBUG = false;
}
