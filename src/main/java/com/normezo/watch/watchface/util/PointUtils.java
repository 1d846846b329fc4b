/*
 * Reads the version code of the calling app's own package and returns it as text, with "NULL" when
 * no value could be read.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PointUtils {

    public static final String TAG = "com.normezo.watch.watchface.util.PointUtils";

    public static String getApplicationVersion(Context context) {
        // Stays "NULL" when there is no application context or the package lookup throws, so
        // callers always get a non-null string.
        String version = "NULL";
        if (context.getApplicationContext() != null) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                        16384);
                // The integer version code becomes its decimal text, e.g. 42 gives "42".
                version = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return version;
    }
}
