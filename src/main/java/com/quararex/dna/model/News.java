/*
 * Response carrying one news item with text, links, an image path, counters and a publish date.
 * BaseNews is an inner, non-static class, so constructing it with new needs an enclosing News
 * instance; NewsList uses the same element type.
 */
package com.quararex.dna.model;

public class News extends BaseModel {
	public BaseNews ReturnObject;

	public class BaseNews {
		public int Id;
		public int NewsId;
		public int Type;
		public int CategoryId;
		public String CategoryName;
		public String Title;
		public String Summary;
		public String Content;
		public int SupportCount;
		public int OpposeCount;
		public int ShareCount;
		public int IsSupport;
		public int IsFavorite;
		public int ReplyCount;
		public int FavoriteCount;
		public String OutLink;
		public String HomeImagePath;
		public String ShareLink;
		public int ReadCount;
		public int GroupIndex;
		public String PublishDate;
	}
}
