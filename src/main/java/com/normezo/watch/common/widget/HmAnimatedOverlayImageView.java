/*
 * Declares an ImageView subclass that nests the abstract Drawable base extended by overlay halo
 * drawables, and holds a static map from integer keys to such drawable classes.
 */
package com.normezo.watch.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

public class HmAnimatedOverlayImageView extends ImageView{

	private static final HashMap<Integer,Class<? extends HmAbstractOverlayAnimatorDrawable>> sRegisterAnimDrawableTypes = new HashMap<Integer,Class<? extends HmAbstractOverlayAnimatorDrawable>>();
	
	protected HmAnimatedOverlayImageView() {
		super(null);
	}
	
	public static abstract class HmAbstractOverlayAnimatorDrawable extends Drawable{
		
	}


}
