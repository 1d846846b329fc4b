/*
 * Base for container views. It measures its children before itself, because its content size comes
 * from their boxes. It places its own box before its children, because they are placed from its
 * position.
 */
package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holding child views, drawn in the order they were added. The ForAll setters reach the
 * children that take them, and the layouts inside this one.
 */
public abstract class SlptLayout extends SlptViewComponent {
	/**
	 * Package-visible so the layout subclasses read it directly; nothing stops the same view being
	 * added twice.
	 */
	final List<SlptViewComponent> children = new ArrayList<SlptViewComponent>();

	public void add(SlptViewComponent child) {
		children.add(child);
	}

	public int size() {
		return children.size();
	}

	@Override
	protected List<SlptViewComponent> children() {
		return children;
	}

	/** Gives the pictures to every number view; plain pictures keep their own. */
	public void setImagePictureArrayForAll(byte[][] mem) {
		// Picture views and other kinds are skipped and nested layouts are entered. Every number
		// view ends up holding this same array, not a copy.
		for (SlptViewComponent child : children) {
			if (child instanceof SlptNumView)
				((SlptNumView) child).setImagePictureArray(mem);
			else if (child instanceof SlptLayout)
				((SlptLayout) child).setImagePictureArrayForAll(mem);
		}
	}

	/** Gives the strings to every number view. */
	public void setStringPictureArrayForAll(String[] strings) {
		for (SlptViewComponent child : children) {
			if (child instanceof SlptNumView)
				((SlptNumView) child).setStringPictureArray(strings);
			else if (child instanceof SlptLayout)
				((SlptLayout) child).setStringPictureArrayForAll(strings);
		}
	}

	/** Gives the text attributes to every number and picture view. */
	public void setTextAttrForAll(float size, int color, Typeface typeface) {
		// Layouts keep no text attributes of their own, and other kinds, such as predrawed views,
		// are left unchanged.
		for (SlptViewComponent child : children) {
			if (child instanceof SlptLayout)
				((SlptLayout) child).setTextAttrForAll(size, color, typeface);
			else if (child instanceof SlptNumView || child instanceof SlptPictureView)
				child.setText(size, color, typeface);
		}
	}

	@Override
	void measure(Pictures pictures) {
		// Children first: the subclasses' measureContent reads the children's boxW and boxH, and
		// super.measure calls it.
		for (SlptViewComponent child : children)
			child.measure(pictures);
		super.measure(pictures);
	}

	@Override
	void layout(int bx, int by) {
		// super.layout sets this layout's box and content corner; placeChildren then reads them.
		super.layout(bx, by);
		placeChildren();
	}
}
