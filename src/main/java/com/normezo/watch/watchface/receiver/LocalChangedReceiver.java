/*
 * Handles three broadcasts for the watch face: a locale change, a watch face config change, and a
 * file arriving in a custom background temp folder. Locale and config changes log and then restart
 * the active live wallpaper by clearing its component and setting it again. An arriving image is
 * handed to CustomBgTask off the main thread. That task crops the image to a circle, makes a
 * dithered copy, and saves both as PNGs. It then points the current watch face's "Background"
 * setting at the new file, and restarts the watch face only if that setting was committed.
 */
package com.normezo.watch.watchface.receiver;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WatchFaceZipInfo;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceSave;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class LocalChangedReceiver extends BroadcastReceiver {

    /**
     * Second accepted temp folder, built from the external storage root, so an arriving file is
     * matched whether its path uses the literal "/sdcard" prefix or the resolved storage path.
     */
    private static final String PATH_CUSTOM_BG_TMP2 = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/.watchface/tmp/customBg/";

    /**
     * Restarts the active live wallpaper without waking the screen. Nothing happens when no live
     * wallpaper is set.
     */
    public static void restartGreatWatchFace(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo wpInfo = wm.getWallpaperInfo();

        if (wpInfo != null) {
            ComponentName old = wpInfo.getComponent();
            try {
                // Clearing the component first and then restoring the same one makes the system
                // tear down and recreate the wallpaper service, so it reloads its settings.
                wm.getIWallpaperManager().setWallpaperComponent(null);
                Log.d("LocalChangedReceiver", " Reset current watchface " + old);
                wm.getIWallpaperManager().setWallpaperComponent(old);
            } catch (RemoteException e) {
                Log.e("LocalChangedReceiver", "Restart watchface failure. " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same restart as restartGreatWatchFace, but it first wakes the screen so the reloaded face is
     * shown at once.
     */
    public static void restartWatchFace(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.wakeUp(SystemClock.uptimeMillis());


        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo wpInfo = wm.getWallpaperInfo();

        if (wpInfo != null) {
            ComponentName old = wpInfo.getComponent();
            try {
                wm.getIWallpaperManager().setWallpaperComponent(null);
                Log.d("LocalChangedReceiver", " Reset current watchface " + old);
                wm.getIWallpaperManager().setWallpaperComponent(old);
            } catch (RemoteException e) {
                Log.e("LocalChangedReceiver", "Restart watchface failure. " + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = null;
        String msg = null;
        // Locale and config changes fall through to the shared log-and-restart at the end, while
        // the file branch returns early because its restart happens later in CustomBgTask.
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            tag = "LocalChangedReceiver";
            msg = "LOCALE_CHANGED";
        } else if ("com.normezo.intent.action.FILE_ARRIVED".equals(intent.getAction())) {
            String path = intent.getStringExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH");
            // Only files under one of the two custom background temp folders are processed, and
            // any other arrived file is ignored.
            if (path != null && (isInsideFolder(path, "/sdcard/.watchface/tmp/customBg/") || isInsideFolder(path, PATH_CUSTOM_BG_TMP2))) {
                Log.d("CustomBg", "Receive custom bg: " + path);
                PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The timed wake lock releases itself after 2000 ms, so it needs no release call.
                // It keeps the device awake while the background task starts.
                mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CustomBg").acquire(2000);
                new CustomBgTask(context).execute(path);
            }
            return;
        } else if ("com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED".equals(intent.getAction())) {
            tag = "WatchFaceConfig";
            msg = "Config changed.";
        } else {
            return;
        }
        Log.d(tag, msg);
        restartWatchFace(context);
    }

    /**
     * Compares canonical paths, which resolves "..", "." and symlinks before the prefix test. For
     * example, "/sdcard/.watchface/tmp/customBg/../x.png" becomes ".../tmp/x.png", which does not
     * start with ".../tmp/customBg/", so the result is false. The appended separator keeps a
     * sibling such as ".../customBgOld/a.png" from matching. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String path, String folder) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as PNG to out/filename, creating missing directories and replacing an
     * existing file. Errors are only printed, so the caller learns nothing about a failed write.
     * The copy step later reports whether the file exists.
     */
    public void saveBitmap(Bitmap inbitmap, String out, String filename) {
        File file = new File(out);

        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(out, filename);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            inbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one file path and returns true only when the new background was both copied into
     * internal storage and committed to the current watch face's saved settings. A null or
     * undecodable path, or a face without a settings source, yields false.
     */
    private class CustomBgTask extends AsyncTask<String, Void, Boolean> {

        private Context mContext;

        private CustomBgTask(Context context) {
            mContext = context;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean result = false;

            if (params != null && params.length > 0) {
                String filePath = params[0];
                if (filePath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Log.d("CustomBg", "  CustomBgTask size: [" + width +" x " + height + "]. " + bitmap.getConfig());

                        // Makes an ARGB_8888 canvas target of the same size, so pixels outside the
                        // clip stay fully transparent.
                        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // And now we just create a new canvas...
                        Canvas canvas = new Canvas(circle);
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

                        // Round mask for the 320x320 screen
                        Path circlePath = new Path();
                        circlePath.addCircle(160.0F, 160.0F, 160.0F, Path.Direction.CCW);
                        // This clips the canvas to the path you just made.
                        canvas.clipPath(circlePath);
                        canvas.drawBitmap(bitmap, 0, 0, paint);

                        // Detaches the canvas from circle before circle is dithered, saved and
                        // recycled.
                        canvas.setBitmap(null);

                        Bitmap slptBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // Fills slptBitmap with a dithered version of the round image, passing
                        // 0.7f as the third argument. Both PNGs are later saved under the same
                        // file name.
                        Util.ditherBitmap(circle, slptBitmap, 0.7f);
                        Log.d("CustomBg", "  Generate slpt bg success. Saving bg...");
                        File file = new File(filePath);
                        String tmp = file.getName();
                        // Replaces the extension with ".png": "photo.jpg" becomes "photo.png". A
                        // name whose only dot is first, such as ".bg", gets index 0, keeps its
                        // name and becomes ".bg.png".
                        int index = tmp.lastIndexOf(".");
                        if (index > 0) {
                            tmp = tmp.substring(0, index);
                        }
                        tmp += ".png";
                        String bgPath = "/sdcard/.watchface/customBg/";
                        saveBitmap(circle, bgPath, tmp);
                        String slptBgPath = "/sdcard/.watchface/customSlptBg/";
                        saveBitmap(slptBitmap, slptBgPath, tmp);
                        // The temp source is deleted after both saves are attempted. The bitmaps
                        // are recycled only after they have been written, since recycled bitmaps
                        // cannot be compressed.
                        file.delete();

                        bitmap.recycle();
                        circle.recycle();
                        slptBitmap.recycle();

                        // Asks the media scanner to index each saved PNG so it shows up in media
                        // listings.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(bgPath + tmp)));
                        mContext.sendBroadcast(intent);

                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(slptBgPath + tmp)));
                        mContext.sendBroadcast(intent);

                        Log.d("CustomBg", "  Save bg "+ tmp + " done.");

                        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(mContext)
                                .getWallpaperInfo();
                        if (wallpaperInfo != null) {
                            String cachePath = mContext.getFilesDir().getAbsolutePath();
                            ComponentName component = wallpaperInfo.getComponent();

                            if (component != null) {
                                // For the external watch face, the settings live in a saved config
                                // tied to the first ".wfz" package in the current folder. They are
                                // updated only when that package's parsed info has settings set.
                                if ("com.normezo.watch.watchface.ExternalWatchFace".equals(component.getClassName())) {
                                    File current = new File("/sdcard/.watchface/current/");
                                    if (current.isDirectory()) {
                                        File[] files = current.listFiles(new FilenameFilter() {
                                            @Override
                                            public boolean accept(File dir, String name) {
                                                return (name != null) && name.endsWith(".wfz");
                                            }
                                        });

                                        // listFiles returns null when the folder cannot be read,
                                        // and that case is skipped like an empty folder. With
                                        // several packages only files[0] is used, and listing
                                        // order is not defined.
                                        if (files != null && files.length > 0) {
                                            WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(files[0], mContext.getResources().getConfiguration().locale);
                                            if (loader != null) {
                                                WatchFaceZipInfo info = loader.parseWatchFaceZipInfo();
                                                if (info != null && info.settings) {
                                                    Log.d("CustomBg", "  Current WatchFace support custom background.");
                                                    // Both PNGs are copied under the app files
                                                    // directory. The Background value is written only if
                                                    // both copies succeed, so the face never names a
                                                    // file that is missing.
                                                    boolean succ = Util.copyFile(bgPath + tmp, cachePath + "/watchface/customBg/" + tmp);
                                                    boolean slptSucc = Util.copyFile(slptBgPath + tmp, cachePath + "/watchface/customSlptBg/" + tmp);
                                                    succ = succ && slptSucc;

                                                    if (succ) {
                                                        Log.d("CustomBg", "    copy the bg resources to internal path done.");
                                                        String config = files[0].getPath();
                                                        Log.d("CustomBg", "    update current watchface saved config: " + config);
                                                        WatchFaceSave save = WatchFaceSave.getWatchFaceSave(config);
                                                        // Background is stored as a reference of the form
                                                        // "@customBg/<name>.png", which points into the
                                                        // customBg folder that was just filled.
                                                        save.putString("Background", "@customBg/" + tmp);
                                                        result = save.commit();
                                                    } else {
                                                        Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if (wallpaperInfo.getSettingsActivity() != null) {
                                    Log.d("CustomBg", "  Current WatchFace support custom background.");
                                    boolean succ = Util.copyFile(bgPath + tmp, cachePath + "/watchface/customBg/" + tmp);
                                    boolean slptSucc = Util.copyFile(slptBgPath + tmp, cachePath + "/watchface/customSlptBg/" + tmp);
                                    succ = succ && slptSucc;

                                    if (succ) {
                                        Log.d("CustomBg", "    copy the bg resources to internal path done.");
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences(component.getClassName()
                                                , Context.MODE_PRIVATE);
                                        // commit writes synchronously and returns whether the
                                        // write succeeded. That value becomes the task result.
                                        result = sharedPreferences.edit().putString("Background", "@customBg/" + tmp).commit();
                                    } else {
                                        Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, and only a committed Background change triggers the restart
            // that makes the face reload it.
            if (result) {
                Log.d("CustomBg", "    update saved done.");
                restartWatchFace(mContext);
            } else {
                Log.d("CustomBg", "    update saved failure.");
            }
        }
    }
}
