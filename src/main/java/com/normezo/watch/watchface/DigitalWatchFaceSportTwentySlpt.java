/*
 * Builds the Slpt clock layout for a sport watch face in two variants, 26WC and 8C, which differ
 * mainly in the asset folders they read. initWatchFaceConfig fills the shared mContext and
 * lowBatteryView fields, and both builders depend on it having run first: every asset read goes
 * through mContext, and each builder adds lowBatteryView as its last child. Each builder reads
 * digit, week, battery and icon images into byte arrays and gives them to Slpt views. It groups
 * those views into linear layouts for time, date, battery, steps, calories, distances, weather and
 * heart rate, places each group at fixed coordinates, and returns one absolute layout with a black
 * background.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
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
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayDistancePicGroupView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

/**
 * Overrides two layout factories and one config hook from AbstractSlptClock; the factories only
 * read the two fields below and keep no other state between calls.
 */
public class DigitalWatchFaceSportTwentySlpt extends AbstractSlptClock {

	/**
	 * Application context set by initWatchFaceConfig; every SimpleFile and Util asset read in both
	 * builders passes it, so it must be set before either builder runs.
	 */
	private Context mContext;
	/**
	 * One instance created in initWatchFaceConfig and added as the final child of whichever layout
	 * a builder returns; it is never recreated per layout.
	 */
	private SlptViewComponent lowBatteryView;

	/**
	 * The 26WC variant builds a 320-wide layout; every coordinate below is absolute within that
	 * layout, and all assets come from 26WC folders except the step digits, battery frames and run
	 * frames, which come from the top-level font_step, power and run folders.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
		SlptPowerNumView powerNumView = new SlptPowerNumView();
		SlptBatteryView powerPic = new SlptBatteryView(0x00b);
		SlptPictureView percentView = new SlptPictureView();
		SlptLinearLayout powerlayout = new SlptLinearLayout();

		SlptLinearLayout hmlayout = new SlptLinearLayout();
		SlptHourHView hourHView = new SlptHourHView();
		SlptHourLView hourLView = new SlptHourLView();
		SlptPictureView maoHaoView = new SlptPictureView();
		SlptMinuteHView minuteHView = new SlptMinuteHView();
		SlptMinuteLView minuteLView = new SlptMinuteLView();

		SlptLinearLayout mdlayout = new SlptLinearLayout();
		SlptMonthHView monthHView = new SlptMonthHView();
		SlptMonthLView monthLView = new SlptMonthLView();
		SlptPictureView dotView = new SlptPictureView();
		SlptDayHView dayHView = new SlptDayHView();
		SlptDayLView dayLView = new SlptDayLView();
		SlptWeekView weekPic = new SlptWeekView();

		SlptTodaySportDistanceFView todaySportDistanceFView = new SlptTodaySportDistanceFView();
		SlptPictureView distanceDotView = new SlptPictureView();
		SlptTodaySportDistanceLView todaySportDistanceLView = new SlptTodaySportDistanceLView();
		SlptPictureView distanceChar = new SlptPictureView();
		SlptLinearLayout distancelayout = new SlptLinearLayout();
		SlptTodayDistancePicGroupView distancePic = new SlptTodayDistancePicGroupView(0x00b);

		SlptPictureView stepIcon = new SlptPictureView();
		SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
		SlptTodayStepArcAnglePicView todayStepArcAnglePicView = new SlptTodayStepArcAnglePicView();

		SlptPictureView fireIcon = new SlptPictureView();
		SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
		SlptLinearLayout heatLayout = new SlptLinearLayout();

		SlptPictureView dapiaoIcon = new SlptPictureView();
		SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
		SlptPictureView licheng = new SlptPictureView();
		SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
		SlptLinearLayout distanceall = new SlptLinearLayout();

		SlptLastHeartRateView heartView = new SlptLastHeartRateView();
		SlptPictureView minusView = new SlptPictureView();
		SlptPictureView minuteView = new SlptPictureView();
		SlptLinearLayout heartHolderLayout = new SlptLinearLayout();
		SlptPictureView heartRateIcon = new SlptPictureView();
		SlptLinearLayout heartlayout = new SlptLinearLayout();

		SlptAbsoluteLayout al = new SlptAbsoluteLayout();
		SlptPictureView bgPicture = new SlptPictureView();
		SlptPictureView amPicture = new SlptPictureView();
		SlptPictureView pmPicture = new SlptPictureView();
		// Glyph tables are indexed by digit 0–9, weekday 0–6 or frame 0–10; each slot holds raw
		// PNG bytes that the views index into, so each array length must match the loop that fills
		// it.
		byte[][] dates = new byte[10][];
		byte[][] numberWhite = new byte[10][];
		byte[][] numberBlack = new byte[10][];
		byte[][] numberGreen = new byte[10][];
		byte[][] numberBlue = new byte[10][];
		byte[][] numbers = new byte[10][];
		byte[][] whiteWeekPics = new byte[7][];
		byte[][] whitePowerPicture = new byte[11][];
		byte[][] whiteDistancePicture = new byte[11][];
		// One pass loads the same digit index from six font folders, so dates[3], numberWhite[3]
		// and the rest all hold the glyph for 3.
		for(int i = 0; i < 10; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/font_date_power/26WC/%d.png", i);
			dates[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/font_widget_white/26WC/%d.png", i);
			numberWhite[i] = SimpleFile.readFileFromAssets(mContext, path);
			path = String.format(Locale.US, "guard/weilaijijia/font_widget_black/26WC/%d.png", i);
			numberBlack[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/font_step/%d.png", i);
			numberGreen[i] = SimpleFile.readFileFromAssets(mContext,path);

			path = String.format(Locale.US, "guard/weilaijijia/time/26WC/%d.png", i);
			numbers[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/run/%d.png", i);
			numberBlue[i] = SimpleFile.readFileFromAssets(mContext, path);
		}

		// Seven weekday images for weekPic, read from week/26WC/0.png through 6.png.
		for(int i = 0; i < 7; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/week/26WC/%d.png", i);
			whiteWeekPics[i] = SimpleFile.readFileFromAssets(mContext, path);
		}
		// Eleven frames (0 to 10) each for the battery picture and the today-distance picture
		// group, one more than the digit tables.
		for(int i = 0; i < 11; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/power/%d.png", i);
			whitePowerPicture[i] = SimpleFile.readFileFromAssets(mContext, path);
			path = String.format(Locale.US, "guard/weilaijijia/run/%d.png", i);
			whiteDistancePicture[i] = SimpleFile.readFileFromAssets(mContext, path);
		}

		// Util.getCharView returns a view that is cast to SlptPictureView; the casts throw
		// ClassCastException if it returns another type. Each call makes a separate view, and each
		// is later added to exactly one layout.
		SlptPictureView andView = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/k.png");
		SlptPictureView canView = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/l.png");

		SlptPictureView licheng1 = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/m.png");
		SlptPictureView poiunt = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/p.png");
		SlptPictureView dao = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/a.png");
		SlptPictureView shizi_bu = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/b.png");
		SlptPictureView shizi_ci = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/c.png");
		SlptPictureView shizi_qian = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/26WC/I.png");

		//bg
		byte[] bgBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/background/watchface_bg.png");
		// The background is added to the absolute layout first, ahead of every other child.
		bgPicture.setImagePicture(bgBuffer);


		// The single dates glyph table is shared by month, day and battery-percentage digits, so
		// they all render in the same font.
		monthHView.setImagePictureArray(dates);
		monthLView.setImagePictureArray(dates);
		byte[] dotBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_date_power/26WC/point.png");
		dotView.setImagePicture(dotBuffer);
		dayHView.setImagePictureArray(dates);
		dayLView.setImagePictureArray(dates);
		weekPic.setImagePictureArray(whiteWeekPics);
		mdlayout.add(monthHView);
		mdlayout.add(monthLView);
		mdlayout.add(dotView);
		mdlayout.add(dayHView);
		mdlayout.add(dayLView);
		// weekPic sits at (214, 55), beside the date row that starts at y=57 and spans the full
		// 320 width with a height of 24 (y 57 to 81).
		weekPic.setStart(214, 55);
		mdlayout.setStart(0, 57);
		mdlayout.setRect(320, 24);
		mdlayout.alignX = 2;

		// powerPic and powerNumView both show battery state but use different tables:
		// whitePowerPicture (11 frames) for the picture and dates for the number.
		powerPic.setImagePictureArray(whitePowerPicture);
		powerNumView.setImagePictureArray(dates);
		byte[] percentBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_date_power/26WC/percent.png");
		percentView.setImagePicture(percentBuffer);
		powerlayout.add(powerNumView);
		powerlayout.add(percentView);
		// The battery picture is at (116, 114), and the percentage text box runs from x=203 to 291
		// (203 + 88), y=107 to 131; it uses alignX 1 while the date, time and distance rows use 2.
		powerPic.setStart(116, 114);
		powerlayout.setStart(203, 107);
		powerlayout.setRect(88, 24);
		powerlayout.alignX = 1;

		//step
		byte[] stepBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/26WC/step.png");
		stepIcon.setImagePicture(stepBuffer);
		// Step cluster: the icon at (46, 108) lies inside the 80-wide digit box that starts at
		// x=18 and ends at x=98, below the arc picture's start at (16, 94).
		stepIcon.setStart(46, 108);

		todayStepNumView.setImagePictureArray(numberGreen);
		todayStepNumView.setStart(18, 137);
		// The width is fixed at 80, so the digits span x=18..98 under the step icon. The height is
		// Integer.MAX_VALUE - 1, which leaves it effectively unbounded.
		todayStepNumView.setRect(80,Integer.MAX_VALUE -1);
		todayStepNumView.alignX = 2;

		// The arc picture is the step-progress image; full_angle, len_angle and start_angle are
		// set after the picture and position, and both variants use the same 360, 360 and 0.
		byte[] stepArcPic = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_step/26WC/watchface_default_oval_26w.png");
		todayStepArcAnglePicView.setImagePicture(stepArcPic);
		todayStepArcAnglePicView.setStart(16, 94);
		todayStepArcAnglePicView.full_angle = 360;
		todayStepArcAnglePicView.len_angle = 360;
		todayStepArcAnglePicView.start_angle= 0;

		//hh
		hourHView.setImagePictureArray(numbers);
		//hh1
		hourLView.setImagePictureArray(numbers);
		//mm
		minuteHView.setImagePictureArray(numbers);
		//mm1
		minuteLView.setImagePictureArray(numbers);
		//:
		byte[] maohaoBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/26WC/colon.png");
		// Time row order is hour H, hour L, colon, minute H, minute L, then the AM and PM
		// pictures; all four digit views share the numbers table.
		maoHaoView.setImagePicture(maohaoBuffer);
		byte[] amImageBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/26WC/A.png");
		amPicture.setImagePicture(amImageBuffer);

		byte[] pmImageBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/26WC/P.png");
		pmPicture.setImagePicture(pmImageBuffer);

		hmlayout.add(hourHView);
		hmlayout.add(hourLView);
		hmlayout.add(maoHaoView);
		hmlayout.add(minuteHView);
		hmlayout.add(minuteLView);
		hmlayout.add(amPicture);
		hmlayout.add(pmPicture);

		// The same amPicture and pmPicture instances that sit in hmlayout are passed to
		// SlptSportUtil, so replacing either view means updating both places.
		SlptSportUtil.setAmBgView(amPicture);
		SlptSportUtil.setPmBgView(pmPicture);

		// Time box spans x 50 to 270 (50 + 220) and y 189 to 235 (189 + 46), with both alignX and
		// alignY set, unlike the date row, which sets only alignX.
		hmlayout.setStart(50, 189);
		hmlayout.setRect(220, 46);
		hmlayout.alignX = 2;
		hmlayout.alignY = 1;

		// today sport distance
		byte[] runIconPic = SimpleFile.readFileFromAssets(mContext, "guard/weilaijijia/icons/26WC/run.png");
		// runIconView is only another name for distanceChar, so the run icon becomes the first
		// child of distancelayout, and the 4-pixel right padding set later separates it from the
		// digits.
		SlptPictureView runIconView = distanceChar;
		runIconView.setImagePicture(runIconPic);

		byte[] pointBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_white/26WC/point.png");
		distanceDotView.setImagePicture(pointBuffer);

		todaySportDistanceFView.setImagePictureArray(numberWhite);
		todaySportDistanceLView.setImagePictureArray(numberWhite);

		// Today-distance row: icon, F digits, dot, L digits; the dot sits between the two digit
		// views and is also passed to SlptSportUtil below.
		distancelayout.add(distanceChar);
		distancelayout.add(todaySportDistanceFView);
		distancelayout.add(distanceDotView);
		distancelayout.add(todaySportDistanceLView);

		// The frame group sits at (51, 247), just above the distance text row, which starts at
		// y=257 and is 18 high (to y=275) across the full 320 width.
		distancePic.setImagePictureArray(whiteDistancePicture);
		distancePic.setStart(51, 247);
		distanceChar.padding.right = 4;
		distancelayout.setStart(0, 257);
		distancelayout.setRect(320, 18);
		distancelayout.alignX = 2;
		distancelayout.alignY = 1;

		// The registered dot view is the same instance placed between the F and L views in
		// distancelayout.
		SlptSportUtil.setTodayDistanceDotView(distanceDotView);

		// The weather widget takes an icon folder and the black font folder and builds its own
		// icon view and data layout; only those two views are placed, the data 21 pixels right of
		// the icon (120 to 141).
		SlptWeatherWidget weather = new SlptWeatherWidget(mContext, "guard/weilaijijia/weather/26WC/", "guard/weilaijijia/font_widget_black/26WC/");
		SlptPictureView weatherIconView = (SlptPictureView)weather.getIconView();
		SlptLinearLayout weatherDatalayout = (SlptLinearLayout)weather.getDataView();

		weatherIconView.setStart(120, 170);
		weatherDatalayout.setStart(141, 172);

		//fire
		todayCaloriesView.setImagePictureArray(numberBlack);
		// Calories row: the number followed by four separate glyph views from the black font,
		// placed at (141, 150) to the right of the fire icon at (120, 149), using the same
		// 21-pixel icon-to-text gap as the weather row.
		heatLayout.add(todayCaloriesView);
		heatLayout.add(andView);
		heatLayout.add(shizi_ci);
		heatLayout.add(dao);
		heatLayout.add(canView);
		heatLayout.setStart(141, 150);
		byte[] fireBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/26WC/heat.png");
		fireIcon.setImagePicture(fireBuffer);
		fireIcon.setStart(120, 149);

		//千米
		totalDistanceFView.setImagePictureArray(numberBlack);
		// Total-distance digits use numberBlack, like calories and heart rate; licheng is the dot
		// between the F and L views and is passed to SlptSportUtil afterward.
		totalDistanceLView.setImagePictureArray(numberBlack);
		byte[] licheengBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/26WC/point.png");
		licheng.setImagePicture(licheengBuffer);
		distanceall.add(totalDistanceFView);
		distanceall.add(licheng);
		distanceall.add(totalDistanceLView);
		// Only a measurement value of exactly 1 selects the m plus shizi_qian pair; any other
		// value, including 0, selects the k plus m pair, and both branches append two unit views
		// after the digits.
		if(1 == Util.getMeasurement(mContext)) {
			// The unit glyphs are views of their own: "k" and "m" also stand in the kcal and bpm rows.
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/26WC/m.png"));
			distanceall.add(shizi_qian);
		} else {
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/26WC/k.png"));
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/26WC/m.png"));
		}
		// Right column: total distance at (239, 150) with its icon at (218, 149), and heart rate
		// at (239, 172) with its icon at (218, 170), again 21 pixels from icon to text.
		distanceall.setStart(239, 150);

		SlptSportUtil.setTotalDistanceDotView(licheng);

		dapiaoIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/weilaijijia/icons/26WC/mileage.png"));
		dapiaoIcon.setStart(218, 149);


		// minusView and minuteView load the same minus glyph as two separate views, so the holder
		// shows two of the glyph side by side.
		heartRateIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/26WC/heart.png"));
		minusView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/26WC/minus.png"));
		minuteView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/26WC/minus.png"));

		heartHolderLayout.add(minusView);
		heartHolderLayout.add(minuteView);
		// The holder layout, not either minus view, is passed to SlptSportUtil, and that same
		// holder is then placed right after heartView in heartlayout.
		SlptSportUtil.setLastHeartRateInvalidView(heartHolderLayout);

		heartView.setImagePictureArray(numberBlack);

		// Heart row: digits, the minus holder, then three separate glyph views (shizi_bu, poiunt,
		// licheng1), each created once at the top of the method.
		heartlayout.add(heartView);
		heartlayout.add(heartHolderLayout);
		heartlayout.add(shizi_bu);
		heartlayout.add(poiunt);
		heartlayout.add(licheng1);
		heartlayout.setStart(239, 172);
		heartRateIcon.setStart(218, 170);

		// Children are added in one fixed sequence, from background first to lowBatteryView last;
		// both builders keep the same sequence, so keep any reordering in step across them.
		al.add(bgPicture);
		al.add(powerPic);
		al.add(powerlayout);
		al.add(hmlayout);
		al.add(mdlayout);
		al.add(weekPic);

		al.add(stepIcon);
		al.add(todayStepArcAnglePicView);
		al.add(todayStepNumView);
		al.add(heatLayout);
		al.add(fireIcon);
		al.add(distanceall);
		al.add(dapiaoIcon);

		al.add(weatherIconView);
		al.add(weatherDatalayout);

		al.add(heartRateIcon);
		al.add(heartlayout);
		al.add(distancelayout);
		al.add(distancePic);
		// lowBatteryView comes from the field and is null unless initWatchFaceConfig has already
		// run.
		al.add(lowBatteryView);

		// The layout background is set to black after all children are added; the background
		// picture is still the first child.
		al.background.color = Color.BLACK;

		return al;
	}

	/**
	 * The 8C variant repeats the 26WC build with the same coordinates, sizes, alignment and child
	 * order, and differs only in asset paths: every folder uses 8c (8C for weather), and the
	 * background is watchface_bg_8c.png.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		SlptPowerNumView powerNumView = new SlptPowerNumView();
		SlptBatteryView powerPic = new SlptBatteryView(0x00b);
		SlptPictureView percentView = new SlptPictureView();
		SlptLinearLayout powerlayout = new SlptLinearLayout();

		SlptLinearLayout hmlayout = new SlptLinearLayout();
		SlptHourHView hourHView = new SlptHourHView();
		SlptHourLView hourLView = new SlptHourLView();
		SlptPictureView maoHaoView = new SlptPictureView();
		SlptMinuteHView minuteHView = new SlptMinuteHView();
		SlptMinuteLView minuteLView = new SlptMinuteLView();

		SlptLinearLayout mdlayout = new SlptLinearLayout();
		SlptMonthHView monthHView = new SlptMonthHView();
		SlptMonthLView monthLView = new SlptMonthLView();
		SlptPictureView dotView = new SlptPictureView();
		SlptDayHView dayHView = new SlptDayHView();
		SlptDayLView dayLView = new SlptDayLView();
		SlptWeekView weekPic = new SlptWeekView();

		SlptTodaySportDistanceFView todaySportDistanceFView = new SlptTodaySportDistanceFView();
		SlptPictureView distanceDotView = new SlptPictureView();
		SlptTodaySportDistanceLView todaySportDistanceLView = new SlptTodaySportDistanceLView();
		SlptPictureView distanceChar = new SlptPictureView();
		SlptLinearLayout distancelayout = new SlptLinearLayout();
		SlptTodayDistancePicGroupView distancePic = new SlptTodayDistancePicGroupView(0x00b);

		SlptPictureView stepIcon = new SlptPictureView();
		SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
		SlptTodayStepArcAnglePicView todayStepArcAnglePicView = new SlptTodayStepArcAnglePicView();

		SlptPictureView fireIcon = new SlptPictureView();
		SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
		SlptLinearLayout heatLayout = new SlptLinearLayout();

		SlptPictureView dapiaoIcon = new SlptPictureView();
		SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
		SlptPictureView licheng = new SlptPictureView();
		SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
		SlptLinearLayout distanceall = new SlptLinearLayout();

		SlptLastHeartRateView heartView = new SlptLastHeartRateView();
		SlptPictureView heartIcon = new SlptPictureView();
		SlptPictureView minusView = new SlptPictureView();
		SlptPictureView minuteView = new SlptPictureView();
		SlptLinearLayout heartHolderLayout = new SlptLinearLayout();
		SlptLinearLayout heartlayout = new SlptLinearLayout();

		SlptAbsoluteLayout al = new SlptAbsoluteLayout();
		SlptPictureView bgPicture = new SlptPictureView();
		SlptPictureView amPicture = new SlptPictureView();
		SlptPictureView pmPicture = new SlptPictureView();
		byte[][] dates = new byte[10][];
		byte[][] numberWhite = new byte[10][];
		byte[][] numberBlack = new byte[10][];
		byte[][] numberGreen = new byte[10][];
		byte[][] numberBlue = new byte[10][];
		byte[][] numbers = new byte[10][];
		byte[][] whiteWeekPics = new byte[7][];
		byte[][] whitePowerPicture = new byte[11][];
		byte[][] whiteDistancePicture = new byte[11][];
		// Unlike 26WC, the step, run and power tables here come from 8c subfolders, so every asset
		// for this variant is read from an 8c or 8C folder.
		for(int i = 0; i < 10; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/font_date_power/8c/%d.png", i);
			dates[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/font_widget_white/8c/%d.png", i);
			numberWhite[i] = SimpleFile.readFileFromAssets(mContext, path);
			path = String.format(Locale.US, "guard/weilaijijia/font_widget_black/8c/%d.png", i);
			numberBlack[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/font_step/8c/%d.png", i);
			numberGreen[i] = SimpleFile.readFileFromAssets(mContext,path);

			path = String.format(Locale.US, "guard/weilaijijia/time/8c/%d.png", i);
			numbers[i] = SimpleFile.readFileFromAssets(mContext, path);

			path = String.format(Locale.US, "guard/weilaijijia/run/8c/%d.png", i);
			numberBlue[i] = SimpleFile.readFileFromAssets(mContext, path);
		}

		for(int i = 0; i < 7; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/week/8c/%d.png", i);
			whiteWeekPics[i] = SimpleFile.readFileFromAssets(mContext, path);
		}
		// Eleven frames each for the battery picture and today-distance group, from power/8c and
		// run/8c.
		for(int i = 0; i < 11; i++) {
			String path = String.format(Locale.US, "guard/weilaijijia/power/8c/%d.png", i);
			whitePowerPicture[i] = SimpleFile.readFileFromAssets(mContext, path);
			path = String.format(Locale.US, "guard/weilaijijia/run/8c/%d.png", i);
			whiteDistancePicture[i] = SimpleFile.readFileFromAssets(mContext, path);
		}

		SlptPictureView andView = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/k.png");
		SlptPictureView canView = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/l.png");

		SlptPictureView licheng1 = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/m.png");
		SlptPictureView poiunt = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/p.png");
		SlptPictureView dao = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/a.png");
		SlptPictureView shizi_bu = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/b.png");
		SlptPictureView shizi_ci = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/c.png");
		SlptPictureView shizi_qian = (SlptPictureView)Util.getCharView(mContext,"guard/weilaijijia/font_widget_black/8c/I.png");

		//bg
		byte[] bgBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/background/8c/watchface_bg_8c.png");
		// The 8c background file replaces watchface_bg.png; everything placed over it keeps the
		// same coordinates as in 26WC.
		bgPicture.setImagePicture(bgBuffer);


		monthHView.setImagePictureArray(dates);
		monthLView.setImagePictureArray(dates);
		byte[] dotBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_date_power/8c/point.png");
		dotView.setImagePicture(dotBuffer);
		dayHView.setImagePictureArray(dates);
		dayLView.setImagePictureArray(dates);
		weekPic.setImagePictureArray(whiteWeekPics);
		mdlayout.add(monthHView);
		mdlayout.add(monthLView);
		mdlayout.add(dotView);
		mdlayout.add(dayHView);
		mdlayout.add(dayLView);
		weekPic.setStart(214, 55);
		mdlayout.setStart(0, 57);
		mdlayout.setRect(320, 24);
		mdlayout.alignX = 2;

		powerPic.setImagePictureArray(whitePowerPicture);
		powerNumView.setImagePictureArray(dates);
		byte[] percentBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_date_power/8c/percent.png");
		percentView.setImagePicture(percentBuffer);
		powerlayout.add(powerNumView);
		powerlayout.add(percentView);
		powerPic.setStart(116, 114);
		powerlayout.setStart(203, 107);
		powerlayout.setRect(88, 24);
		powerlayout.alignX = 1;

		//step
		byte[] stepBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/8c/step.png");
		stepIcon.setImagePicture(stepBuffer);
		stepIcon.setStart(46, 108);

		todayStepNumView.setImagePictureArray(numberGreen);
		todayStepNumView.setStart(18, 137);
		todayStepNumView.setRect(80,Integer.MAX_VALUE -1);
		todayStepNumView.alignX = 2;

		// The 8c step arc picture is placed at the same (16, 94) with the same three angle values
		// as in 26WC.
		byte[] stepArcPic = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_step/8c/watchface_default_oval_8c.png");
		todayStepArcAnglePicView.setImagePicture(stepArcPic);
		todayStepArcAnglePicView.setStart(16, 94);
		todayStepArcAnglePicView.full_angle = 360;
		todayStepArcAnglePicView.len_angle = 360;
		todayStepArcAnglePicView.start_angle= 0;

		//hh
		hourHView.setImagePictureArray(numbers);
		//hh1
		hourLView.setImagePictureArray(numbers);
		//mm
		minuteHView.setImagePictureArray(numbers);
		//mm1
		minuteLView.setImagePictureArray(numbers);
		//:
		byte[] maohaoBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/8c/colon.png");
		maoHaoView.setImagePicture(maohaoBuffer);
		byte[] amImageBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/8c/A.png");
		amPicture.setImagePicture(amImageBuffer);

		byte[] pmImageBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/time/8c/P.png");
		pmPicture.setImagePicture(pmImageBuffer);

		hmlayout.add(hourHView);
		hmlayout.add(hourLView);
		hmlayout.add(maoHaoView);
		hmlayout.add(minuteHView);
		hmlayout.add(minuteLView);
		hmlayout.add(amPicture);
		hmlayout.add(pmPicture);

		SlptSportUtil.setAmBgView(amPicture);
		SlptSportUtil.setPmBgView(pmPicture);

		hmlayout.setStart(50, 189);
		hmlayout.setRect(220, 46);
		hmlayout.alignX = 2;
		hmlayout.alignY = 1;

		// today sport distance
		byte[] runIconPic = SimpleFile.readFileFromAssets(mContext, "guard/weilaijijia/icons/8c/run.png");
		SlptPictureView runIconView = distanceChar;
		runIconView.setImagePicture(runIconPic);

		byte[] pointBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_white/8c/point.png");
		distanceDotView.setImagePicture(pointBuffer);

		todaySportDistanceFView.setImagePictureArray(numberWhite);
		todaySportDistanceLView.setImagePictureArray(numberWhite);

		distancelayout.add(distanceChar);
		distancelayout.add(todaySportDistanceFView);
		distancelayout.add(distanceDotView);
		distancelayout.add(todaySportDistanceLView);

		distancePic.setImagePictureArray(whiteDistancePicture);
		distancePic.setStart(51, 247);
		distanceChar.padding.right = 4;
		distancelayout.setStart(0, 257);
		distancelayout.setRect(320, 18);
		distancelayout.alignX = 2;
		distancelayout.alignY = 1;

		SlptSportUtil.setTodayDistanceDotView(distanceDotView);

		// The weather icon folder is spelled 8C in upper case, while the font folder and every
		// other path here use 8c.
		SlptWeatherWidget weather = new SlptWeatherWidget(mContext, "guard/weilaijijia/weather/8C/", "guard/weilaijijia/font_widget_black/8c/");
		SlptPictureView weatherIconView = (SlptPictureView)weather.getIconView();
		SlptLinearLayout weatherDatalayout = (SlptLinearLayout)weather.getDataView();

		weatherIconView.setStart(120, 170);
		weatherDatalayout.setStart(141, 172);

		//fire
		todayCaloriesView.setImagePictureArray(numberBlack);
		heatLayout.add(todayCaloriesView);
		heatLayout.add(andView);
		heatLayout.add(shizi_ci);
		heatLayout.add(dao);
		heatLayout.add(canView);
		heatLayout.setStart(141, 150);
		byte[] fireBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/8c/heat.png");
		fireIcon.setImagePicture(fireBuffer);
		fireIcon.setStart(120, 149);

		//千米
		totalDistanceFView.setImagePictureArray(numberBlack);
		totalDistanceLView.setImagePictureArray(numberBlack);
		byte[] licheengBuffer = SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/8c/point.png");
		licheng.setImagePicture(licheengBuffer);
		distanceall.add(totalDistanceFView);
		distanceall.add(licheng);
		distanceall.add(totalDistanceLView);
		// Same measurement branch as 26WC, reading the unit glyphs from font_widget_black/8c.
		if(1 == Util.getMeasurement(mContext)) {
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/8c/m.png"));
			distanceall.add(shizi_qian);
		} else {
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/8c/k.png"));
			distanceall.add(Util.getCharView(mContext, "guard/weilaijijia/font_widget_black/8c/m.png"));
		}
		distanceall.setStart(239, 150);

		SlptSportUtil.setTotalDistanceDotView(licheng);

		dapiaoIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/weilaijijia/icons/8c/mileage.png"));
		dapiaoIcon.setStart(218, 149);


		// heartIcon here plays the role of heartRateIcon in 26WC and is placed at (218, 170) in
		// the same way.
		heartIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/icons/8c/heart.png"));
		minusView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/8c/minus.png"));
		minuteView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/weilaijijia/font_widget_black/8c/minus.png"));

		heartHolderLayout.add(minusView);
		heartHolderLayout.add(minuteView);
		SlptSportUtil.setLastHeartRateInvalidView(heartHolderLayout);

		heartView.setImagePictureArray(numberBlack);

		heartlayout.add(heartView);
		heartlayout.add(heartHolderLayout);
		heartlayout.add(shizi_bu);
		heartlayout.add(poiunt);
		heartlayout.add(licheng1);
		heartlayout.setStart(239, 172);
		heartIcon.setStart(218, 170);

		al.add(bgPicture);
		al.add(powerPic);
		al.add(powerlayout);
		al.add(hmlayout);
		al.add(mdlayout);
		al.add(weekPic);

		al.add(stepIcon);
		al.add(todayStepArcAnglePicView);
		al.add(todayStepNumView);
		al.add(heatLayout);
		al.add(fireIcon);
		al.add(distanceall);
		al.add(dapiaoIcon);

		al.add(weatherIconView);
		al.add(weatherDatalayout);

		// The heart icon is added just before the heart row, matching the 26WC sequence.
		al.add(heartIcon);
		al.add(heartlayout);
		al.add(distancelayout);
		al.add(distancePic);
		al.add(lowBatteryView);

		al.background.color = Color.BLACK;

		return al;
	}

	/**
	 * Fills the two fields both builders read; a layout built before this runs would read assets
	 * with a null context and add a null lowBatteryView.
	 */
	@Override
	protected void initWatchFaceConfig() {
		// The application context is kept, not the service itself, and every asset read in both
		// builders uses it.
		mContext = getApplicationContext();
		// The low-battery view is built in red with a second argument of 0, once, and shared by
		// whichever builder runs.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this, Color.RED, 0);
		lowBatteryView.setStart(0, 20);
		// The view spans the full 320 width from (0, 20); its height is read at runtime from an
		// integer resource in the appcompat R class imported at the top of the file.
		lowBatteryView.setRect(320, getResources().getInteger(
				R.integer.Base_TextAppearance_AppCompat_Caption));
	}
}
