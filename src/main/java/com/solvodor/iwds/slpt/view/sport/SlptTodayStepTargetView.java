package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the step target, one picture per digit.
 */
public class SlptTodayStepTargetView extends SlptNumView {
}
