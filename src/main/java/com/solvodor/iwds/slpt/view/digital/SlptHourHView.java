package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the hour's tens digit.
 */
public class SlptHourHView extends SlptNumView {
}
