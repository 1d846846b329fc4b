/*
 * Builds an 8C clock layout from three assets in slpt-analog-classic: a background picture with
 * hour and minute views inside a 320 by 320 frame that sits in an outer frame layout. A missing
 * asset returns the outer layout with nothing in it. initWatchFaceConfig is empty and
 * createClockLayout26WC returns null.
 */
package com.normezo.watch.watchface;

import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class ClassicAnalogSlptClock extends AbstractSlptClock {

	@Override
	protected void initWatchFaceConfig() {
	}

	@Override
	protected SlptLayout createClockLayout26WC() {
		return null;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		SlptLayout mainLayout = new SlptFrameLayout();
		SlptFrameLayout clockLayout = new SlptFrameLayout();
		SlptAnalogHourView hour = new SlptAnalogHourView();
		SlptAnalogMinuteView minute = new SlptAnalogMinuteView();
		SlptPictureView bg = new SlptPictureView();

		// The first file that cannot be read ends the method, and pictures already set on earlier
		// views are dropped along with them.
		byte[] hourData = null;
		hourData = SimpleFile.readFileFromAssets(this, "slpt-analog-classic/hour.png");
		if (hourData == null) {
			return mainLayout;
		}
		hour.setImagePicture(hourData);

		byte[] minuteData = null;
		minuteData = SimpleFile.readFileFromAssets(this, "slpt-analog-classic/minute.png");
		if (minuteData == null) {
			return mainLayout;
		}
		minute.setImagePicture(minuteData);

		byte[] bgData = null;
		bgData = SimpleFile.readFileFromAssets(this, "slpt-analog-classic/bg.png");
		if (bgData == null) {
			return mainLayout;
		}
		bg.setImagePicture(bgData);

		// The inner frame is filled only once all three images are present.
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
