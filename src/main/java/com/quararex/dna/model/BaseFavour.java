/*
 * Plain field holder for a favourited entry: article-style text and counters plus Type, NewsId,
 * ArticlePic and ReplyContent; unlike the other models here, it extends no base class.
 */
package com.quararex.dna.model;

public class BaseFavour{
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
	public int GameId;
	public int IsV;
	public int ShareCount;
	public int ReadCount;
	public int SupportCount;
	public int OpposeCount;
	public int ReplyCount;
	public String ArticlePic;
	public int Type;
	public int NewsId;
	public String ReplyContent;
}
