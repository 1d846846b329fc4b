/*
 * Builds one watch screen of sport data cells on a single absolute layout, where each cell is a
 * value view with a title label under it, placed from fixed pixel tables for 2 to 6 cells. Each
 * constructor first adds a background from SportItemInfoWrapper. Each addItem call then adds a
 * value and its title, places them in slot currentIndex and advances it, so the order of calls
 * decides which slot each item takes. addHeartRateViewBg builds a heart-rate zone overlay into a
 * slot the caller names and does not advance currentIndex. getLayout and getSlptClock expose the
 * finished layout.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SportLayoutItem {

	/**
	 * Number of cells on the screen. It picks the position table in setLayoutPosition, and only 2
	 * to 6 have a table.
	 */
	private int ItemSize = 0;

	private Context mContext;

	/**
	 * One-based slot that the next addItem call fills. Both constructors reset it to 1.
	 */
	private int currentIndex = 0;

	/**
	 * Rectangle holder for one box. A fresh instance is all zeros, so a slot index missing from a
	 * table gives start (0,0) and size 0x0.
	 */
	private class positionInfo {
		int x;
		int y;
		int width;
		int height;
		
		public positionInfo () {
			
		}
		private void setInfo (int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}
	/**
	 * Root absolute layout. The constructors, addItem, addView and addHeartRateViewBg all add
	 * their views to it.
	 */
	public SlptAbsoluteLayout linearLayout;

	public SportLayoutItem(Context context, int itemSize, boolean needRing) {

		linearLayout = new SlptAbsoluteLayout();
		mContext = context;
		ItemSize = itemSize;
		currentIndex = 1;

		SlptViewComponent image;
		
		 image = SportItemInfoWrapper.createBackGroudLayout(context,
				itemSize, needRing);
		
		 linearLayout.add(image);

	}

	/**
	 * Same as the three-argument constructor with needRing passed as false.
	 */
	public SportLayoutItem(Context context, int itemSize) {
		linearLayout = new SlptAbsoluteLayout();
		mContext = context;
		ItemSize = itemSize;
		currentIndex = 1;

		SlptViewComponent image;
		
		image = SportItemInfoWrapper.createBackGroudLayout(context,
				itemSize, false);
		
		linearLayout.add(image);

	}

	/**
	 * Two full-width 320-pixel rows. The value box is 48 high and the title box 24 high, for
	 * example slot 2 puts the value at y=208 and the title at y=274.
	 */
	private void setLayoutPosition2 (SlptViewComponent child,
			SlptViewComponent childText, int index) {
		
		positionInfo mBackGroudInfo = new positionInfo();
		positionInfo mTitleInfo = new positionInfo();

		switch (index) {
		case 1: {
			mBackGroudInfo.setInfo(0, 87, 320, 48);
			mTitleInfo.setInfo(0, 157, 320, 24);
			break;
		}
		case 2: {
			mBackGroudInfo.setInfo(0, 208, 320, 48);
			mTitleInfo.setInfo(0, 274, 320, 24);
			break;
		}
		default:
			break;
		}
		
		
		if (child != null){
			child.setStart(mBackGroudInfo.x, mBackGroudInfo.y);
			child.setRect(mBackGroudInfo.width, mBackGroudInfo.height);
			child.alignX = 2;
			child.alignY = 1;
		}
		
		if (childText != null){
			childText.setStart(mTitleInfo.x, mTitleInfo.y);
			childText.setRect(mTitleInfo.width, mTitleInfo.height);
			childText.alignX = 2;
			childText.alignY = 2;
			
		}

	}
	
	/**
	 * Three full-width rows start 80 pixels apart (62, 142, 222). Each value box is 54 high, and
	 * its title starts just below it, for example 62+56=118 for slot 1.
	 */
	private void setLayoutPosition3 (SlptViewComponent child,
			SlptViewComponent childText, int index) {
		
		positionInfo mBackGroudInfo = new positionInfo();
		positionInfo mTitleInfo = new positionInfo();

		switch (index) {
		case 1: {
			mBackGroudInfo.setInfo(0, 62, 320, 54);
			mTitleInfo.setInfo(0, 118, 320, 24);
			break;
		}
		case 2: {
			mBackGroudInfo.setInfo(0, 142, 320, 54);
			mTitleInfo.setInfo(0, 198, 320, 24);
			break;
		}
		case 3: {
			mBackGroudInfo.setInfo(0, 222, 320, 54);
			mTitleInfo.setInfo(0, 276, 320, 24);
			break;
		}
		default:
			break;
		}
		
		if (child != null){
			child.setStart(mBackGroudInfo.x, mBackGroudInfo.y);
			child.setRect(mBackGroudInfo.width, mBackGroudInfo.height);
			child.alignX = 2;
			child.alignY = 1;
		}
		
		if (childText != null){
			childText.setStart(mTitleInfo.x, mTitleInfo.y);
			childText.setRect(mTitleInfo.width, mTitleInfo.height);
			childText.alignX = 2;
			childText.alignY = 2;
		}

	}

	/**
	 * Full-width rows at the top (slot 1) and bottom (slot 4). The middle row is split into two
	 * 159-wide halves at x=0 and x=161, which leaves a 2-pixel gap: 0..158 and 161..319.
	 */
	private void setLayoutPosition4 (SlptViewComponent child,
			SlptViewComponent childText, int index) {
		
		
		positionInfo mBackGroudInfo = new positionInfo();
		positionInfo mTitleInfo = new positionInfo();

		
		switch (index) {
		case 1: {
			mBackGroudInfo.setInfo(0, 62, 320, 54);
			mTitleInfo.setInfo(0, 118,320, 24);
			break;
		}
		case 2: {
			mBackGroudInfo.setInfo(0, 142, 159, 54);
			mTitleInfo.setInfo(0, 198, 159, 24);
			break;
		}
		case 3: {
			mBackGroudInfo.setInfo(161, 142, 159, 54);
			mTitleInfo.setInfo(161, 198, 159, 24);
			break;
		}
		case 4: {
			mBackGroudInfo.setInfo(0, 222, 320, 54);
			mTitleInfo.setInfo(0, 276, 320, 24);
			break;
		}
		default:
			break;
		}
		
		if (child != null){
			child.setStart(mBackGroudInfo.x, mBackGroudInfo.y);
			child.setRect(mBackGroudInfo.width, mBackGroudInfo.height);
			child.alignX = 2;
			child.alignY = 1;
		}
		
		if (childText != null){
			childText.setStart(mTitleInfo.x, mTitleInfo.y);
			childText.setRect(mTitleInfo.width, mTitleInfo.height);
			childText.alignX = 2;
			childText.alignY = 2;
		}

	}

	/**
	 * The middle row holds three cells of widths 105, 106 and 105 at x=0, 107 and 215, with
	 * 2-pixel gaps between them: 0+105=105, 107+106=213, and 215+105=320 fills the width.
	 */
	private void setLayoutPosition5 (SlptViewComponent child,
			SlptViewComponent childText, int index) {
		
		positionInfo mBackGroudInfo = new positionInfo();
		positionInfo mTitleInfo = new positionInfo();

	
		switch (index) {
		case 1: {
			mBackGroudInfo.setInfo(0, 62, 320, 54);
			mTitleInfo.setInfo(0, 118,320, 24);
			break;
		}
		case 2: {
			mBackGroudInfo.setInfo(0, 142, 105, 54);
			mTitleInfo.setInfo(0, 198, 105, 24);
			break;
		}
		case 3: {
			mBackGroudInfo.setInfo(107, 142, 106, 54);
			mTitleInfo.setInfo(107, 198, 106, 24);
			break;
		}
		case 4: {
			mBackGroudInfo.setInfo(215, 142, 105,54);
			mTitleInfo.setInfo(215, 198, 105, 24);
			break;
		}
		case 5: {
			mBackGroudInfo.setInfo(0, 222, 320, 54);
			mTitleInfo.setInfo(0, 276, 320, 24);
			break;
		}
		default:
			break;
		}
		
		if (child != null){
			child.setStart(mBackGroudInfo.x, mBackGroudInfo.y);
			child.setRect(mBackGroudInfo.width, mBackGroudInfo.height);
			child.alignX = 2;
			child.alignY = 1;
		}
		
		if (childText != null){
			childText.setStart(mTitleInfo.x, mTitleInfo.y);
			childText.setRect(mTitleInfo.width, mTitleInfo.height);
			childText.alignX = 2;
			childText.alignY = 2;
		}

	}


	/**
	 * The bottom row holds two 105-wide cells at x=54 and x=161. The pair is centred:
	 * 54+105+2+105+54=320.
	 */
	private void setLayoutPosition6(SlptViewComponent child,SlptViewComponent childText, int index) {
		
		
		 positionInfo mBackGroudInfo = new positionInfo();
		 positionInfo mTitleInfo = new positionInfo();
	
		 // Stays 0 unless childText is a SlptLayout, in which case it is that layout's child
		 // count.
		 int recordDataSize =0;
		 if (childText instanceof SlptLayout){
			 SlptLayout ruler = (SlptLayout)childText;
			 recordDataSize =ruler.size();
		 }

		switch (index) {
		case 1: {
			mBackGroudInfo.setInfo(0, 62, 320, 54);
			mTitleInfo.setInfo(0, 118, 320, 24);
			break;
		}
		case 2: {
			mBackGroudInfo.setInfo(0, 142, 105, 54);
			mTitleInfo.setInfo(0, 198, 105, 24);
			break;
		}
		case 3: {
			mBackGroudInfo.setInfo(107, 142, 105, 54);
			mTitleInfo.setInfo(107, 198, 105, 24);
			break;
		}
		case 4: {
			mBackGroudInfo.setInfo(215, 142, 105,54);
			mTitleInfo.setInfo(215,198, 105, 24);

			break;
		}


		case 5: {
			mBackGroudInfo.setInfo(54, 222, 105, 54);
			// When the title layout has four or more children and Util.needEnAssets() is false,
			// the slot 5 title moves 10 pixels right (54 to 64).
			if(recordDataSize >=4 && !Util.needEnAssets()) {
				mTitleInfo.setInfo(64, 276 , 105, 24);
			}else{
				mTitleInfo.setInfo(54, 276 , 105, 24);
		
			}		
			break;
		}
		case 6: {
			int distance =  107+54;
			mBackGroudInfo.setInfo(distance, 222, 105, 54);
			// Under the same condition, the slot 6 title moves 10 pixels left, from 161 to 151.
			if(recordDataSize >=4 && !Util.needEnAssets()) {
				distance =distance-10;
			}
			mTitleInfo.setInfo(distance, 276, 105, 24);
			break;
		}
			
		default:
			break;
		}
		
		if (child != null){
			child.setStart(mBackGroudInfo.x, mBackGroudInfo.y);
			child.setRect(mBackGroudInfo.width, mBackGroudInfo.height);
			child.alignX = 2;
			child.alignY = 1;
		}
		
		if (childText != null){
			childText.setStart(mTitleInfo.x, mTitleInfo.y);
			childText.setRect(mTitleInfo.width, mTitleInfo.height);
			childText.alignX = 2;
			childText.alignY = 2;
		}

	}

	private void setLayoutPosition(SlptViewComponent child,
			SlptViewComponent childText, int itemSize, int index) {
		// An itemSize outside 2..6 leaves both views with whatever start and size they already
		// had.
		switch (itemSize) {
		case 2: {
			setLayoutPosition2 (child, childText, index);
			break;
		}
		case 3: {
			setLayoutPosition3 (child, childText, index);
			break;
		}
		case 4: {

			setLayoutPosition4 (child, childText, index);
			break;
		}

		case 5: {

			setLayoutPosition5 (child, childText, index);
			break;
		}

		case 6: {

			setLayoutPosition6 (child, childText, index);
			break;
		}
		default:
			break;
		}

	}

	public SlptLayout getLayout() {
		return linearLayout;
	}

	/**
	 * Each call builds a new SlptClock around the same root layout.
	 */
	public SlptClock getSlptClock() {
		return new SlptClock(linearLayout);
	}

	public void addItem(SlptViewComponent child, String title) {

		

		// With a null child the title is not created either, and the slot index does not advance.
		if (child == null)
			return;
		
		SlptViewComponent scrollView = SportItemInfoWrapper.getFont16StringView(mContext,
				title, (short) 0);
		// Both views are added first and then positioned. Calls beyond ItemSize get an index that
		// is missing from the table, so they get a 0x0 box at (0,0).
		linearLayout.add(child);
		linearLayout.add(scrollView);

		
	
		
		setLayoutPosition(child, scrollView, ItemSize, currentIndex);
		
		// After this step currentIndex equals one more than the number of items added.
		currentIndex ++;
		
	}
	
	/**
	 * Adds the view without positioning it, so the caller must set its start and size.
	 */
	public void addView (SlptViewComponent child) {
		if (child == null)
			return;
		linearLayout.add(child);
	}

	/**
	 * Adds the heart-rate zone backgrounds and labels as one overlay in the given slot, which
	 * chooses both the background shape and the position.
	 */
	public void addHeartRateViewBg (int index) {
		
		// Theme asset directory, requested with needvertical=false. The _l or short file variants
		// below are then picked by needVertical.
		String selectTheme = SportLayoutTheme.getSlptThemesDir(mContext, false); 
		SlptAbsoluteLayout heartRateLayout = new SlptAbsoluteLayout ();
		
		SlptPictureView warmUpView = new SlptPictureView();
		SlptPictureView fatBurnView = new SlptPictureView();
		SlptPictureView heartlungView = new SlptPictureView();
		SlptPictureView strengView = new SlptPictureView();
		SlptPictureView anaerboicView = new SlptPictureView();
		boolean needVertical = true;
		
		// Cells narrower than the full width use the short backgrounds
		if (ItemSize == 4 ) {
			if (index == 2 || index == 3){
				needVertical =false;
			}			
		}
	
		if (ItemSize == 5) {
			if (index == 2 || index == 3 || index == 4) {
				needVertical =false;
			}
		}

		// With six cells, every slot except the first is 105 wide, including the two bottom-row
		// slots.
		if (ItemSize == 6) {
			if (index == 2 
					||index == 3 
					|| index == 4
					|| index == 5
					|| index == 6) {
				needVertical =false;
			}			
		}
		
		byte[] warmUpBg = SimpleFile.readFileFromAssets(mContext, needVertical? 
				selectTheme + "bg/sport_slpt_heart_warm_l.png":
					selectTheme + "bg/sport_slpt_heart_warm.png");
	
		byte[] fatBurnBg = SimpleFile.readFileFromAssets(mContext, needVertical?
				selectTheme + "bg/sport_slpt_heart_burn_l.png":
			selectTheme + "bg/sport_slpt_heart_burn.png");
		
		byte[] heartlungBg = SimpleFile.readFileFromAssets(mContext, needVertical?
				selectTheme + "bg/sport_slpt_heart_lung_l.png":
				selectTheme + "bg/sport_slpt_heart_lung.png");
		byte[] strengBg = SimpleFile.readFileFromAssets(mContext,	
				needVertical?
				selectTheme + "bg/sport_slpt_heart_strength_l.png":
					selectTheme + "bg/sport_slpt_heart_strength.png");
		
		byte[] anaerboicBg = SimpleFile.readFileFromAssets(mContext, needVertical?
				selectTheme + "bg/sport_slpt_heart_anaboic_l.png":
					selectTheme + "bg/sport_slpt_heart_anaboic.png");
		
		warmUpView.setImagePicture(warmUpBg);
		fatBurnView.setImagePicture(fatBurnBg);
		heartlungView.setImagePicture(heartlungBg);
		strengView.setImagePicture(strengBg);
		anaerboicView.setImagePicture(anaerboicBg);
		
		String warmUpZone = null;
		String fatBurnZone = null; 
		String heartLungZone = null;
		String strengZone = null; 
		String anaerboicZone = null; 
		String riskZone = null;
		

		// When heart-rate reserve applies, the five zone labels use the _percent string variants.
		// The risk label always uses the same string.
		if (SportItemInfoWrapper.needHeartRateReserve(mContext)){
			warmUpZone = mContext.getResources().getString(R.string.sport_more_heartrate_warmup_percent);
			fatBurnZone = mContext.getResources().getString(R.string.sport_more_heartrate_fatburn_percent);
			heartLungZone = mContext.getResources().getString(R.string.sport_more_heartrate_heartlong_rarely_percent);
			strengZone = mContext.getResources().getString(R.string.sport_more_heartrate_strength_percent);
			anaerboicZone = mContext.getResources().getString(R.string.sport_more_heartrate_anaerboic_percent);
		}else {
			warmUpZone = mContext.getResources().getString(R.string.sport_more_heartrate_warmup);

		 fatBurnZone = mContext.getResources().getString(R.string.sport_more_heartrate_fatburn);
		 heartLungZone = mContext.getResources().getString(R.string.sport_more_heartrate_heartlong_rarely);
		 strengZone = mContext.getResources().getString(R.string.sport_more_heartrate_strength);
		 anaerboicZone = mContext.getResources().getString(R.string.sport_more_heartrate_anaerboic);
		}
		 riskZone = mContext.getResources().getString(R.string.sport_more_heartrate_risk);


		SlptLinearLayout warmUpLayout = null;
		SlptLinearLayout fatBurnLayout = null;
		SlptLinearLayout riskLayout = null;
		SlptLinearLayout heartLungLayout = null;
		SlptLinearLayout strengLayout = null;
		SlptLinearLayout anaerboicLayout = null;

		// The two theme branches differ only in the last argument for fat-burn (true under theme
		// 0, false otherwise) and for risk (false under theme 0, true otherwise).
		if (SportLayoutTheme.getSlptThemesId(mContext) == 0) {
			warmUpLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, warmUpZone,
					(short) 0,false);
			fatBurnLayout =	(SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, fatBurnZone,
					(short) 0,true);
			heartLungLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, heartLungZone, 
					(short) 0,true);     
			strengLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, strengZone,
					(short) 0,true);
			anaerboicLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, anaerboicZone,
					(short) 0,false);
			riskLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringwithBgView(mContext, riskZone, 
					(short) 0, false);

		} else {

			warmUpLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, warmUpZone,
					(short) 0,false);
			fatBurnLayout =	(SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, fatBurnZone,
					(short) 0,false);
			heartLungLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, heartLungZone, 
					(short) 0,true);
			strengLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, strengZone,
					(short) 0,true);
			anaerboicLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(mContext, anaerboicZone,
					(short) 0,false);
			riskLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringwithBgView(mContext, riskZone,
					(short) 0, true);

		}
		
		
		// Each zone's picture and label go through the same SlptSportUtil setter. Risk has only a
		// label and no picture.
		SlptSportUtil.setBgHeartrateWarmUp(warmUpView);
		SlptSportUtil.setBgHeartrateWarmUp(warmUpLayout);

		SlptSportUtil.setBgHeartrateFatBurn(fatBurnView);
		SlptSportUtil.setBgHeartrateFatBurn(fatBurnLayout);

		SlptSportUtil.setBgHeartrateHeartLung(heartlungView);
		SlptSportUtil.setBgHeartrateHeartLung(heartLungLayout);

		SlptSportUtil.setHeartrateStrength(strengView);
		SlptSportUtil.setHeartrateStrength(strengLayout);

		SlptSportUtil.setBgHeartrateAnaerobic(anaerboicView);
		SlptSportUtil.setBgHeartrateAnaerobic(anaerboicLayout);

		SlptSportUtil.setBgHeartrateRisk(riskLayout);

		heartRateLayout.add(warmUpView);
		heartRateLayout.add(fatBurnView);
		heartRateLayout.add(heartlungView);
		heartRateLayout.add(strengView);
		heartRateLayout.add(anaerboicView);
		heartRateLayout.add(warmUpLayout);
		heartRateLayout.add(fatBurnLayout);
		heartRateLayout.add(heartLungLayout);
		heartRateLayout.add(strengLayout);
		heartRateLayout.add(anaerboicLayout);
		heartRateLayout.add(riskLayout);

		// Every view is passed as childText with a null child, so all eleven get the slot's title
		// box rather than its value box. In six-cell slots 5 and 6, any of them that is a
		// SlptLayout with four or more children can take the 10-pixel title shift.
		setLayoutPosition(null, warmUpView, ItemSize, index);
		setLayoutPosition(null, fatBurnView, ItemSize, index);
		setLayoutPosition(null, heartlungView, ItemSize, index);
		setLayoutPosition(null, strengView, ItemSize, index);
		setLayoutPosition(null, anaerboicView, ItemSize, index);
		setLayoutPosition(null, warmUpLayout, ItemSize, index);
		setLayoutPosition(null, fatBurnLayout, ItemSize, index);
		setLayoutPosition(null, heartLungLayout, ItemSize, index);
		setLayoutPosition(null, strengLayout, ItemSize, index);
		setLayoutPosition(null, anaerboicLayout, ItemSize, index);
		setLayoutPosition(null, riskLayout, ItemSize, index);
		// The overlay itself gets no start or size, and currentIndex is left unchanged.
		linearLayout.add(heartRateLayout);
	}

	/**
	 * The next free slot, one more than the number of addItem calls that added something.
	 */
	public int getCurrentLayoutIndex () {
		return currentIndex;
	}
}
