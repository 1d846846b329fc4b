/*
 * A stateless translation from the watch face's sport ids to the HuangHe numbering.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

/**
 * Sport types of the sport app's data-item settings ("HuangHe"), as HuangHeSportInfoOrderManagerWrapper
 * switches on them: 1 running, 2 walking, 3 crossing, 4 indoor running, 5 outdoor riding, 6 indoor
 * riding, 7 elliptical, 8 mountaineering.
 */
public class HuangHeSportType {

	/**
	 * Maps a watch-face sport id (1 run, 6 walk, 7 cross-country, 8 treadmill, 9 outdoor riding,
	 * 10 indoor riding, 12 elliptical, 13 mountaineering) to its HuangHe type; any other sport gives -1.
	 */
	public static int transferSportTypeFromZhuFeng2Huanghe(int zhufengSportType) {
		// Ids without a case, such as 2, 11 or 14, return -1, which lies outside the HuangHe range
		// 1 to 8.
		switch (zhufengSportType) {
		case 1:
			return 1;
		case 6:
			return 2;
		case 7:
			return 3;
		case 8:
			return 4;
		case 9:
			return 5;
		case 10:
			return 6;
		case 12:
			return 7;
		case 13:
			return 8;
		default:
			return -1;
		}
	}
}
