package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the paused sport time's seconds, one picture per digit.
 */
public class SlptSportSPauseView extends SlptNumView {
}
