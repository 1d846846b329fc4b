package com.solvodor.iwds.slpt.view.predrawed;

/**
 * Shows the pre-drawn frame of its group for the hour and minute.
 */
public class SlptPredrawedHourWithMinuteView extends PredrawedView {
}
