/*
 * Builds the battery complication for the low-power screen from a number row, a stepped battery
 * icon, and a progress layer that may hold a background circle and an arc. getWidgetView builds
 * all three parts. Styles 1 and 4 place the icon and number in a row. Other styles stack the icon
 * and number at top offsets over the progress layer in an absolute layout. getIconView stores the
 * step count in BATTERY_LEVEL and then uses it to size both the image array and the battery view.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import java.util.Locale;

public class SlptPowerWidget extends SlptDefaultWidget{
	private Context mContext;
	/**
	 * Step count for the current style. getIconView writes it before allocating the image array
	 * and creating SlptBatteryView, so the two always match.
	 */
	private int BATTERY_LEVEL;

	public SlptPowerWidget(Context context, int x, int y, int width, int height, int model, boolean showPath) {
		super(context, x, y, width, height, model, showPath);
		mContext = context;
	}

	@Override
	public SlptViewComponent getWidgetView(){
		SlptViewComponent dataLayout = getDataView();
		SlptViewComponent iconLayout = getIconView();
		SlptViewComponent progressLayout = getProgressView();

		// The default branch adds all three parts directly. Each builder returns a new view, and
		// getProgressView returns a layout even when neither image was loaded.
		switch (getModel()) {
		case 1:
		case 4:
			SlptLinearLayout lin = new SlptLinearLayout();
			lin.add(iconLayout);
			lin.add(dataLayout);
			dataLayout.setPadding(dataPadLeft, 0, 0, 0);
			lin.setStart(getX(), getY());
			lin.setRect(getWidth(), getHeight());
			lin.alignX = 2;
			lin.alignY = 2;
			return lin;
		default:
			SlptAbsoluteLayout abl = new SlptAbsoluteLayout();
			setIconPosition(iconLayout);
			setDataPosition(dataLayout);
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

	public void setDataPosition(SlptViewComponent viewcom){
		viewcom.setStart(getX(), getY() + dataPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	public SlptViewComponent getDataView(){
		// Row with the battery number first and the getPercentView view after it. The digits come
		// from getDefaultNumMem for every style.
		SlptLinearLayout powerLayout = new SlptLinearLayout();
		SlptPowerNumView powerView = new SlptPowerNumView();
		powerView.setImagePictureArray(getDefaultNumMem());
		powerLayout.add(powerView);
		powerLayout.add(getPercentView());
		return powerLayout;
	}

	public SlptViewComponent getIconView(){
		byte[][] bt = null;
		// Style 1 uses POWER_LEVEL_MODE_11 images and every other style uses POWER_LEVLE_MODE_10.
		// Otherwise only the asset name pattern differs.
		switch (getModel()) {
		case 1:
			BATTERY_LEVEL = POWER_LEVEL_MODE_11;
			bt = new byte[BATTERY_LEVEL][];
			// Asset numbers start at 1, so slot i loads file i + 1. For example, slot 0 loads
			// battery1_1.png, and with N levels the last slot loads file N.
			for(int i = 0; i < BATTERY_LEVEL; i++){
				bt[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/slpt/watchface_custom_fun_icon_slpt_battery1_%d.png", i + 1));
			}
			break;
		case 2:
			BATTERY_LEVEL = POWER_LEVLE_MODE_10;
			bt = new byte[BATTERY_LEVEL][];
			for(int i = 0; i < BATTERY_LEVEL; i++){
				bt[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/slpt/watchface_custom_fun_icon_slpt_battery2_%d.png", i + 1));
			}
			break;
		case 3:
			BATTERY_LEVEL = POWER_LEVLE_MODE_10;
			bt = new byte[BATTERY_LEVEL][];
			for(int i = 0; i < BATTERY_LEVEL; i++){
				bt[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_battery_%d.png", i + 1));
			}
			break;
		case 4:
			BATTERY_LEVEL = POWER_LEVLE_MODE_10;
			bt = new byte[BATTERY_LEVEL][];
			for(int i = 0; i < BATTERY_LEVEL; i++){
				// Style 4 and the default pattern have no underscore before the number, so slot 0
				// loads battery1.png rather than battery_1.png.
				bt[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_battery%d.png", i + 1));
			}
			break;
		default:
			BATTERY_LEVEL = POWER_LEVLE_MODE_10;
			bt = new byte[BATTERY_LEVEL][];
			for(int i = 0; i < BATTERY_LEVEL; i++){
				bt[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, "datawidget/slpt/watchface_custom_fun_icon_slpt_battery%d.png", i + 1));
			}
			break;
		}
		SlptBatteryView battery = new SlptBatteryView(BATTERY_LEVEL);
		battery.setImagePictureArray(bt);
		return battery;
	}

	/**
	 * 进度圈：可选的背景图加上电量弧形进度
	 */
	public SlptViewComponent getProgressView(){
		byte[] arcCircle = null;
		byte[] bgCircle = null;
		SlptAbsoluteLayout abLayout = new SlptAbsoluteLayout();
		// Styles 2 and 3 load only an arc. The default branch covers style 1, style 4 and any
		// other number, and loads both the arc and the background.
		switch (getModel()) {
		case 2:
			arcCircle = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r_2.png");  //能量圈 图标
			break;
		case 3:
			// checkNeed26WC picks between the model_3/8C/icon arc and the model_3/icon arc for
			// style 3.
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
		// The background is added first and the arc second; both use the widget's full rect and
		// origin.
		if(bgCircle != null){
			SlptPictureView bg = new SlptPictureView();
			bg.setImagePicture(bgCircle);
			bg.setStart(getX(), getY());
			bg.setRect(getWidth(), getHeight());
			abLayout.add(bg);
		}
		if(arcCircle != null){
			SlptPowerArcAnglePicView aniPic = new SlptPowerArcAnglePicView();
	        aniPic.setImagePicture(arcCircle);
			aniPic.setStart(getX(), getY());
	        aniPic.setRect(getWidth(), getHeight());
	        // The arc view starts with start_angle 0, len_angle 0 and full_angle 360.
	        aniPic.start_angle = 0;
	        aniPic.full_angle = 360; // 完全表示角度
	        aniPic.len_angle = 0;
			abLayout.add(aniPic);
		}
		
		return abLayout;
	}

}
