/*
 * Plain holder that WatchFaceZipLoader.parseWatchFaceZipInfo fills with a package's label, decoded
 * preview, preview path, archive file name and settings flag.
 */
package com.normezo.watch.watchface.loader;

import android.graphics.drawable.Drawable;

public class WatchFaceZipInfo {
	public CharSequence label;
	public Drawable preview;
	public boolean settings;
	public String previewPath;
	public String resName;

	@Override
	public String toString() {
		return "WatchFaceZipInfo [ label " + label + "\n" +
				"resName: " + resName + "\n" +
				"settings: " + settings + " ]";
	}
}
