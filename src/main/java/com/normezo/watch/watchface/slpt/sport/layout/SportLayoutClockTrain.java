/*
 * Builds the list of low-power clock screens for a sport training view. The constructor loads
 * digit tables, the typeface, the item name tables and the item order, and each later
 * CreateSportClock call appends pages to clockList, which getLayoutClock hands out. The first page
 * shows order[0] and order[1], with a training tip for some ids. The second page shows order[2],
 * order[3] and, when present, order[4]. These are followed by one diagram page picked by
 * getDiagram and a distance page. getItem pairs a value view with a title view and places both
 * through setClockLayout0 or setClockLayout1, and heart-rate items also get zone overlays from
 * addHeartRateViewBg.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class SportLayoutClockTrain
{
	/**
	 * Holds one rectangle plus a vertical alignment; setInfo fills only the rectangle, so alignY
	 * stays 0 unless a caller sets it.
	 */
	private class positionInfo
	{
		public positionInfo()
		{
		}

		private void setInfo(int x, int y, int width, int height)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		byte alignY;
		int height;
		int width;
		int x;
		int y;
	}

	private byte[][] title_num;

	private byte[][] train_num;

	private byte[][] diagram_num;

	private Typeface sportItemTypeface;

	private Context mContext;

	private int[] order;

	private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();

	private String[] itemNameArray;

	private String[] itemTrainNameArray;

	private SportTrainInfo info;

	/**
	 * The returned type drives the switch in CreateSportClock: 0 to 5 each add one diagram page,
	 * and any other value adds none.
	 */
	private int getDiagram()
	{
		return SportGraphUtils.getSportDisplayType(mContext, 1, 0);
	}

	/**
	 * For example, id 253 reads itemTrainNameArray[3], while id 5 reads itemNameArray[5]; an id
	 * past either array's end throws ArrayIndexOutOfBoundsException.
	 */
	private String getItemTitle(int itemId)
	{
		// ids from 250 upwards are training items
		if (itemId >= 250)
			return this.itemTrainNameArray[(itemId - 250)];
		return this.itemNameArray[itemId];
	}

	/**
	 * All resources are fetched once here and reused by every page built later; the order array is
	 * logged and then stored through setOrder.
	 */
	public SportLayoutClockTrain(Context context, SportTrainInfo trainInfo)
	{
		this.mContext = context;
		this.title_num = SportItemInfoWrapper.getTitleNum(this.mContext);
		this.train_num = SportItemInfoWrapper.getTrainNum(this.mContext);
		this.sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(this.mContext);
		this.info = trainInfo;
		this.itemNameArray = SportDataItemInfo.getDateItemArray(this.mContext);
		this.itemTrainNameArray = SportDataItemInfo.getTrainDateItemArray(this.mContext);
		this.diagram_num = SportItemInfoWrapper.getDiagramNum(this.mContext);
		Log.d("LayoutClockTrain", "order string " + java.util.Arrays.toString(trainInfo.getArray()));
		setOrder(trainInfo.getArray());
	}

	/**
	 * Appends pages in a fixed order: first item page, second item page, an optional diagram page,
	 * then the distance page. Calling it again appends another full set to the same list.
	 */
	public void CreateSportClock()
	{
		String themePath = SportLayoutTheme.getSlptThemesDir(this.mContext, false);
		SlptAbsoluteLayout layout0 = new SlptAbsoluteLayout();
		SlptAbsoluteLayout layout1 = new SlptAbsoluteLayout();

		// mode is the minimum order length: two items for each of the first two pages.
		int mode = 4;
		byte rowNum = 2;
		byte row0 = 0;
		byte column0 = 0;
		byte row1 = 1;
		int train;
		
		if (this.order == null || this.order.length < mode)
		{
			Log.e("LayoutClockTrain", "sport train info order error!");
			return;
		}

		int mainId = this.order[0];
		int subId = this.order[1];
		// Items left for the second page, e.g. an order of length 5 gives 3, length 4 gives 2, and
		// length 7 gives 5, which is clamped to 3 below.
		int count = this.order.length - rowNum;

		//背景: 训练提醒/普通模式
		SlptPictureView conView0 = new SlptPictureView();
		// Train mode 0 uses the training background, which matches setClockLayout0 pushing the
		// first value down to y 123 to leave room for the tip band at y 82.
		if (this.info.getTrainMode() == 0)
			conView0.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_train_bg_2.png"));
		else
			conView0.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/2.png"));
		layout0.add(conView0);
		//日期/星期/整时
		layout0.add(SportItemInfoWrapper.createSystemTimeLayout(this.mContext, getTitle_num()));

		//add train prompt
		train = this.order[row0];
		if ((train == 250) || (train == 253)||(train==254))
		{
			SlptViewComponent percentView = SportItemInfoWrapper.createSportTrainTips(mContext, train, this.train_num,this.info);
			percentView.setStart(0, 82);
			percentView.setRect(320, 40);
			percentView.alignX = 2;
			layout0.add(percentView);
		}

		// row1 is reused as column index 1 for the second item; rowNum is passed as the count, but
		// setClockLayout0 takes no count.
		layout0.add(getItem(mainId, row0, column0, rowNum));
		layout0.add(getItem(subId, row0, row1, rowNum));

		SlptPictureView conView1 = new SlptPictureView();
		// Three or more remaining items switch to the three-slot background and cap the count, so
		// order[4] is the last id ever shown.
		if (count >= 3)
		{
			conView1.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/3.png"));
			count = 3;
		}
		else
			conView1.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/2.png"));

		layout1.add(conView1);
		layout1.add(SportItemInfoWrapper.createSystemTimeLayout(this.mContext, getTitle_num()));
		// Both items here go to row 1, so they are placed by setClockLayout1 with the two-slot or
		// three-slot geometry chosen by count.
		layout1.add(getItem(this.order[2], row1, column0, count));
		layout1.add(getItem(this.order[3], row1, row1, count));
		// count is 3 only when order has at least five entries, so order[4] is in range here.
		if (count == 3)
			layout1.add(getItem(this.order[4], row1, 2, count));

		this.clockList.add(new SlptClock(layout0));
		this.clockList.add(new SlptClock(layout1));

		switch (getDiagram())
		{
		case 0:
			// The heart-rate reserve setting selects the reverse variant of the heart-rate
			// diagram.
			if (SportItemInfoWrapper.needHeartRateReserve(mContext))
			{
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, this.diagram_num, null)));
			}
			else
			{
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRate(mContext, this.diagram_num, null)));
			}
			break;
		case 1:
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramPace(mContext, this.diagram_num, null)));
			break;
		case 2:
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext, this.diagram_num, null)));
			break;
		case 3:
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramStrokeSpeed(mContext, this.diagram_num, null)));
			break;
		case 4:
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSpeed(mContext, this.diagram_num, null)));
			break;
		case 5:
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSwimPace(mContext, this.diagram_num, null)));
			break;
		}
		{
			if (Util.getMeasurement(mContext) == 0)
			{
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceKm(mContext, this.diagram_num, null)));
			}
			else
			{
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceMi(mContext, this.diagram_num, null)));
			}
		}
	}

	/**
	 * Overlays one item slot with five heart-rate zone masks and six labels (five zones plus
	 * risk), all nested in their own layout added to the caller's layout. lieShu is the column and
	 * lieHang the item count, passed straight to the placement methods.
	 */
	public void addHeartRateViewBg(SlptLayout layout, int row, int lieShu, int lieHang)
	{
		String themePath = SportLayoutTheme.getSlptThemesDir(this.mContext, false);
		SlptAbsoluteLayout layout0 = new SlptAbsoluteLayout();

		// 热身
		SlptViewComponent stringView0 = null;
		// 燃脂
		SlptViewComponent stringView1 = null;
		// 心肺
		SlptViewComponent strlngView2 = null;
		// 力量
		SlptViewComponent stringView3 = null;
		// 无氧
		SlptViewComponent stringView4 = null;
		// 风险范围
		SlptViewComponent stringView5 = null;

		SlptPictureView maskView0 = new SlptPictureView();
		SlptPictureView maskView1 = new SlptPictureView();
		SlptPictureView maskView2 = new SlptPictureView();
		SlptPictureView maskView3 = new SlptPictureView();
		SlptPictureView maskView4 = new SlptPictureView();

		// The five mask pictures come from the current theme directory, in zone order warm, burn,
		// lung, strength, anaerobic.
		byte[] picture0 = SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_slpt_heart_warm_l.png");
		byte[] picture1 = SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_slpt_heart_burn_l.png");
		byte[] picture2 = SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_slpt_heart_lung_l.png");
		byte[] picture3 = SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_slpt_heart_strength_l.png");
		byte[] picture4 = SimpleFile.readFileFromAssets(this.mContext, themePath + "bg/sport_slpt_heart_anaboic_l.png");
		
		maskView0.setImagePicture(picture0);
		maskView1.setImagePicture(picture1);
		maskView2.setImagePicture(picture2);
		maskView3.setImagePicture(picture3);
		maskView4.setImagePicture(picture4);

		String regionStr0 = "";
		String regionStr1 = "";
		String regionStr2 = "";
		String regionStr3 = "";
		String regionStr4 = "";
		// The risk label text is the same in both modes; only the five zone names switch to their
		// reserve variants.
		String regionStr5 = mContext.getResources().getString(R.string.sport_data_heartrate_risk);

		if (SportItemInfoWrapper.needHeartRateReserve(mContext))
		{
			regionStr0 = mContext.getResources().getString(R.string.sport_data_hr_zone_warm_reserve);
			regionStr1 = mContext.getResources().getString(R.string.sport_data_hr_zone_fatburn_reserve);
			regionStr2 = mContext.getResources().getString(R.string.sport_data_hr_zone_heartlung_reserve);
			regionStr3 = mContext.getResources().getString(R.string.sport_data_hr_zone_strength_reserve);
			regionStr4 = mContext.getResources().getString(R.string.sport_data_hr_zone_anaerobic_reserve);
		}
		else
		{
			regionStr0 = mContext.getResources().getString(R.string.sport_data_hr_zone_warm);
			regionStr1 = mContext.getResources().getString(R.string.sport_data_hr_zone_fatburn);
			regionStr2 = mContext.getResources().getString(R.string.sport_data_hr_zone_heartlung);
			regionStr3 = mContext.getResources().getString(R.string.sport_data_hr_zone_strength);
			regionStr4 = mContext.getResources().getString(R.string.sport_data_hr_zone_anaerobic);
		}

		// Theme 0 and other themes differ only in the boolean passed for labels 1 and 5.
		if (SportLayoutTheme.getSlptThemesId(mContext) == 0)
		{
			stringView0 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr0, (short)0, false);
			stringView1 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr1, (short)0, true);
			strlngView2 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr2, (short)0, true);
			stringView3 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr3, (short)0, true);
			stringView4 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr4, (short)0, false);
			stringView5 = SportItemInfoWrapper.getFont16StringwithBgView(mContext, regionStr5, (short)0, false);
		}
		else
		{
			stringView0 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr0, (short)0, false);
			stringView1 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr1, (short)0, false);
			strlngView2 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr2, (short)0, true);
			stringView3 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr3, (short)0, true);
			stringView4 = SportItemInfoWrapper.getFont16StringView(mContext, regionStr4, (short)0, false);
			stringView5 = SportItemInfoWrapper.getFont16StringwithBgView(mContext, regionStr5, (short)0, true);
		}
		// Each mask is bound to the same zone setter as its label, so a zone's picture and text
		// are linked together; the risk label has no mask.
		SlptSportUtil.setBgHeartrateWarmUp(maskView0);
		SlptSportUtil.setBgHeartrateWarmUp(stringView0);

		SlptSportUtil.setBgHeartrateFatBurn(maskView1);
		SlptSportUtil.setBgHeartrateFatBurn(stringView1);

		SlptSportUtil.setBgHeartrateHeartLung(maskView2);
		SlptSportUtil.setBgHeartrateHeartLung(strlngView2);

		SlptSportUtil.setHeartrateStrength(maskView3);
		SlptSportUtil.setHeartrateStrength(stringView3);

		SlptSportUtil.setBgHeartrateAnaerobic(maskView4);
		SlptSportUtil.setBgHeartrateAnaerobic(stringView4);

		SlptSportUtil.setBgHeartrateRisk(stringView5);

		layout0.add(maskView0);
		layout0.add(maskView1);
		layout0.add(maskView2);
		layout0.add(maskView3);
		layout0.add(maskView4);

		layout0.add(stringView0);
		layout0.add(stringView1);
		layout0.add(strlngView2);
		layout0.add(stringView3);
		layout0.add(stringView4);
		layout0.add(stringView5);
		// Every mask and label is passed as the title view with a null data view, so each takes
		// the title rectangle of the slot it overlays.
		if (row == 0)
		{
			setClockLayout0(null, maskView0, lieShu);
			setClockLayout0(null, maskView1, lieShu);
			setClockLayout0(null, maskView2, lieShu);
			setClockLayout0(null, maskView3, lieShu);
			setClockLayout0(null, maskView4, lieShu);

			setClockLayout0(null, stringView0, lieShu);
			setClockLayout0(null, stringView1, lieShu);
			setClockLayout0(null, strlngView2, lieShu);
			setClockLayout0(null, stringView3, lieShu);
			setClockLayout0(null, stringView4, lieShu);
			setClockLayout0(null, stringView5, lieShu);
		}
		else
		{
			setClockLayout1(null, maskView0, lieShu, lieHang);
			setClockLayout1(null, maskView1, lieShu, lieHang);
			setClockLayout1(null, maskView2, lieShu, lieHang);
			setClockLayout1(null, maskView3, lieShu, lieHang);
			setClockLayout1(null, maskView4, lieShu, lieHang);

			setClockLayout1(null, stringView0, lieShu, lieHang);
			setClockLayout1(null, stringView1, lieShu, lieHang);
			setClockLayout1(null, strlngView2, lieShu, lieHang);
			setClockLayout1(null, stringView3, lieShu, lieHang);
			setClockLayout1(null, stringView4, lieShu, lieHang);
			setClockLayout1(null, stringView5, lieShu, lieHang);
		}
		layout.add(layout0);
	}

	/**
	 * Builds one item slot: a value view from SportDataItemInfo and a 16-point title, placed by
	 * row, with column and lieHang choosing the slot.
	 */
	SlptLayout getItem(int itemId, int row, int column, int lieHang)
	{
		SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
		SlptViewComponent dataView = SportDataItemInfo.getItemView(this.mContext, itemId, this.sportItemTypeface, this.info);
		SlptViewComponent infoView = SportItemInfoWrapper.getFont16StringView(this.mContext, getItemTitle(itemId), (short) 0);
		if (row == 0)
			setClockLayout0(dataView, infoView, column);
		else
			setClockLayout1(dataView, infoView, column, lieHang);
		layout.add(dataView);
		layout.add(infoView);
		
		// 数据项为心率的状况下，需要在原有基础上，需要加入background layout和分区数字
		if (itemId == 5)
		{
			addHeartRateViewBg(layout, row, column, lieHang);
		}
		return layout;
	}

	/**
	 * Returns the field itself, which stays empty until CreateSportClock runs.
	 */
	public ArrayList<SlptClock> getLayoutClock()
	{
		return this.clockList;
	}

	public byte[][] getTitle_num()
	{
		return title_num;
	}



	/**
	 * Places a first-page item. Column 0 in train mode 0 gives value y 123 height 72, so it ends
	 * at 195, where the title starts, and the title fills 195 to 219. In the other mode the value
	 * takes 77 to 135 and the title starts at 153. Any non-zero column uses the lower slot with
	 * the title at 273.
	 */
	void setClockLayout0(SlptViewComponent dataView, SlptViewComponent titleView, int column)
	{
		SportLayoutClockTrain.positionInfo dataPosition = new SportLayoutClockTrain.positionInfo();
		SportLayoutClockTrain.positionInfo titlePosition = new SportLayoutClockTrain.positionInfo();

		if (column == 0)
		{
			if (this.info.getTrainMode() == 0)
			{
				dataPosition.setInfo(0, 123, 320, 72);
				titlePosition.setInfo(0, 195, 320, 24);
				// Only this case gives the value alignY 0; the other cases set 1.
				dataPosition.alignY = 0;
			}
			else
			{
				dataPosition.setInfo(0, 77, 320, 58);
				titlePosition.setInfo(0, 153, 320, 24);
				dataPosition.alignY = 1;
			}
		}
		else if (this.info.getTrainMode() == 0)
		{
			// Value spans 222 to 276, so its last 3 pixels share rows with the title starting at
			// 273.
			dataPosition.setInfo(0, 222, 320, 54);
			titlePosition.setInfo(0, 273, 320, 24);
			dataPosition.alignY = 1;
		}
		else
		{
			dataPosition.setInfo(0, 198, 320, 58);
			titlePosition.setInfo(0, 273, 320, 24);
			dataPosition.alignY = 1;
		}

		// Both views are centred horizontally, and a null view is skipped, which lets
		// addHeartRateViewBg place overlays alone.
		if (titleView != null)
		{
			titleView.setStart(titlePosition.x, titlePosition.y);
			titleView.setRect(titlePosition.width, titlePosition.height);
			titleView.alignX = 2;
			titleView.alignY = 1;
		}

		if (dataView != null)
		{
			dataView.setStart(dataPosition.x, dataPosition.y);
			dataView.setRect(dataPosition.width, dataPosition.height);
			dataView.alignX = 2;
			dataView.alignY = dataPosition.alignY;
		}
	}

	/**
	 * Places a second-page item. An itemCount of exactly 2 gives two slots with the value at y 77
	 * or 198; any other count gives three slots with values at y 57, 139 and 219. Column 2 or
	 * higher all fall into the third slot.
	 */
	void setClockLayout1(SlptViewComponent dataView, SlptViewComponent titleView, int column, int itemCount)
	{
		SportLayoutClockTrain.positionInfo dataPosition = new SportLayoutClockTrain.positionInfo();
		SportLayoutClockTrain.positionInfo titlePosition = new SportLayoutClockTrain.positionInfo();
		if (itemCount == 2)
		{
			if (column == 0)
			{
				dataPosition.setInfo(0, 77, 320, 58);
				titlePosition.setInfo(0, 153, 320, 24);
			}
			else
			{
				dataPosition.setInfo(0, 198, 320, 58);
				titlePosition.setInfo(0, 271, 320, 24);
			}
		}
		else if (column == 0)
		{
			dataPosition.setInfo(0, 57, 320, 58);
			titlePosition.setInfo(0, 118, 320, 24);
		}
		else if (column == 1)
		{
			dataPosition.setInfo(0, 139, 320, 58);
			titlePosition.setInfo(0, 198, 320, 24);
		}
		else
		{
			dataPosition.setInfo(0, 219, 320, 58);
			titlePosition.setInfo(0, 276, 320, 24);
		}

		// Titles here use alignY 2, while setClockLayout0 uses 1.
		if (titleView != null)
		{
			titleView.setStart(titlePosition.x, titlePosition.y);
			titleView.setRect(titlePosition.width, titlePosition.height);
			titleView.alignX = 2;
			titleView.alignY = 2;
		}

		// The value view's alignY is left as it was; only its position, size and horizontal
		// centring are set.
		if (dataView != null)
		{
			dataView.setStart(dataPosition.x, dataPosition.y);
			dataView.setRect(dataPosition.width, dataPosition.height);
			dataView.alignX = 2;
		}
	}

	/**
	 * Stores the array itself; it affects only pages built by later CreateSportClock calls, and a
	 * null or short array makes that call log an error and add nothing.
	 */
	public void setOrder(int[] orderArray)
	{
		this.order = orderArray;
	}
}
