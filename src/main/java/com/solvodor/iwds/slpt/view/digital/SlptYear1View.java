package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the year's tens digit.
 */
public class SlptYear1View extends SlptNumView {
}
