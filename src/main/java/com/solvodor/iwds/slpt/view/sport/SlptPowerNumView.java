package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the battery level in percent, one picture per digit.
 */
public class SlptPowerNumView extends SlptNumView {
}
