/*
 * Builds a low-power watch face from picture-based views. It shows the time as two-digit hour and
 * minute, the month, day and weekday, today's distance and step count, and the battery as an icon
 * and a percentage, with arc and rotating indicators for steps and distance. initWatchFaceConfig
 * loads per-digit image bytes from assets into the array fields and creates the low-battery view.
 * Each layout builder then hands those arrays to its digit views and places lowBatteryView in the
 * tree. Both builders read fields that initWatchFaceConfig fills, so those fields stay null (or
 * hold arrays of null entries) until it has run. The two builders produce the same tree and differ
 * only in the background image.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayDistanceView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayStepView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class DigitalWatchFaceSportSixSlpt extends AbstractSlptClock {
    private String[] digitalNums = { "0", "1", "2", "3", "4", "5", "6", "7", "8","9" };
    /**
     * Ten slots, one per decimal digit: slot i holds the bytes of date_i.png, so a digit's value
     * is its index. The date month and day views share this array.
     */
    private byte[][] date_num  = new byte[10][];
    /**
     * Seven weekday images indexed 0 to 6. init_num_mem picks either the English or the default
     * asset folder for them.
     */
    private byte[][] week_num  = new byte[7][];
    private byte[][] step_num = new byte[10][];
    private byte[][] time_num = new byte[10][];
    private byte[][] km_num   = new byte[10][];
    private byte[][] power_num = new byte[10][];
    /**
     * Fourteen battery images, matching the count passed to each SlptBatteryView constructor and
     * the loop bound in init_num_mem.
     */
    private byte[][] battery_num = new byte[14][];
    /**
     * Stays null until initWatchFaceConfig creates it. Both layout builders add this field to the
     * root, so they must run after that method.
     */
    private SlptViewComponent  lowBatteryView = null;
    private Context mContext;

	/**
	 * Fills every image array by putting the loop index into a fixed asset path and reading that
	 * file. For example, i = 3 in the first loop reads "guard/lonelytrack/date_3.png" into
	 * date_num[3]. Locale.US keeps %d as plain ASCII digits whatever the device's default locale
	 * is, so the paths match the asset names.
	 */
	private void init_num_mem() {
		String format;
		for (int i = 0; i < 10; i++) {
			format = String.format(Locale.US, "guard/lonelytrack/date_%d.png", i);
			date_num[i]= SimpleFile.readFileFromAssets(this, format);
		}

		for (int i = 0; i < 10; i++) {
		     format = String.format(Locale.US, "guard/lonelytrack/power_num_%d.png", i);
			 power_num[i]= SimpleFile.readFileFromAssets(this, format);
		}
		
		// This loop runs 14 times instead of 10 because the battery set has one image per level,
		// not per digit.
		for (int i = 0; i < 14; i++) {
		     format = String.format(Locale.US, "guard/lonelytrack/power_%d.png", i);
			 battery_num[i]= SimpleFile.readFileFromAssets(this, format);
		}

		StringBuilder week_format;
		// When Util.needEnAssets() returns true, weekday images come from the en subfolder.
		// Otherwise they come from the default folder. Both folders use the same week_%d naming,
		// so the loop below serves either one.
		if(Util.needEnAssets()) {
			week_format = new StringBuilder("guard/lonelytrack/en/week_%d.png");
		} else {
			week_format = new StringBuilder("guard/lonelytrack/week_%d.png");
		}
		for (int i = 0 ; i < 7; i++ ) {
			format = String.format(Locale.US, week_format.toString(), i);
			week_num[i] = SimpleFile.readFileFromAssets(this, format);
		}

		for (int i = 0; i < 10; i++) {
	     	format = String.format(Locale.US, "guard/lonelytrack/step_%d.png", i);
			step_num[i]= SimpleFile.readFileFromAssets(this, format);
		}
		
		for (int i = 0; i < 10; i++) {
		     format = String.format(Locale.US, "guard/lonelytrack/time_%d.png", i);
			 time_num[i]= SimpleFile.readFileFromAssets(this, format);
		}


		for (int i = 0; i < 10; i++) {
		     format = String.format(Locale.US, "guard/lonelytrack/km_%d.png", i);
			 km_num[i]= SimpleFile.readFileFromAssets(this, format);
		}

	}

	/**
	 * Builds and returns the view tree for the 26WC layout, using the background bg_26wc.png. Each
	 * call creates fresh view objects but shares the digit arrays loaded by init_num_mem.
	 */
	@Override	
	protected SlptLayout createClockLayout26WC() {
		// The absolute root places each child at the position set by its setStart/setRect. The
		// linear layouts below hold their children in the order they are added.
		SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
		SlptLinearLayout  timeLayout = new SlptLinearLayout();
		SlptLinearLayout  hourLayout = new SlptLinearLayout();
		SlptLinearLayout  minuteLayout = new SlptLinearLayout();
		SlptHourHView hourHView    = new SlptHourHView();
		SlptHourLView hourLView    = new SlptHourLView();
		SlptMinuteHView minuteHView  = new SlptMinuteHView();
		SlptMinuteLView  minuteLView = new SlptMinuteLView();
		SlptPictureView   bgPicture = new SlptPictureView();
		SlptPictureView   runPicture = new SlptPictureView();
		SlptTodaySportDistanceFView disLView = new SlptTodaySportDistanceFView();
		SlptPictureView   kmpointPicture = new SlptPictureView();
	    SlptTodaySportDistanceLView disHView = new SlptTodaySportDistanceLView();
		SlptPictureView   kmPicture = new SlptPictureView(); 
	    SlptLinearLayout   dataLayout = new SlptLinearLayout();
		SlptMonthHView   monthHView = new SlptMonthHView();
		SlptMonthLView  monthLView = new SlptMonthLView();
		SlptPictureView   dataPicture = new SlptPictureView();
		SlptDayHView     dayHView = new SlptDayHView();
		SlptDayLView     dayLView = new SlptDayLView();
		SlptWeekView  weekView = new SlptWeekView();
	    SlptTodayStepNumView   stepView = new SlptTodayStepNumView();
	    SlptPictureView   timePicture = new SlptPictureView();
	    SlptPictureView   stepPicture = new SlptPictureView();
		SlptBatteryView batteryView = new SlptBatteryView(14);
		SlptPowerNumView powerPercentView = new SlptPowerNumView();
		
		SlptTodayStepArcAnglePicView stepMoveArc = new SlptTodayStepArcAnglePicView();
		SlptTodayDistanceArcAnglePicView disMoveArc = new SlptTodayDistanceArcAnglePicView();
		SlptRotateTodayStepView stepMoveRotate = new SlptRotateTodayStepView();
		SlptRotateTodayDistanceView disMoveRotate = new SlptRotateTodayDistanceView();
		SlptPictureView disDotPicture = new SlptPictureView();

		
		// Tens digit first, then units digit, so each pair reads as a two-digit number.
		hourLayout.add(hourHView);
		hourLayout.add(hourLView);

		minuteLayout.add(minuteHView);
		minuteLayout.add(minuteLView);

		// Hour pair, then the separator picture, then the minute pair.
		timeLayout.add(hourLayout);
		timeLayout.add(timePicture);
		timeLayout.add(minuteLayout);

		// Month tens and units, the separator picture, then day tens and units.
		dataLayout.add(monthHView);
		dataLayout.add(monthLView);
		dataLayout.add(dataPicture);
		dataLayout.add(dayHView);
		dataLayout.add(dayLView);

		// Sport row: run icon, then the two distance digit views joined by the km_point picture,
		// then the unit label, then the step icon and the step count.
		SlptLinearLayout  sportLayout = new SlptLinearLayout();
		sportLayout.add(runPicture);
		sportLayout.add(disLView);
		sportLayout.add(kmpointPicture);
		sportLayout.add(disHView);
		sportLayout.add(kmPicture);
		sportLayout.add(stepPicture);
		sportLayout.add(stepView);


		SlptLinearLayout  bottomLayout = new SlptLinearLayout();
		
		// Bottom row: date group, weekday, battery icon, then the battery percentage.
		bottomLayout.add(dataLayout);
		bottomLayout.add(weekView);

		bottomLayout.add(batteryView);
		bottomLayout.add(powerPercentView);
		
		rootLayout.add(bgPicture);
		rootLayout.add(sportLayout);
		rootLayout.add(timeLayout);
		rootLayout.add(bottomLayout);

		// The arc and rotating indicators, the low-battery view and the distance dot go straight
		// into the root. They use their own absolute boxes and are not part of a row.
		rootLayout.add(disMoveArc);
		rootLayout.add(stepMoveArc);
		rootLayout.add(lowBatteryView);
		rootLayout.add(disDotPicture);
		rootLayout.add(stepMoveRotate);
		rootLayout.add(disMoveRotate);
		
		

		// Opaque black in ARGB form: alpha 0xff, and 0 for each of red, green and blue.
		rootLayout.background.color = 0xff000000;
		
		bgPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/bg_26wc.png"));
		runPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_run.png"));
		stepPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_step.png"));
		dataPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/date_seq.png"));
		timePicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/time_seq.png"));
		// Util.getMeasurement(this) == 1 selects the unit label from the en folder. Any other
		// value selects the default km_text.png.
		kmPicture.setImagePicture(SimpleFile.readFileFromAssets(this, Util.getMeasurement(this) == 1 ? "guard/lonelytrack/en/km_text.png" : "guard/lonelytrack/km_text.png"));		
		stepMoveArc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_step.png"));		
		disMoveArc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_distance.png"));		 

		kmpointPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_point.png"));
		// Gives the point picture id 20, which sets it apart from the other picture views in the
		// tree.
		kmpointPicture.id = 20;
		stepMoveRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_step_bar_climax.png"));
		disMoveRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_bar_climax.png"));
		disDotPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_point.png"));
		// The distance dot gets id 22 and starts hidden. Its box starts at (0, 10) and is 320 by
		// 300, so it covers the area of the 300 by 300 indicators, which begin at (10, 10).
		disDotPicture.id = 22;
        disDotPicture.show = false;
		disDotPicture.setStart(0, 10);
		disDotPicture.setRect(320,300);
		disDotPicture.alignX = 2;
		
		// Passes the 14 battery images, matching the 14 given to the SlptBatteryView constructor.
		batteryView.setImagePictureArray(battery_num);
		powerPercentView.setImagePictureArray(power_num);
		
		// Both distance views draw their digits from the same km_num set.
		disLView.setImagePictureArray(km_num);
		disHView.setImagePictureArray(km_num);
		stepView.setImagePictureArray(step_num);
		stepPicture.setPadding(11, 3, 0, 0);
		
		// The sport row is a strip 320 wide and 24 tall starting at y = 81, so it covers y 81 to
		// 105, just above the time.
		sportLayout.setStart(0, 81);
		sportLayout.setRect(320, 24);
		sportLayout.alignX = 2;
		sportLayout.alignY = 2;
		// setImagePictureArrayForAll gives time_num to both digit views inside each pair, so the
		// hour and minute digits share one image set.
		hourLayout.setImagePictureArrayForAll(time_num);
		minuteLayout.setImagePictureArrayForAll(time_num);
		// The time row covers y 117 to 200 across the full 320 width.
		timeLayout.setStart(0, 117);
		timeLayout.setRect(320, 83);
		timeLayout.alignX = 2;
		monthHView.setImagePictureArray(date_num);
		monthLView.setImagePictureArray(date_num);
		dayHView.setImagePictureArray(date_num);
		dayLView.setImagePictureArray(date_num);
		weekView.setImagePictureArray(week_num);
		// Padding offsets the weekday image from the date group before it in the bottom row.
		weekView.setPadding(8, 5, 0, 0);
		
		powerPercentView.setImagePictureArray(power_num);
		batteryView.setImagePictureArray(battery_num);
		
		// The bottom row covers y 207 to 239. The low-battery view, placed at y = 234 in
		// initWatchFaceConfig, overlaps its lower edge.
		bottomLayout.setStart(0, 207);
		bottomLayout.setRect(320, 32);
		bottomLayout.alignX = 2;
		bottomLayout.alignY = 2;


		// Both step indicators start at angle 270 and the distance indicators at 0, and all four
		// span 360. Each sits in the same 300 by 300 box at (10, 10), covering 10 to 310 on both
		// axes.
		stepMoveArc.start_angle = 270;
		stepMoveArc.full_angle = 360;
		stepMoveArc.setStart(10, 10);
		stepMoveArc.setRect(300, 300);
		
		disMoveArc.start_angle = 0;
		disMoveArc.full_angle = 360;
		disMoveArc.setStart(10, 10);
		disMoveArc.setRect(300, 300);
	
		stepMoveRotate.start_angle = 270;
		stepMoveRotate.full_angle = 360;
		stepMoveRotate.setStart(10, 10);
		stepMoveRotate.setRect(300, 300);
	
		disMoveRotate.start_angle = 0;
		disMoveRotate.full_angle = 360;
		disMoveRotate.setStart(10, 10);
		disMoveRotate.setRect(300, 300);
		
		return rootLayout;
	}

	/**
	 * Builds the 8C layout. The tree, assets, positions and angles are the same as in
	 * createClockLayout26WC, except that bg.png is the background.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
		SlptLinearLayout  timeLayout = new SlptLinearLayout();
		SlptLinearLayout  hourLayout = new SlptLinearLayout();
		SlptLinearLayout  minuteLayout = new SlptLinearLayout();
		SlptHourHView hourHView    = new SlptHourHView();
		SlptHourLView hourLView    = new SlptHourLView();
		SlptMinuteHView minuteHView  = new SlptMinuteHView();
		SlptMinuteLView  minuteLView = new SlptMinuteLView();
		SlptPictureView   bgPicture = new SlptPictureView();
		SlptPictureView   runPicture = new SlptPictureView();
		SlptTodaySportDistanceFView disLView = new SlptTodaySportDistanceFView();
		SlptPictureView   kmpointPicture = new SlptPictureView();
	    SlptTodaySportDistanceLView disHView = new SlptTodaySportDistanceLView();
		SlptPictureView   kmPicture = new SlptPictureView(); 
	    SlptLinearLayout   dataLayout = new SlptLinearLayout();
		SlptMonthHView   monthHView = new SlptMonthHView();
		SlptMonthLView  monthLView = new SlptMonthLView();
		SlptPictureView   dataPicture = new SlptPictureView();
		SlptDayHView     dayHView = new SlptDayHView();
		SlptDayLView     dayLView = new SlptDayLView();
		SlptWeekView  weekView = new SlptWeekView();
	    SlptTodayStepNumView   stepView = new SlptTodayStepNumView();
	    SlptPictureView   timePicture = new SlptPictureView();
	    SlptPictureView   stepPicture = new SlptPictureView();
		SlptBatteryView batteryView = new SlptBatteryView(14);
		SlptPowerNumView powerPercentView = new SlptPowerNumView();
		
		SlptTodayStepArcAnglePicView stepMoveArc = new SlptTodayStepArcAnglePicView();
		SlptTodayDistanceArcAnglePicView disMoveArc = new SlptTodayDistanceArcAnglePicView();
		SlptRotateTodayStepView stepMoveRotate = new SlptRotateTodayStepView();
		SlptRotateTodayDistanceView disMoveRotate = new SlptRotateTodayDistanceView();
		SlptPictureView disDotPicture = new SlptPictureView();

		
		hourLayout.add(hourHView);
		hourLayout.add(hourLView);

		minuteLayout.add(minuteHView);
		minuteLayout.add(minuteLView);

		timeLayout.add(hourLayout);
		timeLayout.add(timePicture);
		timeLayout.add(minuteLayout);

		dataLayout.add(monthHView);
		dataLayout.add(monthLView);
		dataLayout.add(dataPicture);
		dataLayout.add(dayHView);
		dataLayout.add(dayLView);

		SlptLinearLayout  sportLayout = new SlptLinearLayout();
		sportLayout.add(runPicture);
		sportLayout.add(disLView);
		sportLayout.add(kmpointPicture);
		sportLayout.add(disHView);
		sportLayout.add(kmPicture);
		sportLayout.add(stepPicture);
		sportLayout.add(stepView);


		SlptLinearLayout  bottomLayout = new SlptLinearLayout();
		
		bottomLayout.add(dataLayout);
		bottomLayout.add(weekView);

		bottomLayout.add(batteryView);
		bottomLayout.add(powerPercentView);
		
		rootLayout.add(bgPicture);
		rootLayout.add(sportLayout);
		rootLayout.add(timeLayout);
		rootLayout.add(bottomLayout);

		rootLayout.add(disMoveArc);
		rootLayout.add(stepMoveArc);
		rootLayout.add(lowBatteryView);
		rootLayout.add(disDotPicture);
		rootLayout.add(stepMoveRotate);
		rootLayout.add(disMoveRotate);
		
		

		rootLayout.background.color = 0xff000000;
		
		// This background image is the one asset that differs from the 26WC builder.
		bgPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/bg.png"));
		runPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_run.png"));
		stepPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_step.png"));
		dataPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/date_seq.png"));
		timePicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/time_seq.png"));
		kmPicture.setImagePicture(SimpleFile.readFileFromAssets(this, Util.getMeasurement(this) == 1 ? "guard/lonelytrack/en/km_text.png" : "guard/lonelytrack/km_text.png"));		
		stepMoveArc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_step.png"));		
		disMoveArc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_distance.png"));		 
		
		kmpointPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_point.png"));
		kmpointPicture.id = 20;
		stepMoveRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_step_bar_climax.png"));
		disMoveRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_bar_climax.png"));
		disDotPicture.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_point.png"));
		disDotPicture.id = 22;
        disDotPicture.show = false;
		disDotPicture.setStart(0, 10);
		disDotPicture.setRect(320,300);
		disDotPicture.alignX = 2;
		
		// As in the other builder, the battery and percentage views take the arrays loaded by
		// init_num_mem. Those arrays hold null entries if that method has not run.
		batteryView.setImagePictureArray(battery_num);
		powerPercentView.setImagePictureArray(power_num);
		
		disLView.setImagePictureArray(km_num);
		disHView.setImagePictureArray(km_num);
		stepView.setImagePictureArray(step_num);
		stepPicture.setPadding(11, 3, 0, 0);
		
		sportLayout.setStart(0, 81);
		sportLayout.setRect(320, 24);
		sportLayout.alignX = 2;
		sportLayout.alignY = 2;
		hourLayout.setImagePictureArrayForAll(time_num);
		minuteLayout.setImagePictureArrayForAll(time_num);
		timeLayout.setStart(0, 117);
		timeLayout.setRect(320, 83);
		timeLayout.alignX = 2;
		monthHView.setImagePictureArray(date_num);
		monthLView.setImagePictureArray(date_num);
		dayHView.setImagePictureArray(date_num);
		dayLView.setImagePictureArray(date_num);
		weekView.setImagePictureArray(week_num);
		weekView.setPadding(8, 5, 0, 0);
		
		powerPercentView.setImagePictureArray(power_num);
		batteryView.setImagePictureArray(battery_num);
		
		bottomLayout.setStart(0, 207);
		bottomLayout.setRect(320, 32);
		bottomLayout.alignX = 2;
		bottomLayout.alignY = 2;


		// Same angles and boxes as the 26WC builder: steps start at 270, distance at 0, and each
		// covers 10 to 310.
		stepMoveArc.start_angle = 270;
		stepMoveArc.full_angle = 360;
		stepMoveArc.setStart(10, 10);
		stepMoveArc.setRect(300, 300);
		
		disMoveArc.start_angle = 0;
		disMoveArc.full_angle = 360;
		disMoveArc.setStart(10, 10);
		disMoveArc.setRect(300, 300);
	
		stepMoveRotate.start_angle = 270;
		stepMoveRotate.full_angle = 360;
		stepMoveRotate.setStart(10, 10);
		stepMoveRotate.setRect(300, 300);
	
		disMoveRotate.start_angle = 0;
		disMoveRotate.full_angle = 360;
		disMoveRotate.setStart(10, 10);
		disMoveRotate.setRect(300, 300);
		
		return rootLayout;
	}

	/**
	 * Prepares the shared state that both layout builders read. It stores the application context,
	 * loads every digit and icon image array, and then builds the red low-battery view. mContext
	 * is assigned first because both the low-battery factory call and the resource lookup below
	 * use it.
	 */
	@Override
	protected void initWatchFaceConfig() {
		mContext = getApplicationContext();
    	init_num_mem();
    	// Creates the view through SportItemInfoWrapper with Color.RED and 0. The result goes into
    	// the field that each builder adds to its root.
    	lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
    	lowBatteryView.setStart(0, 234);
    	// The view spans the full 320 width from y = 234. Its height is read from an integer
    	// resource at run time instead of a fixed number.
    	lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.Base_TextAppearance_AppCompat_Caption));
	}
}
