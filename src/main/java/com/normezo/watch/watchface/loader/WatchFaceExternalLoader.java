/*
 * Defines the reading contract for a packaged watch face archive: checking whether an entry
 * exists, reading an entry as bytes or as a stream, and parsing the layout, config lists and
 * description. Static helpers find a package by file name, looking in the SD-card install
 * directory and then the system one. They turn a .wfz file into a loader, which is always a
 * WatchFaceZipLoader or null. Callers own the loader and call close when done.
 */
package com.normezo.watch.watchface.loader;

import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract class WatchFaceExternalLoader {
	/**
	 * Returns false only when close throws; a null stream counts as success.
	 */
	public static final boolean closeInputStream(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * A null name or one without the .wfz suffix gives null; an SD-card copy wins over a system
	 * copy of the same name.
	 */
	public static final File findWatchFaceFile(String watchFaceName) {
		if (watchFaceName == null || (!watchFaceName.endsWith(".wfz"))) {
			return null;
		}
		final File res = new File(WfzConstants.WATCH_FACE_SDCARD_INSTALL_DIR + watchFaceName);
		if (res.isFile()) {
			return res;
		}

		final File resSys = new File(WfzConstants.WATCH_FACE_SYS_INSTALL_DIR + watchFaceName);
		if (resSys.isFile()) {
			return resSys;
		}
		return null;
	}

	public static WatchFaceExternalLoader getWatchFaceExternalLoader(File watchFaceFile,
																	 Locale language) {
		// Only an existing regular file ending in .wfz is opened; an archive that fails to open
		// arrives as IllegalArgumentException and becomes null.
		if (watchFaceFile.isFile() && watchFaceFile.getName().endsWith(".wfz")) {
			try {
				return new WatchFaceZipLoader(watchFaceFile, language);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static WatchFaceExternalLoader getWatchFaceExternalLoader(String path, Locale language) {
		if (path != null && path.length() > 0) {
			return getWatchFaceExternalLoader(new File(path), language);
		}
		return null;
	}

	public abstract void close();

	public abstract boolean exists(String resourcePath);

	public abstract WatchFaceModule parseWatchFace();

	public abstract List<WatchFaceModuleItem> parseWatchFaceConfigList(String resourcePath);

	public abstract WatchFaceZipInfo parseWatchFaceZipInfo();

	public abstract byte[] readFile(String resourcePath);

	public abstract InputStream readFileInputStream(String resourcePath);
}
