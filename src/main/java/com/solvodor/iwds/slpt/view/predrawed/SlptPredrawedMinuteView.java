package com.solvodor.iwds.slpt.view.predrawed;

/**
 * Shows the pre-drawn frame of its group for the minute.
 */
public class SlptPredrawedMinuteView extends PredrawedView {
}
