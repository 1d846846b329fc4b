/*
 * Holds process-wide state. onCreate initialises TypefaceManager for the faces that use it. The
 * two fields are plain flags set and read by other code, and getSlptThemesDir combines the theme
 * with Util.needEnAssets to build a sport asset folder.
 */
package com.normezo.watch.watchface;

import android.app.Application;

import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

/**
 * The application: sets up the shared typefaces and keeps whether the watch face may own the
 * low-power display (a sport screen takes it over) and the low-power sport theme.
 */
public class WatchfaceApplication extends Application {
	/**
	 * True from process start until some caller sets it to false.
	 */
	private boolean needWatchFace = true;
	/**
	 * Stays 0, the black theme, until set.
	 */
	private int slptThemes;

	@Override
	public void onCreate() {
		super.onCreate();
		TypefaceManager.init(this);
	}

	public boolean getNeedWatchFace() {
		return needWatchFace;
	}

	public void setNeedWatchFace(boolean need) {
		needWatchFace = need;
	}

	/** Theme 0 black, 1 white. */
	public int getSlptThems() {
		return slptThemes;
	}

	public void setSlptThemes(int id) {
		slptThemes = id;
	}

	/** The sport screens' asset folder for the theme and language, e.g. "sport/black/zh/". */
	public String getSlptThemesDir(boolean needVertical) {
		// Only theme 1 gives "white"; any other value, such as 2, falls back to "black".
		return "sport/" + (slptThemes == 1 ? "white" : "black") + "/" + (Util.needEnAssets() ? "en" : "zh") + "/";
	}
}
