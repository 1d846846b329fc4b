package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the day of month's units digit.
 */
public class SlptDayLView extends SlptNumView {
}
