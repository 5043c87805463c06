/*
 * Serializable comment record; Replies nests further BaseComment objects, so a comment serializes
 * together with its whole reply tree.
 */
package com.nornetia.borderlandsol.dynamic.model;

import java.io.Serializable;
import java.util.List;

public class BaseComment extends BaseItem implements Serializable {

    public int ReplyId;
    public int ParentReplyUserId;
    public int TopReplyId;
    public int Layer;
    public int ReplyCount;
    public int LikeCount;
    public String Contents;
    public String ReplyDate;
    public UserSimpleInfo UserInfo;
    public int ArticleId;
    public int GameId;
    public int UserId;
    public int ClientCode;
    public int ArticleCreaterId;
    public int ParentReplyId;
    public boolean IsLike;
    /**
     * Each reply here is a full BaseComment, and it may carry Replies of its own.
     */
    public List<BaseComment> Replies;
    /**
     * Altering this value breaks reading comments that were serialized earlier.
     */
    private static final long serialVersionUID = -5954036005249519339L;

}
