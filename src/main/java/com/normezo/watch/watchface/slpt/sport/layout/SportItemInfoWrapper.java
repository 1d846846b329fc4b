/*
 * A stateless factory: every call builds fresh views and returns them for the caller to assemble.
 * Methods without a themeDir argument resolve the current theme's folder on each call, so a theme
 * change takes effect at the next build; where themeDir is a parameter of the diagram pages, null
 * also means the current theme. Views are made from asset pictures, digit views given a picture or
 * string array, and text rows. Positions assume a 320x320 page, and place() gives parts a box and
 * alignment 2 on both axes.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.slpt.slptFonts;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportDataView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTennisStrokesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

/**
 * Builds the parts of the low-power sport screens: digit picture sets and settings, text rows,
 * page parts, the live data-item views, the diagram pages and whole screens. Pictures come from
 * the sport theme's asset folder (SportLayoutTheme.getSlptThemesDir, e.g. "sport/black/zh/"):
 * bg/&lt;n&gt;.png page backgrounds, bg/diagram.png, and digit sets title-num/, content-num/,
 * diagram-num/, train-num/ and pause-num/ (0..9.png, colon.png, dot.png). Text is drawn by the
 * display from strings, one picture view per character.
 * <p>
 * Settings read (Settings.System): sport_display_item_count (4 or 6 items on the first page,
 * default 6), sport_display_item_order_&lt;sportId&gt; (the sport app's item codes, comma separated),
 * sport_heartrate_reserve (1: heart-rate-reserve zones).
 */
public class SportItemInfoWrapper {
	/** Fixed folder of the black-theme screens (the stop screen's). */
	private static final String BLACK_DIR = "sport/black/zh/";
	/**
	 * Strings for digit views drawn as text; entry i is the text for digit i.
	 */
	private static final String[] DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	/**
	 * Pixel size of every live data value drawn as text.
	 */
	private static final int VALUE_SIZE = 44;
	/**
	 * Opaque red in Android's ARGB int form.
	 */
	private static final int RISK_COLOR = 0xffff0000;

	// ---- picture sets and settings

	private static String themeDir(Context ctx) {
		// Always passes false, so every caller gets the same folder for the current theme.
		return SportLayoutTheme.getSlptThemesDir(ctx, false);
	}

	/**
	 * Reads dir + "0.png" through dir + "9.png" into slots 0 to 9, so dir must end with "/".
	 */
	private static byte[][] loadNum(Context ctx, String dir) {
		byte[][] num = new byte[10][];
		for (int i = 0; i < 10; i++)
			num[i] = SimpleFile.readFileFromAssets(ctx, dir + i + ".png");
		return num;
	}

	public static byte[][] getTitleNum(Context ctx) {
		return getTitleNum(ctx, themeDir(ctx));
	}

	public static byte[][] getTitleNum(Context ctx, String themeDir) {
		return loadNum(ctx, themeDir + "title-num/");
	}

	public static byte[][] getContentNum(Context ctx) {
		return getContentNum(ctx, themeDir(ctx));
	}

	public static byte[][] getContentNum(Context ctx, String themeDir) {
		return loadNum(ctx, themeDir + "content-num/");
	}

	public static byte[][] getDiagramNum(Context ctx) {
		return loadNum(ctx, themeDir(ctx) + "diagram-num/");
	}

	public static byte[][] getTrainNum(Context ctx) {
		return loadNum(ctx, themeDir(ctx) + "train-num/");
	}

	/**
	 * Unlike the other sets, pause digits are only loaded from a folder the caller names.
	 */
	public static byte[][] getPauseNum(Context ctx, String themeDir) {
		return loadNum(ctx, themeDir + "pause-num/");
	}

	public static Typeface getSportRegularTypeface(Context ctx) {
		return TypefaceManager.get().createFromAsset("typeface/NORMEZO8CSPORT.ttf");
	}

	/** The same face, for the 42-px skiing distance. */
	public static Typeface getSportRegular42Typeface(Context ctx) {
		return getSportRegularTypeface(ctx);
	}

	/** Items on the first page: 4, or 6 for any other value. */
	public static int getSlptSportItemCount(Context ctx) {
		// Returns the stored value as it is, or 6 when the setting is absent or not a number.
		return Settings.System.getInt(ctx.getContentResolver(), "sport_display_item_count", 6);
	}

	/**
	 * The item order the sport app keeps for the sport, as item ids in parseStringToOrder's form,
	 * or "" when it keeps none (or has no codes for this sport).
	 */
	public static String getSportItemOrder(Context ctx, int sportId) {
		// An unset setting gives a null string, which parses to null codes. When the HuangHe
		// wrapper then returns null, the method gives "".
		int[] codes = parseStringToOrder(Settings.System.getString(ctx.getContentResolver(),
				"sport_display_item_order_" + sportId));
		int[] ids = HuangHeSportInfoOrderManagerWrapper.getTransferSportOrder(sportId, codes);
		StringBuilder order = new StringBuilder();
		// Joins the ids with commas and no leading comma; for example, {3, 1, 7} gives "3,1,7".
		for (int i = 0; ids != null && i < ids.length; i++)
			order.append(i == 0 ? "" : ",").append(ids[i]);
		return order.toString();
	}

	/** "1,2,5" gives {1,2,5}; null, "" or no number at all gives null. Other entries are skipped. */
	public static int[] parseStringToOrder(String order) {
		if (order == null)
			return null;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// split drops trailing empty strings, so "1,2," gives {1, 2}. For " 1, x,5", trimming and
		// parsing keep 1 and 5 and skip "x", giving {1, 5}. "" splits to a single "" that fails to
		// parse, which leads to null.
		for (String s : order.split(",")) {
			try {
				ids.add(Integer.parseInt(s.trim()));
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		if (ids.isEmpty())
			return null;
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ids.get(i);
		return result;
	}

	public static boolean needHeartRateReserve(Context ctx) {
		// Only the value 1 counts; an absent setting reads as 0, which gives false.
		return Settings.System.getInt(ctx.getContentResolver(), "sport_heartrate_reserve", 0) == 1;
	}

	// ---- text views: one picture view per character, drawn from its string

	public static SlptViewComponent getFontStringView(Context ctx, String s, int size, int color, short padding) {
		// Each character becomes its own picture view drawn from its string with the null
		// typeface, and every one, the last included, gets the right padding. A null or empty s
		// gives an empty row.
		SlptLinearLayout row = new SlptLinearLayout();
		for (int i = 0; s != null && i < s.length(); i++) {
			SlptPictureView c = new SlptPictureView();
			c.setStringPicture(s.charAt(i));
			c.setTextAttr(size, color, null);
			c.padding.right = padding;
			row.add(c);
		}
		return row;
	}

	private static int textColor(Context ctx) {
		// Theme 1 gets black text; every other theme gets white.
		return SportLayoutTheme.getSlptThemesId(ctx) == 1 ? Color.BLACK : Color.WHITE;
	}

	/** 16-px text in the theme's text colour. */
	public static SlptViewComponent getFont16StringView(Context ctx, String s, short padding) {
		return getFontStringView(ctx, s, 16, textColor(ctx), padding);
	}

	/** 16-px text, black when dark (on a light zone background), else white. */
	public static SlptViewComponent getFont16StringView(Context ctx, String s, short padding, boolean dark) {
		return getFontStringView(ctx, s, 16, dark ? Color.BLACK : Color.WHITE, padding);
	}

	/** As getFont16StringView, on the risk colour. */
	public static SlptViewComponent getFont16StringwithBgView(Context ctx, String s, short padding, boolean dark) {
		SlptViewComponent view = getFont16StringView(ctx, s, padding, dark);
		// The colour is set on the row's background, so it spans all the characters.
		view.background.color = RISK_COLOR;
		return view;
	}

	/** 16-px text of the black theme. */
	public static SlptViewComponent getFont16StringViewBlack(Context ctx, String s, short padding) {
		// Always white, whatever the current theme.
		return getFontStringView(ctx, s, 16, Color.WHITE, padding);
	}

	public static SlptViewComponent getFont21StringViewBlack(Context ctx, String s, short padding) {
		return getFontStringView(ctx, s, 21, Color.WHITE, padding);
	}

	// ---- page parts

	private static SlptPictureView picture(Context ctx, String path) {
		SlptPictureView view = new SlptPictureView();
		view.setImagePicture(SimpleFile.readFileFromAssets(ctx, path));
		return view;
	}

	private static SlptAbsoluteLayout page(Context ctx) {
		SlptAbsoluteLayout page = new SlptAbsoluteLayout();
		// The background colour comes from the current theme, and the size is the whole 320x320
		// page.
		SportLayoutTheme.setViewBgColor(ctx, page);
		page.setRect(320, 320);
		return page;
	}

	/**
	 * Sets position, size and alignment 2 on both axes. It returns the same view with its own type
	 * so calls can be chained.
	 */
	private static <T extends SlptViewComponent> T place(T view, int x, int y, int w, int h) {
		view.setStart(x, y);
		view.setRect(w, h);
		view.alignX = 2;
		view.alignY = 2;
		return view;
	}

	/** The page background for itemSize cells (bg/&lt;itemSize&gt;.png), with the ring over it if asked. */
	public static SlptViewComponent createBackGroudLayout(Context ctx, int itemSize, boolean needRing) {
		SlptAbsoluteLayout bg = page(ctx);
		// For item size 4 in "sport/black/zh/", this reads "sport/black/zh/bg/4.png"; the ring
		// picture is added after it.
		bg.add(picture(ctx, themeDir(ctx) + "bg/" + itemSize + ".png"));
		if (needRing)
			bg.add(picture(ctx, themeDir(ctx) + "bg/ring.png"));
		return bg;
	}

	/**
	 * The colon picture comes from dir, but the digits come from titleNum, so callers should load
	 * titleNum from the same folder. The row fills the width at y 22 and is 32 high.
	 */
	private static SlptViewComponent timeRow(Context ctx, byte[][] titleNum, String dir) {
		SlptLinearLayout row = new SlptLinearLayout();
		row.add(new SlptHourHView());
		row.add(new SlptHourLView());
		row.add(picture(ctx, dir + "title-num/colon.png"));
		row.add(new SlptMinuteHView());
		row.add(new SlptMinuteLView());
		row.setImagePictureArrayForAll(titleNum);
		return place(row, 0, 22, 320, 32);
	}

	/** The time of day, HH:MM, centred at the top. */
	public static SlptViewComponent createSystemTimeLayout(Context ctx, byte[][] titleNum) {
		return timeRow(ctx, titleNum, themeDir(ctx));
	}

	public static SlptViewComponent createSystemTimeLayoutBlack(Context ctx, byte[][] titleNum) {
		return timeRow(ctx, titleNum, BLACK_DIR);
	}

	/** "Low battery" in color on bgColor, hidden until the display shows it on a low battery. */
	public static SlptViewComponent createLowBatteryView(Context ctx, int color, int bgColor) {
		SlptViewComponent view = getFontStringView(ctx, ctx.getString(R.string.sport_low_battery), 16, color, (short) 0);
		view.background.color = bgColor;
		view.alignX = 2;
		view.show = false;
		// Handing the view to SlptSportUtil, rather than showing it here, is what the view's
		// hidden start relies on.
		SlptSportUtil.setLowBatteryIconView(view);
		return view;
	}

	// ---- data items: live values drawn in bigFont

	private static <T extends SlptNumView> T num(Context ctx, T view, Typeface font) {
		// Gives any number view the ten digit strings and VALUE_SIZE text in the theme colour and
		// font, then returns the same instance.
		view.setStringPictureArray(DIGITS);
		view.setTextAttr(VALUE_SIZE, textColor(ctx), font);
		return view;
	}

	/**
	 * Separators use the same size, colour and font as num() so they match the digits beside them.
	 */
	private static SlptPictureView sign(Context ctx, String s, Typeface font) {
		SlptPictureView view = new SlptPictureView();
		view.setStringPicture(s);
		view.setTextAttr(VALUE_SIZE, textColor(ctx), font);
		return view;
	}

	/**
	 * Children are added in argument order.
	 */
	private static SlptLinearLayout row(SlptViewComponent... views) {
		SlptLinearLayout row = new SlptLinearLayout();
		for (SlptViewComponent v : views)
			row.add(v);
		return row;
	}

	/**
	 * A generic live item keyed by a SportDataItemInfo type id.
	 */
	private static SlptViewComponent data(Context ctx, int type, Typeface font) {
		return num(ctx, new SlptSportDataView(type), font);
	}

	/** Sport time H:MM:SS. */
	public static SlptViewComponent createSportTimeLayout(Context ctx, Typeface font) {
		// Each colon is a separate view between the hour, minute and second pause views.
		return row(num(ctx, new SlptSportHPauseView(), font), sign(ctx, ":", font),
				num(ctx, new SlptSportMPauseView(), font), sign(ctx, ":", font),
				num(ctx, new SlptSportSPauseView(), font));
	}

	private static SlptViewComponent distance(SlptViewComponent whole, SlptPictureView dot, SlptViewComponent part) {
		// The dot is registered as the distance separator before it joins the row;
		// createDistanceView and distancePage both go through here.
		SlptSportUtil.setDistanceSeparatorView(dot);
		return row(whole, dot, part);
	}

	/** Distance in km or mi (as the display's measurement), e.g. 5.21. */
	public static SlptViewComponent createDistanceView(Context ctx, Typeface font) {
		SlptDistanceFView whole = num(ctx, new SlptDistanceFView(), font);
		SlptDistanceLView part = num(ctx, new SlptDistanceLView(), font);
		// Measurement 0 maps to unit 0 and anything else to unit 1, matching
		// createDiagramDistanceKm (0, "km") and Mi (1, "mi"). Both halves must get the same unit.
		whole.setUnit(Util.getMeasurement(ctx) == 0 ? 0 : 1);
		part.setUnit(Util.getMeasurement(ctx) == 0 ? 0 : 1);
		return distance(whole, sign(ctx, ".", font), part);
	}

	public static SlptViewComponent createPaceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_PACE, font);
	}

	public static SlptViewComponent createAvgPaceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_AVERAGE_PACE, font);
	}

	public static SlptViewComponent createHeartrateView(Context ctx, Typeface font) {
		return num(ctx, new SlptLastHeartRateView(), font);
	}

	public static SlptViewComponent createCalarieView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_CALORIES, font);
	}

	public static SlptViewComponent createAltitudeView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_ALTITUDE, font);
	}

	/** Item 8 (ASCEND_DISTANCE): SportDataItemInfo pairs the ascend ids crosswise with these names. */
	public static SlptViewComponent createAscendMeterView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE, font);
	}

	public static SlptViewComponent createDescendMeterView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE, font);
	}

	public static SlptViewComponent createSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_SPEED, font);
	}

	public static SlptViewComponent createAvgSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED, font);
	}

	public static SlptViewComponent createStepFreqView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_STEP_FREQUENCY, font);
	}

	/** Item 13 (ASCEND_METER), as createAscendMeterView. */
	public static SlptViewComponent createAscendDistanceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_ASCEND_METER, font);
	}

	public static SlptViewComponent createSportStepView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_MOTION_STEPS, font);
	}

	public static SlptViewComponent createVerticalSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_VERTICAL_SPEED, font);
	}

	public static SlptViewComponent createTEView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_TE, font);
	}

	public static SlptViewComponent createSwimDistanceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE, font);
	}

	public static SlptViewComponent createSwimTripsView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_STROKES, font);
	}

	public static SlptViewComponent createSwimDPSView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DPS, font);
	}

	public static SlptViewComponent createSwimStrokeSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_STROKES_FREQUENCY, font);
	}

	public static SlptViewComponent createSwimAvgStrokeSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_AVERAGE_STROKES_FREQUENCY, font);
	}

	public static SlptViewComponent createSwimPaceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_STROKE_SPEED, font);
	}

	public static SlptViewComponent createSwimAvgPaceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_AVERAGE_STROKE_SPEED, font);
	}

	public static SlptViewComponent createDHnumsView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DH_DOWN_NUMS, font);
	}

	public static SlptViewComponent createDHAvgSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DH_SINGLE_AVG_SPEED, font);
	}

	public static SlptViewComponent createDHSingleElevLossView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DH_SINGLE_ELEV_LOSS, font);
	}

	public static SlptViewComponent createDHMaxSpeedView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DH_SINGLE_MAX_SPEED, font);
	}

	public static SlptViewComponent createDHSingleDistanceView(Context ctx, Typeface font) {
		return data(ctx, SportDataItemInfo.DATA_TYPE_DH_SINGLE_DISTANCE, font);
	}

	/** Total downhill distance, e.g. 12.5. */
	public static SlptViewComponent createDHTotalDistanceView(Context ctx, Typeface font) {
		SlptPictureView dot = sign(ctx, ".", font);
		// The downhill dot is registered through its own separator call, not the distance one.
		SlptSportUtil.setDHTotalDistanceSepView(dot);
		return row(num(ctx, new SlptDHTotalDistanceFView(), font), dot, num(ctx, new SlptDHTotalDistanceLView(), font));
	}

	public static SlptViewComponent createTennisStrokesView(Context ctx, Typeface font) {
		return num(ctx, new SlptTennisStrokesView(), font);
	}

	// ---- interval training: the key-press (lap) distance and the targets of the train unit

	/** A text in digit pictures; ':' and '.' come from the set's folder. */
	private static SlptViewComponent digits(Context ctx, byte[][] nums, String dir, String s) {
		// The slptFonts object maps digits to nums and ':' and '.' to the pictures in dir, so dir
		// must be the folder nums came from.
		slptFonts fonts = new slptFonts();
		fonts.setNumFonts(nums);
		fonts.addChar(':', SimpleFile.readFileFromAssets(ctx, dir + "colon.png"));
		fonts.addChar('.', SimpleFile.readFileFromAssets(ctx, dir + "dot.png"));
		return fonts.getStringView(s);
	}

	private static SportTrainInfo train(SportTrainInfo info) {
		// A null info becomes a default SportTrainInfo, so the format calls below always have an
		// object.
		return info == null ? new SportTrainInfo() : info;
	}

	private static String trainDistance(Context ctx, int meters) {
		// The unit choice is left to SportTrainInfo.formatDistance, which receives the raw
		// measurement setting.
		return SportTrainInfo.formatDistance(Util.getMeasurement(ctx), meters);
	}

	public static SlptViewComponent createKeyPressDistanceLayout(Context ctx, byte[][] diagramNum) {
		SlptSportDataView view = new SlptSportDataView(SportDataItemInfo.KEY_PRESS_DIAGRAM_DISTANCE);
		view.setImagePictureArray(diagramNum);
		return view;
	}

	/** The unit's total time target, in minutes. */
	public static SlptViewComponent createTrainTotalTimeView(Context ctx, Typeface font, SportTrainInfo info) {
		return sign(ctx, SportTrainInfo.formatTotalTime(train(info).getTotalTime()), font);
	}

	public static SlptViewComponent createTrainTotalDistanceView(Context ctx, Typeface font, SportTrainInfo info) {
		return sign(ctx, trainDistance(ctx, train(info).getTotalDistance()), font);
	}

	/** The current interval's time target, mm:ss. */
	public static SlptViewComponent createTrainSurplusTimeView(Context ctx, byte[][] diagramNum, SportTrainInfo info) {
		return digits(ctx, diagramNum, themeDir(ctx) + "diagram-num/", SportTrainInfo.formatCurrentTime(train(info).getCurrentTime()));
	}

	public static SlptViewComponent createTrainSurplusDistanceView(Context ctx, byte[][] diagramNum, SportTrainInfo info) {
		return digits(ctx, diagramNum, themeDir(ctx) + "diagram-num/", trainDistance(ctx, train(info).getCurrentDistance()));
	}

	/** The tip over the first item: the current interval's target (253 time, else distance). */
	public static SlptViewComponent createSportTrainTips(Context ctx, int itemId, byte[][] trainNum, SportTrainInfo info) {
		// Only KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_TIME shows the time; any other itemId shows the
		// distance.
		String s = itemId == SportDataItemInfo.KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_TIME
				? SportTrainInfo.formatCurrentTime(train(info).getCurrentTime())
				: trainDistance(ctx, train(info).getCurrentDistance());
		return digits(ctx, trainNum, themeDir(ctx) + "train-num/", s);
	}

	// ---- diagram pages: the chart frame, the item's title and its live value in diagram digits

	private static SlptAbsoluteLayout diagram(Context ctx, String themeDir, int titleId, SlptViewComponent value) {
		// A null themeDir means the current theme. The page stacks the chart at y 96 (136 high),
		// the time row, the title at y 62 and the value at y 240 (50 high), and it is returned as
		// an absolute layout so callers can add more.
		String dir = themeDir == null ? themeDir(ctx) : themeDir;
		SlptAbsoluteLayout page = page(ctx);
		page.add(place(picture(ctx, dir + "bg/diagram.png"), 0, 96, 320, 136));
		page.add(timeRow(ctx, getTitleNum(ctx, dir), dir));
		// The title is looked up by indexing the item array with titleId, so titleId must be a
		// valid index; for example, DATA_TYPE_PACE selects the pace title.
		page.add(place(getFont16StringView(ctx, SportDataItemInfo.getDateItemArray(ctx)[titleId], (short) 0), 0, 62, 320, 24));
		page.add(place(value, 0, 240, 320, 50));
		return page;
	}

	/**
	 * The type is used twice: as the live data type and as the title index.
	 */
	private static SlptAbsoluteLayout diagram(Context ctx, byte[][] diagramNum, String themeDir, int type) {
		SlptSportDataView value = new SlptSportDataView(type);
		value.setImagePictureArray(diagramNum);
		return diagram(ctx, themeDir, type, value);
	}

	private static SlptLayout heartRate(Context ctx, byte[][] diagramNum, String themeDir, int[] zones) {
		SlptLastHeartRateView value = new SlptLastHeartRateView();
		value.setImagePictureArray(diagramNum);
		SlptAbsoluteLayout page = diagram(ctx, themeDir, SportDataItemInfo.DATA_TYPE_HEART_RATE, value);
		// Label i goes at y 206 - 24i: zone 0 at 206 and zone 4 at 110, each 80 wide from x 0. The
		// first zone is at the bottom, and the five labels cover y 110 to 230.
		for (int i = 0; i < zones.length; i++)
			page.add(place(getFont16StringView(ctx, ctx.getString(zones[i]), (short) 0), 0, 206 - 24 * i, 80, 24));
		return page;
	}

	public static SlptLayout createDiagramHeartRate(Context ctx, byte[][] diagramNum, String themeDir) {
		return heartRate(ctx, diagramNum, themeDir, new int[] { R.string.sport_data_hr_zone_warm,
				R.string.sport_data_hr_zone_fatburn, R.string.sport_data_hr_zone_heartlung,
				R.string.sport_data_hr_zone_strength, R.string.sport_data_hr_zone_anaerobic });
	}

	/** The heart-rate diagram with heart-rate-reserve zones. */
	public static SlptLayout createDiagramHeartRateReverse(Context ctx, byte[][] diagramNum, String themeDir) {
		return heartRate(ctx, diagramNum, themeDir, new int[] { R.string.sport_data_hr_zone_warm_reserve,
				R.string.sport_data_hr_zone_fatburn_reserve, R.string.sport_data_hr_zone_heartlung_reserve,
				R.string.sport_data_hr_zone_strength_reserve, R.string.sport_data_hr_zone_anaerobic_reserve });
	}

	public static SlptLayout createDiagramPace(Context ctx, byte[][] diagramNum, String themeDir) {
		return diagram(ctx, diagramNum, themeDir, SportDataItemInfo.DATA_TYPE_PACE);
	}

	public static SlptLayout createDiagramAltitude(Context ctx, byte[][] diagramNum, String themeDir) {
		return diagram(ctx, diagramNum, themeDir, SportDataItemInfo.DATA_TYPE_ALTITUDE);
	}

	public static SlptLayout createDiagramStrokeSpeed(Context ctx, byte[][] diagramNum, String themeDir) {
		return diagram(ctx, diagramNum, themeDir, SportDataItemInfo.DATA_TYPE_STROKES_FREQUENCY);
	}

	public static SlptLayout createDiagramSpeed(Context ctx, byte[][] diagramNum, String themeDir) {
		return diagram(ctx, diagramNum, themeDir, SportDataItemInfo.DATA_TYPE_SPEED);
	}

	public static SlptLayout createDiagramSwimPace(Context ctx, byte[][] diagramNum, String themeDir) {
		return diagram(ctx, diagramNum, themeDir, SportDataItemInfo.DATA_TYPE_STROKE_SPEED);
	}

	// ---- distance pages: the distance in diagram digits and its unit

	private static SlptLayout distancePage(Context ctx, String themeDir, int titleId, SlptViewComponent value, String unit) {
		SlptLinearLayout row = row(value, getFont16StringView(ctx, unit, (short) 0));
		// The value and the unit text share one row with vertical alignment 1.
		row.alignY = 1;
		return diagram(ctx, themeDir, titleId, row);
	}

	private static SlptLayout distancePage(Context ctx, byte[][] diagramNum, String themeDir, int unit, String unitText) {
		SlptDistanceFView whole = new SlptDistanceFView();
		SlptDistanceLView part = new SlptDistanceLView();
		whole.setUnit(unit);
		part.setUnit(unit);
		String dir = themeDir == null ? themeDir(ctx) : themeDir;
		// The cast holds because distance() returns row()'s linear layout. The dot comes from the
		// diagram-num folder that matches diagramNum.
		SlptLinearLayout value = (SlptLinearLayout) distance(whole, picture(ctx, dir + "diagram-num/dot.png"), part);
		// Applied after the row is assembled, so both distance halves get the diagram digit
		// pictures.
		value.setImagePictureArrayForAll(diagramNum);
		return distancePage(ctx, themeDir, SportDataItemInfo.DATA_TYPE_DISTANCE, value, unitText);
	}

	public static SlptLayout createDiagramDistanceKm(Context ctx, byte[][] diagramNum, String themeDir) {
		return distancePage(ctx, diagramNum, themeDir, 0, "km");
	}

	public static SlptLayout createDiagramDistanceMi(Context ctx, byte[][] diagramNum, String themeDir) {
		return distancePage(ctx, diagramNum, themeDir, 1, "mi");
	}

	private static SlptLayout swimDistancePage(Context ctx, byte[][] diagramNum, String themeDir, String unitText) {
		SlptSportDataView value = new SlptSportDataView(SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE);
		value.setImagePictureArray(diagramNum);
		// The unit text is only a label; this value view is given no unit here.
		return distancePage(ctx, themeDir, SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE, value, unitText);
	}

	public static SlptLayout createDiagramDistanceM(Context ctx, byte[][] diagramNum, String themeDir) {
		return swimDistancePage(ctx, diagramNum, themeDir, "m");
	}

	public static SlptLayout createDiagramDistanceYard(Context ctx, byte[][] diagramNum, String themeDir) {
		return swimDistancePage(ctx, diagramNum, themeDir, "yd");
	}

	/** The total downhill distance in 42-px digits. */
	public static SlptLayout createDiagramSkiingDistance(Context ctx, Typeface font, String themeDir) {
		// The cast holds because createDHTotalDistanceView returns a row. The next line replaces
		// the 44-px text with 42-px in the theme colour.
		SlptLinearLayout value = (SlptLinearLayout) createDHTotalDistanceView(ctx, font);
		value.setTextAttrForAll(42, textColor(ctx), font);
		return distancePage(ctx, themeDir, SportDataItemInfo.DATA_TYPE_DH_TOTAL_DISTANCE, value,
				Util.getMeasurement(ctx) == 0 ? "km" : "mi");
	}

	// ---- whole screens

	/** The one page of a multi-sport leg: the leg's few items (swim 15, riding 9, else running). */
	public static SlptClock createMixSportLayout(Context ctx, int sportId) {
		// Sport 15 selects the swim order, 9 the riding order, and any other id the running order.
		int[] order = sportId == 15 ? SportDataItemInfo.mOutSwimMixInfoOrder
				: sportId == 9 ? SportDataItemInfo.mOutRidingMixInfoOrder : SportDataItemInfo.mRunningMixInfoOrder;
		String[] titles = SportDataItemInfo.getDateItemArray(ctx);
		Typeface font = getSportRegularTypeface(ctx);
		SportLayoutItem page = new SportLayoutItem(ctx, order.length);
		page.getLayout().add(createSystemTimeLayout(ctx, getTitleNum(ctx)));
		for (int id : order) {
			// The slot index is read before addItem, so addHeartRateViewBg gets the index as it
			// was when the heart-rate item was added.
			int slot = page.getCurrentLayoutIndex();
			page.addItem(SportDataItemInfo.getItemView(ctx, id, font), titles[id]);
			if (id == SportDataItemInfo.DATA_TYPE_HEART_RATE)
				page.addHeartRateViewBg(slot);
		}
		return page.getSlptClock();
	}

	private static SlptAbsoluteLayout textPage(Context ctx, String text) {
		// The time row at the top and one 21-px line at y 148, on a themed page.
		SlptAbsoluteLayout page = page(ctx);
		page.add(createSystemTimeLayout(ctx, getTitleNum(ctx)));
		page.add(place(getFontStringView(ctx, text, 21, textColor(ctx), (short) 0), 0, 148, 320, 30));
		return page;
	}

	public static SlptLayout createLoadingLayout(Context ctx) {
		return textPage(ctx, ctx.getString(R.string.sport_loading));
	}

	/** The multi-sport transition's title: the time of day over "Transition". */
	public static SlptLayout createMixSportTitle(Context ctx, byte[][] titleNum) {
		// Unlike page(), this layout gets no theme background colour or page size.
		SlptAbsoluteLayout title = new SlptAbsoluteLayout();
		title.add(createSystemTimeLayout(ctx, titleNum));
		title.add(place(getFont16StringView(ctx, ctx.getString(R.string.sport_transition), (short) 0), 0, 62, 320, 24));
		return title;
	}

	/** The time spent in the transition, H:MM:SS in content digits. */
	public static SlptLayout createSportChangeValue(Context ctx, byte[][] contentNum) {
		// Both colon views are separate pictures loaded from the same content-num file. The digit
		// pictures are set on the whole row afterwards.
		String colon = themeDir(ctx) + "content-num/colon.png";
		SlptLinearLayout value = row(new SlptSportHPauseView(), picture(ctx, colon), new SlptSportMPauseView(),
				picture(ctx, colon), new SlptSportSPauseView());
		value.setImagePictureArrayForAll(contentNum);
		return place(value, 0, 110, 320, 80);
	}

	/** The next leg: its icon and name. */
	public static SlptLayout createSportChangeBottom(Context ctx, String iconPath, String text) {
		SlptLinearLayout bottom = row(picture(ctx, iconPath), getFont16StringView(ctx, text, (short) 0));
		bottom.alignY = 2;
		return place(bottom, 0, 230, 320, 48);
	}

	/** The sport's title and icon over a status line. */
	private static SlptClock statusClock(Context ctx, String title, String iconPath, int status) {
		// The title goes on textPage's line, the icon is added only when iconPath is not null, and
		// the status string goes at y 200. The result is wrapped as a whole SlptClock.
		SlptAbsoluteLayout page = textPage(ctx, title);
		if (iconPath != null)
			page.add(place(picture(ctx, iconPath), 0, 70, 320, 72));
		page.add(place(getFont16StringView(ctx, ctx.getString(status), (short) 0), 0, 200, 320, 24));
		return new SlptClock(page);
	}

	public static SlptClock createGpsReadyClock(Context ctx, String title, String iconPath) {
		return statusClock(ctx, title, iconPath, R.string.sport_gps_ready);
	}

	public static SlptClock createGpsLostClock(Context ctx, String title) {
		return statusClock(ctx, title, null, R.string.sport_gps_lost);
	}

	public static SlptClock createGpsCloseClock(Context ctx, String title) {
		return statusClock(ctx, title, null, R.string.sport_gps_closed);
	}

	public static SlptClock createGpsSearchClock(Context ctx, String title, String iconPath) {
		return statusClock(ctx, title, iconPath, R.string.sport_gps_searching);
	}

	public static SlptClock createSportStartClock(Context ctx, String title, String iconPath) {
		return statusClock(ctx, title, iconPath, R.string.sport_start_hint);
	}
}
