/*
 * Holds one training session's mode, item array and current, total and start distance and time as
 * plain fields. It also offers static helpers that turn a distance or a number of seconds into
 * display strings.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import com.normezo.watch.watchface.util.Util;

import java.math.BigDecimal;
import java.util.Locale;

public class SportTrainInfo {

	private int trainMode;
	private int[] array;
	private int currentDistance;
	private int currentTime;
	private int totalDistance;
	private int totalTime;
	private int startDistance;
	private int startTime;
	
	public void setTrainMode(int trainMode) {

		this.trainMode = trainMode;
	}

	public void setArray(int[] array) {

		this.array = array;

	}

	public void setCurrentDistance(int currentDistance) {

		this.currentDistance = currentDistance;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public void setStartTime(int startTime) {

		this.startTime = startTime;
	}

	public void setStartDistance(int startDistance) {

		this.startDistance = startDistance;
	}

	public int getTrainMode() {

		return this.trainMode;
	}

	public int[] getArray() {
		return this.array;
	}

	public int getCurrentDistance() {

		return this.currentDistance;
	}

	public int getCurrentTime() {

		return this.currentTime;
	}

	public int getTotalDistance() {

		return this.totalDistance;
	}

	public int getTotalTime() {

		return this.totalTime;
	}

	public int getStartDistance() {
		return startDistance;
	}

	public int getStartTime() {
		return startTime;
	}
	
	/**
	 * Rounds half-up (setScale rounding mode 4) to a number of decimals that depends on the size
	 * of Util.getDistance's result. Under 100 it keeps two decimals, from 100 up to 999 one
	 * decimal, and above 999 none.
	 */
	public static String formatDistance (int distanceKm, int distanceM) {
		
		float temp = Util.getDistance(distanceKm, (float)distanceM/(float)1000);
		BigDecimal b = new BigDecimal(temp);
		String result;
		if (temp < 100 ){
			// Two decimals, for example 1 km and 500 m gives "1.50" if Util.getDistance returns
			// 1.5.
			float needShowTemp = b.setScale(2, 4).floatValue();
			result = String.format(Locale.ENGLISH, "%.2f", needShowTemp);
		}else if( temp >999) {
			// Rounded to a whole number before the ceiling, so 1234.6 becomes 1235 and prints
			// "1235".
			int needShowTemp = (int) (Math.ceil(b.setScale(0, 4).floatValue()));
			result = String.format(Locale.ENGLISH, "%d", needShowTemp);
		} else {
			// For example 150.25 rounds half-up to "150.3".
			float needShowTemp = b.setScale(1, 4).floatValue();
			result = String.format(Locale.ENGLISH, "%.1f", needShowTemp);
		}
		
		return result;
		
	}
	
	public static String formatCurrentTime (int timeSeconds) {
		// Minutes are not capped at 59: 125 gives "02:05" and 3725 gives "62:05". The format uses
		// the default locale, unlike formatDistance.
		return (String.format("%02d:%02d", timeSeconds/(60), timeSeconds%(60)).toString());
	}
	
	public static String formatTotalTime (int timeSeconds) {
		// Whole minutes only, with seconds truncated, so 119 gives "1".
		return (String.format("%d", timeSeconds/(60)).toString());
	}
	
	@Override
	public String toString() {
		
		StringBuilder b = new StringBuilder();
		b.append("<").append(
				"item array:").append(array==null?null:array.toString())
				.append("\n").append("current Distance:").append(currentDistance)
				.append("\n").append("current time: ").append(currentTime)
				.append("\n").append("total Distance : ").append(totalDistance)
				.append("\n").append("total time : ").append(totalTime)
				.append("\n").append("start distance : ").append(startDistance)
				.append("\n").append("start time : ").append(startTime)
				.append("\n").append("train mode : ").append(trainMode)
				.append(">");
		
		return b.toString();
		
	}
	

}
