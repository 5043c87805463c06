/*
 * Serializable article record holding its text, dates, pictures, author, counters and flags.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;
import java.util.List;

public class BaseArticle extends BaseData implements Serializable {
    public int ArticleId;
    public int FriendStatus;
    public int ArticleCategoryCode;
    public String Title;
    public String CreateDate;
    public String LastReplyDate;
	/**
	 * BaseFileOption is Serializable, so this list can travel with a serialized article.
	 */
	public List<BaseFileOption> Pics;
    /**被转发的原始Article*/
    public BaseArticle OriginalArticleModel;
    public int OriginalArticleId;
    public int ParentArticleId;
    public UserSimpleInfo UserInfo;
    public int ReplyCount;
    public int LikeCount;
    public int ForwardCount;
    public int ShareCount;
    /**点赞状态*/
    public boolean IsLike;
    /**是否有推荐标志*/
    public boolean IsHot;
    /**是否有置顶标志*/
    public boolean IsTop;
    /**是否有官方标志*/
    public boolean IsOfficial;
    public BaseLink Link;
    /**
     * Changing this value stops older serialized articles from being read back.
     */
    private static final long serialVersionUID = -9130959797232437956L;
}
