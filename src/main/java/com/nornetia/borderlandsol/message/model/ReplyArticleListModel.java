/*
 * Response wrapper whose ReturnObject lists BaseReplyArticle, the type ReplyDynamicListAdapter
 * shows.
 */
package com.nornetia.borderlandsol.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

/** A page of the replies to the user, newest first. */
public class ReplyArticleListModel extends BaseModel {
	public List<BaseReplyArticle> ReturnObject;
}
