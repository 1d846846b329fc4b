/*
 * Caches one Typeface per Font, creating it from the matching asset on the first request and
 * returning that same object afterwards.
 */
package com.elsavan.analogelegancerace.resource;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The widgets' fonts, read once from the app's assets (fonts/&lt;name&gt;.ttf).
 */
public class ResourceManager {

    public enum Font {
        TEXT_FONT
    }

    private static final Map<Font, Typeface> TYPEFACES = new EnumMap<Font, Typeface>(Font.class);

    /**
     * Synchronized so that two threads asking at once load a font only once; TEXT_FONT maps to
     * fonts/text_font.ttf, lowercased with Locale.ROOT.
     */
    public static synchronized Typeface getTypeFace(Resources resources, Font font) {
        Typeface typeface = TYPEFACES.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), "fonts/" + font.name().toLowerCase(Locale.ROOT) + ".ttf");
            TYPEFACES.put(font, typeface);
        }
        return typeface;
    }
}
