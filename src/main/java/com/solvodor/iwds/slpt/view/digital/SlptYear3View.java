package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the year's thousands digit.
 */
public class SlptYear3View extends SlptNumView {
}
