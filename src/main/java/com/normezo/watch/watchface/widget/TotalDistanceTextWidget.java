/*
 * Shows a distance as right-aligned image-font text followed by a unit drawable. onDataUpdate
 * formats the distance and, when the format value changes, calls updateUnit to load the matching
 * drawable. onDraw draws the text through AbsTextWidget and then the unit.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;

import com.normezo.watch.watchface.util.Util;

public class TotalDistanceTextWidget extends AbsTextWidget {

	private Drawable mUnit;
	private String mText = "--";
	/**
	 * -1 matches no format, so the first update always loads a unit.
	 */
	private int measurement = -1;
	private Resources resources;
	
	public TotalDistanceTextWidget(Resources res, int x, int y, ImageFont font) {
		super(x, y, font);
		resources = res;
		setTextAlign(Paint.Align.RIGHT);
	}

	@Override
	public int getDataType() {
		return 3;
	}

	@Override
	protected String getText() {
		return mText;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (3 == type && data != null
				&& data[0] != null && data[1] != null) {
			    
                double todayDistance = (Double) data[0];
				mText = Util.getFormatDistance(todayDistance);
				
				int format = (Integer) data[1];
				
				if(measurement != format)
				{
					measurement = format;
					updateUnit();
				}
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// The unit is drawn 4 right and 12 down from the current origin, and save and restore keep
		// that shift off later drawing.
		canvas.translate(4, 12);
		if(mUnit != null)
		{
			mUnit.draw(canvas);
		}
		canvas.restore();
	}
	
	private void updateUnit()
	{
		// Only formats 0 and 1 load a drawable, sized to its intrinsic bounds at the origin. Other
		// values keep the previous drawable, or none if none was loaded.
		switch(measurement)
		{
		    case 0:
		    	mUnit = resources.getDrawable(R.drawable.track, null);
		    	mUnit.setBounds(0, 0, mUnit.getIntrinsicWidth(), mUnit.getIntrinsicHeight());
	    	    break;
		    case 1:
		    	mUnit = resources.getDrawable(R.drawable.voiceIcon, null);
		    	mUnit.setBounds(0, 0, mUnit.getIntrinsicWidth(), mUnit.getIntrinsicHeight());
	    	    break;
		}
	}
}
