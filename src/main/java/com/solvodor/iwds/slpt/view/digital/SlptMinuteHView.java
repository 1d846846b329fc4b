package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the minute's tens digit.
 */
public class SlptMinuteHView extends SlptNumView {
}
