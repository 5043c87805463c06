/*
 * Extends BaseComment with the title of the article the reply belongs to.
 */
package com.nornetia.borderlandsol.message.model;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

/** A reply to the user's article or comment, with the article's title. */
public class BaseReplyArticle extends BaseComment {
	public String ArticleTitle;
}
