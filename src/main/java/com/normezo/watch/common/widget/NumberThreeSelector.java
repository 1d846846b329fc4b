/*
 * Manages three NumberViews for hour, minute and AM/PM, and reuses NumberTwoSelector's SelectView
 * enum. Touching any picker calls setCurrentView, which sets the focused flag on that picker and
 * clears it on the other two, so one picker is flagged at a time. Value changes are received but
 * ignored.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberThreeSelector extends LinearLayout implements
		NumberView.OnValueChangeListener {
	private NumberView mHour;

	private int mHoureIndex = 0;
	private int mMinuteIndex = 0;
	private int mAmPmIndex = 0;

	private String[] mHours;

	private String[] mMintues;

	private String[] mAmorPm;

	private NumberView mMinute;

	public NumberThreeSelector(Context context) {
		this(context, null);
	}

	private NumberView mAmPm;

	/**
	 * Starts as AM_OR_PM, but the pickers' flags are applied only on the first setCurrentView
	 * call.
	 */
	private NumberTwoSelector.SelectView currentView = NumberTwoSelector.SelectView.AM_OR_PM;

	private boolean canAccept = true;

	public NumberThreeSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberThreeSelector(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);

		initContent();
	}

	/**
	 * Picker label arrays start empty.
	 */
	private void initContent() {
		mAmorPm = new String[0];
		mHours = new String[0];
		mMintues = new String[0];
	}

	/**
	 * Returns false so the touched picker still handles the event itself.
	 */
	private View.OnTouchListener clickListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int id = view.getId();
			if (id == R.id.picker1) {
				setCurrentView(NumberTwoSelector.SelectView.HOUR);
			} else if (id == R.id.picker2) {
				setCurrentView(NumberTwoSelector.SelectView.MINUTES);
			} else if (id == R.id.picker_ampm) {
				setCurrentView(NumberTwoSelector.SelectView.AM_OR_PM);
			}
			return false;
		}
	};


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The layout must provide all three ids as NumberViews, or the cast or the listener setup
		// fails.
		mAmPm = (NumberView) findViewById(R.id.picker_ampm);
		mHour = (NumberView) findViewById(R.id.picker1);
		mMinute = (NumberView) findViewById(R.id.picker2);
		mAmPm.setOnTouchListener(clickListener);
		mHour.setOnTouchListener(clickListener);
		mMinute.setOnTouchListener(clickListener);
	}

	@Override
	public void onValueChange(NumberView picker, int oldVal, int newVal) {

	}

	/**
	 * Dereferences all three pickers, so it must run after onFinishInflate.
	 */
	public void setCurrentView(NumberTwoSelector.SelectView selectView) {
		currentView = selectView;

		if (selectView == NumberTwoSelector.SelectView.HOUR) {
			mHour.setHasFocused(true);
			mMinute.setHasFocused(false);
			mAmPm.setHasFocused(false);
		} else if (selectView == NumberTwoSelector.SelectView.MINUTES) {
			mHour.setHasFocused(false);
			mMinute.setHasFocused(true);
			mAmPm.setHasFocused(false);
		} else if (selectView == NumberTwoSelector.SelectView.AM_OR_PM) {
			mHour.setHasFocused(false);
			mMinute.setHasFocused(false);
			mAmPm.setHasFocused(true);
		}
	}


}
