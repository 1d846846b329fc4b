/*
 * Manages two NumberViews for hour and minute, and registers itself as the value-change listener
 * on both while ignoring the changes. Touching a picker calls setCurrentView, which gives that
 * picker the focused flag and clears it on the other. The nested SelectView enum is also used by
 * NumberThreeSelector.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberTwoSelector extends LinearLayout implements
		NumberView.OnValueChangeListener {
	private NumberView mHour;

	private int mHoureIndex = 0;
	private int mMinuteIndex = 0;

	private String[] mHours;

	private String[] mMintues;

	private NumberView mMinute;

	public NumberTwoSelector(Context context) {
		this(context, null);
	}

	/**
	 * Only recorded here; the pickers' flags are applied on the first setCurrentView call.
	 */
	private SelectView currentView = SelectView.HOUR;

	private boolean canAccept = true;

	public NumberTwoSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberTwoSelector(Context context, AttributeSet attrs,
							 int defStyle) {
		super(context, attrs, defStyle);

		initContent();
	}

	private void initContent() {
		mHours = new String[0];
		mMintues = new String[0];
	}

	/**
	 * Returns false so the picker still processes the touch.
	 */
	private View.OnTouchListener clickListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int id = view.getId();
			if (id == R.id.picker1) {
				setCurrentView(SelectView.HOUR);
			} else if (id == R.id.picker2) {
				setCurrentView(SelectView.MINUTES);
			}
			return false;
		}
	};


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mHour = (NumberView) findViewById(R.id.picker1);
		mMinute = (NumberView) findViewById(R.id.picker2);

		mHour.setOnValueChangedListener(this);
		mMinute.setOnValueChangedListener(this);
		mHour.setOnTouchListener(clickListener);
		mMinute.setOnTouchListener(clickListener);
	}

	@Override
	public void onValueChange(NumberView picker, int oldVal, int newVal) {

	}

	/**
	 * Must run after onFinishInflate; AM_OR_PM is stored but leaves both pickers' flags unchanged.
	 */
	public void setCurrentView(SelectView selectView) {
		currentView = selectView;

		if (selectView == SelectView.HOUR) {
			mHour.setHasFocused(true);
			mMinute.setHasFocused(false);
		} else if (selectView == SelectView.MINUTES) {
			mHour.setHasFocused(false);
			mMinute.setHasFocused(true);
		}
	}


	/**
	 * AM_OR_PM has no picker in this class and is used by NumberThreeSelector.
	 */
	public enum SelectView {
		HOUR, MINUTES, AM_OR_PM
	}


}
