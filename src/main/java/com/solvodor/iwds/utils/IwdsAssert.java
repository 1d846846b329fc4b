/*
 * One static check that writes to the error log under the tag before throwing, so the message
 * reaches the log even if the error is caught.
 */
package com.solvodor.iwds.utils;

import android.util.Log;

/**
 * Checks that end the caller when a condition the library relies on does not hold.
 */
public class IwdsAssert {
	/**
	 * Logs the message and dies (throws an AssertionError) when condition is true.
	 */
	public static void dieIf(String tag, boolean condition, String message) {
		if (condition) {
			Log.e(tag, message);
			throw new AssertionError(tag + ": " + message);
		}
	}
}
