/*
 * An answer carrying a UserInfo, plus Gson helpers. getUserInfo(context) reads the JSON in the
 * "user_info" preference and parses it, and toJsonString produces the matching JSON for storing.
 */
package com.quararex.dna.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.storage.Preferences;

import java.io.Serializable;

/**
 * The signed-in user's answer; its UserInfo is kept as JSON in the preference "user_info".
 */
public class User extends BaseModel {
	public UserInfo ReturnObject;

	/**
	 * Serializable, so it can be put in an intent or a bundle.
	 */
	public static class UserInfo implements Serializable {
		public int UserId;
		public String UserName;
		public String NickName;
		public String HeadImage;
		public int Gender;
		public String Age;
		public String Address1;
		public String Address2;
		public String Province;
		public String City;
		public int IsV;
		public int CurrentScore;
		public int Score;
		public int SignStatus;
		public int SignKeepDays;
		public String LastSignDate;
		public String CharacterName;
		public String WorldName;
		public String PartitionName;
		public int CurrentUserCharacterId;
		public int JobCode;
		public int FansCount;
		public int FriendStatusCode;
	}

	public static UserInfo getUserInfo(Context context) {
		return getUserInfo(context, Preferences.getInstance(context).getString("user_info"));
	}

	public static UserInfo getUserInfo(Context context, String json) {
		// A missing, empty or all-blank string gives null without parsing; any other text is
		// handed to Gson as it is.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		return new Gson().fromJson(json, UserInfo.class);
	}

	public static String toJsonString(UserInfo info) {
		return new Gson().toJson(info);
	}
}
