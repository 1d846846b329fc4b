/*
 * Static helpers that each write one fixed string into a view's role field, which writeSview sends
 * as the record's role. A view holds one role, so a later call replaces an earlier one. A null
 * view fails with a NullPointerException, since the field is written directly.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

/**
 * Registers a view for a role the display acts on (showing or hiding it by the data): the role,
 * the method's name without "set", goes out in the view's record.
 */
public class SlptSportUtil {
	/** The view shown in the morning (AM). */
	public static void setAmBgView(SlptViewComponent view) {
		view.role = "AmBgView";
	}

	/** The view shown in the afternoon (PM). */
	public static void setPmBgView(SlptViewComponent view) {
		view.role = "PmBgView";
	}

	/** The view shown while the heart rate is in the warm-up zone. */
	public static void setBgHeartrateWarmUp(SlptViewComponent view) {
		// The zone roles belong on separate views: giving one view two of them keeps only the
		// last.
		view.role = "BgHeartrateWarmUp";
	}

	/** The view shown while the heart rate is in the fat-burning zone. */
	public static void setBgHeartrateFatBurn(SlptViewComponent view) {
		view.role = "BgHeartrateFatBurn";
	}

	/** The view shown while the heart rate is in the heart-and-lung zone. */
	public static void setBgHeartrateHeartLung(SlptViewComponent view) {
		view.role = "BgHeartrateHeartLung";
	}

	/** The view shown while the heart rate is in the anaerobic zone. */
	public static void setBgHeartrateAnaerobic(SlptViewComponent view) {
		view.role = "BgHeartrateAnaerobic";
	}

	/** The view shown while the heart rate is in the risk zone. */
	public static void setBgHeartrateRisk(SlptViewComponent view) {
		view.role = "BgHeartrateRisk";
	}

	/** The view showing the heart-rate zone. */
	public static void setHeartrateStrength(SlptViewComponent view) {
		view.role = "HeartrateStrength";
	}

	/** The view shown while there is no last heart rate. */
	public static void setLastHeartRateInvalidView(SlptViewComponent view) {
		view.role = "LastHeartRateInvalidView";
	}

	/** The view shown while there is no floor count. */
	public static void setTodayFloorInvalidView(SlptViewComponent view) {
		view.role = "TodayFloorInvalidView";
	}

	/** The view the decimal point of today's distance. */
	public static void setTodayDistanceDotView(SlptViewComponent view) {
		view.role = "TodayDistanceDotView";
	}

	/** The view the decimal point of the total distance. */
	public static void setTotalDistanceDotView(SlptViewComponent view) {
		view.role = "TotalDistanceDotView";
	}

	/** The view the decimal point of the sport distance. */
	public static void setDistanceSeparatorView(SlptViewComponent view) {
		view.role = "DistanceSeparatorView";
	}

	/** The view the decimal point of the sport's total distance. */
	public static void setDHTotalDistanceSepView(SlptViewComponent view) {
		view.role = "DHTotalDistanceSepView";
	}

	/** The view shown while the battery is low. */
	public static void setLowBatteryIconView(SlptViewComponent view) {
		view.role = "LowBatteryIconView";
	}
}
