/*
 * Builds the low-power date view as one linear layout: for every model but 5 it adds two month
 * digits, a minus picture, two day digits and a seven-picture weekday view, and for model 5 it
 * adds only the two day digits. All digit views share one ten-picture array that the base class
 * loads from the model's font folder. The finished row is then placed at the widget's start point
 * and sized to its box before it is returned.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.Locale;

/**
 * Date widget (data type 6): "MM-DD" and the weekday in a row centred in the widget's box, with
 * the digits of the model's font. Model 5 is the small square that shows only the day.
 */
public class SlptDateWidget extends SlptDefaultWidget {
	/**
	 * Kept for the asset reads in getWidgetView, because the base class holds its own context
	 * privately.
	 */
	private Context mContext;

	public SlptDateWidget(Context context, int x, int y, int width, int height, int model, boolean showPath) {
		super(context, x, y, width, height, model, showPath);
		mContext = context;
	}

	@Override
	public SlptViewComponent getWidgetView() {
		// Read once per build and handed to all four digit views, so the ten digit files are not
		// reloaded for each view.
		byte[][] num = getDefaultNumMem();
		SlptLinearLayout row = new SlptLinearLayout();
		if (getModel() != 5) {
			row.add(digit(new SlptMonthHView(), num));
			row.add(digit(new SlptMonthLView(), num));
			SlptPictureView minus = new SlptPictureView();
			// The minus picture comes from the same font folder as the digits, so every model
			// other than 5 needs a minus.png beside its digit files.
			minus.setImagePicture(SimpleFile.readFileFromAssets(mContext, getNumPath() + "minus.png"));
			row.add(minus);
		}
		row.add(digit(new SlptDayHView(), num));
		row.add(digit(new SlptDayLView(), num));
		if (getModel() != 5) {
			// Sunday is picture 0.
			String week = Util.needEnAssets() ? "datawidget/date/en/week_%d.png" : "datawidget/date/week_%d.png";
			// The language check picks the en subfolder or the default one, and Locale.US keeps %d
			// as ASCII digits, so week_0.png to week_6.png match on any device locale.
			byte[][] weekMem = new byte[7][];
			for (int i = 0; i < 7; i++) {
				weekMem[i] = SimpleFile.readFileFromAssets(mContext, String.format(Locale.US, week, i));
			}
			SlptWeekView weekView = new SlptWeekView();
			weekView.setImagePictureArray(weekMem);
			weekView.setPadding(4, 0, 0, 0);
			row.add(weekView);
		}
		// Position and size come from the base-class box, so the row fills exactly the rectangle
		// passed to the constructor.
		row.setStart(getX(), getY());
		row.setRect(getWidth(), getHeight());
		row.alignX = 2;
		row.alignY = 2;
		return row;
	}

	/**
	 * Sets the shared digit array on a number view and returns the same view, so each add stays
	 * one line; every digit view gets the same array object.
	 */
	private static SlptNumView digit(SlptNumView view, byte[][] num) {
		view.setImagePictureArray(num);
		return view;
	}
}
