package com.pribelio.laazyvidconvert;

/**
 * The chosen ranges, in seconds, that VideoProcessor reads when it builds its ffmpeg commands.
 * The timeline and the screens write them; startTime and endTime both 0 means no range is chosen.
 */
public class TrimSettings {
	public static float startTime, endTime, duration;
	public static float audioStartTime, audioDuration;
	public static float effectDuration;
}
