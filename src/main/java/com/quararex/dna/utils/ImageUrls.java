/*
 * "img/a.jpg" and "/img/a.jpg" both become DnaApi.buildApiUrl("/img/a.jpg"); null, "" and any
 * string with a scheme come back unchanged.
 */
package com.quararex.dna.utils;

import android.content.Context;

import com.quararex.dna.request.DnaApi;

public class ImageUrls {

	/** An image path of the server made absolute; full URLs and empty paths stay as they are. */
	public static String toImageUrl(String url, Context context) {
		if (url == null || url.length() == 0 || url.contains("://")) {
			return url;
		}
		return DnaApi.buildApiUrl(url.startsWith("/") ? url : "/" + url);
	}
}
