/*
 * Loads typefaces from the app's assets and caches them by asset path, so each path is read once
 * and later requests return the same Typeface object. init must be called before get, which
 * returns null until then. Lookups and inserts run under one lock, so concurrent callers asking
 * for a new path do not both load it.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class TypefaceManager {
    private static final String TAG = "TypefaceManager";
    private static TypefaceManager sInstance;

    private AssetManager mAssetManager;
    private final Object mLock = new Object();
    private HashMap<String, Typeface> mCacheMap;

    private TypefaceManager(Context context) {
        mCacheMap = new HashMap<>();
        mAssetManager = context.getAssets();
    }

    public static TypefaceManager get() {
        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new TypefaceManager(context);
        }
    }

    /**
     * A null path throws IllegalArgumentException before the cache is touched.
     */
    public Typeface createFromAsset(String path) {
        if (path == null) {
            throw new java.lang.IllegalArgumentException("path can not be null.");
        }
        Log.d(TAG, "createFromAsset " + path);

        synchronized (mLock) {
            Typeface result = mCacheMap.get(path);
            // On a miss, the font is loaded and stored under its path. On a hit, the cached object
            // is returned unchanged.
            if (result == null) {
                result = Typeface.createFromAsset(mAssetManager, path);
                Log.d(TAG, " init typeface.");
                mCacheMap.put(path, result);
            } else {
                Log.d(TAG, " found cache.");
            }
            return result;
        }
    }

}
