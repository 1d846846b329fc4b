package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the minute's units digit.
 */
public class SlptMinuteLView extends SlptNumView {
}
