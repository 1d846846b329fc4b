package com.solvodor.iwds.slpt.view.predrawed;

/**
 * Shows the pre-drawn frame of its group for the second.
 */
public class SlptPredrawedSecondView extends PredrawedView {
}
