package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows today's floors climbed, one picture per digit.
 */
public class SlptTodayFloorNumView extends SlptNumView {
}
