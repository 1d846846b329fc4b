/*
 * Builds the heart-rate complication for the low-power screen from a number view with a fallback
 * picture, an icon, and for some styles a circle background. getWidgetView builds all three parts,
 * and the style number from getModel picks the arrangement. Styles 1 and 4 put the icon and number
 * in a row; other styles stack them at fixed top offsets inside an absolute layout. Asset paths
 * are chosen per style. The fallback picture lives in a field and is handed to SlptSportUtil each
 * time the data view is built.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptHeartRateWidget extends SlptDefaultWidget{
	private Context mContext;
	/**
	 * Fallback picture passed to SlptSportUtil.setLastHeartRateInvalidView. One instance is
	 * reused, so each getDataView call only swaps its image.
	 */
	private SlptPictureView invalidView = new SlptPictureView();

	public SlptHeartRateWidget(Context context, int x, int y, int width, int height, int model, boolean showPath) {
		super(context, x, y, width, height, model, showPath);
		mContext = context;
	}

	/**
	 * 样式 1 和 4 使用横向布局，其余样式使用绝对布局
	 */
	@Override
	public SlptViewComponent getWidgetView(){
		// 数据布局
		SlptViewComponent dataLayout = getDataView();
		// 图标布局
		SlptViewComponent iconLayout = getIconView();
		// 进度圈背景
		SlptViewComponent progressLayout = getProgressView();

		// The progress view is built for every style but used only in the default branch; for
		// styles 1 and 4 it is dropped.
		switch (getModel()) {
		case 1:
		case 4:
			SlptLinearLayout lin = new SlptLinearLayout();
			lin.add(iconLayout);
			lin.add(dataLayout);
			// Only the number gets left padding, so dataPadLeft sets the gap between icon and
			// number in the row.
			dataLayout.setPadding(dataPadLeft, 0, 0, 0);
			lin.setStart(getX(), getY());
			lin.setRect(getWidth(), getHeight());
			lin.alignX = 2;
			lin.alignY = 2;
			return lin;
		default:
			SlptAbsoluteLayout abl = new SlptAbsoluteLayout();
			// Icon and number get the same x, width, height and alignX and differ only in their
			// top offset, so iconPadTop and dataPadTop alone decide the vertical stacking.
			setIconPosition(iconLayout);
			setDataPosition(dataLayout);
			// Only the progress view can be null here (styles 2, 3 and 4). getDataView and
			// getIconView both return new objects.
			if(dataLayout != null){
				abl.add(dataLayout);
			}
			if(iconLayout != null){
				abl.add(iconLayout);
			}
			if (progressLayout != null){
				abl.add(progressLayout);
			}
			return abl;
		}
	}
	/**
	 * Shifts only y. For example, y 100 with iconPadTop 20 gives a start of (x, 120), and the rect
	 * keeps the full widget width and height.
	 */
	public void setIconPosition(SlptViewComponent viewcom){
		viewcom.setStart(getX(), getY() + iconPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	public void setDataPosition(SlptViewComponent viewcom){
		viewcom.setStart(getX(), getY() + dataPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	/**
	 * Stacks the live digits and the fallback picture at the same origin in an absolute layout.
	 * The digits use getDefaultNumMem for every style; only the fallback image varies.
	 */
	public SlptViewComponent getDataView(){
		SlptAbsoluteLayout ab = new SlptAbsoluteLayout();
		SlptLastHeartRateView heartView = new SlptLastHeartRateView();
		heartView.setImagePictureArray(getDefaultNumMem());
		byte[] path = null;
		// Styles 3 and 4 have their own fallback picture; every other style, including 1 and 2,
		// uses the shared one.
		switch (getModel()) {
		case 3:
			path = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/num/--.png");
			break;
		case 4:
			path = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/font/--.png");
			break;
		default:
			path = SimpleFile.readFileFromAssets(mContext, "datawidget/--.png");
			break;
		}
		invalidView.setImagePicture(path);
		SlptSportUtil.setLastHeartRateInvalidView(invalidView);
		ab.add(heartView);
		ab.add(invalidView);
		return ab;
	}

	public SlptViewComponent getIconView(){
		SlptPictureView icon = new SlptPictureView();
		// One icon asset per listed style, with a generic asset for any other style number.
		switch (getModel()) {
		case 1:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_1.png"));
			break;
		case 2:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_2.png"));
			break;
		case 3:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_heart_rate.png"));
			break;
		case 4:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_heart_rate.png"));
			break;
		default:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png"));
			break;
		}
		return icon;
	}

	/**
	 * 进度圈背景，样式 2、3、4 不显示
	 */
	public SlptViewComponent getProgressView(){
		// Only styles outside 2, 3 and 4 load the circle. The returned null then tells
		// getWidgetView to skip it.
		byte[] bgCircle = null;
		switch (getModel()) {
		case 2:
		case 3:
		case 4:
			break;
		default:
			bgCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
			break;
		}
		// 如果 背景阴影 为空，则 表示 没有 进度圈
		if(bgCircle == null){
			return null;
		}

		SlptPictureView viewBg = new SlptPictureView();
		viewBg.setImagePicture(bgCircle);
		// The circle covers the whole widget rect from its top-left corner, unlike the icon and
		// number, which are offset downward.
		viewBg.setStart(getX(), getY());
		viewBg.setRect(getWidth(), getHeight());
		return viewBg;
	}
}
