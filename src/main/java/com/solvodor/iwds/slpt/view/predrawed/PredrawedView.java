/*
 * Sizes its content from the group's first frame and names the group in its record. With no group,
 * or an empty one, it measures 0x0 and sends an empty group name.
 */
package com.solvodor.iwds.slpt.view.predrawed;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

/**
 * A view showing frames of a pre-drawn group, which it names in its record; the group itself goes
 * to the display through SlptClock.addPreDrawedPicture.
 */
abstract class PredrawedView extends SlptViewComponent {
	PreDrawedPictureGroup group;

	public void setPreDrawedPicture(PreDrawedPictureGroup group) {
		this.group = group;
	}

	/** The size of the group's frames. */
	@Override
	protected int[] measureContent(Pictures pictures) {
		if (group == null || group.size() == 0)
			return new int[] { 0, 0 };
		return new int[] { group.get(0).width, group.get(0).height };
	}

	@Override
	protected String groupName() {
		return group == null ? null : group.getName();
	}
}
