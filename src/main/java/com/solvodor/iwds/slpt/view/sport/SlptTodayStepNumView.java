package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows today's step count, one picture per digit.
 */
public class SlptTodayStepNumView extends SlptNumView {
}
