/*
 * Builds the lists of choices a watch-face configuration screen offers: backgrounds, graduations,
 * time hands, digital time styles, and data widgets at fixed slots, each with a preview drawable
 * and a selection mask. loadWatchFaceTemplate fills a template in one of two ways. For known
 * service names it adds hard-coded resource and asset entries before returning. For a ".wfz" name
 * it starts an AsyncTask that parses the package and adds entries on a worker thread. Every add
 * method decodes its preview through the cached parseDrawable and records which index matches the
 * saved config or the default index. Each finished part is posted through a Handler to the
 * OnLoadCompleteListener, and onDestroy stops loading and recycles cached bitmaps.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WfzConstants;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.elsavan.AnalogEleganceRace.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one item list, one selection mask and one saved index per part, plus a list of data-widget
 * slots. The item lists are filled only by the private add methods, so callers read them through
 * the getters once the matching load step has been reported.
 */
public class WatchFaceConfigTemplate {
    /**
     * A background's config string doubles as its preview source, because addBackground decodes
     * the config itself rather than a separate preview string.
     */
    public static class Background extends BasePreviewConfig {

        @Override
        public String getConfig() {
            return config;
        }

        @Override
        public Drawable getPreviewDrawable() {
            return preview;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * The fields are assigned directly by the outer class's add methods, so a subclass instance is
     * complete only after its add method has decoded a preview.
     */
    public static abstract class BasePreviewConfig {
        protected String config;
        protected Drawable preview;
        protected String title;

        public abstract String getConfig();

        public abstract Drawable getPreviewDrawable();

        public abstract String getTitle();

        /**
         * Two items count as equal only when both config strings match, and a null config never
         * equals anything, not even the same object. The add methods rely on this through
         * ArrayList.contains to drop duplicates before decoding a preview. No hashCode override
         * accompanies it, so these objects are only compared in lists.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof BasePreviewConfig) {
                if (config != null) {
                    return config.equals(((BasePreviewConfig) obj).config);
                }
            }
            return false;
        }
    }

    /**
     * One data type and model choice for one widget slot. Its config is a JSON string of id,
     * dataType, model, x and y, and that string is what saved selections are compared against.
     */
    public static class DataWidgetConfig extends BasePreviewConfig {
        /**
         * KEY ends up as "DataWidget" followed by the id, for example "DataWidget3" for slot 3,
         * which is the same key the outer class uses to save and read a slot's choice.
         */
        public String KEY = "DataWidget";
        private int id;
        private int dataType;
        private int model;
        private int x;
        private int y;

        public DataWidgetConfig(int id, int dataType, int x, int y, int model, String title, Drawable preview) {
            KEY += id;
            this.id = id;
            this.dataType = dataType;
            this.x = x;
            this.y = y;
            this.model = model;
            this.title = title;
            this.preview = preview;
            // Runs last because it serialises the fields assigned above, and equality and
            // saved-selection matching both depend on the resulting config string.
            encodeConfig();

        }

        /**
         * Rebuilds the numeric fields from a stored JSON string. The title and preview stay null.
         * A JSONException is thrown if any of the five integer keys is missing or not numeric.
         */
        public DataWidgetConfig(String config) throws JSONException {
            super();
            this.config = config;
            decodeConfig();
        }

        private void decodeConfig() throws JSONException {
            JSONObject obj = new JSONObject(config);
            id = obj.getInt("id");
            dataType = obj.getInt("dataType");
            model = obj.getInt("model");
            x = obj.getInt("x");
            y = obj.getInt("y");
            // Both constructors append the id exactly once, so KEY is the same whichever
            // constructor built the object.
            KEY += id;
        }

        /**
         * If serialisation throws, config stays null, and by BasePreviewConfig.equals such an item
         * then never matches a saved config or a duplicate.
         */
        private void encodeConfig() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", id);
                obj.put("dataType", dataType);
                obj.put("model", model);
                obj.put("x", x);
                obj.put("y", y);
                config = obj.toString();
            } catch (JSONException e) {
                if (PRINT) Log.d(TAG, "DataWidgetConfig.encodeConfig Error.");
                e.printStackTrace();
            }
        }

        @Override
        public String getConfig() {
            return config;
        }

        public int getDataType() {
            return dataType;
        }

        public int getModel() {
            return model;
        }

        @Override
        public Drawable getPreviewDrawable() {
            return preview;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        @Override
        public String toString() {
            // For example, id 3, dataType 6, model 0 at (100, 94) prints "DataWidget3 dataType:6
            // model:0 x:100 y:94".
            return KEY + " dataType:" + dataType + " model:" + model + " x:" + x + " y:" + y;
        }
    }

    /**
     * One data-widget slot at a fixed face position. It holds the choices offered there, the mask
     * drawn when the slot is focused, and the index of the chosen entry. The constructor is
     * private, so only the outer class creates slots and sets the mask.
     */
    public static class DataWidgetPositionConfig {
        public String KEY = "DataWidget";
        private int id;
        private int x;
        private int y;
        private String mSavedConfig;
        private ArrayList<DataWidgetConfig> widgets = new ArrayList<>();
        private SelectMask mask;
        /**
         * Defaults are used only when no saved config string was passed in. They pick the first
         * added widget whose dataType and model both match.
         */
        private int mDefaultDataType;
        private int mDefaultModel;
        private int mSavedIndex;

        /**
         * savedConfig may be null, which switches addDataWidget to default matching.
         */
        private DataWidgetPositionConfig(int id, int x, int y, String savedConfig, int defaultDataType, int defaultModel) {
            KEY += id;
            this.id = id;
            this.x = x;
            this.y = y;
            this.mSavedConfig = savedConfig;
            this.mDefaultDataType = defaultDataType;
            this.mDefaultModel = defaultModel;
        }

        /**
         * Linear scan on dataType and model only. The position is ignored because every widget in
         * one slot shares the slot's coordinates.
         */
        private boolean contains(int dataType, int model) {
            for (int i = 0; i < widgets.size(); i++) {
                DataWidgetConfig config = widgets.get(i);
                if (config.dataType == dataType && config.model == model) {
                    return true;
                }
            }
            return false;
        }

        /**
         * mSavedIndex是该配置当前选中项
         */
        public void addDataWidget(int dataType, int model, String title, Drawable preview) {
            // A repeated dataType and model pair is logged and skipped, so each pair appears at
            // most once in the slot.
            if (contains(dataType, model)) {
                Log.d(TAG, "addDataWidget Failed. dataType/model is already exists. dataType: "
                        + dataType + " model: " + model + " pos:[" + x + ", " + y + "].");
                return;
            }
            DataWidgetConfig config = new DataWidgetConfig(id, dataType, x, y, model, title, preview);
            widgets.add(config);
            // With a saved config, the index moves only on an exact JSON string match. Without
            // one, the first widget matching the defaults is selected, and its config becomes
            // mSavedConfig so later additions are compared against it instead. For example, a slot
            // with default type 10 fed SUPPORT_DATA_TYPE selects index 3 if the first four
            // previews all decode. If nothing ever matches, the index stays 0.
            if (mSavedConfig != null) {
                if (config.config.equals(mSavedConfig)) {
                    mSavedIndex = widgets.size() - 1;
                }
            } else if (mDefaultDataType == config.dataType && mDefaultModel == config.model) {
                mSavedIndex = widgets.size() - 1;
                mSavedConfig = config.getConfig();
            }
        }

        /**
         * Slots are equal when their ids match. The wfz loader uses this with contains to ignore a
         * second slot item carrying an id already added.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof DataWidgetPositionConfig && id == ((DataWidgetPositionConfig) obj).id;
        }

        /**
         * Returns the live list, not a copy, so indices in it line up with
         * getSavedDataWidgetIndex.
         */
        public ArrayList<? extends BasePreviewConfig> getDataWidgetConfigs() {
            return widgets;
        }

        /**
         * Null when the slot was built from a wfz item without a mask.
         */
        public SelectMask getDataWidgetMask() {
            return mask;
        }

        public int getSavedDataWidgetIndex() {
            return mSavedIndex;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    public static class Graduation extends BasePreviewConfig {
        @Override
        public String getConfig() {
            return config;
        }

        @Override
        public Drawable getPreviewDrawable() {
            return preview;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * step receives one of the ELEMENT_ constants, such as 0 for backgrounds or 3 for data
     * widgets, once that part's list is filled.
     */
    public static interface OnLoadCompleteListener {
        void onLoadComplete(int step);
    }

    /**
     * A focus overlay pair for a picker. Either drawable may be null when its config is null, too
     * short or fails to decode in parseDrawable.
     */
    public static class SelectMask {
        private Drawable mBg;
        private Drawable mFg;

        private SelectMask() {
        }

        public Drawable getBgDrawable() {
            return mBg;
        }

        public Drawable getFgDrawable() {
            return mFg;
        }
    }

    /**
     * One digital time style. Its config is a JSON string of model, position, size, font config,
     * gap and the colour as an int, and that string drives duplicate checks and saved-selection
     * matching.
     */
    public static class TimeDigital extends BasePreviewConfig {
        int model;
        int x;
        int y;
        int width;
        int height;
        String fontConfig;
        int gap;
        /**
         * Stays white when the colour string is null or cannot be parsed.
         */
        int color = Color.WHITE;

        public TimeDigital(int model, int x, int y, int width, int height, String fontConfig, int gap, String color) {
            super();
            this.model = model;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.fontConfig = fontConfig;
            this.gap = gap;
            // Color.parseColor throws IllegalArgumentException for an unknown format, and it is
            // swallowed here. A valid "#FF0000" becomes the int 0xFFFF0000, stored in JSON as
            // -65536.
            if (color != null) {
                try {
                    this.color = Color.parseColor(color);
                } catch (Exception ex) {
                }
            }
            encodeConfig();
        }

        private void encodeConfig() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("model", model);
                obj.put("x", x);
                obj.put("y", y);
                obj.put("width", width);
                obj.put("height", height);
                obj.put("fontConfig", fontConfig);
                obj.put("gap", gap);
                obj.put("color", color);
                config = obj.toString();
                // Logs every encoded config, whether PRINT is on or off.
                Log.d(TAG, "TimeDigital.encodeConfig: " + config);
            } catch (JSONException e) {
                if (PRINT) Log.d(TAG, "TimeDigital.encodeConfig Error.");
                e.printStackTrace();
            }
        }

        @Override
        public String getConfig() {
            return config;
        }

        @Override
        public Drawable getPreviewDrawable() {
            return preview;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    public static class TimeHand extends BasePreviewConfig {
        @Override
        public String getConfig() {
            return config;
        }

        @Override
        public Drawable getPreviewDrawable() {
            return preview;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * Runs loadWfzFile on the AsyncTask worker thread. All list additions for a wfz package
     * therefore happen off the thread that created the Handler, and results reach the listener
     * only through posted messages.
     */
    private class LoadWfzFileTask extends AsyncTask<File, Void, Void> {
        @Override
        protected Void doInBackground(File... params) {
            File file = params[0];
            loadWfzFile(file);
            return null;
        }

        /**
         * AsyncTask calls this on the main thread instead of onPostExecute once a cancelled task
         * finishes. If onDestroy already ran, calling it again recycles bitmaps the background
         * work cached after the first cleanup. On that second pass the task already reports
         * cancelled, so cancel is not repeated.
         */
        @Override
        protected void onCancelled() {
            if (destroyed) {
                Log.d(TAG, "Load task finished, destroy again.");
                onDestroy();
            }
        }
    }

    /**
     * Inner rather than static so that parseImageFont can reach the outer parseBitmap, which reads
     * wfz entries through mExternalLoader. It maps character codes to per-character image config
     * strings and turns them into one ImageFont.
     */
    public class ImageFontInfo {
        private SparseArray<String> fontConfigs = new SparseArray<String>();
        private ImageFont imageFont;
        private String configs;

        private ImageFontInfo(String originalConfigs) {
            configs = originalConfigs;
        }

        /**
         * A later config for the same character replaces the earlier one.
         */
        private void putChar(char c, String config) {
            fontConfigs.put(c, config);
        }

        // Builds the font once from the collected per-character image configs.
        public ImageFont parseImageFont() {
            // Built lazily once, so later calls return the same ImageFont without decoding again.
            if (imageFont == null) {
                imageFont = new ImageFont(configs);
                // SparseArray visits keys in ascending order, so characters are added to the font
                // in character-code order.
                for (int i = 0; i < fontConfigs.size(); i++) {
                    String config = fontConfigs.valueAt(i);
                    char c = (char) fontConfigs.keyAt(i);
                    Log.d(TAG, "parseImageFont found char '" + c + "' config: " + config);
                    if (config == null) continue;
                    Bitmap bmp = null;
                    // The prefix picks the bitmap source, and the remainder is passed to
                    // parseBitmap. A config with any other prefix yields no bitmap, so that
                    // character is left out of the font.
                    if (config.startsWith(PREFIX_ASSERT)) {
                        String path = config.substring(PREFIX_ASSERT.length());
                        bmp = parseBitmap(TYPE_ASSERT, path);
                    } else if (config.startsWith(PREFIX_DRAWABLE)) {
                        String resName = config.substring(PREFIX_DRAWABLE.length());
                        bmp = parseBitmap(TYPE_DRAWABLE, resName);
                    } else if (config.startsWith(PREFIX_WFZ)) {
                        String relativePath = config.substring(PREFIX_WFZ.length());
                        bmp = parseBitmap(TYPE_WFZ, relativePath);
                    }
                    // A character whose image fails to decode is skipped rather than added with a
                    // null bitmap.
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
     * Pairs of {dataType, model} offered at general data-widget slots, in picker order.
     * getDataWidgetTitle maps them to titles, for example 1 to steps, 10 to battery and 0 to none.
     * A pair is offered only if its preview decodes.
     */
    private static final int[][] SUPPORT_DATA_TYPE = new int[][]{
            {1, 0},
            {2, 0},
            {3, 0},
            {10, 0},
            {5, 0},
            {4, 0},
            {8, 0},
            {12, 0}, {0, 0}};
    /**
     * The date type 6 with models 0 to 3. getDataWidgetPreview returns null for model 3 when
     * Util.needEnAssets() is true, which drops that pair from the slot.
     */
    private static final int[][] SUPPORT_DATE_TYPE = new int[][]{
            {6, 0},
            {6, 1},
            {6, 2},
            {6, 3}, {0, 0}};
    /**
     * Source types for parseBitmap. Their decimal form also starts every mLoadedPreviewsBmp key,
     * which recycleLoadedPreviews checks for the leading "1" of TYPE_DRAWABLE.
     */
    private static final int TYPE_ASSERT = 2;
    private static final int TYPE_DRAWABLE = 1;
    private static final int TYPE_DISK = 4;
    private static final int TYPE_WFZ = 6;

    // Item types as returned by WfzConstants.parseItemType
    private static final int ELEMENT_BACKGROUND = 0;
    private static final int ELEMENT_GRADUATION = 1;
    private static final int ELEMENT_TIME_HAND = 2;
    private static final int ELEMENT_DATA_WIDGET = 3;
    private static final int ELEMENT_TIME_DIGITAL = 4;

    /**
     * Config strings name their source by prefix: a drawable resource name, an asset path, a path
     * inside the opened wfz package, or a file in the app's custom background directory.
     */
    private static final String PREFIX_DRAWABLE = "@drawable/";
    private static final String PREFIX_ASSERT = "@assets/";
    private static final String PREFIX_WFZ = "@wfz/";
    private static final String PREFIX_BG = "@customBg/";

    /**
     * Keys for the selected config of each part. The same names are read from SharedPreferences on
     * the built-in path and from WatchFaceSave on the wfz path. Data widget keys get the slot id
     * appended.
     */
    private static final String KEY_BACKGROUND = "Background";
    private static final String KEY_GRADUATION = "Graduation";
    private static final String KEY_TIME_HAND = "TimeHand";
    private static final String KEY_TIME_DIGITAL = "TimeDigital";
    private static final String KEY_DATA_WIDGET = "DataWidget";

    private static final String TAG = "WatchFaceConfigTemplate";
    private static final boolean PRINT = true;

    /**
     * Returns null for a null or empty name, for a ".wfz" name whose file is not found, and for
     * any name not listed below. For a wfz name the template is returned at once while the task
     * fills it in later. For built-in names every list is filled before return, but the completion
     * steps still arrive later through the Handler.
     */
    public static WatchFaceConfigTemplate loadWatchFaceTemplate(Context context, String serviceName, OnLoadCompleteListener listener) {
        Log.d(TAG, "loadWatchFaceTemplate " + serviceName);
        WatchFaceConfigTemplate template = null;
        if (serviceName != null && serviceName.length() > 0) {
            if (serviceName.endsWith(".wfz")) {
                File file = WatchFaceExternalLoader.findWatchFaceFile(serviceName);
                if (file != null) {
                    template = new WatchFaceConfigTemplate(context, file, 2, listener);
                }
            } else {
                if ("com.normezo.watch.watchface.AnalogWatchFaceThirteen".equals(serviceName)) {
                    WatchFaceConfigTemplate temp = new WatchFaceConfigTemplate(context, serviceName, TYPE_DRAWABLE, listener);
                    // The default index is set before any add so addBackground can mark the
                    // default when the list reaches that size.
                    temp.setDefaultBackgroundIndex(0);
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_0");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_1");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_2");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_4");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_5");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_6");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_7");
                    temp.addBackground("@drawable/watchface_bg_analog_thirteen_8");
                    // Runs after the built-in backgrounds so a saved custom background is appended
                    // last and selected.
                    temp.loadCurrentBg();
                    temp.setBackgroundMask("@drawable/watchface_custom_switch_focus_bg", null);
                    temp.addGraduation("@drawable/watchface_default_thirteen_graduation",
                            "@drawable/watchface_default_thirteen_graduation");
                    // The time hand config here is a resource name prefix, stored as is. Only the
                    // preview string is decoded by addTimeHand.
                    temp.addTimeHand("@drawable/watchface_default_thirteen_",
                            "@drawable/watchface_default_thirteen_timehand_preview");
                    // A single date slot at (100, 94) with default type 6.
                    // addDataWidgetPositionConfig gives it model 0 as the default, so the date
                    // preview with model 0 is selected unless a saved choice exists.
                    temp.addDataWidgetPositionConfig(3,
                            100, 94,
                            "@assets/datawidget/mask_3_fg.png",
                            "@assets/datawidget/mask_3_bg.png",
                            6,
                            SUPPORT_DATE_TYPE);
                    // Posted in this order, and the listener receives them after this method
                    // returns, on the Handler's thread.
                    temp.notifyLoadCompleted(ELEMENT_BACKGROUND);
                    temp.notifyLoadCompleted(ELEMENT_GRADUATION);
                    temp.notifyLoadCompleted(ELEMENT_TIME_HAND);
                    temp.notifyLoadCompleted(ELEMENT_DATA_WIDGET);
                    template = temp;
                } else if ("com.normezo.watch.watchface.AnalogWatchFaceEleven".equals(serviceName)) {
                    WatchFaceConfigTemplate temp = new WatchFaceConfigTemplate(context, serviceName, TYPE_DRAWABLE, listener);
                    temp.setDefaultBackgroundIndex(0);
                    temp.addBackground("@drawable/watchface_default_eleven_bg");
                    temp.addBackground("@drawable/watchface_default_eleven_bg_1");
                    temp.addBackground("@drawable/watchface_default_eleven_bg_2");
                    temp.addBackground("@drawable/watchface_default_eleven_bg_3");
                    temp.loadCurrentBg();
                    temp.setBackgroundMask("@drawable/watchface_custom_switch_focus_bg", null);
                    temp.addGraduation("@drawable/watchface_default_eleven_graduation",
                            "@drawable/watchface_default_eleven_graduation_preview");
                    temp.addTimeHand("@drawable/watchface_default_eleven_",
                            "@drawable/watchface_default_eleven_timehand_preview");
                    temp.addDataWidgetPositionConfig(3,
                            100, 94,
                            "@assets/datawidget/mask_3_fg.png",
                            "@assets/datawidget/mask_3_bg.png",
                            6, SUPPORT_DATE_TYPE);
                    temp.notifyLoadCompleted(ELEMENT_BACKGROUND);
                    temp.notifyLoadCompleted(ELEMENT_GRADUATION);
                    temp.notifyLoadCompleted(ELEMENT_TIME_HAND);
                    temp.notifyLoadCompleted(ELEMENT_DATA_WIDGET);
                    template = temp;
                } else if ("com.normezo.watch.watchface.AnalogWatchFaceFourteen".equals(serviceName)) {
                    WatchFaceConfigTemplate temp = new WatchFaceConfigTemplate(context, serviceName, TYPE_DRAWABLE, listener);
                    temp.setDefaultBackgroundIndex(0);
                    temp.addBackground("@drawable/watchface_default_fourteen_bg");
                    temp.addBackground("@drawable/watchface_default_fourteen_bg_1");
                    temp.addBackground("@drawable/watchface_default_fourteen_bg_2");
                    temp.addBackground("@drawable/watchface_default_fourteen_bg_3");
                    temp.addBackground("@drawable/watchface_default_fourteen_bg_4");
                    temp.loadCurrentBg();
                    temp.setBackgroundMask("@drawable/watchface_custom_switch_focus_bg", null);
                    // The default index fields already start at 0, so this keeps the first
                    // graduation that decodes as the default.
                    temp.setDefaultGraduationIndex(0);
                    temp.addGraduation("@assets/graduation/01", "@assets/graduation/01/graduation.png");
                    temp.addGraduation("@assets/graduation/02", "@assets/graduation/02/graduation.png");
                    temp.addGraduation("@assets/graduation/03", "@assets/graduation/03/graduation.png");
                    temp.addGraduation("@assets/graduation/04", "@assets/graduation/04/graduation.png");
                    temp.addGraduation("@assets/graduation/05", "@assets/graduation/05/graduation.png");
                    // Added last, so when all six previews decode this entry sits at index 5 and
                    // is not the default.
                    temp.addGraduation("@assets/graduation/00", "@assets/graduation/00/graduation.png");
                    temp.setGraduationMask("@drawable/watchface_custom_switch_focus_graduation_fg", null);
                    temp.setDefaultTimeHandIndex(0);
                    temp.addTimeHand("@assets/timehand/01", "@assets/timehand/01/preview.png");
                    temp.addTimeHand("@assets/timehand/02", "@assets/timehand/02/preview.png");
                    temp.addTimeHand("@assets/timehand/03", "@assets/timehand/03/preview.png");
                    temp.setTimeHandMask("@assets/timehand/watchface_custom_select_timehand_fg_0.png",
                            "@assets/timehand/watchface_custom_select_timehand_bg_0.png");

                    // Four slots with default types 10, 1, 2 and 6. The first three offer
                    // SUPPORT_DATA_TYPE and the last offers the date models. With all previews
                    // present, slot 0's default of 10 lands at index 3.
                    temp.addDataWidgetPositionConfig(0,
                            52, 118,
                            "@assets/datawidget/mask_0_fg.png",
                            "@assets/datawidget/mask_0_bg.png",
                            10, SUPPORT_DATA_TYPE);
                    temp.addDataWidgetPositionConfig(1,
                            119, 187,
                            "@assets/datawidget/mask_1_fg.png",
                            "@assets/datawidget/mask_1_bg.png",
                            1, SUPPORT_DATA_TYPE);
                    temp.addDataWidgetPositionConfig(2,
                            184, 118,
                            "@assets/datawidget/mask_2_fg.png",
                            "@assets/datawidget/mask_2_bg.png",
                            2, SUPPORT_DATA_TYPE);
                    temp.addDataWidgetPositionConfig(3,
                            100, 94,
                            "@assets/datawidget/mask_3_fg.png",
                            "@assets/datawidget/mask_3_bg.png",
                            6, SUPPORT_DATE_TYPE);
                    temp.notifyLoadCompleted(ELEMENT_BACKGROUND);
                    temp.notifyLoadCompleted(ELEMENT_GRADUATION);
                    temp.notifyLoadCompleted(ELEMENT_TIME_HAND);
                    temp.notifyLoadCompleted(ELEMENT_DATA_WIDGET);
                    template = temp;
                } else if ("com.normezo.watch.watchface.AnalogWatchFaceFifteen".equals(serviceName)) {
                    WatchFaceConfigTemplate temp = new WatchFaceConfigTemplate(context, serviceName, TYPE_DRAWABLE, listener);
                    temp.setDefaultBackgroundIndex(0);
                    temp.addBackground("@drawable/watchface_bg_analog_fifteen_0");
                    temp.addBackground("@drawable/watchface_bg_analog_fifteen_1");
                    temp.addBackground("@drawable/watchface_bg_analog_fifteen_2");
                    temp.loadCurrentBg();
                    temp.setBackgroundMask("@drawable/watchface_custom_switch_focus_bg", null);

                    temp.addGraduation("@assets/graduation/06", "@assets/graduation/06/graduation.png");
                    temp.setGraduationMask("@drawable/watchface_custom_switch_focus_graduation_fg", null);

                    temp.addTimeHand("@assets/timehand/04", "@assets/timehand/04/preview.png");
                    temp.setTimeHandMask("@assets/timehand/watchface_custom_select_timehand_fg_0.png",
                            "@assets/timehand/watchface_custom_select_timehand_bg_0.png");
                    // This face has no data-widget slots, so no ELEMENT_DATA_WIDGET step is posted
                    // and getDataWidgetPositionConfigs stays empty.
                    temp.notifyLoadCompleted(ELEMENT_BACKGROUND);
                    temp.notifyLoadCompleted(ELEMENT_GRADUATION);
                    temp.notifyLoadCompleted(ELEMENT_TIME_HAND);
                    template = temp;
                }
            }
        } else {
            Log.d(TAG, "Invalid serviceName: " + serviceName);
        }
        return template;
    }

    /**
     * Each part keeps an item list and a mask. The time digital list is filled only on the wfz
     * path.
     */
    private ArrayList<Background> mBackgrounds = new ArrayList<Background>();
    private SelectMask mBackgroundMask;

    private ArrayList<Graduation> mGraduations = new ArrayList<Graduation>();
    private SelectMask mGraduationMask;

    private ArrayList<TimeHand> mTimeHands = new ArrayList<TimeHand>();
    private SelectMask mTimeHandMask;

    private ArrayList<TimeDigital> mTimeDigitals = new ArrayList<TimeDigital>();
    private SelectMask mTimeDigitalMask;

    private ArrayList<DataWidgetPositionConfig> mDataWidgetPositionConfigs = new ArrayList<DataWidgetPositionConfig>();
    /**
     * The index into the matching list of the selected item. It stays 0 until an add method
     * matches a saved config or reaches the default index.
     */
    private int mSavedBackgroundIndex;
    private int mSavedGraduationIndex;
    private int mSavedTimeHandIndex;
    private int mSavedTimeDigitalIndex;

    private int mDefaultBackgroundIndex;
    private int mDefaultGraduationIndex;
    private int mDefaultTimeHandIndex;
    private int mDefaultTimeDigitalIndex;
    /**
     * Read before items are added, so each add can compare against it. When null, the add that
     * reaches the default index fills it with that item's config.
     */
    private String mSavedBackgroundConfig;
    private String mSavedGraduationConfig;
    private String mSavedTimeHandConfig;
    private String mSavedTimeDigitalConfig;

    private Context mContext;
    private String mWatchFaceName;

    /**
     * Set only by the name constructor. The wfz path reads saved values from WatchFaceSave
     * instead, so addDataWidgetPositionConfig, which reads this field, is called only for built-in
     * faces.
     */
    private SharedPreferences mPreferences;
    private LoadWfzFileTask mLoadWfzFileTask;
    private WatchFaceExternalLoader mExternalLoader;

    /**
     * A Handler made with the no-argument constructor binds to the Looper of the thread that
     * creates the template. Steps posted from the worker thread are therefore delivered to the
     * listener on that thread. A null listener makes delivered steps no-ops.
     */
    private Handler mLoadEventHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_COMPLATE:
                    int type = msg.arg1;
                    if (PRINT) Log.d(TAG, "onLoadCompleted " + type);
                    if (mCompleteListener != null) {
                        mCompleteListener.onLoadComplete(type);
                    }
                    break;
            }
        }
    };
    private OnLoadCompleteListener mCompleteListener;
    private static final int MSG_LOAD_COMPLATE = 100;

    /**
     * Decode caches. mLoadedPreviews is keyed by the full config string. mLoadedPreviewsBmp is
     * keyed by the type number followed by the path, for example type 6 with "font/0.png" gives
     * "6font/0.png". Both are emptied only by recycleLoadedPreviews.
     */
    private HashMap<String, Drawable> mLoadedPreviews = new HashMap<>();
    private HashMap<String, Bitmap> mLoadedPreviewsBmp = new HashMap<>();

    /**
     * The app's files directory. Custom background images live under its "watchface/customBg"
     * subdirectory for both PREFIX_BG and TYPE_DISK.
     */
    private String INTERNAL_PATH;

    /**
     * Starts the wfz parse immediately, so the constructor returns before any item exists.
     * mWatchFaceName and the saved configs are set later by loadWfzFile on the worker thread.
     */
    private WatchFaceConfigTemplate(Context context, File file, int type, OnLoadCompleteListener listener) {
        mContext = context;
        INTERNAL_PATH = mContext.getFilesDir().getAbsolutePath();
        mCompleteListener = listener;
        mLoadWfzFileTask = new LoadWfzFileTask();
        mLoadWfzFileTask.execute(file);
    }

    /**
     * Saved background, graduation and time hand configs are read before the caller adds items, so
     * the add methods can match them by index.
     */
    private WatchFaceConfigTemplate(Context context, String watchFaceName, int type, OnLoadCompleteListener listener) {
        mContext = context;
        INTERNAL_PATH = mContext.getFilesDir().getAbsolutePath();
        mWatchFaceName = watchFaceName;
        mPreferences = context.getSharedPreferences(mWatchFaceName, Context.MODE_PRIVATE);
        updateSavedBackgroundConfig();
        updateSavedGraduationConfig();
        updateSavedTimeHandConfig();
        mCompleteListener = listener;
    }

    private void loadWfzFile(File file) {
        mWatchFaceName = file.getName();
        mExternalLoader = WatchFaceExternalLoader.getWatchFaceExternalLoader(file, mContext.getResources().getConfiguration().locale);
        if (mExternalLoader != null) {
            WatchFaceModule watchFace = mExternalLoader.parseWatchFace();
            // Saved selections come from a save file named after the package under the shared
            // current watch-face directory. A null result simply means nothing is restored.
            WatchFaceSave saved = WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + mWatchFaceName);
            if (watchFace != null) {
                List<WatchFaceModuleItem> watchFaceItems = watchFace.getWatchFaceItemList();
                if (watchFaceItems != null && watchFaceItems.size() > 0) {
                    for (int i = 0; i < watchFaceItems.size(); i++) {
                        WatchFaceModuleItem item = watchFaceItems.get(i);
                        // Items whose parsed type matches none of the five ELEMENT_ values are
                        // skipped.
                        int element = WfzConstants.parseItemType(item.getType());
                        if (element == ELEMENT_BACKGROUND) {
                            if (saved != null && saved.contains(KEY_BACKGROUND)) {
                                mSavedBackgroundConfig = saved.getString(KEY_BACKGROUND, null);
                            }
                            // The main item's own background goes in first, so it sits at index 0.
                            // Config-list entries follow, and duplicates are dropped by equals.
                            addBackground(item.getConfig());
                            setBackgroundMask(item.getMask() != null ? item.getMask()
                                    : "@drawable/watchface_custom_switch_focus_bg", null);
                            String configs = item.getConfiglist();
                            // A config list is followed only when it carries the "@wfz/" prefix.
                            // The stripped relative path is handed to the loader, and only entries
                            // of the same type are used.
                            if (configs != null && configs.startsWith(PREFIX_WFZ)) {
                                String wfzRelativePath = configs.substring(PREFIX_WFZ.length());
                                List<WatchFaceModuleItem> configItems = mExternalLoader.parseWatchFaceConfigList(wfzRelativePath);
                                if (configItems != null) {
                                    for (int index = 0; index < configItems.size(); index++) {
                                        WatchFaceModuleItem configItem = configItems.get(index);
                                        if (WfzConstants.parseItemType(configItem.getType()) == ELEMENT_BACKGROUND) {
                                            addBackground(configItem.getConfig());
                                        }
                                    }
                                }
                            }
                            // Appends the saved custom background, if any, after the package's own
                            // backgrounds.
                            loadCurrentBg();
                            // Posted once per background item in the package, so a package with
                            // two background items reports this step twice.
                            notifyLoadCompleted(ELEMENT_BACKGROUND);
                        } else if (element == ELEMENT_GRADUATION) {
                            if (saved != null && saved.contains(KEY_GRADUATION)) {
                                mSavedGraduationConfig = saved.getString(KEY_GRADUATION, null);
                            }
                            // The preview is the config plus "/graduation.png", so "@wfz/grad/01"
                            // previews from "@wfz/grad/01/graduation.png" through parseDrawable's
                            // wfz branch.
                            addGraduation(item.getConfig(), item.getConfig() + "/graduation.png");
                            setGraduationMask(item.getMask() != null ? item.getMask()
                                    : "@drawable/watchface_custom_switch_focus_graduation_fg", null);
                            String configs = item.getConfiglist();
                            if (configs != null && configs.startsWith(PREFIX_WFZ)) {
                                String wfzRelativePath = configs.substring(PREFIX_WFZ.length());
                                List<WatchFaceModuleItem> configItems = mExternalLoader.parseWatchFaceConfigList(wfzRelativePath);
                                if (configItems != null) {
                                    for (int index = 0; index < configItems.size(); index++) {
                                        WatchFaceModuleItem configItem = configItems.get(index);
                                        if (WfzConstants.parseItemType(configItem.getType()) == ELEMENT_GRADUATION) {
                                            addGraduation(configItem.getConfig(), configItem.getConfig() + "/graduation.png");
                                        }
                                    }
                                }
                            }
                            notifyLoadCompleted(ELEMENT_GRADUATION);
                        } else if (element == ELEMENT_TIME_HAND) {
                            if (saved != null && saved.contains(KEY_TIME_HAND)) {
                                mSavedTimeHandConfig = saved.getString(KEY_TIME_HAND, null);
                            }
                            addTimeHand(item.getConfig(), item.getConfig() + "/preview.png");
                            if (item.getMask() != null) {
                                String mask = item.getMask();
                                // The background mask name is the foreground name with every "_fg"
                                // replaced by "_bg", for example "@wfz/mask_fg.png" becomes
                                // "@wfz/mask_bg.png".
                                setTimeHandMask(mask, mask.replace("_fg", "_bg"));
                            }
                            String configs = item.getConfiglist();
                            if (configs != null && configs.startsWith(PREFIX_WFZ)) {
                                String wfzRelativePath = configs.substring(PREFIX_WFZ.length());
                                List<WatchFaceModuleItem> configItems = mExternalLoader.parseWatchFaceConfigList(wfzRelativePath);
                                if (configItems != null) {
                                    for (int index = 0; index < configItems.size(); index++) {
                                        WatchFaceModuleItem configItem = configItems.get(index);
                                        if (WfzConstants.parseItemType(configItem.getType()) == ELEMENT_TIME_HAND) {
                                            addTimeHand(configItem.getConfig(), configItem.getConfig() + "/preview.png");
                                        }
                                    }
                                }
                            }
                            notifyLoadCompleted(ELEMENT_TIME_HAND);
                        } else if (element == ELEMENT_DATA_WIDGET) {
                            // Items with a negative id are ignored, since the id forms the slot's
                            // save key.
                            if (item.getId() >= 0) {
                                String savedConfig = null;
                                // The per-slot key is the id appended to the base key, for example
                                // id 2 reads "DataWidget2".
                                if (saved != null && saved.contains(KEY_DATA_WIDGET + item.getId())) {
                                    savedConfig = saved.getString(KEY_DATA_WIDGET + item.getId(), null);
                                }
                                DataWidgetPositionConfig positionConfig = new DataWidgetPositionConfig(item.getId(), item.getX(), item.getY(),
                                        savedConfig, item.getDataType(), item.getModel());

                                // A slot id already in the list keeps its first version, and this
                                // item's mask and choices are ignored. Slots are added only when
                                // they end up with at least one widget, so a repeat of an id whose
                                // first item was empty can still be added.
                                if (mDataWidgetPositionConfigs.contains(positionConfig)) {
                                    continue;
                                }

                                if (item.getMask() != null) {
                                    SelectMask selectMask = new SelectMask();
                                    String mask = item.getMask();
                                    String fgMask = mask;
                                    String bgMask = mask.replace("_fg", "_bg");
                                    selectMask.mFg = parseDrawable(mContext, fgMask);
                                    selectMask.mBg = parseDrawable(mContext, bgMask);
                                    positionConfig.mask = selectMask;
                                }

                                // With a config list, only its data-widget entries become choices.
                                // Without one, the item's own type and model is the single choice.
                                // In both cases the type must pass
                                // SingletonWrapper.isSupportDataType and have a decodable preview.
                                String configs = item.getConfiglist();
                                if (configs != null && configs.startsWith(PREFIX_WFZ)) {
                                    String wfzRelativePath = configs.substring(PREFIX_WFZ.length());
                                    List<WatchFaceModuleItem> configItems = mExternalLoader.parseWatchFaceConfigList(wfzRelativePath);
                                    if (configItems != null) {
                                        for (int index = 0; index < configItems.size(); index++) {
                                            WatchFaceModuleItem configItem = configItems.get(index);
                                            if (WfzConstants.parseItemType(configItem.getType()) == ELEMENT_DATA_WIDGET
                                                    && SingletonWrapper.isSupportDataType(configItem.getDataType())) {
                                                Drawable previewDrawable = getDataWidgetPreview(configItem.getDataType(),
                                                        configItem.getModel());
                                                if (previewDrawable != null) {
                                                    positionConfig.addDataWidget(configItem.getDataType(), configItem.getModel(),
                                                            getDataWidgetTitle(configItem.getDataType()), previewDrawable);
                                                }
                                            }
                                        }
                                    }
                                } else if (SingletonWrapper.isSupportDataType(item.getDataType())) {
                                    Drawable previewDrawable = getDataWidgetPreview(item.getDataType(), item.getModel());
                                    if (previewDrawable != null) {
                                        positionConfig.addDataWidget(item.getDataType(),
                                                item.getModel(),
                                                getDataWidgetTitle(item.getDataType()),
                                                previewDrawable);
                                    }
                                }
                                // 只有支持dataType的dataWidgetConfig才添加到mDataWidgetPositionConfigs
                                if (positionConfig.widgets.size() > 0) {
                                    mDataWidgetPositionConfigs.add(positionConfig);
                                }
                            }
                        } else if (element == ELEMENT_TIME_DIGITAL) {
                            // The saved style is read before addTimeDigital so the first matching
                            // style can be selected.
                            if (saved != null && saved.contains(KEY_TIME_DIGITAL)) {
                                mSavedTimeDigitalConfig = saved.getString(KEY_TIME_DIGITAL, null);
                            }
                            // The main item's style is added first and lands at index 0 when its
                            // preview or font rendering succeeds.
                            addTimeDigital(item.getModel(), item.getX(), item.getY(),
                                    item.getWidth(), item.getHeight(),
                                    item.getFontConfig(), item.getGap(), item.getColor(), item.getPreview());
                            if (item.getMask() != null) {
                                String mask = item.getMask();
                                String fgMask = mask;
                                String bgMask = mask.replace("_fg", "_bg");
                                setTimeDigitalMask(fgMask, bgMask);
                            }
                            String configs = item.getConfiglist();
                            if (configs != null && configs.startsWith(PREFIX_WFZ)) {
                                String wfzRelativePath = configs.substring(PREFIX_WFZ.length());
                                List<WatchFaceModuleItem> configItems = mExternalLoader.parseWatchFaceConfigList(wfzRelativePath);
                                if (configItems != null) {
                                    for (int index = 0; index < configItems.size(); index++) {
                                        WatchFaceModuleItem configItem = configItems.get(index);
                                        if (WfzConstants.parseItemType(configItem.getType()) == ELEMENT_TIME_DIGITAL) {
                                            addTimeDigital(configItem.getModel(), configItem.getX(), configItem.getY(),
                                                    configItem.getWidth(), configItem.getHeight(),
                                                    configItem.getFontConfig(), configItem.getGap(), configItem.getColor(),
                                                    configItem.getPreview());
                                        }
                                    }
                                }
                            }
                            notifyLoadCompleted(ELEMENT_TIME_DIGITAL);
                        }
                    }
                    // Reported once, after all slots are collected, and only if at least one slot
                    // has a supported widget.
                    if (mDataWidgetPositionConfigs.size() > 0) {
                        notifyLoadCompleted(ELEMENT_DATA_WIDGET);
                    }
                }
            }

            // Closed only after every item, preview and image font bitmap has been read, since
            // those reads go through this loader.
            mExternalLoader.close();
        }
    }

    /**
     * arg1 carries the ELEMENT_ step, and arg2 is -1. The message goes to the Handler's thread, so
     * this is safe to call from the worker.
     */
    private void notifyLoadCompleted(int type) {
        mLoadEventHandler.obtainMessage(MSG_LOAD_COMPLATE, type, -1).sendToTarget();
    }

    /**
     * The built-in face path reads the slot's saved choice from SharedPreferences and uses model 0
     * as the default model. It always sets both mask drawables and adds each pair whose preview
     * decodes, in the order given. Unlike the wfz path, the slot is added even if no pair
     * survives.
     */
    private void addDataWidgetPositionConfig(int id, int x, int y, String fgMask, String bgMask, int defaultDataType, int[]... supportDataTypes) {
        DataWidgetPositionConfig dataWidgetPositionConfig = new DataWidgetPositionConfig(id, x, y,
                mPreferences.getString(KEY_DATA_WIDGET + id, null), defaultDataType, 0);

        SelectMask selectMask = new SelectMask();
        selectMask.mFg = parseDrawable(mContext, fgMask);
        selectMask.mBg = parseDrawable(mContext, bgMask);
        dataWidgetPositionConfig.mask = selectMask;

        for (int i = 0; i < supportDataTypes.length; i++) {
            int dataType = supportDataTypes[i][0];
            int model = supportDataTypes[i][1];
            Drawable previewDrawable = getDataWidgetPreview(dataType, model);
            if (previewDrawable != null) {
                dataWidgetPositionConfig.addDataWidget(dataType, model, getDataWidgetTitle(dataType), previewDrawable);
            }
        }
        mDataWidgetPositionConfigs.add(dataWidgetPositionConfig);
    }

    private Drawable getDataWidgetPreview(int dataType, int model) {
        String previewString;
        if (dataType == 6) {
            // Returning null here makes callers skip this date model entirely.
            if (Util.needEnAssets() && model == 3) {
                return null;
            }
            previewString = String.format(Locale.US, mContext.getString(R.string.data_widget_date_preview), model);
        } else {
            previewString = String.format(Locale.US, "@assets/datawidget/preview_%d_%d.png", dataType, model);
        }
        Drawable previewDrawable = parseDrawable(mContext, previewString);
        return previewDrawable;
    }

    /**
     * Maps a data type number to a localized title. Numbers without a case, for example 7, get the
     * generic other title.
     */
    private String getDataWidgetTitle(int dataType) {
        String title;
        switch (dataType) {
            case 0:
                title = mContext.getResources().getString(R.string.data_widget_title_none);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.data_widget_title_steps);
                break;
            case 2:
                title = mContext.getResources().getString(R.string.data_widget_title_today_distance);
                break;
            case 3:
                title = mContext.getResources().getString(R.string.data_widget_title_total_distance);
                break;
            case 4:
                title = mContext.getResources().getString(R.string.data_widget_title_calories);
                break;
            case 5:
                title = mContext.getResources().getString(R.string.data_widget_title_heart_rate);
                break;
            case 6:
                title = mContext.getResources().getString(R.string.data_widget_title_date);
                break;
            case 8:
                title = mContext.getResources().getString(R.string.data_widget_title_weather);
                break;
            case 9:
                title = mContext.getResources().getString(R.string.data_widget_title_9);
                break;
            case 10:
                title = mContext.getResources().getString(R.string.data_widget_title_battery);
                break;
            case 11:
                title = mContext.getResources().getString(R.string.data_widget_title_11);
                break;
            case 12:
                title = mContext.getResources().getString(R.string.data_widget_title_floors);
                break;
            default:
                title = mContext.getResources().getString(R.string.data_widget_title_other);
                break;
        }
        return title;
    }

    /**
     * The duplicate check comes before decoding so a repeated config costs no work. A graduation
     * whose preview fails to decode is not added, which shifts later indices. With default 0 and
     * no saved config, the first successful add is selected and its config saved. With a saved
     * config that never matches, the index stays 0.
     */
    private void addGraduation(String config, String preview) {
        Graduation graduation = new Graduation();
        graduation.config = config;
        if (mGraduations.contains(graduation)) {
            return;
        }
        Drawable previewDrawable = parseDrawable(mContext, preview);
        if (previewDrawable != null) {
            graduation.title = mContext.getResources().getString(R.string.config_title_graduation);
            graduation.preview = previewDrawable;
            mGraduations.add(graduation);
            if (mSavedGraduationConfig != null) {
                if (graduation.config.equals(mSavedGraduationConfig)) {
                    mSavedGraduationIndex = mGraduations.size() - 1;
                }
            } else if (mDefaultGraduationIndex == mGraduations.size() - 1) {
                mSavedGraduationIndex = mDefaultGraduationIndex;
                mSavedGraduationConfig = graduation.getConfig();
            }
        }
    }

    /**
     * The config string is decoded as the preview itself. Otherwise this follows the same
     * duplicate, decode and index rules as addGraduation, with the default branch firing when the
     * list size minus one equals mDefaultBackgroundIndex.
     */
    private void addBackground(String config) {
        Background background = new Background();
        background.config = config;
        background.title = mContext.getResources().getString(R.string.config_title_background);
        if (mBackgrounds.contains(background)) {
            return;
        }
        Drawable previewDrawable = parseDrawable(mContext, config);
        if (previewDrawable != null) {
            background.preview = previewDrawable;
            mBackgrounds.add(background);
            if (mSavedBackgroundConfig != null) {
                if (background.config.equals(mSavedBackgroundConfig)) {
                    mSavedBackgroundIndex = mBackgrounds.size() - 1;
                }
            } else if (mDefaultBackgroundIndex == mBackgrounds.size() - 1) {
                mSavedBackgroundIndex = mDefaultBackgroundIndex;
                mSavedBackgroundConfig = background.getConfig();
            }
        }
    }

    /**
     * Only the preview string is decoded, while the config is stored untouched. Selection follows
     * the same saved-or-default rule as the other add methods.
     */
    private void addTimeHand(String config, String preview) {
        TimeHand timeHand = new TimeHand();
        timeHand.config = config;
        if (mTimeHands.contains(timeHand)) {
            return;
        }
        Drawable previewDrawable = parseDrawable(mContext, preview);
        if (previewDrawable != null) {
            timeHand.title = mContext.getResources().getString(R.string.config_title_time_hand);
            timeHand.preview = previewDrawable;
            mTimeHands.add(timeHand);
            if (mSavedTimeHandConfig != null) {
                if (timeHand.config.equals(mSavedTimeHandConfig)) {
                    mSavedTimeHandIndex = mTimeHands.size() - 1;
                }
            } else if (mDefaultTimeHandIndex == mTimeHands.size() - 1) {
                mSavedTimeHandIndex = mDefaultTimeHandIndex;
                mSavedTimeHandConfig = timeHand.getConfig();
            }
        }
    }

    private void addTimeDigital(int model, int x, int y, int width, int height, String fontConfig, int gap, String colorConfig, String previewConfig) {
        TimeDigital timeDigital = new TimeDigital(model, x, y, width, height, fontConfig, gap, colorConfig);
        if (mTimeDigitals.contains(timeDigital)) {
            return;
        }
        // 如果是wfz来的时间控件，先使用preivewConfig
        Drawable previewDrawable = parseDrawable(mContext, previewConfig);
        // The font fallback is tried only when previewConfig gave nothing and a font config
        // exists. Only "@wfz/" fonts are handled.
        if (previewDrawable == null && fontConfig != null) {
            try {
                if (fontConfig.startsWith(PREFIX_WFZ)) {
                    String fontConfigDir = fontConfig.substring(PREFIX_WFZ.length());
                    // For example, a font config of "@wfz/font1" reads its character list from
                    // "font1/font.xml" inside the package.
                    String mainFileName = fontConfigDir + "/font.xml";
                    List<WatchFaceModuleItem> items = mExternalLoader.parseWatchFaceConfigList(mainFileName);
                    if (items != null) {
                        ImageFontInfo imageFontInfo = new ImageFontInfo(fontConfig);
                        for (int fontIndex = 0; fontIndex < items.size(); fontIndex++) {
                            WatchFaceModuleItem fontItem = items.get(fontIndex);
                            if ("font".equals(fontItem.getType())) {
                                String charConfig = fontItem.getCharset();
                                // A charset must be exactly one character. Longer or empty values
                                // are logged and that entry is skipped.
                                if (charConfig != null && charConfig.length() == 1) {
                                    imageFontInfo.putChar(charConfig.charAt(0), fontItem.getConfig());
                                } else {
                                    Log.d(TAG, "parseImageFontInfo invalid charset: " + charConfig);
                                }
                            }
                        }
                        ImageFont imageFont = imageFontInfo.parseImageFont();
                        // Here the colour stays 0 when colorConfig is null or cannot be parsed,
                        // while the TimeDigital config above keeps white in those cases.
                        int color = 0;
                        try {
                            if (colorConfig != null) {
                                color = Color.parseColor(colorConfig);
                            }
                        } catch (Exception ex) {
                            // ignore it.
                        }
                        TimeDigitalWidget timeDigitalWidget = new TimeDigitalWidget(model, x, y, width, height, imageFont, color, gap);

                        // The preview is rendered on a fixed 320 by 320 canvas. It is shifted by x
                        // and y so the widget appears where it sits on the face.
                        int previewBgWidth = 320;
                        int previewBgHeight = 320;
                        Bitmap bmp = Bitmap.createBitmap(previewBgWidth, previewBgHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        canvas.translate(x, y);
                        timeDigitalWidget.onDraw(canvas);
                        // Detaches the bitmap from the canvas before the bitmap is wrapped for
                        // display.
                        canvas.setBitmap(null);
                        previewDrawable = new BitmapDrawable(mContext.getResources(), bmp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (previewDrawable != null) {
            timeDigital.title = mContext.getResources().getString(R.string.config_title_time_digital);
            timeDigital.preview = previewDrawable;
            mTimeDigitals.add(timeDigital);
            // Same rule as the other add methods: an exact saved config match wins, and otherwise
            // the item at the default index is selected and its config saved.
            if (mSavedTimeDigitalConfig != null) {
                if (timeDigital.config.equals(mSavedTimeDigitalConfig)) {
                    mSavedTimeDigitalIndex = mTimeDigitals.size() - 1;
                }
            } else if (mDefaultTimeDigitalIndex == mTimeDigitals.size() - 1) {
                mSavedTimeDigitalIndex = mDefaultTimeDigitalIndex;
                mSavedTimeDigitalConfig = timeDigital.getConfig();
            }
        }
    }

    /**
     * Resolves the name with getIdentifier, which returns 0 when no drawable of that name exists,
     * then decodes the resource. A missing name, or a decode that throws IllegalArgumentException,
     * is logged and gives null.
     */
    private Bitmap getBitmapFromResName(Context context, String resName) {
        if (resName != null && resName.length() > 0) {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier(resName, "drawable", context.getPackageName());
            if (resId > 0) {
                try {
                    return BitmapFactory.decodeResource(resources, resId);
                } catch (IllegalArgumentException ex) {
                    // ignore for invalid drawable resource
                }
            }
            if (PRINT) {
                Log.d(TAG, "getBitmapFromResName: Unable to find drawable " + resName);
            }
        }
        return null;
    }

    /**
     * Same lookup as getBitmapFromResName, but it returns the Resources drawable itself. This
     * allows non-bitmap drawables that BitmapFactory cannot decode.
     */
    private Drawable getDrawableFromResName(Context context, String resName) {
        if (resName != null && resName.length() > 0) {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier(resName, "drawable", context.getPackageName());
            if (resId > 0) {
                try {
                    return resources.getDrawable(resId);
                } catch (Resources.NotFoundException ex) {
                    // ignore for invalid drawable resource
                }
            }
            if (PRINT) Log.d(TAG, "Unable to find drawable " + resName);
        }
        return null;
    }

    /**
     * Shares the object lock with parseDrawable and recycleLoadedPreviews, so the worker thread
     * and onDestroy do not touch the caches at once. Configs of two characters or fewer give null.
     * A hit is returned from the cache keyed by type plus path. Failed decodes are not cached and
     * are retried on the next call.
     */
    private synchronized Bitmap parseBitmap(int type, String config) {
        Log.d(TAG, "parseBitmap type:" + type + " path=" + config);
        if (config == null || config.length() <= 2) {
            return null;
        }
        Bitmap bitmap = null;
        String key = type + config;
        bitmap = mLoadedPreviewsBmp.get(key);
        if (bitmap != null) {
            Log.d(TAG, "  reuse cache.");
            return bitmap;
        }
        if (type == TYPE_DRAWABLE) {
            bitmap = getBitmapFromResName(mContext, config);
            if (bitmap == null) {
                return bitmap;
            }
        } else if (type == TYPE_ASSERT) {
            bitmap = Util.decodeImage(mContext.getResources(), config);
            if (bitmap == null) {
                return bitmap;
            }
        } else if (type == TYPE_DISK) {
            // Reads from the same custom background directory that PREFIX_BG uses in
            // parseDrawable, returning null when the file is absent.
            String path = INTERNAL_PATH + "/watchface/" + "customBg/" + config;
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return bitmap;
            }
        } else if (type == TYPE_WFZ) {
            // A null loader happens on the built-in path, so wfz entries give no bitmap there.
            if (mExternalLoader == null) {
                return null;
            }
            // The stream is closed through the loader's helper right after decoding, whether or
            // not the decode succeeded.
            InputStream inputStream = mExternalLoader.readFileInputStream(config);
            bitmap = BitmapFactory.decodeStream(inputStream);
            WatchFaceExternalLoader.closeInputStream(inputStream);
            if (bitmap == null) {
                return bitmap;
            }
        } else {
            return null;
        }
        mLoadedPreviewsBmp.put(key, bitmap);
        return bitmap;
    }

    /**
     * Dispatches on the config's prefix and caches successes under the full config string. A cache
     * hit returns the same Drawable instance, so items with identical configs share one drawable.
     * Configs of two characters or fewer, configs without a leading "@", unknown prefixes and
     * failed decodes all give null and are not cached.
     */
    private synchronized Drawable parseDrawable(Context context, String config) {
        Log.d(TAG, "parseBg " + config);
        if (config == null || config.length() <= 2) {
            return null;
        }

        Drawable drawable = mLoadedPreviews.get(config);
        if (drawable != null) {
            return drawable;
        }

        if (config.startsWith("@")) {
            if (config.startsWith(PREFIX_DRAWABLE)) {
                String resName = config.substring(PREFIX_DRAWABLE.length());
                drawable = getDrawableFromResName(context, resName);
                if (drawable == null) {
                    return drawable;
                }
            } else if (config.startsWith(PREFIX_BG)) {
                String fileName = config.substring(PREFIX_BG.length());
                String path = INTERNAL_PATH + "/watchface/" + "customBg/" + fileName;
                File file = new File(path);
                if (!file.exists()) {
                    return null;
                }
                // BitmapDrawable decodes the file path itself. This branch caches and returns
                // immediately instead of falling through to the shared put below.
                drawable = new BitmapDrawable(context.getResources(), path);
                mLoadedPreviews.put(config, drawable);
                return drawable;
            } else if (config.startsWith(PREFIX_ASSERT)) {
                String assetPath = config.substring(PREFIX_ASSERT.length());
                drawable = Util.decodeBitmapDrawableFromAssets(context.getResources(), assetPath);
                if (drawable == null) {
                    return drawable;
                }
            } else if (config.startsWith(PREFIX_WFZ)) {
                // Decodes the entry from the open package. This needs mExternalLoader, so it works
                // only while the wfz loader exists.
                String wfzRelativePath = config.substring(PREFIX_WFZ.length());
                if (mExternalLoader != null) {
                    InputStream inputStream = mExternalLoader.readFileInputStream(wfzRelativePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    WatchFaceExternalLoader.closeInputStream(inputStream);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                if (drawable != null) {
                    mLoadedPreviews.put(config, drawable);
                }
                return drawable;
            } else {
                return null;
            }
        } else {
            return null;
        }
        mLoadedPreviews.put(config, drawable);
        return drawable;
    }

    /**
     * Recycles the bitmaps behind every cached non-resource drawable and every cached bitmap not
     * keyed with the drawable type, then clears both caches. Resource drawables are only dropped
     * from the map. Preview drawables still held in the item lists afterwards wrap recycled
     * bitmaps.
     */
    private synchronized void recycleLoadedPreviews() {
        for (String config : mLoadedPreviews.keySet()) {
            if (config == null || config.startsWith(PREFIX_DRAWABLE)) {
                continue;
            }
            BitmapDrawable bd = (BitmapDrawable) mLoadedPreviews.get(config);
            if (bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                Log.d(TAG, "recycle " + config);
                bd.getBitmap().recycle();
            }
        }
        mLoadedPreviews.clear();
        for (String key : mLoadedPreviewsBmp.keySet()) {
            if (key == null || key.startsWith(Integer.toString(TYPE_DRAWABLE))) {
                continue;
            }
            Bitmap bitmap = mLoadedPreviewsBmp.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.d(TAG, "recycle " + key);
                bitmap.recycle();
            }
        }
        mLoadedPreviewsBmp.clear();
    }

    /**
     * Each call replaces the previous mask, so with several wfz background items the last item's
     * mask is kept. A null config leaves that side of the mask null.
     */
    private void setBackgroundMask(String config_fg, String config_bg) {
        mBackgroundMask = new SelectMask();
        mBackgroundMask.mFg = parseDrawable(mContext, config_fg);
        mBackgroundMask.mBg = parseDrawable(mContext, config_bg);
    }

    private void setDefaultBackgroundIndex(int i) {
        this.mDefaultBackgroundIndex = i;
    }

    private void setDefaultGraduationIndex(int i) {
        this.mDefaultGraduationIndex = i;
    }

    private void setDefaultTimeHandIndex(int i) {
        this.mDefaultTimeHandIndex = i;
    }

    private void setGraduationMask(String config_fg, String config_bg) {
        mGraduationMask = new SelectMask();
        mGraduationMask.mFg = parseDrawable(mContext, config_fg);
        mGraduationMask.mBg = parseDrawable(mContext, config_bg);
    }

    private void setTimeDigitalMask(String config_fg, String config_bg) {
        mTimeDigitalMask = new SelectMask();
        mTimeDigitalMask.mFg = parseDrawable(mContext, config_fg);
        mTimeDigitalMask.mBg = parseDrawable(mContext, config_bg);
    }

    private void setTimeHandMask(String config_fg, String config_bg) {
        mTimeHandMask = new SelectMask();
        mTimeHandMask.mFg = parseDrawable(mContext, config_fg);
        mTimeHandMask.mBg = parseDrawable(mContext, config_bg);
    }

    /**
     * Reads from mPreferences, so these three methods apply only to the built-in path.
     */
    private void updateSavedBackgroundConfig() {
        mSavedBackgroundConfig = mPreferences.getString(KEY_BACKGROUND, null);
    }

    private void updateSavedGraduationConfig() {
        mSavedGraduationConfig = mPreferences.getString(KEY_GRADUATION, null);
    }

    private void updateSavedTimeHandConfig() {
        mSavedTimeHandConfig = mPreferences.getString(KEY_TIME_HAND, null);
    }

    public SelectMask getBackgroundMask() {
        return mBackgroundMask;
    }

    /**
     * Returns the live list. On the wfz path it grows on the worker thread until the matching step
     * is reported.
     */
    public ArrayList<? extends BasePreviewConfig> getBackgrounds() {
        return mBackgrounds;
    }

    public ArrayList<DataWidgetPositionConfig> getDataWidgetPositionConfigs() {
        return mDataWidgetPositionConfigs;
    }

    public SelectMask getGraduationMask() {
        return mGraduationMask;
    }

    public ArrayList<? extends BasePreviewConfig> getGraduations() {
        return mGraduations;
    }

    public int getSavedBackgroundIndex() {
        return mSavedBackgroundIndex;
    }

    public int getSavedGraduationIndex() {
        return mSavedGraduationIndex;
    }

    public int getSavedTimeDigitalIndex() {
        return mSavedTimeDigitalIndex;
    }

    public int getSavedTimeHandIndex() {
        return mSavedTimeHandIndex;
    }

    public SelectMask getTimeDigitalMask() {
        return mTimeDigitalMask;
    }

    public ArrayList<? extends BasePreviewConfig> getTimeDigitals() {
        return mTimeDigitals;
    }

    public SelectMask getTimeHandMask() {
        return mTimeHandMask;
    }

    public ArrayList<? extends BasePreviewConfig> getTimeHands() {
        return mTimeHands;
    }

    /**
     * Set by onDestroy and read by the load task's onCancelled to decide whether to clean up a
     * second time.
     */
    private boolean destroyed = false;

    /**
     * Clears the listener first so no further steps reach it, then cancels the load task with
     * interruption and drops queued step messages before recycling cached bitmaps. Background work
     * that is still running can keep decoding, which the task's onCancelled covers by calling this
     * again.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        destroyed = true;
        mCompleteListener = null;
        if (mLoadWfzFileTask != null) {
            if (!mLoadWfzFileTask.isCancelled()) {
                mLoadWfzFileTask.cancel(true);
            }
        }
        mLoadEventHandler.removeMessages(MSG_LOAD_COMPLATE);
        recycleLoadedPreviews();
    }

    /**
     * If the last background is a custom image, it is removed before the saved one is appended
     * again, so a newly chosen custom image replaces the previous one instead of stacking. Only
     * the last entry is checked, and a removed entry is not re-added if the saved config is
     * unchanged and still decodes.
     */
    public void refresh() {
        if (mBackgrounds.size() > 0
                && mBackgrounds.get(mBackgrounds.size() - 1).config.startsWith(PREFIX_BG)) {
            mBackgrounds.remove(mBackgrounds.size() - 1);
        }
        loadCurrentBg();
    }

    // 添加自定义背景
    private void loadCurrentBg() {
        // Where the saved background comes from depends on the name. The wfz path uses the
        // package's save file, and built-in faces use SharedPreferences named after the service.
        // Both return early when nothing non-empty is saved.
        if (mWatchFaceName.endsWith(".wfz")) {
            WatchFaceSave save = WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + mWatchFaceName);
            if (!save.contains(KEY_BACKGROUND)) {
                return;
            }
            mSavedBackgroundConfig = save.getString(KEY_BACKGROUND, null);
            if (TextUtils.isEmpty(mSavedBackgroundConfig)) {
                return;
            }
            // The size comparison detects whether addBackground really appended, since it rejects
            // duplicates and undecodable configs. If the saved config was already among the
            // built-in entries, the index found when those were added stays.
            int size = mBackgrounds.size();
            addBackground(mSavedBackgroundConfig);
            if (mBackgrounds.size() <= size) {
                return;
            }
        } else {
            SharedPreferences sp = mContext.getSharedPreferences(mWatchFaceName, Context.MODE_PRIVATE);
            if (!sp.contains(KEY_BACKGROUND)) {
                return;
            }
            mSavedBackgroundConfig = sp.getString(KEY_BACKGROUND, null);
            if (TextUtils.isEmpty(mSavedBackgroundConfig)) {
                return;
            }
            int size = mBackgrounds.size();
            addBackground(mSavedBackgroundConfig);
            if (mBackgrounds.size() <= size) {
                return;
            }
        }
        // The newly appended custom background becomes the selected one. For example, with five
        // backgrounds and a decodable saved "@customBg/" file, the size becomes 6 and the index
        // becomes 5.
        mSavedBackgroundIndex = mBackgrounds.size() - 1;
    }
}
