/*
 * Response listing replies; each has its author, text and counters, and the ParentReply fields
 * name a parent reply and its user.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class Comments extends BaseModel {
	public ArrayList<BaseComment> ReturnObject;

	public static class BaseComment {
		public int Id;
		public int UserId;
		public String NickName;
		public int ParentReplyId;
		public int ParentReplyUserId;
		public String ParentReplyUserName;
		public String ParentReplyUserPic;
		public String Contents;
		public int ArticleId;
		public int GameId;
		public String CreateTime;
		public int SupportCount;
		public int IsV;
		public String HeadImage;
		public int OpposeCount;
		public int IsRecommend;
	}
}
