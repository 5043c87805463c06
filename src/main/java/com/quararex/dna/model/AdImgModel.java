/*
 * A parsed answer holding a BaseAd with its images, plus static helpers that store a BaseAd as
 * Gson JSON under a preference key the caller gives and read it back. Storing null removes the
 * key, and reading an absent key gives null.
 */
package com.quararex.dna.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.storage.Preferences;

import java.util.List;

/**
 * The ad images of the boot screen or of a banner, with the version the server gave them; the
 * last answer is kept as JSON in the preferences under a key of the caller's.
 */
public class AdImgModel extends BaseModel {
	public BaseAd ReturnObject;

	public static class BaseAd {
		public int Version;
		public List<BaseAdImg> AdImgs;
	}

	public static class BaseAdImg {
		public String Pic;
		public String Url;
		public String localPic;
	}

	public static BaseAd getBaseAd(Context context, String key) {
		String json = Preferences.getInstance(context).getString(key);
		return json == null ? null : new Gson().fromJson(json, BaseAd.class);
	}

	public static void setBaseAd(Context context, BaseAd ad, String key) {
		Preferences.getInstance(context).putString(key, ad == null ? null : new Gson().toJson(ad));
	}
}
