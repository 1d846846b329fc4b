/*
 * Builds the Slpt layout for AnalogWatchFaceFourteen from the same WatchFaceConfig key as the
 * engine. The layout has a background, a graduation, data widgets, pre-drawn hour and minute
 * hands, an optional seconds hand and a hidden low-battery picture, all over black.
 * initWatchFaceConfig stores the application context in mContext and sets needRefreshSecond, and
 * createClockLayout8C reads both, so it relies on initWatchFaceConfig having run first. When
 * needRefreshSecond is true, the clock period becomes per-second and a seconds image set is
 * registered and shown. Every image falls back to a bundled asset when the config gives none.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;
import java.util.Locale;

public class AnalogWatchFaceFourteenSlpt extends AbstractSlptClock {

    /**
     * Set in initWatchFaceConfig. It decides both setClockPeriodSecond and whether
     * createClockLayout8C builds and adds the seconds hand.
     */
    private boolean needRefreshSecond;
	/**
	 * Context used for every asset read and picture group in this class; it stays null until
	 * initWatchFaceConfig assigns it.
	 */
	private Context mContext;

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

        SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();
        SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedSecondView secondView = new SlptPredrawedSecondView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPictureView graduationView = new SlptPictureView();
        SlptPictureView lowpowerView = new SlptPictureView();
        
        byte[] assets = null;
        
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFourteen.class.getName());
        
        if (config != null) {
        	// Bg type 1 reads the config's Slpt path from assets, and type 4 reads it as a file.
        	// Any other type, or a null result, uses the default background asset.
        	switch (config.getBgType()) {
			case 1: {
				assets = SimpleFile.readFileFromAssets(mContext, config.getBgPathSlpt());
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
        	assets = SimpleFile.readFileFromAssets(mContext, "guard/com.normezo.watch.watchface.AnalogWatchFaceFourteen/watchface_default_fourteen_bg.png");
        }
        bgView.setImagePicture(assets);
        layout.background.color = Color.BLACK;

        // Called before any picture group in this method is registered through
        // addDrawedPictureGroup8C.
        clearDrawdPictureGroup();
        
        String minutePath = null;
        String hourPath =  null;
        String secondsPath = null;
        // Custom hand patterns, including the seconds pattern, come from the config only for time
        // hand type 2. A null pattern falls back to its own default.
        if (config != null && config.getTimeHandType() == 2) {
        	minutePath = config.getMinutePathSlpt();
        	hourPath = config.getHourPathSlpt();
        	secondsPath = config.getSecondsPathSlpt();
        }
        if (minutePath == null) {
        	minutePath = "timehand/01/8c/minute/%d.png.color_map";
        }

        // Produces 16 frame paths by filling %d with 0 to 15, for example
        // timehand/01/8c/minute/0.png.color_map to .../15.png.color_map. Locale.US keeps the
        // digits ASCII.
        String[] paths1 = new String[16];
        for (int i = 0; i < paths1.length; i ++) {
            paths1[i] = String.format(Locale.US, minutePath, i);
        }
        
        if (hourPath == null) {
        	hourPath = "timehand/01/8c/hour/%d.png.color_map";
        }
        String[] paths2 = new String[16];
        for (int i = 0; i < paths2.length; i ++) {
            paths2[i] = String.format(Locale.US, hourPath, i);
        }

        PreDrawedPictureGroup group1 = new PreDrawedPictureGroup(mContext, paths1);
        super.addDrawedPictureGroup8C(group1);

        PreDrawedPictureGroup group2 = new PreDrawedPictureGroup(mContext, paths2);
        super.addDrawedPictureGroup8C(group2);

        minuteView.setPreDrawedPicture(group1);
        minuteView.setStart(0, 0);
        minuteView.setRect(320, 320);

        hourView.setPreDrawedPicture(group2);
        hourView.setStart(0, 0);
        hourView.setRect(320, 320);

        // The seconds frames are built and registered only when needRefreshSecond is true.
        // Otherwise the 16 extra images are never loaded, and secondView is left unconfigured and
        // is not added to the layout.
        if(needRefreshSecond){
        	if (secondsPath == null) {
        		secondsPath = "timehand/01/8c/seconds/%d.png.color_map";
        	}

        	String[] paths3 = new String[16];
        	for (int i = 0; i < paths3.length; i ++) {
        		paths3[i] = String.format(Locale.US, secondsPath, i);
        	}

        	PreDrawedPictureGroup group3 = new PreDrawedPictureGroup(mContext, paths3);
        	super.addDrawedPictureGroup8C(group3);

        	secondView.setPreDrawedPicture(group3);
        	secondView.setStart(0, 0);
        	secondView.setRect(320, 320);
        }

        
        // Only graduation type 2 uses the config's Slpt path. Resetting assets keeps the
        // background bytes from being reused as the graduation.
        if (config != null && config.getGraduationType() == 2) {
        	assets = SimpleFile.readFileFromAssets(mContext, config.getGraduationPathSlpt());
        } else {
        	assets = null;
        }
        if (assets == null) {
        	assets = SimpleFile.readFileFromAssets(mContext, "graduation/01/8c/graduation.png");
        }
        graduationView.setImagePicture(assets);

        // Util.needEnAssets chooses between the English low-battery image and the default one.
        if (Util.needEnAssets()) {
            lowpowerView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xiaohuli/en/watchface_low_power.png"));
        } else {
            lowpowerView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/xiaohuli/watchface_low_power.png"));
        }
        // Registers the view with SlptSportUtil as the low-battery icon. It starts hidden, placed
        // in a 320-by-24 strip at y = 52.
        SlptSportUtil.setLowBatteryIconView(lowpowerView);
        lowpowerView.setStart(0, 52);
        lowpowerView.setRect(320, 24);
        lowpowerView.show = false;
        lowpowerView.alignX = 2;

        // Added in this order: background, graduation, data widgets, hour hand, minute hand, the
        // optional seconds hand, then the low-battery picture. As in the engine, the widgets come
        // before the hands.
        layout.add(bgView);
        layout.add(graduationView);
        //DataWidget
        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> list = null;
        if (config != null) {
        	list = config.getDataWidgets();
        }
        if (list == null) {
        	list = new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
        }
        // The same default rule as the engine: four defaults for an empty list, and only the
        // fourth default appended to a list of one to three entries.
        if (list.size() == 0) {
        	list.add(new WatchFaceConfigTemplate.DataWidgetConfig(0, 10, 52, 118, 0, null, null));
        	list.add(new WatchFaceConfigTemplate.DataWidgetConfig(1, 1, 119, 187, 0, null, null));
        	list.add(new WatchFaceConfigTemplate.DataWidgetConfig(2, 2, 184, 118, 0, null, null));
        	list.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
        } else if (list.size() < 4){
        	list.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
        }
        for (int i = 0; i < list.size(); i ++) {
        	// Entries for which get8cDataWidget returns null are left out of the layout.
        	SlptViewComponent widget = get8cDataWidget(list.get(i));
        	if (widget != null) {
        		layout.add(widget);
        	}
        }
        layout.add(hourView);
        layout.add(minuteView);
        if(needRefreshSecond)
            layout.add(secondView);

        layout.add(lowpowerView);
        return layout;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

	/**
	 * Stores the application context and reads Util.needSlptRefreshSecond. When that is true, it
	 * calls setClockPeriodSecond(true) to match the seconds hand that createClockLayout8C adds.
	 */
	@Override
	protected void initWatchFaceConfig() {
		mContext = getApplicationContext();
		needRefreshSecond = Util.needSlptRefreshSecond(mContext);
		if(needRefreshSecond)
			setClockPeriodSecond(true);
	}
}
