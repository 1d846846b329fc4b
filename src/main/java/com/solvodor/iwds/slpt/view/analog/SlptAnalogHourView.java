package com.solvodor.iwds.slpt.view.analog;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;

/**
 * The hour hand: its picture, turned about the screen's centre by the time.
 */
public class SlptAnalogHourView extends SlptPictureView {
}
