package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the last heart rate measured, one picture per digit.
 */
public class SlptLastHeartRateView extends SlptNumView {
}
