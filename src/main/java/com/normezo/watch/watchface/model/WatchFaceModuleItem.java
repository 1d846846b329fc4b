/*
 * Describes one element of a watch face layout, filled attribute by attribute through setValue.
 * setValue maps a case-sensitive name to a field code through the shared sKeyMap. String
 * attributes are stored as given, and numeric ones go through Integer.parseInt. The getters expose
 * the stored values, and defaults mark attributes that never arrived.
 */
package com.normezo.watch.watchface.model;

import java.util.Hashtable;

public class WatchFaceModuleItem {
	private static Hashtable<String, Integer> sKeyMap = new Hashtable<>();
	private String type;
	private String config;
	private String configlist;
	private String preview;
	private String mask;
	/**
	 * id defaults to -1 and x and y to Integer.MIN_VALUE, so an unset value can be told apart from
	 * a real 0; width, height, dataType, model and gap default to 0.
	 */
	private int id = -1;
	private int x = Integer.MIN_VALUE;
	private int y = Integer.MIN_VALUE;
	private int width;
	private int height;
	private int dataType;
	private int model;
	private String charset;
	private String font;
	private int gap;
	private String color;
	
	static {
		sKeyMap.put("type", 1);
		sKeyMap.put("config", 2);
		sKeyMap.put("configList", 3);
		sKeyMap.put("preview", 4);
		sKeyMap.put("mask", 5);
		sKeyMap.put("id", 6);
		sKeyMap.put("x", 7);
		sKeyMap.put("y", 8);
		sKeyMap.put("width", 9);
		sKeyMap.put("height", 10);
		sKeyMap.put("dataType", 11);
		sKeyMap.put("model", 12);
		// The font attribute is read back through getFontConfig.
		sKeyMap.put("font", 13);
		sKeyMap.put("gap", 14);
		sKeyMap.put("color", 15);
		sKeyMap.put("charset", 16);
	}

	public String getCharset() {
		return this.charset;
	}

	public String getColor() {
		return this.color;
	}

	public String getConfig() {
		return this.config;
	}

	public String getConfiglist() {
		return this.configlist;
	}

	public int getDataType() {
		return this.dataType;
	}

	public String getFontConfig() {
		return this.font;
	}

	public int getGap() {
		return this.gap;
	}

	public int getHeight() {
		return this.height;
	}

	public int getId() {
		return this.id;
	}

	public String getMask() {
		return this.mask;
	}

	public int getModel() {
		return this.model;
	}

	public String getPreview() {
		return this.preview;
	}

	public String getType() {
		return this.type;
	}

	public int getWidth() {
		return this.width;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	/**
	 * Unknown names are ignored. A numeric attribute holding null or non-integer text makes
	 * Integer.parseInt throw NumberFormatException out to the caller, and the field keeps its old
	 * value. For example, x set to 12 stores 12, while 12px throws.
	 */
	public void setValue(String name, String value) {
		Integer id = sKeyMap.get(name);
		if (id != null) {
			switch (id.intValue()) {
				case 1:
					this.type = value;
					break;
				case 2:
					this.config = value;
					break;
				case 3:
					this.configlist = value;
					break;
				case 4:
					this.preview = value;
					break;
				case 5:
					this.mask = value;
					break;
				case 6:
					this.id = Integer.parseInt(value);
					break;
				case 7:
					this.x = Integer.parseInt(value);
					break;
				case 8:
					this.y = Integer.parseInt(value);
					break;
				case 9:
					this.width = Integer.parseInt(value);
					break;
				case 10:
					this.height = Integer.parseInt(value);
					break;
				case 11:
					this.dataType = Integer.parseInt(value);
					break;
				case 12:
					this.model = Integer.parseInt(value);
					break;
				case 13:
					this.font = value;
					break;
				case 14:
					this.gap = Integer.parseInt(value);
					break;
				case 15:
					this.color = value;
					break;
				case 16:
					this.charset = value;
				default:
					break;
			}
		}
	}

	@Override
	public String toString() {
		// id, font, gap, color and charset are left out of this text.
		return "WatchFaceModuleItem{" +
				"type='" + type + '\'' +
				", config='" + config + '\'' +
				", config_list='" + configlist + '\'' +
				", preview='" + preview + '\'' +
				", mask='" + mask + '\'' +
				", x=" + x +
				", y=" + y +
				", width=" + width +
				", height=" + height +
				", dataType=" + dataType +
				", model=" + model +
				'}';
	}
}
