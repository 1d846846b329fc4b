/*
 * Static helpers for a watch face. They read and write device settings and system properties
 * (sport item order, measurement unit, current SLPT name, status bar position), decode asset
 * images into bitmaps and SLPT views, format dates and distances, and reduce a bitmap to an
 * eight-colour palette with error-diffusion dithering. Dithering runs from ditherBitmap into
 * createDitherBitmap, which uses findClosestPaletteColor and the ColorMath helpers on per-pixel
 * RGB arrays. showWatchFace, hideWatchFace and checkWatchFace set and read one flag held by the
 * WatchfaceApplication instance. The remaining helpers are independent of each other.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.watchface.WatchfaceApplication;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

public class Util {
    public static final Object mLock = new Object();
    public static int sHasWatchFaceStarted = 0;
    private static final Locale LOCALE_DEFAULT = Locale.US;
    /**
     * True only when the build property is exactly "1"; a missing property reads as "0".
     */
    public static final boolean IS_OVERSEA = TextUtils.equals(SystemProperties.get("ro.build.oversea", "0"), "1");
    public static final boolean DEBUG = Log.isLoggable("watchface", Log.VERBOSE);
    /**
     * The eight corners of the RGB cube, with every channel either 0 or 255; the dithering maps
     * each pixel to one of these.
     */
    private static int[][] palette = { {0, 0, 0}, {0, 0, 0xff},
            {0, 0xff, 0}, {0, 0xff, 0xff}, {0xff, 0, 0}, {0xff, 0, 0xff},
            {0xff, 0xff, 0}, {0xff, 0xff, 0xff} 
    };

    /**
     * The lock is acquired with a timeout of seconds converted to milliseconds, so it releases
     * itself after that time without a matching release call.
     */
    public static void acquireWakeLock(Context context, int seconds, String tag) {
        ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag).acquire(seconds * 1000);
    }

    /**
     * Reads the same application-wide flag that showWatchFace sets to true and hideWatchFace sets
     * to false.
     */
    public static boolean checkWatchFace(Context context) {
        return ((WatchfaceApplication) context.getApplicationContext()).getNeedWatchFace();
    }

    /**
     * Turns each UTF-16 char into "u" plus its lowercase hex code, padding one- or two-digit codes
     * with "00": 'A' (0x41) gives "u0041" and 0x4E00 gives "u4e00". getUnicodeStringView uses
     * these strings to build asset file names.
     */
    public static ArrayList chinaToUnicode(final String str){  
        StringBuffer result=new StringBuffer();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < str.length(); i++){
            // One buffer is reused across all chars, so it is cleared before each char is encoded.
            result.setLength(0);
            int chr1=str.charAt(i); 
            String tempStr = Integer.toHexString(chr1);
            if(tempStr.length() <= 2)
                result.append("u00").append(tempStr);
            else
                result.append("u").append(tempStr);  
            arrayList.add(result.toString());
		} 
        return arrayList;  
    } 
    
    /**
     * Stores the same empty value that getSportItemOrder returns when the property is unset.
     */
    public static void cleanSportItemOrder() {
        SystemProperties.set("sys.watchface.sport.order", "");
    }
    
    public static final double convertKmToMi(double km) {
        return 0.6213712 * km;
    }
    
    /**
     * Returns true only after every byte has been copied and the streams are closed; any exception
     * along the way is printed and gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) {   
        try {   
            File file = new File(oldPath);   
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream in = new BufferedInputStream(fis);
            file = new File(newPath);
            file.mkdirs();
            if(file.exists()){
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file); 
            BufferedOutputStream out = new BufferedOutputStream(fos);
            // The copy runs in 5 KB chunks, and only the realLength bytes actually read in each
            // pass are written.
            byte[] buf = new byte[5 * 1024];   
            int realLength = -1;
            while((realLength = in.read(buf)) != -1){
                out.write(buf, 0, realLength);
            }
            out.flush();
            in.close();
            out.close();
            fos.close();
            fis.close();
             return true;  
        }   
        catch (Exception e) {   
            e.printStackTrace();   
        } 
        return false;
    }

    /**
     * Each pixel becomes the nearest palette colour, and its quantisation error is pushed to the
     * not-yet-visited neighbours with Floyd-Steinberg weights. bayerSize scales how much error
     * spreads: 1 spreads all of it, and values near 0 approach plain nearest-colour mapping. Alpha
     * is dropped, since every output pixel is opaque.
     */
    private static void createDitherBitmap(Bitmap originBitmap, Bitmap targetBitmap, float bayerSize) {
        if (bayerSize <= 0 || bayerSize > 1.0f) {
            throw new IllegalArgumentException("input must be in (0, 1)");
        }

        if (originBitmap == null || targetBitmap == null) {
            return;
        }

        int w = originBitmap.getWidth();
        int h = originBitmap.getHeight();

        // Floyd-Steinberg error diffusion weights, scaled by bayerSize.
        float e_right = 7 * bayerSize / 16;
        float e_leftdown = 3 * bayerSize / 16;
        float e_rightdown = 1 * bayerSize / 16;
        float e_down = 5 * bayerSize / 16;

        int pixels[] = new int[w * h];
        // Channels are kept as ints, not bytes, because spread error can push them below 0 or
        // above 255; toRGB clamps them only when writing.
        int[][] c = new int[w * h][3];
        originBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Split every pixel into its RGB components.
        for (int i = 0; i < pixels.length; i++) {
            int[] iC = new int[3];
            ColorMath.initC(pixels[i], iC);
            c[i] = iC;
        }

        // Storage Pixels Color After Processing.
        int[] p = new int[3];
        // Nearest palette color of the current pixel.
        int[] np = new int[3];
        // Color error of the current pixel.
        int[] tmp = new int[3];
        int x = 0;
        int y = 0;
		
        // Pixels are visited in row-major order, so error only ever flows to the right and to the
        // row below, which are still unprocessed.
        for (int i = 0; i < c.length; i++) {
        // Find The Most Similar Color In The Palette.
        p = c[i];
        findClosestPaletteColor(p, np);

        // Current Pixels.
        pixels[i] = ColorMath.toRGB(np);

        // Color Error.
        ColorMath.sub(p, np, tmp);

        // Pixel position in the image.
        x = i % w;
        y = i / w;

        // On The Right, Point
        int ipx = x + 1;
        if (ipx < w) {
            ColorMath.mul(tmp, e_right, p);
            ColorMath.add(c[i + 1], p);
        }
        // Lower Left Point
        int ipy = y + 1;
        // This tests that the pixel is not in the first column (x - 1 >= 0) and not in the last
        // row before reaching down-left.
        if (--x >= 0 && ipy < h) {
            ColorMath.mul(tmp, e_leftdown, p);
            ColorMath.add(c[i + w - 1], p);
        }
        // Lower, Point
        if (h > ipy) {
            ColorMath.mul(tmp, e_down, p);
            ColorMath.add(c[i + w], p);
        }
        // Lower Right Point
        if (w > ipx && h > ipy) {
            ColorMath.mul(tmp, e_rightdown, p);
            ColorMath.add(c[i + w + 1], p);
        }
    }
        // set color to target bitmap
        targetBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Returns null when the asset cannot be opened or does not decode to a bitmap; in both cases
     * the IOException, if any, is printed.
     */
    public static BitmapDrawable decodeBitmapDrawableFromAssets(Resources res, String pathName){
        AssetManager am = res.getAssets();
		Bitmap bitmap = null;
		InputStream is;
		try {
			is = am.open(pathName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap != null) {
			    return new BitmapDrawable(res, bitmap);
            }
		} catch (IOException e) {
			e.printStackTrace();
		} 
        return null;
    }
    
    /**
     * Returns null when the asset cannot be opened or decoded; the caller must check before
     * drawing.
     */
    public static Bitmap decodeImage(Resources res, String pathName) {
        Bitmap bitmap = null;
        AssetManager am = res.getAssets();
        InputStream is;
        try {
            is = am.open(pathName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Public entry to the dithering; targetBitmap must be mutable and at least as large as
     * originBitmap, because setPixels writes the full width and height into it.
     */
    public static void ditherBitmap(Bitmap originBitmap, Bitmap targetBitmap, float bayerSize) {
        createDitherBitmap(originBitmap, targetBitmap, bayerSize);
    }
    
    /**
     * The bitmap takes the drawable's intrinsic size. createBitmap rejects non-positive sizes, so
     * a drawable that reports -1 for having no intrinsic size makes this throw. Opaque drawables
     * get RGB_565 and all others ARGB_8888 to keep transparency.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, ((drawable
                .getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565));
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uses Manhattan distance over the three channels. Because the comparison is strict, a tie
     * keeps the earlier palette entry, starting from black.
     */
    private static void findClosestPaletteColor(int[] c, int[] np) {
        int[] temp = palette[0];
        for (int[] paletteColor : palette) {
            if (ColorMath.diff(paletteColor, c) < ColorMath.diff(temp, c)) {
                temp = paletteColor;
            }
        }
        System.arraycopy(temp, 0, np, 0, 3);
    }

    /**
     * Replaces the y, M and d runs of a format such as "yyyy-M-d" or "yyyy-MM-dd".
     */
    public static final CharSequence formatDate(CharSequence format, int year,
            int month, int day) {
        // The builder is edited in place while it is scanned, so count is refreshed after every
        // replacement.
        SpannableStringBuilder ssb = new SpannableStringBuilder(format);
        int start = 0;
        int count = ssb.length();
        while (start < count) {
            char c = ssb.charAt(start);
            int length = 1;
            // Measures the run of identical characters starting at start; the whole run is treated
            // as one field.
            while (start + length < count && ssb.charAt(start + length) == c) {
                ++length;
            }
            String to = null;
            // The year is written in full whatever the run length, while month and day are always
            // padded to two digits. So with month 3 and day 9, both "yyyy-M-d" and "yyyy-MM-dd"
            // end in "-03-09". Any other character is left as it is.
            switch (c) {
            case 'y':
                to = String.valueOf(year);
                break;
            case 'M':
                to = formatTime(month);
                break;
            case 'd':
                to = formatTime(day);
                break;
            }
            if (to != null) {
                ssb.replace(start, start + length, to);
                // move start past the replacement
                start += to.length();
                count = ssb.length();
            } else {
                start += length;
            }
        }
        // Spanned input gets a SpannedString back, which keeps its spans; other input gets a plain
        // String.
        if (format instanceof Spanned) {
            return new SpannedString(ssb);
        }
        return ssb.toString();
    }
        
    /**
     * Left-pads with one zero, so 7 gives "07" while 12 and 123 are unchanged.
     */
    public static final String formatTime(int time) {
            String s = Integer.toString(time);
            if (s.length() < 2) {
                s = "0" + s;
            }
            return s;
        }
    public static SlptViewComponent getCharView(Context context, String fileName) {
        byte[] fileData = SimpleFile.readFileFromAssets(context,
                fileName);
        SlptPictureView view = new SlptPictureView();
        view.setImagePicture(fileData);

        return view;
    }

    public static String getCurrentSlpt(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                "slptName");
    }
    /**
     * parseInt throws NumberFormatException on non-numeric text; numbers outside 0 to 9 fall back
     * to 0.
     */
    public static SlptNumView getDefaultNumView(Context context, String time) {
        SlptNumView acc = new SlptNumView();
        int value = Integer.parseInt(time);
        if (value < 0 || value > 9)
            value = 0;
        acc.num = value;
        return acc;
    }
    
    /**
     * Mode 0 returns the value unchanged; any other mode applies the same 0.6213712 factor as
     * convertKmToMi.
     */
    public static final float getDistance(int mode, float meter) {
        if (mode == 0) {
            return meter;
        } else {
            return meter * 0.6213712f;
        }
    }
    
    /**
     * Precision falls as the value grows, and every case truncates rather than rounds: 56.789
     * gives "56.78", 123.45 gives "123.4" and 1234.9 gives "1234". Negative, NaN and infinite
     * values give "--".
     */
    public static String getFormatDistance(double meter) {
        if (meter < 0 || Double.isNaN(meter) || Double.isInfinite(meter)) {
            return "--";
        }
        // Building from the decimal string, not from the double, keeps the floor operating on the
        // printed digits instead of on the binary approximation.
        BigDecimal bd = new BigDecimal(String.valueOf(meter));
        if (meter < 100.0d) {
            // two decimal places
            return bd.setScale(2, BigDecimal.ROUND_FLOOR).toString();
        } else if (meter < 1000.0d) {
            // one decimal place
            return bd.setScale(1, RoundingMode.FLOOR).toString();
        } else {
            // integer part only
            return String.valueOf((int) meter);
        }
    }
    /**
     * Returns 0 when the secure setting was never written.
     */
    public static final int getMeasurement(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                    "measurement");
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    public static String getSportItemOrder() {
        return SystemProperties.get("sys.watchface.sport.order", "");
    }

    /**
     * parseInt throws NumberFormatException if the property holds non-numeric text; unset reads as
     * 0.
     */
    public static int getSportfaceValue() {
        return Integer.parseInt(SystemProperties.get("sys.watchface.sport", "0"));
    }
    /**
     * Lays out one picture per char, loaded from assets named prefix + the chinaToUnicode code +
     * ".png", with padding added to the right of each picture.
     */
    public static SlptViewComponent getUnicodeStringView(Context context, String prefix,
                                                         String s, short padding) {
        SlptLinearLayout linearLayout = new SlptLinearLayout();
        ArrayList arrayList = chinaToUnicode(s);

        for (int i = 0; i < arrayList.size(); i++) {
            byte[] fileData = SimpleFile.readFileFromAssets(context, prefix+arrayList.get(i).toString()+".png");
            SlptPictureView time = new SlptPictureView();
            time.setImagePicture(fileData);
            time.padding.right = padding;
            linearLayout.add(time);
        }
        return linearLayout;
    }
    /**
     * Maps 0 through 6 to weekday characters with 0 first; any other value gives a space.
     */
    public static char getWeekNumberZh(int value) {
        switch (value) {
            case 0:
                return '日';
            case 1:
                return '一';
            case 2:
                return '二';
            case 3:
                return '三';
            case 4:
                return '四';
            case 5:
                return '五';
            case 6:
                return '六';
            default:
                return ' ';
        }
    }
    public static void hideWatchFace(Context context) {
        ((WatchfaceApplication) context.getApplicationContext()).setNeedWatchFace(false);
    }
    
    /**
     * For a byte in 0 to 255, x % 255 == 0 holds only for 0 and 255, so each of the four bytes,
     * alpha included, must be fully off or fully on. For example, 0xFFFF0000 passes and 0xFF808080
     * fails.
     */
    public static final boolean isSlptSupportColor(int color) {
        return          (((color >> 24) & 0xFF) % 255 == 0)
                     && (((color >> 16) & 0xFF) % 255 == 0)
                     && (((color >> 8) & 0xFF) % 255 == 0)
                     && ((color & 0xFF) % 255 == 0);
    }
    
    public static boolean needEnAssets() {
        Locale locale = Locale.getDefault();
        String oversea = SystemProperties.get("ro.build.oversea", "0");
        String language = SystemProperties.get("user.language", "en");
        String country = locale.getCountry();
        // English assets are used only on oversea builds, and there only unless the language
        // property is "zh" and the locale country is "CN".
        return oversea.equals("1") && (!language.equals("zh") || !country.equals("CN"));
    }
    
    /**
     * A missing global setting is printed and treated as false; only the value 1 enables
     * per-second refresh.
     */
    public static final Boolean needSlptRefreshSecond(Context context) {
        boolean result = false;
        try {
            result = Settings.Global.getInt(context.getContentResolver(),
                            "slpt_refresh_in_sec") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean needSwimYardUnit(Context context) {
        // Any value other than "0", including a value that is not a number, enables the yard unit.
        return !SystemProperties.get("sys.watchface.android.unit", "0").equals("0") ? true : false;
    }

    /**
     * Passes -1 for x, so only the Y extra is broadcast and the stored X is reset to -1.
     */
    public static void notifyStatusBarPositionUpdated(Context context, float y) {
        notifyStatusBarPositionUpdated(context, -1, y);
    }

    public static void notifyStatusBarPositionUpdated(Context context, float x, float y) {
        Log.d("DDDD", "Notify StatusBar Position Updated : " + y);
        // Broadcast changes
        Intent intent = new Intent("com.normezo.watch.watchface.action.STATUSBAR_POSITION_UPDATED");
        // Negative coordinates are left out of the broadcast, so receivers see only the axes that
        // changed.
        if(x >= 0){
            intent.putExtra("com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", x);
        }
        if(y >= 0){
            intent.putExtra("com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", y);
        }

        context.sendBroadcast(intent);

        // Write Settings.System
        if(x >= 0) {
            Settings.System.putFloat(context.getContentResolver(),
                    "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", x);
        }
        else{
            Settings.System.putFloat(context.getContentResolver(),
                    "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", -1);
        }
        if(y >= 0) {
            Settings.System.putFloat(context.getContentResolver(),
                    "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", y);
        }
        else{
            Settings.System.putFloat(context.getContentResolver(),
                    "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", -1);
        }
    }

    /**
     * Writes the same system setting that getCurrentSlpt reads.
     */
    public static void setCurrentSlpt(Context context, String placeName) {
        Settings.System.putString(context.getContentResolver(), "slptName",
                placeName);
    }

    public static void setSportItemOrder(String order) {
        SystemProperties.set("sys.watchface.sport.order", order);
    }
    
    public static void showWatchFace(Context context) {
        ((WatchfaceApplication) context.getApplicationContext()).setNeedWatchFace(true);
    }

    /**
     * Channel arithmetic on int[3] RGB triples. Only toRGB clamps; the other methods may leave
     * values outside 0 to 255.
     */
    private static class ColorMath {

        public static void add(int[] c, int[] iC) {
            c[0] += iC[0];
            c[1] += iC[1];
            c[2] += iC[2];
        }

        private static int clamp(int v) {
            return Math.max(0, Math.min(255, v));
        }

        public static int diff(int[] c1, int[] c2) {
            return Math.abs(c1[0] - c2[0]) + Math.abs(c1[1] - c2[1])
                    + Math.abs(c1[2] - c2[2]);
        }

        public static void initC(int rgb, int[] c) {
            c[0] = (rgb >> 16) & 0xFF;
            c[1] = (rgb >> 8) & 0xFF;
            c[2] = rgb & 0xFF;
        }

        /**
         * The cast truncates toward zero, so small errors of either sign fall to 0 rather than to
         * -1 or 1.
         */
        public static void mul(int[] c, double d, int[] p) {
            p[0] = (int) (c[0] * d);
            p[1] = (int) (c[1] * d);
            p[2] = (int) (c[2] * d);
        }

        public static void sub(int[] c1, int[] c2, int[] tmp) {
            tmp[0] = c1[0] - c2[0];
            tmp[1] = c1[1] - c2[1];
            tmp[2] = c1[2] - c2[2];
        }

        /**
         * Forces full alpha and clamps each channel, so accumulated dithering error outside 0 to
         * 255 becomes 0 or 255.
         */
        public static int toRGB(int[] c) {
            return 0xFF000000 | clamp(c[0]) << 16 | clamp(c[1]) << 8 | clamp(c[2]);
        }

    }

}
