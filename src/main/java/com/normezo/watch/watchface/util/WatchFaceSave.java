/*
 * Keeps string key/value data for one watch face in a JSON object, persisted beside its ".wfz"
 * package in a ".save" file. getWatchFaceSave is the only way to get an instance; the constructor
 * loads and parses any existing file or starts from an empty object. putString and getString work
 * on that object in memory, and nothing reaches disk until commit writes the whole object to a
 * temporary file and renames it over the save file. The file holds a single string written with
 * writeUTF and read back with readUTF.
 */
package com.normezo.watch.watchface.util;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceSave {

    private static final String TAG = "WatchFaceSave";
    private static final String SUFFIX_OF_WATCHFACE = ".wfz";

    private JSONObject mSave;
    private File mSaveFile;

    /**
     * Swaps the ".wfz" suffix for ".save", so "a/b.wfz" maps to "a/b.save". Null or any other
     * suffix gives null, and a missing save file still yields an empty, usable instance.
     */
    public static final WatchFaceSave getWatchFaceSave(String path) {
        if (path != null && path.endsWith(SUFFIX_OF_WATCHFACE)) {
            String target = new StringBuffer(path)
                .delete(path.length() - SUFFIX_OF_WATCHFACE.length(), path.length())
                .append(".save")
                .toString();
            File saveFile = new File(target);
            if (!saveFile.exists()) {
                Log.d(TAG, "no save file found. " + target);
            }
            return new WatchFaceSave(saveFile);
        }
        Log.d(TAG, "not support watchface. " + path);
        return null;
    }

    /**
     * When the file is absent, only its parent directories are created, so a later commit can
     * write there. Unreadable or unparsable content falls back to an empty JSON object, so mSave
     * is never null afterwards.
     */
    private WatchFaceSave(File file) {
        mSaveFile = file;
        if (!(file.exists() && file.isFile())) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        } else {
            String s = load(file);
            if (s != null) {
                try {
                    mSave = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mSave == null) {
            mSave = new JSONObject();
        }
    }

    /**
     * Returns null when the file cannot be opened or read; the constructor treats that like a
     * missing file.
     */
    private String load(File f) {
        String content = null;
        InputStream fis = null;
        DataInputStream dis = null;

        try {
            fis = new FileInputStream(f);
            dis = new DataInputStream(fis);
            content = dis.readUTF();
            Log.d(TAG, "  load success.");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ignore) {
                }
            }
        }
        return content;
    }

    public boolean contains(String key) {
        return mSave.has(key);
    }

    /**
     * A missing key makes getString throw, which is printed, and the default is returned.
     */
    public String getString(String key, String defaultValue) {
        try {
            String t = mSave.getString(key);
            return t == null ? defaultValue : t;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Returns this so several puts can be chained before one commit.
     */
    public WatchFaceSave putString(String key, String value) {
        try {
            mSave.put(key, value);
            Log.d(TAG, "  putString key = " + key + " value = " + value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean commit() {
        if (mSaveFile != null) {
            OutputStream fos = null;
            DataOutputStream dis = null;

            try {
                // Writing to a sibling ".tmp" file and renaming it means a failed write never
                // truncates the current save file.
                File tmp = new File(mSaveFile.getPath() + ".tmp");
                fos = new FileOutputStream(tmp);
                dis = new DataOutputStream(fos);
                // writeUTF throws once the encoded JSON exceeds 65535 bytes, and commit then
                // returns false with the existing save file left as it was.
                dis.writeUTF(mSave.toString());
                // Flushes and closes the stream before the temporary file replaces the save file.
                dis.flush();
                fos.close();
                // A failed rename is turned into an IOException, so it takes the same
                // false-returning path as a write error.
                if (!tmp.renameTo(mSaveFile)) {
                    throw new IOException("rename failed " + tmp);
                }
                Log.d(TAG, "  save success.");
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        Log.d(TAG, "  save failure.");
        return false;
    }
}
