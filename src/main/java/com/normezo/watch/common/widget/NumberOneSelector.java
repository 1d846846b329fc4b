/*
 * Wraps a single NumberView, picker1, which is looked up after inflation. Touching it calls
 * setCurrentView(HOUR), which sets the picker's focused flag. Value changes are received but
 * ignored, and mHours starts empty.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberOneSelector extends LinearLayout implements
		NumberView.OnValueChangeListener {
	private NumberView mHour;


	private int mHoureIndex = 0;


	private String[] mHours;

	private SelectView currentView = SelectView.HOUR;

	private boolean canAccept = true;

	public NumberOneSelector(Context context) {
		this(context, null);
	}

	public NumberOneSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberOneSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initContent();
	}

	private void initContent() {
		mHours = new String[0];
	}

	/**
	 * Returns false so the touch still reaches the picker's own handling; the picker2 branch only
	 * records MINUTES, since this class holds no second picker.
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
		mHour.setOnTouchListener(clickListener);


		mHour.setOnValueChangedListener(this);
	}

	@Override
	public void onValueChange(NumberView picker, int oldVal, int newVal) {

	}

	/**
	 * Needs onFinishInflate to have run. Only HOUR touches the picker; other values just update
	 * currentView and leave the focus flag as it was.
	 */
	public void setCurrentView(SelectView selectView) {
		currentView = selectView;

		if (selectView == SelectView.HOUR) {
			mHour.setHasFocused(true);
		}
	}


	public enum SelectView {
		HOUR, MINUTES, AM_OR_PM
	}


}
