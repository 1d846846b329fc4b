/*
 * Root object of a parsed layout file: a version string set by name through setValue, plus the
 * list of layout items. WatchFaceZipLoader uses it both for watchface.xml and for config lists,
 * reading only the item list; version has no getter.
 */
package com.normezo.watch.watchface.model;

import java.util.Hashtable;
import java.util.List;

public class WatchFaceModule {

	private static Hashtable<String, Integer> sKeyMap = new Hashtable<String, Integer>();
	private String version;

	private List<WatchFaceModuleItem> watchFaceItemList;

	static {
		sKeyMap.put("version", 1);
	}

	public List<WatchFaceModuleItem> getWatchFaceItemList() {
		return watchFaceItemList;
	}

	public void setValue(String name, String value) {
		Integer id = sKeyMap.get(name);
		if (id != null) {
			switch (id.intValue()) {
				case 1:
					version = value;
					break;
			}
		}
	}

	public void setWatchFaceItemList(List<WatchFaceModuleItem> configList) {
		watchFaceItemList = configList;
	}

	@Override
	public String toString() {
		return "WatchFaceModule{" +
				", version='" + version + '\'' +
				", watchFaceItemList=" + watchFaceItemList +
				'}';
	}
}
