/*
 * Response wrapper whose ReturnObject lists BasePraiseArticle, the item type
 * PraiseDynamicListAdapter rows show.
 */
package com.nornetia.borderlandsol.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

/** A page of the likes of the user's articles, newest first. */
public class PraiseArticleListModel extends BaseModel {
	public List<BasePraiseArticle> ReturnObject;
}
