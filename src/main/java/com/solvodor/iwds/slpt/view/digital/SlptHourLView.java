package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the hour's units digit.
 */
public class SlptHourLView extends SlptNumView {
}
