/*
 * Formats a millisecond count as "m:ss", prefixed with "h:" only when it reaches at least one
 * hour.
 */
package com.nornetix.recoverplus;

public class MaxyUtilities {

	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";


		// For example 3,725,000 ms gives 1 h, 2 min and 5 s, so "1:2:05"; minutes are not
		// zero-padded.
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);


		if(hours > 0){
			finalTimerString = hours + ":";
		}


		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;


		return finalTimerString;
	}


}
