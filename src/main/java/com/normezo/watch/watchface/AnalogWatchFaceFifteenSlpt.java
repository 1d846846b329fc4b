/*
 * Builds the Slpt layout for AnalogWatchFaceFifteen from the same WatchFaceConfig key the engine
 * uses. The layout holds a background picture, a graduation picture, and pre-drawn hour and minute
 * hand image sets on a 320-by-320 face over black. Each image takes its source from the config and
 * falls back to a bundled asset. The hand image sets are registered with the base class through
 * addDrawedPictureGroup8C and then attached to the hand views; no seconds hand is built.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class AnalogWatchFaceFifteenSlpt extends AbstractSlptClock {
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

        SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();
        SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPictureView graduationView = new SlptPictureView();
        
        byte[] assets = null;
        
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFifteen.class.getName());
        
        if (config != null) {
        	// Bg type 1 treats the config's Slpt path as an asset path, and type 4 treats it as a
        	// file path. Other types, or a read that yields null, leave assets null so the default
        	// below applies.
        	switch (config.getBgType()) {
			case 1: {
				assets = SimpleFile.readFileFromAssets(this, config.getBgPathSlpt());
				break;
			}
			case 4: {
				assets = SimpleFile.readFile(config.getBgPathSlpt());
				break;
			}
			default:
				break;
			}
        }
        
        if (assets == null) {
        	assets = SimpleFile.readFileFromAssets(this, "guard/com.normezo.watch.watchface.AnalogWatchFaceFifteen/watchface_bg_analog_fifteen_0.png");
        }
        bgView.setImagePicture(assets);
        layout.background.color = Color.BLACK;

        // Called before this method registers its two picture groups through
        // addDrawedPictureGroup8C.
        clearDrawdPictureGroup();
        
        String minutePath = null;
        String hourPath =  null;
        // Custom hand paths are used only for time hand type 2. Either path may still be null, and
        // each then falls back on its own.
        if (config != null && config.getTimeHandType() == 2) {
        	minutePath = config.getMinutePathSlpt();
        	hourPath = config.getHourPathSlpt();
        }
        if (minutePath == null) {
        	minutePath = "timehand/04/8c/minute/%d.png.color_map";
        }

        // Expands the pattern into 16 frame paths by putting the index in place of %d, from
        // timehand/04/8c/minute/0.png.color_map to .../15.png.color_map. Locale.US keeps the
        // digits ASCII. A pattern from the config must therefore take one integer argument.
        String[] paths1 = new String[16];
        for (int i = 0; i < paths1.length; i ++) {
            paths1[i] = String.format(Locale.US, minutePath, i);
        }
        
        if (hourPath == null) {
        	hourPath = "timehand/04/8c/hour/%d.png.color_map";
        }
        String[] paths2 = new String[16];
        for (int i = 0; i < paths2.length; i ++) {
            paths2[i] = String.format(Locale.US, hourPath, i);
        }

        PreDrawedPictureGroup group1 = new PreDrawedPictureGroup(this, paths1);
        super.addDrawedPictureGroup8C(group1);

        PreDrawedPictureGroup group2 = new PreDrawedPictureGroup(this, paths2);
        super.addDrawedPictureGroup8C(group2);

        minuteView.setPreDrawedPicture(group1);
        minuteView.setStart(0, 0);
        // Both hand views start at (0,0) and span the whole 320-by-320 face.
        minuteView.setRect(320, 320);

        hourView.setPreDrawedPicture(group2);
        hourView.setStart(0, 0);
        hourView.setRect(320, 320);
        
        // Only graduation type 2 reads the config's Slpt path, and it reads it from assets.
        // Resetting assets to null keeps the background bytes from being reused as the graduation.
        if (config != null && config.getGraduationType() == 2) {
        	assets = SimpleFile.readFileFromAssets(this, config.getGraduationPathSlpt());
        } else {
        	assets = null;
        }
        if (assets == null) {
        	assets = SimpleFile.readFileFromAssets(this, "graduation/06/8c/graduation.png");
        }
        graduationView.setImagePicture(assets);

        // Added in the same order the engine paints them: background, graduation, hour, minute.
        layout.add(bgView);
        layout.add(graduationView);
        layout.add(hourView);
        layout.add(minuteView);
        return layout;
    }

    /**
     * No 26WC layout is provided; this returns null.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

	@Override
	protected void initWatchFaceConfig() {
		// Intentionally empty.
	}
}
