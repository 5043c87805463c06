/*
 * Builds the URL of a numbered variant of a picture.
 */
package com.nornetia.borderlandsol.utils;

public class FileNameUtils {

	/**
	 * The URL of a picture's size variant: the index goes before the extension, so
	 * "http://h/a/b.jpg" with 2 gives "http://h/a/b_2.jpg". Null stays null.
	 */
	public static String appendIndexToName(String url, int index) {
		if (url == null) {
			return null;
		}
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		// With no dot after the last slash the index goes at the end: a/b with 3 gives a/b_3.
		if (dot <= slash) {
			return url + "_" + index;
		}
		return url.substring(0, dot) + "_" + index + url.substring(dot);
	}
}
