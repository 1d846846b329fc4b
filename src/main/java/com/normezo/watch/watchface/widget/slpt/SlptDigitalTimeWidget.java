/*
 * Builds a horizontal digital clock for the low-power screen from four digit views, a colon
 * picture and, in 12-hour mode, up to three extra pictures. Callers supply the images through
 * setTimeView, setColonView and setAPMview, then call getWidgetView. getWidgetView adds the
 * children to the layout field, checks the system 24-hour setting at that moment, and places the
 * row at the widget's origin.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.text.format.DateFormat;

import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;

/**
 * 数字表盘时间控件
 */
public class SlptDigitalTimeWidget extends SlptDefaultWidget{
	/**
	 * Row container created with the widget; getWidgetView adds children in on-screen order, left
	 * to right.
	 */
	SlptLinearLayout layout = new SlptLinearLayout();
	SlptHourHView hourHView = new SlptHourHView();
	SlptHourLView hourLView = new SlptHourLView();
	SlptMinuteHView minuteHView = new SlptMinuteHView();
	SlptMinuteLView minuteLView = new SlptMinuteLView();
	SlptPictureView colonView = new SlptPictureView();
	/**
	 * Optional pictures set by setAPMview. Each stays null when its image is null, and
	 * getWidgetView then leaves it out.
	 */
	SlptPictureView aView;
	SlptPictureView pView;
	SlptPictureView mView;
	private Context mContext;

	public SlptDigitalTimeWidget(Context context, int x, int y, int width, int height,int model) {
		super(context, x, y, width, height,model);
		mContext = context;
	}

	/**
	 * 获取控件View
	 */
	@Override
	public SlptViewComponent getWidgetView() {
		layout.add(hourHView);
		layout.add(hourLView);
		layout.add(colonView);
		layout.add(minuteHView);
		layout.add(minuteLView);
		// The 24-hour setting is read once, here, so the AM/PM pictures are present or absent
		// depending on the setting at build time.
		if(!DateFormat.is24HourFormat(mContext)){
			if(aView != null){
				layout.add(aView);
				aView.alignY = 0;
			}

			if(pView != null){
				layout.add(pView);
				pView.alignY = 0;
			}

			if(mView != null){
				layout.add(mView);
				mView.alignY = 0;
			}
		}
		layout.setStart(getX(), getY());
		return layout;
	}

	/**
	 * 设置12小时制中的AM和PM文字图片，设置null表示不显示
	 */
	public void setAPMview(byte[] amPic, byte[] pmPic, byte[] msgPic) {
		// The three images are handled separately. Null clears the matching view; otherwise a new
		// picture view replaces any earlier one.
		if(amPic == null){
			aView = null;
		}else{
			aView =new SlptPictureView();
			aView.setImagePicture(amPic);
			// Only the AM and PM views are passed to SlptSportUtil; the msgPic view gets no such
			// call.
			SlptSportUtil.setAmBgView(aView);
		}

        if(pmPic == null){
        	pView = null;
        }else{
        	pView = new SlptPictureView();
        	pView.setImagePicture(pmPic);
        	SlptSportUtil.setPmBgView(pView);
        }

        if(msgPic == null){
        	mView = null;
        }else{
        	mView = new SlptPictureView();
        	mView.setImagePicture(msgPic);

        }
	}

	/**
	 * 设置时间中间的冒号图片
	 */
	public void setColonView(byte[] colonPicture){
		// The colon view is created with the widget, so this only swaps its image and needs no
		// null check.
		colonView.setImagePicture(colonPicture);
	}

	/**
	 * 设置时间数字的图片
	 */
	public void setTimeView(byte[][] timePicArray){
		// All four digit views get the same array, so hours and minutes are drawn from one digit
		// set.
		hourHView.setImagePictureArray(timePicArray);
		hourLView.setImagePictureArray(timePicArray);
		minuteHView.setImagePictureArray(timePicArray);
		minuteLView.setImagePictureArray(timePicArray);
	}
}
