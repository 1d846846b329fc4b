package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows today's distance's decimal part, one picture per digit.
 */
public class SlptTodaySportDistanceLView extends SlptNumView {
}
