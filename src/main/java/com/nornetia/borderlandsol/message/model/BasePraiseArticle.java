/*
 * Adds the liked article's id, title and creation date to BasePraise; PraiseDynamicListAdapter
 * reads all three.
 */
package com.nornetia.borderlandsol.message.model;

import com.nornetia.borderlandsol.dynamic.model.BasePraise;

/** A like of one of the user's articles: who liked which article. */
public class BasePraiseArticle extends BasePraise {
	public int ArticleId;
	public String ArticleTitle;
	public String CreateDate;
}
