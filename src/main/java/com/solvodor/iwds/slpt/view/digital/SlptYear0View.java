package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the year's units digit.
 */
public class SlptYear0View extends SlptNumView {
}
