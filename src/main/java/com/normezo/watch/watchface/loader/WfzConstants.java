/*
 * Holds the entry names and install directories the loaders rely on, a version gate for package
 * descriptions, and a lookup from layout item type names to integer codes. isSupportVersion
 * accepts a version no newer than asSupportVersion.
 */
package com.normezo.watch.watchface.loader;

import java.util.HashMap;

public final class WfzConstants {
	/**
	 * Maps item type names to codes 0 to 7; it is filled once in the static block and only read
	 * afterwards.
	 */
	private static final HashMap<String, Integer> sItemTypeMap = new HashMap<>(5);

	static {
		sItemTypeMap.put("background", 0);
		sItemTypeMap.put("graduation", 1);
		sItemTypeMap.put("timehand", 2);
		sItemTypeMap.put("datawidget", 3);
		sItemTypeMap.put("timedigital", 4);
		sItemTypeMap.put("statusbar", 5);
		sItemTypeMap.put("support26w", 6);
		sItemTypeMap.put("lowpower", 7);

	}

	/**
	 * Compares dot-separated segments left to right: a longer segment counts as larger, and
	 * segments of equal length are compared in string order. If all shared segments match, the
	 * version with more segments is larger. 1.10 against 1.5 gives 1 because 10 is longer than 5,
	 * and 1.5.1 against 1.5 also gives 1.
	 */
	private static int compareVersion(String version1, String version2) throws Exception {
		if (version1 == null || version2 == null) {
			throw new Exception("compareVersion error:illegal params.");
		}
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		int minLength = Math.min(parts1.length, parts2.length);
		int diff = 0;
		for (int i = 0; i < minLength; i++) {
			// a longer segment is the larger number
			diff = parts1[i].length() - parts2[i].length();
			if (diff != 0) {
				break;
			}
			diff = parts1[i].compareTo(parts2[i]);
			if (diff != 0) {
				break;
			}
		}
		if (diff != 0) {
			return diff;
		}
		return parts1.length - parts2.length;
	}

	/**
	 * Accepts only versions that compare at or below 1.5, such as 1.4.2 or 1.5. A null version
	 * makes compareVersion throw, and that exception is swallowed so the result is false.
	 */
	public static boolean isSupportVersion(String v) {
		try {
			int ret = WfzConstants.compareVersion(v, WfzConstants.asSupportVersion);
			if (ret <= 0)
				return true;
		} catch (Exception e) {
			// nothing to do
		}

		return false;
	}

	/**
	 * Unknown or null names give -1.
	 */
	public static final int parseItemType(String type) {
		Integer i = sItemTypeMap.get(type);
		if (i != null) {
			return i.intValue();
		}
		return -1;
	}

	private final static String asSupportVersion = "1.5";

	public static final String WATCH_FACE_INFO_FILE_NAME = "watchface.xml";
	public static final String WATCH_FACE_DESCRIPTION_FILE_NAME = "description.xml";
	public static final String WATCH_FACE_SDCARD_INSTALL_DIR = "/sdcard/WatchFace/";
	public static final String WATCH_FACE_SYS_INSTALL_DIR = "/system/watch_face/";
}
