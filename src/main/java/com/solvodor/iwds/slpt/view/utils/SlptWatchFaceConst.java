/*
 * Holds only two int constants, 0 for none and 1 for up.
 */
package com.solvodor.iwds.slpt.view.utils;

/**
 * Values for SlptClockClient.setKeyWakeupStatus: whether a key press wakes the watch from
 * low-power mode.
 */
public class SlptWatchFaceConst {
	public static final int KEY_WAEUP_STATUS_NONE = 0;
	public static final int KEY_WAEUP_STATUS_UP = 1;
}
