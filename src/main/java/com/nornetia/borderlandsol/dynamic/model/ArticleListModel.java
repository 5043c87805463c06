/*
 * BaseModel wrapper whose ReturnObject holds one BaseArticleList.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class ArticleListModel extends BaseModel {

    public BaseArticleList ReturnObject;
}
