/*
 * Reads a .wfz package as a zip archive that stays open from construction until close. Every
 * lookup goes through getZipEntry, which prefers a copy under a language-and-region folder, then a
 * language folder, then the archive root, so a package can localize any entry. The parse methods
 * stream an entry into WatchFaceXmlSaxParser and close that stream themselves. readFileInputStream
 * hands its stream to the caller, who must close it.
 */
package com.normezo.watch.watchface.loader;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.normezo.watch.watchface.model.WatchFaceInfoModule;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;
import com.normezo.watch.watchface.utils.WatchFaceXmlSaxParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WatchFaceZipLoader extends WatchFaceExternalLoader {
	private File mFile;
	private Locale mLocale;
	/**
	 * Prefixes built from the locale: en_US gives en_rUS plus the separator, and en plus the
	 * separator. Both stay null when no locale is given, and getZipEntry checks mLocale before
	 * using them.
	 */
	private String mFirstLocalePath;
	private String mSecondLocalePath;
	private ZipFile mZipFile;

	/**
	 * Opens the archive at once; an IOException is rethrown as IllegalArgumentException, which the
	 * factory in WatchFaceExternalLoader catches.
	 */
	protected WatchFaceZipLoader(File watchFaceFile, Locale locale) {
		mFile = watchFaceFile;
		mLocale = locale;
		if (mLocale != null) {
			mFirstLocalePath = mLocale.getLanguage() + "_r" + mLocale.getCountry() + File.separator;
			mSecondLocalePath = mLocale.getLanguage() + File.separator;
		}
		try {
			mZipFile = new ZipFile(mFile, ZipFile.OPEN_READ);
		} catch (IOException e) {
			throw new IllegalArgumentException("can not open the file " +
					watchFaceFile.getPath() + " message: " + e.getMessage());
		}
	}

	/**
	 * For locale en_US and resource watchface.xml the lookups are en_rUS/watchface.xml, then
	 * en/watchface.xml, then watchface.xml; the first hit wins, and null means no copy exists at
	 * any level.
	 */
	private ZipEntry getZipEntry(String resourcePath) {
		if (mZipFile != null) {
			if (mLocale != null) {
				String firstPath = mFirstLocalePath + resourcePath;
				ZipEntry entry = mZipFile.getEntry(firstPath);
				if (entry != null) {
					System.out.println("WatchFaceZipLoader  getZipEntry got " + firstPath);
					return entry;
				} else {
					String secondPath = mSecondLocalePath + resourcePath;
					entry = mZipFile.getEntry(secondPath);
					if (entry != null) {
						System.out.println("WatchFaceZipLoader  getZipEntry got " + secondPath);
						return entry;
					}
				}
			}
			return mZipFile.getEntry(resourcePath);
		}
		return null;
	}

	@Override
	public void close() {
		if (mZipFile != null) {
			try {
				mZipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean exists(String resourcePath) {
		if (mZipFile != null) {
			ZipEntry entry = getZipEntry(resourcePath);
			return (entry != null);
		} 
		return false;
	}

	@Override
	public WatchFaceModule parseWatchFace() {
		// watchface.xml is resolved through the locale fallback; an I/O failure is printed and
		// reported as null.
		ZipEntry entry = getZipEntry(WfzConstants.WATCH_FACE_INFO_FILE_NAME);
		if (entry != null) {
			try {
				InputStream is = mZipFile.getInputStream(entry);
				WatchFaceModule watchFace = WatchFaceXmlSaxParser.parseWatchFace(is);
				closeInputStream(is);
				return watchFace;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public List<WatchFaceModuleItem> parseWatchFaceConfigList(String resourcePath) {
		ZipEntry configListResource = getZipEntry(resourcePath);
		if (configListResource != null) {
			try {
				InputStream is = mZipFile.getInputStream(configListResource);
				WatchFaceModule list = WatchFaceXmlSaxParser.parseWatchFace(is);
				closeInputStream(is);
				if (list != null) {
					return list.getWatchFaceItemList();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	@Override
	public WatchFaceZipInfo parseWatchFaceZipInfo() {
		// description.xml drives the summary; a null parse, a version newer than the supported
		// one, or an I/O failure all yield null.
		ZipEntry entry = getZipEntry(WfzConstants.WATCH_FACE_DESCRIPTION_FILE_NAME);
		if (entry != null) {
			try {
				WatchFaceZipInfo zipInfo = new WatchFaceZipInfo();
				InputStream is = mZipFile.getInputStream(entry);
				WatchFaceInfoModule info = WatchFaceXmlSaxParser.parseWatchFaceInfo(is);
				closeInputStream(is);

				if(info == null) {
					return null;
				}

				if (!WfzConstants.isSupportVersion(info.getVersion())) {
					return null;
				}


				// Without a title the label falls back to the file name minus its .wfz suffix:
				// clock.wfz gives clock, while a name that is just .wfz has index 0 and keeps the
				// full name.
				String label = null;
				if (TextUtils.isEmpty(info.getTitle())) {
					int index = mFile.getName().lastIndexOf(".wfz");
					if (index > 0) {
						label = mFile.getName().substring(0, index);
					} else {
						label = mFile.getName();
					}
				} else {
					label = info.getTitle();
				}
				zipInfo.label = label;

				zipInfo.previewPath = info.getPreview();
				// The preview image also goes through the locale fallback and is decoded eagerly;
				// a missing entry leaves preview null while previewPath is still set.
				ZipEntry previewEntry = getZipEntry(info.getPreview());
				if(previewEntry != null) {
					InputStream previewIs = mZipFile.getInputStream(previewEntry);
					BitmapDrawable dr = new BitmapDrawable(previewIs);
					closeInputStream(previewIs);
					zipInfo.preview = dr;
				}
				zipInfo.resName = mFile.getName();
				zipInfo.settings = info.getSettings();
				return zipInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public byte[] readFile(String resourcePath) {
		InputStream is = null;
		// size stays -1 when no entry is found; getSize also returns -1 when the archive does not
		// record the size.
		int size = -1;
		if (mZipFile != null) {
			ZipEntry entry = getZipEntry(resourcePath);
			if (entry != null) {
				size = (int) entry.getSize();
				try {
					is = mZipFile.getInputStream(entry);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (is == null) {
			return null;
		}

		byte[] buffer = null;
		// Only a known positive size is read, so an entry of unknown or zero size returns null
		// after its stream is closed.
		if (size > 0) {
			buffer = new byte[size];
			try {
				// a single read may return fewer bytes than requested
				int offset = 0;
				while (offset < buffer.length) {
					int count = is.read(buffer, offset, buffer.length - offset);
					if (count < 0) {
						break;
					}
					offset += count;
				}
			} catch (IOException e) {
				// A read error discards the partly filled buffer.
				buffer = null;
			}
		}
		closeInputStream(is);
		return buffer;
	}

	@Override
	public InputStream readFileInputStream(String resourcePath) {
		// The returned stream stays open, and the caller must close it, for example with
		// closeInputStream.
		if (mZipFile != null) {
			ZipEntry entry = getZipEntry(resourcePath);
			if (entry != null) {
				try {
					return mZipFile.getInputStream(entry);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
