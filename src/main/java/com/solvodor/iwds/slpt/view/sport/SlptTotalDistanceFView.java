package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the total distance's whole part, one picture per digit.
 */
public class SlptTotalDistanceFView extends SlptNumView {
}
