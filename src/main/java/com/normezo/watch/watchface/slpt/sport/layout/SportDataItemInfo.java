/*
 * Maps sport data type codes to their on-screen views and lists which codes each sport mode shows.
 * The int constants name each data type (1–31) and each key-press page (250–254). getItemView
 * switches on a code and asks SportItemInfoWrapper to build the matching SlptViewComponent, so
 * what a code displays is decided by that switch. DATA_ITEM_TILE_ZH gives a Chinese title per
 * code. The static order arrays fix, per mode, which codes appear and in what sequence, and the
 * screen classes pass them to SportLayoutClock. Two getters read string arrays from app resources.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.appcompat.R;

import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportDataItemInfo {

	/**
	 * Loads a string array through the Context's resources, using an id from the imported
	 * appcompat R class. Resources.getStringArray throws Resources.NotFoundException if that id
	 * does not resolve.
	 */
	public static String[] getDateItemArray(Context ctx){
		return ctx.getResources().getStringArray(R.array.abc_action_mode_done);
	}
	/**
	 * Same lookup, but the id comes from a fully qualified R class in another package rather than
	 * the imported one, so the two getters read ids from different generated R classes.
	 */
	public static String[] getTrainDateItemArray(Context ctx){
		return ctx.getResources().getStringArray(com.elsavan.AnalogEleganceRace.R.array.abc_activity_chooser_view_see_all);
	}
				
	/**
	 * Titles are indexed by data type code, and slot 0 is a blank placeholder: for example,
	 * DATA_TYPE_HEART_RATE (5) reads index 5. The array ends at 24, so codes 25–31 and key-press
	 * codes 250–254 have no title, and indexing with them throws ArrayIndexOutOfBoundsException.
	 * To give a later code a title, entries must be added in code order so positions stay aligned.
	 * Slots 3 and 20 share one title, as do 4 and 21, so a title cannot be mapped back to a unique
	 * code.
	 */
	public static final String[] DATA_ITEM_TILE_ZH = { 
		"",
		"用时",        // DATA_TYPE_SPORT_TIME, 1
		"里程",        // DATA_TYPE_DISTANCE, 2
		"配速",        // DATA_TYPE_PACE,
		"平均配速",    // DATA_TYPE_AVERAGE_PACE, 4
		"心率",        // DATA_TYPE_HEART_RATE, 5
		"消耗",        // DATA_TYPE_CALORIES 6
		"当前海拔",    // DATA_TYPE_ALTITUDE, 7
		"累计上升",    // DATA_TYPE_ASCEND_DISTANCE, 8
		"累计下降",    // DATA_TYPE_DESCEND_DISTANCE, 9
		"速度",        // DATA_TYPE_SPEED, 10
		"平均速度",    // DATA_TYPE_AVERAGE_SPEED, 11
		"步频",        // DATA_TYPE_STEP_FREQUENCY, 12
		"累计爬坡",    // DATA_TYPE_ASCEND_METER, 13
		"步数",        // DATA_TYPE_MOTION_STEPS, 14
		"踏频",        // DATA_TYPE_CYCLING_FREQUENCY, 15
		"趟数",        // DATA_TYPE_STROKES, 16
		"DPS",         // DATA_TYPE_DPS, 17
		"划水速率",    // DATA_TYPE_STROKES_FREQUENCY, 18
		"平均划水率",  // DATA_TYPE_AVERAGE_STROKES_FREQUENCY, 19
		"配速",        // DATA_TYPE_STROKE_SPEED, 20
		"平均配速",    // DATA_TYPE_AVERAGE_STROKE_SPEED, 21
		"距离",        // DATA_TYPE_SWIM_DISTANCE, 22
		"TE",          // DATA_TYPE_TE, 23
		"垂直速度",    // DATA_TYPE_VERTICAL_SPEED, 24
	};

	/**
	 * Passes a null SportTrainInfo, so for codes 250–253 the wrapper factories receive trainInfo
	 * == null when reached through this overload.
	 */
	public static SlptViewComponent getItemView(Context context, int index, Typeface bigFont) {
		return getItemView(context,index,bigFont,null);
	}
	/**
	 * Dispatches on the code to one SportItemInfoWrapper factory and returns what it builds. A
	 * code with no case leaves textcolumnLayout null, so the method returns null and callers must
	 * check; this covers 0, DATA_TYPE_CYCLING_FREQUENCY (15) and any unknown value. Case labels
	 * need compile-time constants, which the static final ints supply. Two constants with equal
	 * values used here would fail to compile as duplicate case labels.
	 */
	public static SlptViewComponent getItemView(Context context, int index, Typeface bigFont,SportTrainInfo trainInfo) {
		SlptViewComponent textcolumnLayout = null;
		switch (index) {
		// Code 1 is the first entry of every order array except mWalkingInfoOrder, which starts
		// with step count (14) and puts sport time second.
		case SportDataItemInfo.DATA_TYPE_SPORT_TIME:
			textcolumnLayout = SportItemInfoWrapper.createSportTimeLayout(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_DISTANCE:
			textcolumnLayout = SportItemInfoWrapper.createDistanceView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_PACE:
			textcolumnLayout = SportItemInfoWrapper.createPaceView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_AVERAGE_PACE:
			textcolumnLayout = SportItemInfoWrapper.createAvgPaceView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_HEART_RATE:
			textcolumnLayout = SportItemInfoWrapper.createHeartrateView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_CALORIES:
			textcolumnLayout = SportItemInfoWrapper.createCalarieView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_ALTITUDE:
			textcolumnLayout = SportItemInfoWrapper.createAltitudeView(context, bigFont);
			break;

		// Code 8, DATA_TYPE_ASCEND_DISTANCE, is built by createAscendMeterView, while code 13 goes
		// to createAscendDistanceView. The factory names cross over, so go by this mapping, not
		// the names, when changing either.
		case SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE:
			textcolumnLayout = SportItemInfoWrapper.createAscendMeterView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE:
			textcolumnLayout = SportItemInfoWrapper.createDescendMeterView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_SPEED:
			textcolumnLayout = SportItemInfoWrapper.createSpeedView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED:
			textcolumnLayout = SportItemInfoWrapper.createAvgSpeedView(context, bigFont);
			break;

		case SportDataItemInfo.DATA_TYPE_STEP_FREQUENCY:
			textcolumnLayout = SportItemInfoWrapper.createStepFreqView(context, bigFont);
			break;

		// Code 13, DATA_TYPE_ASCEND_METER, is built by createAscendDistanceView (see code 8
		// above).
		case SportDataItemInfo.DATA_TYPE_ASCEND_METER:
			textcolumnLayout = SportItemInfoWrapper.createAscendDistanceView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_MOTION_STEPS:
			textcolumnLayout = SportItemInfoWrapper.createSportStepView(context, bigFont);
			break;
		// From here the cases run in no numeric order (24, 23, 22, 16–21, then 27, 25, 30, 26, 28,
		// 29, 31). Matching is by value, so their order does not change the result.
		case SportDataItemInfo.DATA_TYPE_VERTICAL_SPEED:
			textcolumnLayout = SportItemInfoWrapper.createVerticalSpeedView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_TE:
			textcolumnLayout = SportItemInfoWrapper.createTEView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE:
			textcolumnLayout = SportItemInfoWrapper.createSwimDistanceView(context, bigFont);
			break;
		// Swim codes map to differently named factories. Strokes (16) goes to trips, stroke
		// frequency (18, 19) to stroke speed, and stroke speed (20, 21) to pace.
		case SportDataItemInfo.DATA_TYPE_STROKES:
			textcolumnLayout = SportItemInfoWrapper.createSwimTripsView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_DPS:
			textcolumnLayout = SportItemInfoWrapper.createSwimDPSView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_STROKES_FREQUENCY:
			textcolumnLayout = SportItemInfoWrapper.createSwimStrokeSpeedView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_AVERAGE_STROKES_FREQUENCY:
			textcolumnLayout = SportItemInfoWrapper.createSwimAvgStrokeSpeedView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_STROKE_SPEED:
			textcolumnLayout = SportItemInfoWrapper.createSwimPaceView(context, bigFont);
			break;
		case SportDataItemInfo.DATA_TYPE_AVERAGE_STROKE_SPEED:
			textcolumnLayout = SportItemInfoWrapper.createSwimAvgPaceView(context, bigFont);
			break;
                // Codes 25–30 are exactly the six extra codes listed in mSkiingInfoOrder, and none
                // has a DATA_ITEM_TILE_ZH entry.
                case SportDataItemInfo.DATA_TYPE_DH_DOWN_NUMS:
                        textcolumnLayout = SportItemInfoWrapper.createDHnumsView(context, bigFont);
                        break;
                case SportDataItemInfo.DATA_TYPE_DH_SINGLE_AVG_SPEED:
                        textcolumnLayout = SportItemInfoWrapper.createDHAvgSpeedView(context, bigFont);
                        break;
                case SportDataItemInfo.DATA_TYPE_DH_SINGLE_ELEV_LOSS:
                        textcolumnLayout = SportItemInfoWrapper.createDHSingleElevLossView(context, bigFont);
                        break;
                case SportDataItemInfo.DATA_TYPE_DH_SINGLE_MAX_SPEED:
                        textcolumnLayout = SportItemInfoWrapper.createDHMaxSpeedView(context, bigFont);
                        break;
                case SportDataItemInfo.DATA_TYPE_DH_SINGLE_DISTANCE:
                        textcolumnLayout = SportItemInfoWrapper.createDHSingleDistanceView(context, bigFont);
                        break;
                case SportDataItemInfo.DATA_TYPE_DH_TOTAL_DISTANCE:
                        textcolumnLayout = SportItemInfoWrapper.createDHTotalDistanceView(context, bigFont);
                    break;
		// Among the order arrays, code 31 appears only in mTennisInfoOrder.
		case SportDataItemInfo.DATA_TYPE_TENNIS_STROKES:
	    		textcolumnLayout = SportItemInfoWrapper.createTennisStrokesView(context, bigFont);
	    		break;
		
		// Key-press codes: this case and the two surplus cases pass
		// SportItemInfoWrapper.getDiagramNum(context) where the data types pass bigFont, so
		// bigFont is not used for them. This distance case is also the only key-press case built
		// without trainInfo.
		case SportDataItemInfo.KEY_PRESS_DIAGRAM_DISTANCE:
	    		textcolumnLayout = SportItemInfoWrapper.createKeyPressDistanceLayout(context, SportItemInfoWrapper.getDiagramNum(context));
	    		break;
		// Total time and total distance take both bigFont and trainInfo; trainInfo is null when
		// called through the three-argument overload.
		case SportDataItemInfo.KEY_PRESS_DIAGRAM_TRAIN_TOTAL_TIME:
	    		textcolumnLayout = SportItemInfoWrapper.createTrainTotalTimeView(context, bigFont,trainInfo);
	    		break;
		case SportDataItemInfo.KEY_PRESS_DIAGRAM_TRAIN_TOTAL_DISTANCE:
	    		textcolumnLayout = SportItemInfoWrapper.createTrainTotalDistanceView(context, bigFont,trainInfo);
	    		break;
		// Surplus time and distance get the diagram number plus trainInfo. getDiagramNum(context)
		// is called afresh for each view built.
		case SportDataItemInfo.KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_TIME:
	    		textcolumnLayout = SportItemInfoWrapper.createTrainSurplusTimeView(context, SportItemInfoWrapper.getDiagramNum(context),trainInfo);
	    		break;
		case SportDataItemInfo.KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_DISTANCE:
	    		textcolumnLayout = SportItemInfoWrapper.createTrainSurplusDistanceView(context, SportItemInfoWrapper.getDiagramNum(context),trainInfo);
	    		break;
		}
		return textcolumnLayout;
	}

	/**
	 * Data type codes run 1–31 with no gaps. The values index DATA_ITEM_TILE_ZH and fill the
	 * per-mode order arrays, so renumbering one moves its title slot and alters every mode that
	 * lists it.
	 */
	public final static int DATA_TYPE_SPORT_TIME = 1;
	public final static int DATA_TYPE_DISTANCE = 2;
	public final static int DATA_TYPE_PACE = 3;
	public final static int DATA_TYPE_AVERAGE_PACE = 4;
	public final static int DATA_TYPE_HEART_RATE = 5;
	public final static int DATA_TYPE_CALORIES = 6;
	public final static int DATA_TYPE_ALTITUDE = 7;
	public final static int DATA_TYPE_ASCEND_DISTANCE = 8;
	public final static int DATA_TYPE_DESCEND_DISTANCE = 9;
	public final static int DATA_TYPE_SPEED = 10;
	public final static int DATA_TYPE_AVERAGE_SPEED = 11;
	public final static int DATA_TYPE_STEP_FREQUENCY = 12;
	public final static int DATA_TYPE_ASCEND_METER = 13;
	public final static int DATA_TYPE_MOTION_STEPS = 14;
	/**
	 * Code 15 has a constant and a title but no case in getItemView, which returns null for it,
	 * and no order array in this class lists it.
	 */
	public final static int DATA_TYPE_CYCLING_FREQUENCY = 15;
	public final static int DATA_TYPE_STROKES = 16;
	public final static int DATA_TYPE_DPS = 17;
	public final static int DATA_TYPE_STROKES_FREQUENCY = 18;
	public final static int DATA_TYPE_AVERAGE_STROKES_FREQUENCY = 19;
	public final static int DATA_TYPE_STROKE_SPEED = 20;
	public final static int DATA_TYPE_AVERAGE_STROKE_SPEED = 21;
	public final static int DATA_TYPE_SWIM_DISTANCE = 22;
	/**
	 * Code 23 appears only in mRunningInfoOrder, as its last entry at index 13.
	 */
	public final static int DATA_TYPE_TE           = 23;
	/**
	 * Code 24 appears only in mMountaineerInfoOrder, as its last entry.
	 */
	public final static int DATA_TYPE_VERTICAL_SPEED           = 24;
	/**
	 * Codes 25–30 are declared in this order, but the skiing mode lists them as 26, 30, 27, 28,
	 * 29, then 25 last, after altitude, heart rate and calories.
	 */
	public final static int DATA_TYPE_DH_SINGLE_AVG_SPEED           = 25;
	public final static int DATA_TYPE_DH_SINGLE_MAX_SPEED           = 26;
	public final static int DATA_TYPE_DH_DOWN_NUMS           = 27;
	public final static int DATA_TYPE_DH_SINGLE_DISTANCE           = 28;
	public final static int DATA_TYPE_DH_TOTAL_DISTANCE           = 29;
	public final static int DATA_TYPE_DH_SINGLE_ELEV_LOSS           = 30;
	/**
	 * Highest data type code; DATA_ITEM_TILE_ZH stops at 24, so this code has no title.
	 */
	public final static int DATA_TYPE_TENNIS_STROKES           = 31;//网球击球
	
	//关键页面
	public final static int KEY_PRESS_DIAGRAM_TRAIN_TOTAL_DISTANCE = 251;
	/**
	 * Key-press codes occupy 250–254 and are declared out of numeric order (251, 252, 250, 253,
	 * 254). They sit well above the data types 1–31, so neither range can collide in the
	 * getItemView switch.
	 */
	public final static int KEY_PRESS_DIAGRAM_TRAIN_TOTAL_TIME = 252;
	public final static int KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_DISTANCE = 250;
	public final static int KEY_PRESS_DIAGRAM_TRAIN_SURPLUS_TIME = 253;
	/**
	 * Only this key-press code builds its view from getDiagramNum alone, with no font and no
	 * trainInfo.
	 */
	public final static int KEY_PRESS_DIAGRAM_DISTANCE = 254;

	// ------------------- CONST VALUE FOR LAYOUT INSTANCE ----------------------

	// order at running mode.
	public static int[] mRunningInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,            // 0
			SportDataItemInfo.DATA_TYPE_DISTANCE,              // 1
			SportDataItemInfo.DATA_TYPE_HEART_RATE,            // 2
			SportDataItemInfo.DATA_TYPE_PACE,               // 3
			SportDataItemInfo.DATA_TYPE_AVERAGE_PACE,          // 4
			SportDataItemInfo.DATA_TYPE_STEP_FREQUENCY,        // 5
			SportDataItemInfo.DATA_TYPE_SPEED,                 // 6
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED,         // 7
			SportDataItemInfo.DATA_TYPE_ALTITUDE,              // 8
			SportDataItemInfo.DATA_TYPE_ASCEND_METER,          // 9
			SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE,    //10
			SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE,   //11
			SportDataItemInfo.DATA_TYPE_CALORIES,           //12
			SportDataItemInfo.DATA_TYPE_TE };               //13

	// order at walking mode.
	public static int[] mWalkingInfoOrder = new int[] {
			SportDataItemInfo.DATA_TYPE_MOTION_STEPS,
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_DISTANCE,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
			SportDataItemInfo.DATA_TYPE_CALORIES,
			SportDataItemInfo.DATA_TYPE_STEP_FREQUENCY,         //5
			SportDataItemInfo.DATA_TYPE_PACE,                   //6
			SportDataItemInfo.DATA_TYPE_AVERAGE_PACE,        //7
			SportDataItemInfo.DATA_TYPE_SPEED,                  //8
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED};         //9

	// order at crossing training mode.
	public static int[] mCrossingInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,            // 1
			SportDataItemInfo.DATA_TYPE_DISTANCE,              // 2
			SportDataItemInfo.DATA_TYPE_HEART_RATE,            // 3
			SportDataItemInfo.DATA_TYPE_PACE,               	// 4
			SportDataItemInfo.DATA_TYPE_AVERAGE_PACE,          // 5
			SportDataItemInfo.DATA_TYPE_SPEED,                 // 6
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED,         // 7
			SportDataItemInfo.DATA_TYPE_ALTITUDE,              // 8
			SportDataItemInfo.DATA_TYPE_ASCEND_METER,          // 9
			SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE,       // 10
			SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE,      // 11
			SportDataItemInfo.DATA_TYPE_CALORIES}; 

	// order at indoor running  training mode.
	public static int[] mIndoorRunningInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,            // 1
			SportDataItemInfo.DATA_TYPE_DISTANCE,              // 2
			SportDataItemInfo.DATA_TYPE_PACE,               	// 3
			SportDataItemInfo.DATA_TYPE_HEART_RATE,            // 4
			SportDataItemInfo.DATA_TYPE_AVERAGE_PACE,          // 5
			SportDataItemInfo.DATA_TYPE_CALORIES,              // 6
			SportDataItemInfo.DATA_TYPE_SPEED,           	   // 7
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED,         // 8
			SportDataItemInfo.DATA_TYPE_STEP_FREQUENCY};	    // 9

	// order at outdoor riding training mode.
	public static int[] mOutdoorRidingInfoOrder = new int[] {
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,            // 0
			SportDataItemInfo.DATA_TYPE_DISTANCE,              // 1
			SportDataItemInfo.DATA_TYPE_HEART_RATE,            // 2
			SportDataItemInfo.DATA_TYPE_SPEED,              // 3
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED,      // 4
			SportDataItemInfo.DATA_TYPE_ALTITUDE,              // 5
			SportDataItemInfo.DATA_TYPE_ASCEND_METER,          // 6
			SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE,       // 7
			SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE,      // 8
			SportDataItemInfo.DATA_TYPE_CALORIES};             // 9

	// order at indoor riding training mode.
	public static int[] mIndoorRidingInfoOrder = new int[] {
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
			SportDataItemInfo.DATA_TYPE_CALORIES};

	// order at eppitical training mode.
	public static int[] mEppiticalInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
			SportDataItemInfo.DATA_TYPE_CALORIES};

	// order at training swim pool mode.
        public static final int[] mIndoorSwimingInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE,
			SportDataItemInfo.DATA_TYPE_STROKES,
			SportDataItemInfo.DATA_TYPE_DPS,
			SportDataItemInfo.DATA_TYPE_STROKES_FREQUENCY,
			SportDataItemInfo.DATA_TYPE_AVERAGE_STROKES_FREQUENCY,
			SportDataItemInfo.DATA_TYPE_STROKE_SPEED,
			SportDataItemInfo.DATA_TYPE_AVERAGE_STROKE_SPEED,
			SportDataItemInfo.DATA_TYPE_CALORIES};

	// order at out door swim mode.
	public static final int[] mOutdoorSwimingInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE,// 户外游泳-距离
			SportDataItemInfo.DATA_TYPE_STROKES_FREQUENCY,
			SportDataItemInfo.DATA_TYPE_AVERAGE_STROKES_FREQUENCY,
			SportDataItemInfo.DATA_TYPE_STROKE_SPEED,// 户外游泳-配速
			SportDataItemInfo.DATA_TYPE_AVERAGE_STROKE_SPEED,
			SportDataItemInfo.DATA_TYPE_CALORIES};

	// order at mounteaineering mode.
	public static final int[] mMountaineerInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_DISTANCE,
			SportDataItemInfo.DATA_TYPE_ALTITUDE,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
			SportDataItemInfo.DATA_TYPE_ASCEND_DISTANCE,
			SportDataItemInfo.DATA_TYPE_ASCEND_METER,
			SportDataItemInfo.DATA_TYPE_DESCEND_DISTANCE,
			SportDataItemInfo.DATA_TYPE_SPEED,
			SportDataItemInfo.DATA_TYPE_AVERAGE_SPEED,
			SportDataItemInfo.DATA_TYPE_CALORIES,
			SportDataItemInfo.DATA_TYPE_VERTICAL_SPEED};

	// order at skiing mode.
	public static final int[] mSkiingInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME,
			SportDataItemInfo.DATA_TYPE_SPEED,
                  	SportDataItemInfo.DATA_TYPE_DH_SINGLE_MAX_SPEED,
                  	SportDataItemInfo.DATA_TYPE_DH_SINGLE_ELEV_LOSS,
                  	SportDataItemInfo.DATA_TYPE_DH_DOWN_NUMS,
                  	SportDataItemInfo.DATA_TYPE_DH_SINGLE_DISTANCE,
                  	SportDataItemInfo.DATA_TYPE_DH_TOTAL_DISTANCE,
                  	SportDataItemInfo.DATA_TYPE_ALTITUDE,
                  	SportDataItemInfo.DATA_TYPE_HEART_RATE,
                  	SportDataItemInfo.DATA_TYPE_CALORIES,
                  	SportDataItemInfo.DATA_TYPE_DH_SINGLE_AVG_SPEED};

	// order at football
	public static final int[] mSoccerInfoOrder = new int[] {
		SportDataItemInfo.DATA_TYPE_SPORT_TIME,
		SportDataItemInfo.DATA_TYPE_DISTANCE,
		SportDataItemInfo.DATA_TYPE_CALORIES,
		SportDataItemInfo.DATA_TYPE_HEART_RATE};

	//order at tennis
	public static final int[] mTennisInfoOrder = new int[] {
		SportDataItemInfo.DATA_TYPE_SPORT_TIME,
		SportDataItemInfo.DATA_TYPE_TENNIS_STROKES,
		SportDataItemInfo.DATA_TYPE_CALORIES,
		SportDataItemInfo.DATA_TYPE_HEART_RATE};
	
	
	//out swim continue type
	public static int[] mOutSwimMixInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME, 
			SportDataItemInfo.DATA_TYPE_SWIM_DISTANCE,
			SportDataItemInfo.DATA_TYPE_STROKE_SPEED,
		};
	
	//running mix type
	public static int[] mRunningMixInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME, 
			SportDataItemInfo.DATA_TYPE_DISTANCE,
			SportDataItemInfo.DATA_TYPE_PACE,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
		};
	
	//OutRidingMixInfo type
	public static int[] mOutRidingMixInfoOrder = new int[] { 
			SportDataItemInfo.DATA_TYPE_SPORT_TIME, 
			SportDataItemInfo.DATA_TYPE_DISTANCE,
			SportDataItemInfo.DATA_TYPE_SPEED,
			SportDataItemInfo.DATA_TYPE_HEART_RATE,
		};
	
}
