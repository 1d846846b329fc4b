package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the day of month's tens digit.
 */
public class SlptDayHView extends SlptNumView {
}
