package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the paused sport time's minutes, one picture per digit.
 */
public class SlptSportMPauseView extends SlptNumView {
}
