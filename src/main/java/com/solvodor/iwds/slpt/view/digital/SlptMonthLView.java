package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the month's units digit.
 */
public class SlptMonthLView extends SlptNumView {
}
