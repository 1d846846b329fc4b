/*
 * Builds an 8C clock layout from three assets in slpt-analog-blue: a background picture with hour
 * and minute views inside a 320 by 320 frame, which is wrapped in an outer frame layout. If any of
 * the three files cannot be read, the outer layout comes back empty, so no partial clock is shown.
 * initWatchFaceConfig does nothing and createClockLayout26WC returns null.
 */
package com.normezo.watch.watchface;

import android.util.Log;

import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class BlueAnalogSlptClock extends AbstractSlptClock {

	@Override
	protected void initWatchFaceConfig() {
	}

	@Override
	protected SlptLayout createClockLayout26WC() {
		return null;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		Log.i("AbstractSlptClock-AnalogClassic", "createClockLayout8C: ");
		SlptLayout mainLayout = new SlptFrameLayout();
		SlptFrameLayout clockLayout = new SlptFrameLayout();
		SlptAnalogHourView hour = new SlptAnalogHourView();
		SlptAnalogMinuteView minute = new SlptAnalogMinuteView();
		SlptPictureView bg = new SlptPictureView();

		// Hour, minute and background are read in that order, and the first one that is missing
		// ends the method early.
		byte[] hourData = null;
		hourData = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/hour_8c.png");
		if (hourData == null) {
			return mainLayout;
		}
		hour.setImagePicture(hourData);

		byte[] minuteData = null;
		minuteData = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/minute_8c.png");
		if (minuteData == null) {
			return mainLayout;
		}
		minute.setImagePicture(minuteData);

		byte[] bgData = null;
		bgData = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/bg_8c.png");

		if (bgData == null) {
			return mainLayout;
		}
		bg.setImagePicture(bgData);

		// The views are added only after all three assets have loaded, background first.
		clockLayout.add(bg);
		clockLayout.add(hour);
		clockLayout.add(minute);
		clockLayout.alignX = 2;
		clockLayout.alignY = 2;
		clockLayout.descWidth = 2;
		clockLayout.descHeight = 2;
		clockLayout.rect.width = 320;
		clockLayout.rect.height = 320;

		mainLayout.add(clockLayout);

		return mainLayout;
	}

}
