/*
 * Response listing home entries with Type, NewsId, Url and HomeImagePath; BaseHomeAd is a
 * non-static inner class.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class HomeAd extends BaseModel {

	public ArrayList<BaseHomeAd> ReturnObject;

	public class BaseHomeAd {
		public int Type, NewsId;

		public String Url, HomeImagePath;
	}
}
