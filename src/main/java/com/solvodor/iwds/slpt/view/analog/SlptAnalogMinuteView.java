package com.solvodor.iwds.slpt.view.analog;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;

/**
 * The minute hand: its picture, turned about the screen's centre by the time.
 */
public class SlptAnalogMinuteView extends SlptPictureView {
}
