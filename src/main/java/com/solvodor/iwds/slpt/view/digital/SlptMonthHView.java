package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the month's tens digit.
 */
public class SlptMonthHView extends SlptNumView {
}
