package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the year's hundreds digit.
 */
public class SlptYear2View extends SlptNumView {
}
