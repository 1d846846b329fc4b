/*
 * Reads and stores the sport screen theme id (0 or 1) through the WatchfaceApplication instance.
 * It seeds the id from a secure system setting and maps it to an asset directory and a background
 * colour.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.provider.Settings;

import com.normezo.watch.watchface.WatchfaceApplication;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportLayoutTheme {
    
    
        
    public static String getSlptThemesDir (Context context , boolean needvertical) {
    
        // The cast throws ClassCastException unless the application context is a
        // WatchfaceApplication.
        WatchfaceApplication watchapp = (WatchfaceApplication)context.getApplicationContext();
        
        return watchapp.getSlptThemesDir(needvertical);
        
    }
    
    public static void setViewBgColor (Context context, SlptViewComponent view ) {
        int bgColorId = getSlptThemesId(context);
        // Theme 1 gives an opaque light grey and theme 0 opaque black. Any other id leaves the
        // colour unchanged.
        if (bgColorId == 1)
            view.background.color = 0xfffafafa;
        if (bgColorId == 0)
            view.background.color = 0xff000000;
    }
    
    public static int getSlptThemesId (Context context) {
    
        WatchfaceApplication watchapp = (WatchfaceApplication)context.getApplicationContext();
        
        return watchapp.getSlptThems();
        
    }
    
    public static void setSlptThemes(Context context, int id) {
    
        // Ids other than 0 and 1 are ignored, so the stored theme keeps its previous value.
        if (id != 0 
                && id != 1)
            return;
        WatchfaceApplication watchapp = (WatchfaceApplication)context.getApplicationContext();
        
        watchapp.setSlptThemes(id);
    
    }
    
    public static void initSportTheme (Context context) {
       int id =  getSelectTheme(context);
       setSlptThemes(context, id);
    }
    
    public static int getSelectTheme (Context context) {
     
        int defaultTheme = 0;       
        try {
  
            // If the setting is absent, the exception is logged and theme 0 is returned.
            defaultTheme = Settings.Secure.getInt(context.getContentResolver(),
                    "sport_background_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
       
        }
        
        return defaultTheme;
    }

}
