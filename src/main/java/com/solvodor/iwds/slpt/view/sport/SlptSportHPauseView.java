package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the paused sport time's hours, one picture per digit.
 */
public class SlptSportHPauseView extends SlptNumView {
}
