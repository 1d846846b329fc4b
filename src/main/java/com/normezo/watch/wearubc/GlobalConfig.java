/*
 * Holds one public, non-final static flag, which is off by default and can change at run time.
 */
package com.normezo.watch.wearubc;

/**
 * Switches of the usage-statistics client; DEBUG turns on its diagnostic logging.
 */
public class GlobalConfig {
    public static boolean DEBUG = false;
}
