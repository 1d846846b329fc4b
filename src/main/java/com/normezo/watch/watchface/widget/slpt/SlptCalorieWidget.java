/*
 * Builds the low-power (Slpt) view tree for today's calories. getWidgetView takes the number view
 * and the icon view and either lines them up in a SlptLinearLayout (models 1 and 4) or places each
 * at its own top offset inside a SlptAbsoluteLayout, with an optional ring background. The icons
 * and the ring are read from assets through the stored Context each time a view is built. The
 * digit pictures and the paddings come from the superclass.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Today's calories widget (data type 4): an icon and the number, with the layout rules of the
 * heart rate widget. Calories have no target, so only the default models draw a ring background.
 */
public class SlptCalorieWidget extends SlptDefaultWidget {
	private Context mContext;

	public SlptCalorieWidget(Context context, int x, int y, int width, int height, int model, boolean showPath) {
		super(context, x, y, width, height, model, showPath);
		mContext = context;
	}

	@Override
	public SlptViewComponent getWidgetView() {
		// Every call creates new views, so each call returns its own tree.
		SlptViewComponent dataLayout = getDataView();
		SlptViewComponent iconLayout = getIconView();
		switch (getModel()) {
		case 1:
		case 4:
			SlptLinearLayout lin = new SlptLinearLayout();
			lin.add(iconLayout);
			lin.add(dataLayout);
			// Only the number gets left padding, which makes the gap after the icon in the row.
			dataLayout.setPadding(dataPadLeft, 0, 0, 0);
			lin.setStart(getX(), getY());
			lin.setRect(getWidth(), getHeight());
			// The row gets the value 2 on both axes, the same value setIconPosition and
			// setDataPosition give alignX.
			lin.alignX = 2;
			lin.alignY = 2;
			return lin;
		default:
			SlptAbsoluteLayout abl = new SlptAbsoluteLayout();
			// In the absolute layout, the icon and the number each span the whole box and differ
			// only in their top offset.
			setIconPosition(iconLayout);
			setDataPosition(dataLayout);
			abl.add(dataLayout);
			abl.add(iconLayout);
			SlptViewComponent progressLayout = getProgressView();
			// Models 2-4 get no ring, so nothing is added.
			if (progressLayout != null) {
				abl.add(progressLayout);
			}
			return abl;
		}
	}

	public void setIconPosition(SlptViewComponent viewcom) {
		// iconPadTop moves only the top edge; horizontal placement comes from alignX over the full
		// width.
		viewcom.setStart(getX(), getY() + iconPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	public void setDataPosition(SlptViewComponent viewcom) {
		viewcom.setStart(getX(), getY() + dataPadTop);
		viewcom.setRect(getWidth(), getHeight());
		viewcom.alignX = 2;
	}

	public SlptViewComponent getDataView() {
		SlptTodayCaloriesView caloriesView = new SlptTodayCaloriesView();
		// The number uses the superclass's default digit pictures.
		caloriesView.setImagePictureArray(getDefaultNumMem());
		return caloriesView;
	}

	public SlptViewComponent getIconView() {
		String path;
		switch (getModel()) {
		case 1:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png";
			break;
		case 2:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_2.png";
			break;
		case 3:
			path = "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_calories.png";
			break;
		case 4:
			path = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png";
			break;
		default:
			path = "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png";
			break;
		}
		SlptPictureView icon = new SlptPictureView();
		// The asset is read again on every call and is not cached.
		icon.setImagePicture(SimpleFile.readFileFromAssets(mContext, path));
		return icon;
	}

	/** The ring background of the default models; null for models 2, 3 and 4. */
	public SlptViewComponent getProgressView() {
		switch (getModel()) {
		case 2:
		case 3:
		case 4:
			return null;
		default:
			SlptPictureView bg = new SlptPictureView();
			bg.setImagePicture(SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png"));
			// The ring takes the same box as the widget.
			bg.setStart(getX(), getY());
			bg.setRect(getWidth(), getHeight());
			return bg;
		}
	}
}
