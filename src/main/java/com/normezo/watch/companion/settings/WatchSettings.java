/*
 * Looks up one named value in the companion settings provider through a content resolver query and
 * returns it as text.
 */
package com.normezo.watch.companion.settings;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the settings that the companion phone app keeps on the watch, such as
 * "normezo.watch.health.config" (a JSON object with "step_target"). They live in the companion
 * settings provider as name/value rows.
 */
public class WatchSettings {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normezo.watch.companion.settings");

    /** The value stored under name, or null when it is unset or the provider is missing. */
    public static String get(ContentResolver cr, String name) {
        // The name is passed as a bound argument rather than concatenated, so quotes in it need no
        // escaping; only the value column is fetched.
        Cursor c = cr.query(CONTENT_URI, new String[] {"value"}, "name=?", new String[] {name}, null);
        if (c == null) {
            return null;
        }
        try {
            // When several rows match, the first one wins; the cursor is closed on every path.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
