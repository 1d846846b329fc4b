package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptNumView;

/**
 * Shows the weekday: picture 0 is Sunday, 6 Saturday.
 */
public class SlptWeekView extends SlptNumView {
}
