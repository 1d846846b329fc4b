package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the tennis stroke count, one picture per digit.
 */
public class SlptTennisStrokesView extends SlptNumView {
}
