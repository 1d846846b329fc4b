/*
 * Builds a watch face configuration from one of two sources: the app's SharedPreferences file
 * named after the watch face, or the first .wfz package found in the current external watch face
 * folder. The static factory getWatchFaceConfig creates the instance and sends most config strings
 * to a parse method. That method is picked by the string's prefix (@assets/, @drawable/, @wfz/,
 * @customBg/ or #). It loads a Drawable for normal drawing and records separate Slpt and 26W
 * resource paths plus an integer type code. The inner classes TimeDigital and ImageFontInfo read
 * the outer instance's context, external loader and file helpers. Anything the source does not
 * supply keeps its default: -1 for type codes, Integer.MIN_VALUE for positions and null for paths.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WfzConstants;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate.DataWidgetConfig;
import com.normezo.watch.watchface.widget.ImageFont;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watch face configuration, read either from shared preferences or from
 * the current external .wfz package.
 */
public class WatchFaceConfig {
    /**
     * Digital time layout: position, size, glyph gap, tint colour and a font reference. The same
     * values are also kept as a JSON string in config, so the object can be rebuilt from a saved
     * string. This is an inner class because parseImageFontInfo needs the outer instance's
     * external loader.
     */
    public class TimeDigital {
        int model;
        int x;
        int y;
        int width;
        int height;
        String fontConfig;
        int gap;
        int color = Color.TRANSPARENT;

        ImageFontInfo fontInfo;

        /**
         * JSON form of the fields above. The constructors keep it in step with them, and toString
         * prints it.
         */
        String config;

        /**
         * Rebuilds the object from a saved JSON string. A missing or non-integer key makes
         * decodeConfig throw JSONException, which parseTimeDigital(Context, String) catches before
         * it assigns mTimeDigital.
         */
        public TimeDigital(String c) throws JSONException {
            config = c;
            decodeConfig();
        }

        /**
         * Builds the object from .wfz item values and then serialises them into config. The colour
         * string goes through Color.parseColor.
         */
        public TimeDigital(int model, int x, int y, int width, int height, String fontConfig, int gap, String color) {
            super();
            this.model = model;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.fontConfig = fontConfig;
            this.gap = gap;
            
            // A null or unparsable colour string leaves color at Color.TRANSPARENT.
            // ImageFontInfo.parseCharData(char, int) treats that value as "do not tint".
            if (color != null) {
                try {
                    this.color = Color.parseColor(color);
                } catch(Exception e) {
                }
            }
            
            // Must run after every field is assigned, because it serialises the current field
            // values.
            encodeConfig();
        }

        /**
         * Every key is required. JSONObject.getInt and getString throw JSONException when a key is
         * absent, so a partial JSON string never produces an object.
         */
        private void decodeConfig() throws JSONException {
            JSONObject jobj = new JSONObject(config);

            model = jobj.getInt("model");
            x = jobj.getInt("x");
            y = jobj.getInt("y");
            width = jobj.getInt("width");
            height = jobj.getInt("height");
            fontConfig = jobj.getString("fontConfig");
            gap = jobj.getInt("gap");
            // The colour is stored as the packed int produced by Color.parseColor, not as the
            // original string. For example, "#FF0000" is saved as the int value of 0xFFFF0000.
            color = jobj.getInt("color");

            Log.d(TAG, "TimeDigital.decodeConfig: " +this);
        }

        /**
         * JSONException is caught and logged here. If encoding fails, config keeps its previous
         * value, which is null when called from the value constructor.
         */
        private void encodeConfig() {
            try {
                JSONObject jobj = new JSONObject();

                jobj.put("model", model);
                jobj.put("x", x);
                jobj.put("y", y);
                jobj.put("width", width);
                jobj.put("height", height);
                jobj.put("fontConfig", fontConfig);
                jobj.put("gap", gap);
                jobj.put("color", color);

                config = jobj.toString();
                Log.d(TAG, "TimeDigital.encodeConfig: " +config);
            } catch (JSONException e) {
                Log.d(TAG, "TimeDigital.encodeConfig Error.");
                e.printStackTrace();
            }
        }

        private void parseImageFontInfo() {
            // Fonts with any other prefix, or none, get no ImageFontInfo, so getImageFontInfo
            // returns null for them.
            if (fontConfig != null && fontConfig.startsWith("@wfz/")) {
                String fontPath = fontConfig.substring("@wfz/".length());
                // The loader's item list is reused here: each font entry is an item of type "font"
                // whose charset names the character and whose config points at the glyph image.
                List<WatchFaceModuleItem> list = mExternalLoader.parseWatchFaceConfigList(fontPath + "/font.xml");

                if (list != null) {
                    fontInfo = new ImageFontInfo(fontConfig);
                    String charset;
                    WatchFaceModuleItem item;
                    for (int i = 0; i < list.size(); ++i) {
                        item = list.get(i);
                        if ("font".equals(item.getType())) {
                            charset = item.getCharset();

                            // Only single-character charsets are accepted, because each glyph is
                            // stored under one char key. Empty or longer charsets are logged and
                            // skipped.
                            if (charset != null && charset.length() == 1) {
                                char c = charset.charAt(0);

                                fontInfo.putChar(c, item.getConfig());
                            } else {
                                Log.d(TAG, "parseImageFontInfo invalid charset: " + charset);
                            }
                        }
                    }
                }
            }
        }

        public ImageFontInfo getImageFontInfo() {
            return fontInfo;
        }

        public int getColor() {
            return color;
        }

        public int getGap() {
            return gap;
        }

        public int getHeight() {
            return height;
        }

        public int getModel() {
            return model;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        @Override
        public String toString() {
            return "TimeDigital: " + config;
        }
    }

    /**
     * Maps characters to glyph image references and turns them into raw image bytes or an
     * ImageFont. Paint, Canvas and colour filter are created once and reused by every tinting call
     * on this instance.
     */
    public class ImageFontInfo {
        /**
         * Keyed by the char value cast to int. SparseArray.put replaces an existing entry, so a
         * repeated charset keeps the last path.
         */
        private SparseArray<String> fontConfigs;
        /**
         * Built once by parseImageFont and then cached.
         */
        private ImageFont imageFont;
        private PorterDuffColorFilter colorFilter;
        private Paint paint;
        private Canvas canvas;
        private String configs;

        /**
         * Private, so only the enclosing class's code (parseImageFontInfo) creates instances.
         * configs is the original font reference string and is passed on to ImageFont.
         */
        private ImageFontInfo(String configs) {
            fontConfigs = new SparseArray<String>();
            // Placeholder filter. parseCharData(char, int) builds a new filter for the requested
            // colour before each tint.
            colorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            this.configs = configs;

            // Bitmap filtering and dithering smooth the glyph when it is drawn into the tinted
            // copy.
            paint = new Paint(Paint.FILTER_BITMAP_FLAG 
                                 | Paint.DITHER_FLAG);
            canvas = new Canvas();
        }
        
        /**
         * Re-encodes a bitmap as PNG. PNG is lossless, so the quality argument of 100 has no
         * effect on the output.
         */
        private byte[] bitmap2Bytes(Bitmap bmp) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            return bos.toByteArray();
        }

        private void putChar(char c, String path) {
            fontConfigs.put(c, path);
        }

        public byte[] parseCharData(char c) {
            String s = fontConfigs.get((int)c);

            if (s != null) {
                // For assets, the "8c" folder name is formed by appending "8c" to the parent
                // folder. Both candidates are checked with AssetManager.list before reading.
                if (s.startsWith("@assets/")) {
                    String path = s.substring("@assets/".length());
                    String folder = getParent(path);
                    String fileName = getFileName(path);
                    String slptFolder = folder + "8c";

                    if (isAssetsFileExist(mContext, slptFolder, fileName)) {
                        path = slptFolder + File.separator + fileName;
                        byte[] bytes = SimpleFile.readFileFromAssets(mContext, path);
                        return bytes;
                    } else if (isAssetsFileExist(mContext, folder, fileName)) {
                        byte[] bytes = SimpleFile.readFileFromAssets(mContext, path);
                        return bytes;
                    } else {
                        Log.d(TAG, "parseCharData failure. No file found " + s);
                    }
                } else if (s.startsWith("@wfz/")) {
                    // For .wfz entries, "8c/" is inserted after the last separator of the path.
                    // For example, "fonts/a/0.png" becomes "fonts/a/8c/0.png".
                    String folder = s.substring("@wfz/".length());
                    int p = folder.lastIndexOf(File.separator);
                    String slptPath = new StringBuffer(folder).insert(p + 1, "8c/").toString();

                    // Without a loader there is no package to read from, so the method logs and
                    // falls through to return null.
                    if (mExternalLoader != null) {
                        if (mExternalLoader.exists(slptPath)) {
                            // Type 6 is the only type parseFile handles; it reads the whole entry
                            // from the package.
                            byte[] bytes = parseFile(6, slptPath);
                            return bytes;
                        } else if (mExternalLoader.exists(folder)) {
                            byte[] bytes = parseFile(6, folder);
                            return bytes;
                        } else {
                            Log.d(TAG, "parseCharData failure. No file found " + s);
                        }
                    } else {
                        Log.d(TAG, "parseCharData failure. ExternalLoader not init.");
                    }
                }
            }

            return null;
        }

        /**
         * Same lookup as parseCharData(char), then optionally tints the glyph. Color.TRANSPARENT
         * (0) or missing bytes return the untinted bytes unchanged; undecodable bytes are also
         * returned as read.
         */
        public byte[] parseCharData(char c, int color) {
            byte[] bytes = parseCharData(c);

            if (color != Color.TRANSPARENT && bytes != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                if (bmp != null) {
                    // SRC_ATOP keeps the glyph's own alpha and replaces its colour, so the glyph
                    // shape is preserved and only its pixels are recoloured.
                    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    paint.setColorFilter(colorFilter);
                    // The copy uses the source's size and config, so the PNG produced below keeps
                    // the glyph's dimensions.
                    Bitmap bmpColor = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                    canvas.setBitmap(bmpColor);
                    canvas.drawBitmap(bmp, 0, 0, paint);
                    // Detaches the shared canvas so it does not keep drawing into this bitmap on a
                    // later call.
                    canvas.setBitmap(null);

                    // Colours accepted by Util.isSlptSupportColor are encoded as tinted. Any other
                    // colour is first passed through Util.ditherBitmap with a factor of 0.7 into a
                    // second bitmap.
                    if (Util.isSlptSupportColor(color)) {
                        bytes = bitmap2Bytes(bmpColor);
                    } else {
                        Bitmap bmpDither = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                        Util.ditherBitmap(bmpColor, bmpDither, 0.7f);
                        bytes = bitmap2Bytes(bmpDither);
                    }
                }
            }

            return bytes;
        }

        /**
         * Lazily builds an ImageFont from every stored glyph and caches it. Later calls return the
         * same object, even if more characters were added in between.
         */
        public ImageFont parseImageFont() {

            if (imageFont == null) {
                imageFont = new ImageFont(configs);

                // Iterates by index because SparseArray exposes its keys and values in parallel
                // arrays.
                for (int i = 0; i < fontConfigs.size(); ++i) {
                    String config = fontConfigs.valueAt(i);
                    int charKay = fontConfigs.keyAt(i);
                    // Converts back from the int key written by putChar.
                    char c = (char)charKay;

                    Log.d(TAG, "parseImageFont found char '" + c + "' config: " + config);
                    if (config == null) {
                        continue;
                    }
                    Bitmap bmp = null;

                    // The prefix picks the loader type code for parseBitmap: @assets/ uses 2,
                    // @drawable/ uses 1, @wfz/ uses 6. Entries with any other prefix produce no
                    // bitmap and are skipped.
                    if (config.startsWith("@assets/")) {
                        String path = config.substring("@assets/".length());

                        bmp = parseBitmap(2, path);
                    } else if (config.startsWith("@drawable/")) {
                        String path = config.substring("@drawable/".length());

                        bmp = parseBitmap(1, path);
                    } else if (config.startsWith("@wfz/")) {
                        String path = config.substring("@wfz/".length());

                        bmp = parseBitmap(6, path);
                    }

                    // Characters whose image failed to decode are left out of the font instead of
                    // being added as null.
                    if (bmp != null) {
                        imageFont.addChar(c, bmp);
                        Log.d(TAG, "  parse done.");
                    }
                }
            }

            return imageFont;
        }
    }

    /**
     * Holder for the three hand drawables. Only parseTimeHand fills it; it sets hour and minute
     * non-null and allows seconds to be null.
     */
    public static class TimeHand {
        Drawable mHours;
        Drawable mMinute;
        Drawable mSeconds;

        public Drawable getHour() {
            return mHours;
        }

        public Drawable getMinute() {
            return mMinute;
        }

        public Drawable getSeconds() {
            return mSeconds;
        }
    }

    private final static String TAG = "WatchFaceConfig";

    private String INTERNAL_PATH;

    private Drawable mBgDrawable;
    private String mBgPathSlpt;
    private String mBgPathSlpt26W;
    private int mBgType = -1;

    private TimeHand mTimeHand;
    private String mTimeHandHourSlptPath;
    private String mTimeHandMinuteSlptPath;
    private String mTimeHandSecondsSlptPath;
    private String mTimeHandHourSlpt26WPath;
    private String mTimeHandMinuteSlpt26WPath;
    private String mTimeHandSecondsSlpt26WPath;
    private int mTimeHandType = -1;

    private Drawable mGraduation;
    private String mGraduationSlptPath;
    private String mGraduationSlptPath26W;
    private int mGraduationType = -1;

    /**
     * Stays null in the SharedPreferences branch, because that branch never calls
     * parseTimeDigital.
     */
    private TimeDigital mTimeDigital; 
    private ArrayList<DataWidgetConfig> mWidgets = new ArrayList<DataWidgetConfig>();
    
    private String mWatchFaceName;
    private Context mContext;
    
    /**
     * Integer.MIN_VALUE marks "no status bar item in the package"; only the .wfz branch sets
     * these.
     */
    private int mStatusBarPosX = Integer.MIN_VALUE;
    private int mStatusBarPosY = Integer.MIN_VALUE;
    
    /**
     * Set from a .wfz item. The parse methods read it at the time they run, so 26W paths are only
     * recorded for items parsed after this flag was set.
     */
    private boolean mSupport26W = false;
    
    private WatchFaceExternalLoader mExternalLoader;
    
    /**
     * Position and icon of the low power indicator. They keep Integer.MIN_VALUE and -1 unless a
     * .wfz low power item exists.
     */
    private int mLowPowerX = Integer.MIN_VALUE;
    private int mLowPowerY = Integer.MIN_VALUE;
    private String mLowPowerIconSlptPath;
    private int mLowPowerIconType = -1; 

    /**
     * Private so that instances come only from getWatchFaceConfig, which sets the context and
     * paths the parse methods rely on.
     */
    private WatchFaceConfig() {
    }
    
    /**
     * Linear search that treats a null array as empty and skips null entries.
     */
    private static boolean contantsInList(String[] list, String key) {
        if (list != null) {
            for( String p : list) {
                if (p != null && p.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Resolves a drawable resource by name in the app's own package. getIdentifier returns 0 for
     * an unknown name, which the resId > 0 check turns into a logged null.
     */
    private Bitmap getBitmapFromResName(Context c, String resName) {
        if (resName != null && resName.length() > 0) {
            Resources res = c.getResources();
            int resId = res.getIdentifier(resName, "drawable", c.getPackageName());
            if (resId > 0) {
                try {
                    return BitmapFactory.decodeResource(res, resId);
                } catch (IllegalArgumentException e) {
                }
            }
            Log.d(TAG, "getBitmapFromResName: Unable to find drawable " + resName);
        }
        return null;
    }

    /**
     * Drawable counterpart of getBitmapFromResName, with the same name lookup and the same null
     * result on failure.
     */
    private Drawable getDrawableFromResName(Context c, String resName) {
        if (resName != null && resName.length() > 0) {
            Resources res = c.getResources();
            int resId = res.getIdentifier(resName, "drawable", c.getPackageName());
            if (resId > 0) {
                try {
                    return res.getDrawable(resId);
                } catch (android.content.res.Resources.NotFoundException e) {
                }
            }
            Log.d(TAG, "getDrawableFromResName: Unable to find drawable " + resName);
        }
        return null;
    }

    /**
     * Returns the text after the last separator, or the whole string if there is none. For
     * example, "fonts/a/0.png" gives "0.png".
     */
    public static String getFileName(String path) {
        int i = path.lastIndexOf(File.separator);

        if (i < 0) {
            return path;
        } else {
            path = path.substring(i + 1, path.length());
            return path;
        }
    }

    /**
     * Static factory and the only way to obtain an instance. The name "external_watchface" selects
     * the .wfz package; any other name is used as a SharedPreferences file name.
     */
    public static WatchFaceConfig getWatchFaceConfig(Context c, String watchfaceName) {
        WatchFaceConfig watchFaceConfig = new WatchFaceConfig();

        watchFaceConfig.mContext = c;
        // Must be set before any parse call, because the @customBg/ background and the type 4
        // loaders build paths from it.
        watchFaceConfig.INTERNAL_PATH = c.getFilesDir().getAbsolutePath();
        watchFaceConfig.mWatchFaceName = watchfaceName;
        Log.d(TAG, "WatchFaceConfig watchfaceName: " + watchfaceName);
        
        if (watchfaceName.equals("external_watchface")) {
            String wfzPath = null;
            // Only the first .wfz file that listFiles returns from this folder is used. listFiles
            // gives no ordering guarantee when several exist.
            File current = new File("/sdcard/.watchface/current/");
            if (current.exists() && current.isDirectory()) {
                File[] lists = current.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String name) {
                        Log.d(TAG, "FilenameFilter filename: " + name);

                        if (name != null && name.endsWith(".wfz")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    
                });

                // listFiles returns null on an I/O error, which is handled the same as an empty
                // folder.
                if (lists != null && lists.length > 0) {
                    wfzPath = lists[0].getPath();
                    Log.d(TAG, "current wfz: " + wfzPath);

                    // The loader is created with the device locale. If no package is found it
                    // stays null and the whole item loop is skipped.
                    watchFaceConfig.mExternalLoader = WatchFaceExternalLoader.getWatchFaceExternalLoader(wfzPath, c.getResources().getConfiguration().locale);
                }
            }
            
            // Each package item is dispatched on the integer code from WfzConstants.parseItemType.
            // For most kinds, a value saved under a fixed key in WatchFaceSave is tried first and
            // the package's own config is the fallback.
            if (watchFaceConfig.mExternalLoader != null) {
                WatchFaceModule model = watchFaceConfig.mExternalLoader.parseWatchFace();
                // Saved user choices are looked up by the same .wfz path that was used to open the
                // package.
                WatchFaceSave save = WatchFaceSave.getWatchFaceSave(wfzPath);
                if (model != null) {
                    List<WatchFaceModuleItem> list = model.getWatchFaceItemList();
                    if (list != null && list.size() > 0) {
                        for(int i = 0; i < list.size(); ++i) {
                            WatchFaceModuleItem item = list.get(i);
                            int type = WfzConstants.parseItemType(item.getType());

                            switch(type) {
                            case -1:
                                Log.d(TAG, "Not support " + item);
                                break;
                            case 0:
                                if (save != null) {
                                    if (save.contains("Background")) {
                                        watchFaceConfig.parseBg(c, save.getString("Background", null));
                                    }
                                }
                                // The fallback is keyed on the drawable: if the saved value failed
                                // to load, mBgDrawable is still null and the package default is
                                // parsed.
                                if (watchFaceConfig.mBgDrawable == null) {
                                    watchFaceConfig.parseBg(c, item.getConfig());
                                }
                                break;
                            case 1:
                                if (save != null) {
                                    if (save.contains("Graduation")) {
                                        watchFaceConfig.parseGraduation(c, save.getString("Graduation", null));
                                    }
                                }
                                if (watchFaceConfig.mGraduation == null) {
                                    watchFaceConfig.parseGraduation(c, item.getConfig());
                                }    
                                break;
                            case 2:
                                if (save != null) {
                                    if (save.contains("TimeHand")) {
                                        watchFaceConfig.parseTimeHand(c, save.getString("TimeHand", null));
                                    }
                                }
                                if (watchFaceConfig.mTimeHand == null) {
                                    watchFaceConfig.parseTimeHand(c, item.getConfig());
                                }
                                break;
                            case 4:
                                if (save != null) {
                                    if (save.contains("TimeDigital")) {
                                        watchFaceConfig.parseTimeDigital(c, save.getString("TimeDigital", null));
                                    }
                                }
                                // A failed saved JSON string leaves mTimeDigital null, so the
                                // package's own layout values are used instead.
                                if (watchFaceConfig.mTimeDigital == null) {
                                    watchFaceConfig.parseTimeDigital(item);
                                }
                                break;
                            case 3:
                                // Widgets are saved per item id under "DataWidget" + id.
                                // parseDataWidget returns true only when it added a widget, which
                                // prevents adding a second one for the same id.
                                boolean dataWidgetInited = false;
                                if (save != null) {
                                    if (save.contains("DataWidget" + item.getId())) {
                                        dataWidgetInited = watchFaceConfig.parseDataWidget(save.getString("DataWidget" + item.getId(), null));
                                    }
                                }
                                if (!dataWidgetInited) {
                                    // Default widget built from the package item's id, data type,
                                    // position and model, with the two remaining settings passed
                                    // as null.
                                    DataWidgetConfig widget = new DataWidgetConfig(item.getId(), item.getDataType(), item.getX(), item.getY(), item.getModel(), null, null);

                                    watchFaceConfig.mWidgets.add(widget);
                                }

                                break;
                            case 5:
                                watchFaceConfig.mStatusBarPosX = item.getX();
                                watchFaceConfig.mStatusBarPosY = item.getY();
                                
                                break;
                            // This value controls whether later parse calls record 26W paths, so
                            // its position in the item list matters.
                            case 6:
                                watchFaceConfig.mSupport26W = Boolean.parseBoolean(item.getConfig());
                                break;
                            // Position is stored even if parseLowPower finds no icon file.
                            case 7:
                                watchFaceConfig.mLowPowerX = item.getX();
                                watchFaceConfig.mLowPowerY = item.getY();
                                watchFaceConfig.parseLowPower(c, item.getConfig());
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Preference branch: there is no external loader and mSupport26W stays false, so @wfz/
            // configs load nothing and no 26W paths are set.
            SharedPreferences prefs = c.getSharedPreferences(watchfaceName, Context.MODE_PRIVATE);
    
            if (prefs.contains("Background")) {
                String s = prefs.getString("Background", null);
                watchFaceConfig.parseBg(c, s);
            }
    
            if (prefs.contains("TimeHand")) {
                String s = prefs.getString("TimeHand", null);
                watchFaceConfig.parseTimeHand(c, s);
            }
    
            if (prefs.contains("Graduation")) {
                String s = prefs.getString("Graduation", null);
                watchFaceConfig.parseGraduation(c, s);
            }
    
            // Only keys DataWidget0 to DataWidget9 are read. Widgets are added in key order, and
            // missing keys are skipped.
            int maxWidgetCount = 10;
            for (int i = 0; i < maxWidgetCount; ++i) {
                String key = "DataWidget" + i;
    
                if (prefs.contains(key)) {
                    String config = prefs.getString(key, null);
                    watchFaceConfig.parseDataWidget(config);
                }
            }
        }
        
        return watchFaceConfig;
    }

    /**
     * Parent folder of a path, using the same rules as java.io.File: "fonts/a/0.png" gives
     * "fonts/a", "/x" gives "/", while "x" and "a/" give null.
     */
    public String getParent(String path) {
        int i = path.length();
        int j = path.lastIndexOf(File.separatorChar);

        if (j == -1 || path.charAt(i-1) == File.separatorChar) {
            return null;
        }

        // The only separator is the leading one, so the root "/" is kept instead of returning an
        // empty string.
        if (path.indexOf(File.separatorChar) == j &&
            path.charAt(0) == File.separatorChar) {
            return path.substring(0, j + 1);
        }
        return path.substring(0, j);
    }
    
    /**
     * Tests whether the asset folder lists fileName. A null folder means the asset root, and an
     * IOException counts as "not found".
     */
    private static boolean isAssetsFileExist(Context c, String path, String fileName) {
        String[] files = null;
        try {
            if (path == null) {
                path = "";
            }
            files = c.getAssets().list(path);
        } catch (IOException e) {
        
        }
        return contantsInList(files, fileName);
    }

    /**
     * Sets the background from a config string. Strings of two characters or fewer are ignored. A
     * failed image load leaves mBgDrawable null, which the factory's fallback checks.
     */
    private void parseBg(Context c, String config) {
        Log.d(TAG, "parseBg " + config);
        if (config == null || config.length() <= 2) {
            return;
        }

        if (config.startsWith("@drawable/")) {
            String resName = config.substring("@drawable/".length());

            mBgDrawable = getDrawableFromResName(c, resName);
            if (mBgDrawable == null) {
                return;
            }

            // The Slpt path is built from the watch face name and resource name, e.g.
            // "guard/<name>/bg.png". Its existence is not checked here.
            mBgPathSlpt = "guard/" + mWatchFaceName + File.separator + resName + ".png";

            // The 26W value here is the bare resource name, while the @wfz/ and @customBg/
            // branches store a file path.
            if (mSupport26W) {
                mBgPathSlpt26W = resName;
            }

            mBgType = 1;
            Log.d(TAG,"BgType: IMG_TYPE_DRAWABLE SlptBgPath: " +mBgPathSlpt);
        } else if (config.startsWith("@wfz/")) {
            String fileName = config.substring("@wfz/".length());

            if (fileName != null && fileName.length() > 0) {
                mBgDrawable = parseDrawable(6, fileName);
                if (mBgDrawable == null) {
                    return;
                }

                int p = fileName.lastIndexOf(File.separator);
                // "8c/" is inserted after the last separator: "bg/bg.png" becomes "bg/8c/bg.png",
                // and "bg.png" becomes "8c/bg.png".
                mBgPathSlpt = new StringBuffer(fileName).insert(p + 1, "8c/").toString();

                if (mSupport26W) {
                    mBgPathSlpt26W = fileName;
                }

                mBgType = 6;
            }
        } else if (config.startsWith("@customBg/")) {
            // The normal image comes from watchface/customBg and the Slpt image from
            // watchface/customSlptBg under the same relative path. Only the customBg file is
            // checked for existence.
            String relPath = config.substring("@customBg/".length());
            String fullPath = INTERNAL_PATH + "/watchface/customBg/" + relPath;

            File file = new File(fullPath);
            if (!file.exists()) {
                return;
            }

            mBgDrawable = new BitmapDrawable(c.getResources(), fullPath);
            mBgPathSlpt = INTERNAL_PATH + "/watchface/customSlptBg/" + relPath;

            if (mSupport26W) {
                mBgPathSlpt26W = fullPath;
            }

            mBgType = 4;
            Log.d(TAG,"BgType: IMG_TYPE_FILE  BgPathSlpt: " +mBgPathSlpt);
        } else if (config.startsWith("#")) {
            mBgType = 5;
        }
    }

    /**
     * Loads a Bitmap by type code: 2 decodes from assets via Util, 1 from a drawable resource
     * name, 4 from watchface/customBg, 6 from the .wfz package. Configs of two characters or fewer
     * and unknown codes give null.
     */
    private Bitmap parseBitmap(int type, String config) {
        Log.d(TAG, "parseBitmap type:" + type + " path=" + config);
        if (config != null && config.length() > 2) {
            switch(type) {
            case 2:
                return Util.decodeImage(mContext.getResources(), config);
            case 1:
                return getBitmapFromResName(mContext, config);
            case 4:
                String fullPath = INTERNAL_PATH + "/watchface/customBg/" + config;

                File file = new File(fullPath);
                if (file.exists()) {
                    return BitmapFactory.decodeFile(fullPath);
                }
                break;
            case 6:
                if (mExternalLoader != null) {
                    InputStream is = mExternalLoader.readFileInputStream(config);
                    Bitmap bmp = BitmapFactory.decodeStream(is);

                    // The stream is closed only after decoding has finished, so the bitmap is
                    // complete before its source goes away.
                    WatchFaceExternalLoader.closeInputStream(is);

                    return bmp;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Parses one saved widget JSON string and appends it to mWidgets. Returns false without adding
     * anything when the string is too short or the JSON fails to parse.
     */
    private boolean parseDataWidget(String config) {
        if (config == null || config.length() <= 2) {
            return false;
        }

        try {
            DataWidgetConfig item = new DataWidgetConfig(config);
            Log.d(TAG,"parseDataWidget success: " +item);
            mWidgets.add(item);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Drawable counterpart of parseBitmap with the same type codes and null cases. Type 6 wraps
     * the decoded bitmap in a BitmapDrawable using the app's resources.
     */
    private Drawable parseDrawable(int type, String config) {
        if (config != null && config.length() > 2) {
            switch (type) {
            case 2:
                return Util.decodeBitmapDrawableFromAssets(mContext.getResources(), config);
            case 1:
                return getDrawableFromResName(mContext, config);
            case 4:
                String fullPath = INTERNAL_PATH + "/watchface/customBg/" + config;

                File file = new File(fullPath);
                if (file.exists()) {
                    return new BitmapDrawable(mContext.getResources(), fullPath);
                }
                break;
            case 6:
                if (mExternalLoader != null) {
                    InputStream is = mExternalLoader.readFileInputStream(config);
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                
                    WatchFaceExternalLoader.closeInputStream(is);
                
                    if (bmp != null) {
                        return new BitmapDrawable(mContext.getResources(), bmp);
                    }
                }
                break;
            }
        }

        return null;
    }

    /**
     * Loads the graduation image from a folder reference. For assets and .wfz folders the file
     * must be named graduation.png, and its Slpt copy is expected at "<folder>/8c/graduation.png".
     */
    private void parseGraduation(Context c, String config) {
        if (config.startsWith("@assets/")) {
            String path = config.substring("@assets/".length());

            mGraduation = parseDrawable(2, path + File.separator + "graduation.png");
            if (mGraduation == null) {
                return;
            }

            // The 8c path is recorded without checking that the file exists; the 26W file below is
            // checked first.
            mGraduationSlptPath = path + "/8c/graduation.png";
            mGraduationType = 2;

            if (mSupport26W) {
                String[] list = null;
                try {
                    list = mContext.getAssets().list(path + "/26w/");
                } catch (IOException e) {
                }

                // For "dial/a" this records "dial/a/26w/graduation.png" only if the asset folder
                // "dial/a/26w/" lists graduation.png.
                if (contantsInList(list, "graduation.png")) {
                    mGraduationSlptPath26W = path + "/26w/" + "graduation.png";
                }
            }
        } else if (config.startsWith("@drawable/")) {
            String path = config.substring("@drawable/".length());

            mGraduation = parseDrawable(1, path);
            if (mGraduation != null) {
                mGraduationType = 1;
            }
        } else if (config.startsWith("@wfz/")) {
            String path = config.substring("@wfz/".length());

            if (mExternalLoader != null) {
                mGraduation = parseDrawable(6, path + File.separator + "graduation.png");
                if (mGraduation == null) {
                    return;
                }
            } else {
                return;
            }

            mGraduationSlptPath = path + "/8c/graduation.png";
            mGraduationType = 6;

            // mExternalLoader is non-null here because the branch returned earlier without it.
            if (mSupport26W) {
                if (mExternalLoader.exists(path + "/26w/graduation.png")) {
                    mGraduationSlptPath26W = path + "/26w/" + "graduation.png";
                }
            }
        }
    }

    /**
     * Records the low power icon path and type (2 for assets, 6 for the package) after checking
     * that the file exists. No drawable is loaded here.
     */
    private void parseLowPower(Context c, String config) {
        if (config != null) {
            if (config.startsWith("@assets/")) {
                String path = config.substring("@assets/".length());
                String folder = getParent(path);
                String fileName = getFileName(path);
                if (isAssetsFileExist(mContext, folder, fileName)) {
                    mLowPowerIconSlptPath = path;
                    mLowPowerIconType = 2;
                }
            } else if (config.startsWith("@wfz/")) {
                String path = config.substring("@wfz/".length());
                if (mExternalLoader != null && mExternalLoader.exists(path)) {
                    mLowPowerIconSlptPath = path;
                    mLowPowerIconType = 6;
                }
            }
        }
    }
    
    /**
     * Saved-string variant. It is only assigned to mTimeDigital after the JSON decodes, so a bad
     * string keeps any previous value.
     */
    private void parseTimeDigital(Context c, String config) {
        if (config == null || config.length() <= 2) {
            return;
        }

        try {
            TimeDigital digital = new TimeDigital(config);

            // Glyphs load only after the JSON succeeds, because the font reference comes from the
            // decoded fields.
            digital.parseImageFontInfo();
            Log.d(TAG, "parseTimeDigital success: " +digital);
            mTimeDigital = digital;
        } catch (JSONException e) {
            Log.d(TAG, "parseTimeDigital failure: " +config);
        }
    }
    
    /**
     * Package-item variant, which always replaces mTimeDigital and then loads the glyph table.
     */
    private void parseTimeDigital(WatchFaceModuleItem item) {
        mTimeDigital = new TimeDigital(item.getModel(), item.getX(), item.getY(), item.getWidth(), item.getHeight(), item.getFontConfig(), item.getGap(), item.getColor());
        mTimeDigital.parseImageFontInfo();
    }
    
    /**
     * Hour and minute images are required; if either is missing the method returns without
     * changing mTimeHand or any path. The seconds image may be absent.
     */
    private void parseTimeHand(Context c, String config) {
        if (config.startsWith("@assets/")) {
            String path = config.substring("@assets/".length());

            Drawable hours = parseDrawable(2, path + File.separator + "hour.png");
            if (hours == null) {
                return;
            }

            Drawable minute = parseDrawable(2, path + File.separator + "minute.png");
            if (minute == null) {
                return;
            }

            Drawable seconds = parseDrawable(2, path + File.separator + "seconds.png");
            //null allowable

            mTimeHand = new TimeHand();
            mTimeHand.mHours = hours;
            mTimeHand.mMinute = minute;
            mTimeHand.mSeconds = seconds;

            mTimeHandType = 2;
            // Hour and minute Slpt paths are %d formats for numbered frames and are recorded
            // without an existence check. The seconds path is only set if frame 0 exists.
            mTimeHandHourSlptPath = path + "/8c/hour/%d.png.color_map";
            mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png.color_map";

            if (isAssetsFileExist(mContext, path + "/8c/seconds", "0.png.color_map")){
                mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png.color_map";
            }

            // Each 26W hand path is set only if its frame 0 file "0.png.color_map" is listed in
            // the matching asset folder.
            if (mSupport26W) {
                if (isAssetsFileExist(mContext, path + "/26w/hour", "0.png.color_map")){
                    mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png.color_map";
                }

                if (isAssetsFileExist(mContext, path + "/26w/minute", "0.png.color_map")){
                    mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png.color_map";
                }

                if (isAssetsFileExist(mContext, path + "/26w/seconds", "0.png.color_map")){
                    mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png.color_map";
                }
            }
        } else if (config.startsWith("@wfz/")) {
            // Package variant: for each hand a single image "<folder>/8c/hour.png" is preferred,
            // otherwise a numbered frame set whose frame 0 exists. If neither exists the path
            // stays null.
            String path = config.substring("@wfz/".length());

            Drawable hours = parseDrawable(6, path + File.separator + "hour.png");
            if (hours == null) {
                return;
            }

            Drawable minute = parseDrawable(6, path + File.separator + "minute.png");
            if (minute == null) {
                return;
            }

            Drawable seconds = parseDrawable(6, path + File.separator + "seconds.png");
            //null allowable

            mTimeHand = new TimeHand();
            mTimeHand.mHours = hours;
            mTimeHand.mMinute = minute;
            mTimeHand.mSeconds = seconds;

            mTimeHandType = 6;

            if (mExternalLoader == null) {
                return;
            }

            // For "hands/a", this first checks "hands/a/8c/hour.png", then
            // "hands/a/8c/hour/0.png.color_map", which yields the format
            // "hands/a/8c/hour/%d.png.color_map".
            if (mExternalLoader.exists(path + "/8c/hour.png")) {
                mTimeHandHourSlptPath = path + "/8c/hour.png";
            } else if (mExternalLoader.exists(path + "/8c/hour/0.png.color_map")){
                mTimeHandHourSlptPath = path + "/8c/hour/%d.png.color_map";
            }

            if (mExternalLoader.exists(path + "/8c/minute.png")) {
                mTimeHandMinuteSlptPath = path + "/8c/minute.png";
            } else if(mExternalLoader.exists(path + "/8c/minute/0.png.color_map")){
                mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png.color_map";
            }

            if (mExternalLoader.exists(path + "/8c/seconds.png")) {

                mTimeHandSecondsSlptPath = path + "/8c/seconds.png";
            } else if (mExternalLoader.exists(path + "/8c/seconds/0.png.color_map")){
                mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png.color_map";
            }

            // The 26W paths follow the same single-image-then-frames order under the "26w"
            // subfolder.
            if (mSupport26W) {
                if (mExternalLoader.exists(path + "/26w/hour.png")) {
                    mTimeHandHourSlpt26WPath = path + "/26w/" + "hour.png";
                } else if (mExternalLoader.exists(path + "/26w/hour/0.png.color_map")) {
                    mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png.color_map";
                }

                if (mExternalLoader.exists(path + "/26w/minute.png")) {
                    mTimeHandMinuteSlpt26WPath = path + "/26w/" + "minute.png";
                } else if (mExternalLoader.exists(path + "/26w/minute/0.png.color_map")) {
                    mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png.color_map";
                }

                if (mExternalLoader.exists(path + "/26w/seconds.png")) {
                    mTimeHandSecondsSlpt26WPath = path + "/26w/" + "seconds.png";
                } else if (mExternalLoader.exists(path + "/26w/seconds/0.png.color_map")) {
                    mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png.color_map";
                }
            }
        }
    }

    public Drawable getBgDrawable() {
        return mBgDrawable;
    }

    public String getBgPathSlpt() {
        return mBgPathSlpt;
    }

    public String getBgPathSlpt26W() {
        return mBgPathSlpt26W;
    }

    /**
     * -1 when no background was parsed. A value of 5 comes with a null drawable.
     */
    public int getBgType() {
        return mBgType;
    }

    /**
     * Returns the live list, so changes made by the caller are seen by this object.
     */
    public ArrayList<DataWidgetConfig> getDataWidgets() {
        return mWidgets;
    }

    public Drawable getGraduation() {
        return mGraduation;
    }

    public String getGraduationPathSlpt() {
        return mGraduationSlptPath;
    }

    public String getGraduationPathSlpt26W() {
        return mGraduationSlptPath26W;
    }

    public int getGraduationType() {
        return mGraduationType;
    }

    public String getHourPathSlpt() {
        return mTimeHandHourSlptPath;
    }
    
    public String getHourPathSlpt26W() {
        return mTimeHandHourSlpt26WPath;
    }

    public String getLowPowerIconPath() {
        return mLowPowerIconSlptPath;
    }
    
    public int getLowPowerIconType() {
        return mLowPowerIconType;
    }

    public int getLowPowerX() {
        return mLowPowerX;
    }
    
    public int getLowPowerY() {
        return mLowPowerY;
    }

    public String getMinutePathSlpt() {
        return mTimeHandMinuteSlptPath;
    }

    public String getMinutePathSlpt26W() {
        return mTimeHandMinuteSlpt26WPath;
    }

    public String getSecondsPathSlpt() {
        return mTimeHandSecondsSlptPath;
    }

    public String getSecondsPathSlpt26W() {
        return mTimeHandSecondsSlpt26WPath;
    }

    /**
     * Integer.MIN_VALUE means the package had no status bar item or the config came from
     * preferences.
     */
    public int getStatusBarPosX() {
        return mStatusBarPosX;
    }

    public int getStatusBarPosY() {
        return mStatusBarPosY;
    }

    public TimeDigital getTimeDigital() {
        return mTimeDigital;
    }

    public TimeHand getTimeHand() {
        return mTimeHand;
    }

    public int getTimeHandType() {
        return mTimeHandType;
    }
    
    public boolean isSupport26W() {
        return mSupport26W;
    }

    /**
     * Reads a whole file's bytes. Only type 6 (the .wfz package) is handled; any other type, an
     * empty config or a missing loader returns null.
     */
    public byte[] parseFile(int type, String config) {
        if (config != null && config.length() > 0) {
            if (type == 6) {
                if (mExternalLoader != null) {
                    byte[] bytes = mExternalLoader.readFile(config);
                    return bytes;
                }
            }
        }
        return null;
    }
}
