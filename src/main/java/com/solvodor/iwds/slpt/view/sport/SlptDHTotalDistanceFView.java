package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the sport's total distance's whole part, one picture per digit.
 */
public class SlptDHTotalDistanceFView extends SlptNumView {
}
