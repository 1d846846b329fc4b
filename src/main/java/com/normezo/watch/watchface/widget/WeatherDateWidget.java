/*
 * Turns weather updates into the text and icon that DefaultWatchFaceDataWidget draws, with no
 * progress ring. onDataUpdate sets the text and an index into ICONS. The icon Drawable is decoded
 * lazily on the next draw and cached until the data or the icon folder changes. The model picks
 * the default icon folder.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.normezo.watch.watchface.util.Util;

/**
 * Weather (data type 8): the condition icon and the temperature with its unit, "--" until known.
 * A range such as "18/25" shows without a unit unless isAlwaysShowUnit().
 */
public class WeatherDateWidget extends DefaultWatchFaceDataWidget {

	/**
	 * Icon names by weather code; the last is the icon of unknown or out-of-range codes.
	 */
	private static final String[] ICONS = {"sunny", "cloudy", "overcast", "fog", "smog", "shower",
			"thunder_shower", "light_rain", "moderate_rain", "heavy_rain", "rainstorm", "torrential_rain",
			"sleet", "freezing_rain", "hail", "light_snow", "moderate_snow", "heavy_snow", "snowstorm",
			"dust", "blowing_sand", "sand_storm", "unknown"};

	private String mIconPath;
	private String mText = "--";
	/**
	 * Starts at the unknown icon, so a draw before any update still has an icon.
	 */
	private int mCode = ICONS.length - 1;
	/**
	 * Cache; null means the icon is reloaded from mIconPath on the next getIconDrawable.
	 */
	private Drawable mIcon;

	public WeatherDateWidget(Resources res, int x, int y, int model, ImageFont font) {
		this(res, x, y, -1, -1, model, font);
	}

	public WeatherDateWidget(Resources res, int x, int y, int w, int h, int model, ImageFont font) {
		super(res, x, y, w, h, 8, model, font);
		switch (model) {
		case 1:
			mIconPath = "datawidget/weather/01/8C/";
			break;
		case 2:
			mIconPath = "datawidget/weather/02/8C/";
			break;
		case 3:
			mIconPath = "datawidget/weather/03/8C/";
			break;
		case 4:
			mIconPath = "datawidget/model_4/weather/8C/";
			break;
		default:
			mIconPath = "datawidget/weather/00/8C/";
			break;
		}
	}

	/**
	 * The asset folder, ending in "/", that holds the wf_weather_*.png icons.
	 */
	public void setWeatherIconPath(String path) {
		mIconPath = path;
		// Clearing the cache makes the next draw load from the new folder.
		mIcon = null;
	}

	protected boolean isAlwaysShowUnit() {
		return false;
	}

	/**
	 * data, as Settings.System WeatherCheckedSummary holds them: [0] String tempUnit ("1" Celsius,
	 * else Fahrenheit), [1] String temp (or "low/high"), [2] Integer weatherCodeFrom.
	 */
	@Override
	public void onDataUpdate(int type, Object... data) {
		if (8 != type || data == null || data.length < 3)
			return;
		String unit = (String) data[0];
		String temp = (String) data[1];
		// A null code becomes -1, which maps to the unknown icon.
		int code = data[2] != null ? (Integer) data[2] : -1;
		if (TextUtils.isEmpty(temp)) {
			mText = "--";
			// A missing temperature forces the unknown icon, whatever code arrived.
			code = -1;
		} else if (temp.indexOf('/') > 0 && !isAlwaysShowUnit()) {
			// Only a '/' after the first character marks a range such as "18/25"; a leading '/'
			// doesn't count.
			mText = temp;
		} else {
			// An empty unit or "1" means Celsius: "22" with unit "1" shows "22℃", and with "0"
			// shows "22℉".
			mText = temp + (TextUtils.isEmpty(unit) || "1".equals(unit) ? "℃" : "℉");
		}
		// Out-of-range codes such as 30 or -1 give index 22, "unknown".
		mCode = code < 0 || code >= ICONS.length ? ICONS.length - 1 : code;
		mIcon = null;
	}

	@Override
	protected Drawable getIconDrawable(Resources r) {
		if (mIcon == null) {
			// For example, model 1 with code 0 loads
			// datawidget/weather/01/8C/wf_weather_sunny.png.
			mIcon = Util.decodeBitmapDrawableFromAssets(r, mIconPath + "wf_weather_" + ICONS[mCode] + ".png");
		}
		return mIcon;
	}

	@Override
	protected float getProgress() {
		return 0f;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	protected boolean isSupportProgress() {
		return false;
	}

}
