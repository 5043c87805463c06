/*
 * Response listing articles; equality and hashing use the numeric Id alone.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class Articles extends BaseModel {
	public ArrayList<BaseArticle> ReturnObject;

	public static class BaseArticle {
		public int Id;
		public int UserId;
		public String UserName;
		public String UserPic;
		public String Title;
		public String Summary;
		public String Contents;
		public int CategoryId;
		public String CreateTime;
		public int FavoriteCount;
		public int ReplyCount;
		public int GameId;
		public int IsFavorite;
		public int IsSupport;
		public String FPic1;
		public ArrayList<String> ImageUrls;
		public int IsTop;
		public int IsV;
		public String FTitle;
		public String FNickName;
		public int FId;
		public String FHeadImage;
		public int ShareCount;
		public int ReadCount;
		public int SupportCount;
		public int OpposeCount;
		public int FowardCount;

		@Override
		public boolean equals(Object obj) {
			// Articles with the same Id are equal even when their counters or text differ, so
			// lists and sets treat a refreshed copy as the same entry.
			BaseArticle other = (BaseArticle) obj;
			return other.Id == this.Id;
		}

		@Override
		public int hashCode() {
			// The hash of an Integer is the int itself, so Id 42 hashes to 42, consistent with
			// equals.
			return Integer.valueOf(this.Id).hashCode();
		}
	}
}
