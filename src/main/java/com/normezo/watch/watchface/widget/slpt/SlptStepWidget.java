/*
 * Builds the step-count complication for the low-power screen from a step number, an icon chosen
 * by style, and a progress layer with an optional background circle and a step arc. getWidgetView
 * builds all three parts. Styles 1 and 4 put the icon and number in a row. Other styles stack them
 * at top offsets over the progress layer in an absolute layout. Layout and arc set-up follow the
 * battery widget, with step views in place of the battery ones.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptStepWidget extends SlptDefaultWidget{
	private Context mContext;

	public SlptStepWidget(Context context, int x, int y, int width, int height, int model, boolean showPath) {
		super(context, x, y, width, height,model,showPath);
		mContext = context;
	}

	@Override
	public SlptViewComponent getWidgetView(){
		//数据布局
		SlptViewComponent dataLayout = getDataView();
		//图标布局
		SlptViewComponent iconLayout = getIconView();
		//进度圈背景
		SlptViewComponent progressLayout = getProgressView();

		// This row sets alignX but not alignY, unlike the heart-rate and battery rows.
		switch (getModel()) {
		case 1:
		case 4:
			SlptLinearLayout lin = new SlptLinearLayout();
			lin.add(iconLayout);
			lin.add(dataLayout);
			// Left padding on the number alone sets the gap between icon and number.
			dataLayout.setPadding(dataPadLeft, 0, 0, 0);
			lin.setStart(getX(), getY());
			lin.setRect(getWidth(), getHeight());
			lin.alignX = 2;
			return lin;
		default:
			SlptAbsoluteLayout abl = new SlptAbsoluteLayout();
			setIconPosition(iconLayout);
			setDataPosition(dataLayout);
			// All three parts are added directly. Icon and number are new objects, and
			// getProgressView returns a layout even if it loaded no image.
			abl.add(dataLayout);
			abl.add(iconLayout);
			abl.add(progressLayout);
			return abl;
		}
	}
	public void setIconPosition(SlptViewComponent viewcom){
		viewcom.setStart(getX(), getY() + iconPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	/**
	 * Example: x 40, y 100 and dataPadTop 60 give a start of (40, 160), with the full widget width
	 * and height.
	 */
	public void setDataPosition(SlptViewComponent viewcom){
		viewcom.setStart(getX(), getY() + dataPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	public SlptViewComponent getDataView(){
		// Plain digits from getDefaultNumMem, with no fallback picture or extra view beside them.
		SlptTodayStepNumView stepView = new SlptTodayStepNumView();
		stepView.setImagePictureArray(getDefaultNumMem());
		return stepView;
	}

	public SlptViewComponent getIconView(){
		SlptPictureView icon = new SlptPictureView();
		switch (getModel()) {
		case 1:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_1.png"));
			break;
		case 2:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_2.png"));
			break;
		// checkNeed26WC true selects the model_3/icon folder here and in getProgressView, and
		// false selects model_3/8C/icon. Icon and arc therefore come from the same folder.
		case 3:
			if(checkNeed26WC()){
				icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/icon/watchface_custom_fun_icon_walk.png"));
			}else{
				icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_walk.png"));
			}
			break;
		case 4:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_walk.png"));
			break;
		default:
			icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_walk.png"));
			break;
		}
		return icon;
	}

	/**
	 * 进度圈：可选的背景图加上步数弧形进度
	 */
	public SlptViewComponent getProgressView(){
		byte[] arcCircle = null;
		byte[] bgCircle = null;
		SlptAbsoluteLayout abLayout = new SlptAbsoluteLayout();
		// Style 4 falls to the default branch and loads both circle images, though getWidgetView
		// drops this layer for styles 1 and 4.
		switch (getModel()) {
		case 2:
			arcCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r_2.png");  //能量圈 图标
			break;
		case 3:
			if(!checkNeed26WC()){
				arcCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_circle_r.png");  //能量圈 图标
			}else{
				arcCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png");  //能量圈 图标
			}
			break;
		default:
			arcCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r.png");
			bgCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
			break;
		}
		if(bgCircle != null){
			SlptPictureView bg = new SlptPictureView();
			bg.setImagePicture(bgCircle);
			bg.setStart(getX(), getY());
			bg.setRect(getWidth(), getHeight());
			abLayout.add(bg);
		}
		if(arcCircle != null){
			SlptTodayStepArcAnglePicView aniPic = new SlptTodayStepArcAnglePicView();
	        aniPic.setImagePicture(arcCircle);
			aniPic.setStart(getX(), getY());
	        aniPic.setRect(getWidth(), getHeight());
	        // The step arc starts at angle 0 with zero length within a 360 full span, the same
	        // starting values as the battery arc.
	        aniPic.start_angle = 0;
	        aniPic.full_angle = 360; // 完全表示角度
	        aniPic.len_angle = 0;
			abLayout.add(aniPic);
		}
		
		return abLayout;
	}
}
