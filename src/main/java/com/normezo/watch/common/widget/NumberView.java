/*
 * Adapts the platform number picker so that listeners receive the NumberView itself, and gives the
 * selector one call to mark a column as focused or dimmed.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One column of the Number*Selector layouts (ids picker1, picker2, picker_ampm): a number picker
 * that reports value changes with itself as a NumberView, and that its selector marks as the
 * focused column, drawn at full strength while an unfocused one is dimmed.
 */
public class NumberView extends NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NumberView picker, int oldVal, int newVal);
	}

	public NumberView(Context context) {
		super(context);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		// Wraps the listener in a platform adapter that passes this view on; a null listener
		// clears the callback instead of being wrapped.
		super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberView.this, oldVal, newVal);
			}
		});
	}

	public void setHasFocused(boolean focused) {
		setActivated(focused);
		// Unfocused columns drop to 40% opacity.
		setAlpha(focused ? 1f : 0.4f);
	}
}
