/*
 * Reads a per-sport graph type from Settings.System under key sport_display_graph_type_ plus the
 * sport type (1 gives sport_display_graph_type_1), returning defType if unset.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.provider.Settings;

public class SportGraphUtils {
	
	public static int getSportDisplayType(Context context, int sportType, int defType){
		String name = "sport_display_graph_type_" + sportType;
		return Settings.System.getInt(context.getContentResolver(), name, defType);
	}

}
