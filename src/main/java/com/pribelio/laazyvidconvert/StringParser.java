package com.pribelio.laazyvidconvert;

public class StringParser {

	/**
	 * Returns the text between the last start marker and the end marker that follows it. ffmpeg's
	 * progress updates can stand in one line before the final one, so the last update wins.
	 */
	public static String between(String text, String start, String end) {
		int from = text.lastIndexOf(start) + start.length();
		return text.substring(from, text.indexOf(end, from));
	}
}
