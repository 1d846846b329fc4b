/*
 * Collects the fields of a watch face package description by name. setValue maps a name through
 * the shared sKeyMap to a field code and stores the value; names not in the map are ignored. Only
 * version, title, preview and settings have getters, which WatchFaceZipLoader uses to build its
 * summary; the other fields appear only in toString.
 */
package com.normezo.watch.watchface.model;

import java.util.Hashtable;

public class WatchFaceInfoModule {
	/**
	 * Static and filled once in the static block; keys are matched case-sensitively.
	 */
	private static Hashtable<String, Integer> sKeyMap = new Hashtable<String, Integer>();
	private String version;
	private String id;
	private String author;
	private String designer;
	private String title;
	private String preview;
	private boolean settings;
	private String description;

	static {
		sKeyMap.put("version", 1);
		sKeyMap.put("id", 2);
		sKeyMap.put("author", 3);
		sKeyMap.put("designer", 4);
		sKeyMap.put("title", 5);
		sKeyMap.put("preview", 6);
		sKeyMap.put("settings", 7);
		sKeyMap.put("description", 8);
	}

	public String getPreview() {
		return preview;
	}

	public boolean getSettings() {
		return settings;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public void setValue(String name, String value) {
		Integer id = WatchFaceInfoModule.sKeyMap.get(name);
		if (id != null) {
			switch (id.intValue()) {
				case 1:
					this.version = value;
					break;
				case 2:
					this.id = value;
					break;
				case 3:
					this.author = value;
					break;
				case 4:
					this.designer = value;
					break;
				case 5:
					this.title = value;
					break;
				case 6:
					this.preview = value;
					break;
				case 7:
					// Boolean.parseBoolean gives true only for true spelled in any case; anything
					// else, null included, gives false.
					this.settings = Boolean.parseBoolean(value);
					break;
				case 8:
					this.description = value;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public String toString() {
		return "WatchFaceInfoModule{" +
				"version='" + version + '\'' +
				", id='" + id + '\'' +
				", author='" + author + '\'' +
				", designer='" + designer + '\'' +
				", title='" + title + '\'' +
				", preview='" + preview + '\'' +
				", settings='" + settings + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
