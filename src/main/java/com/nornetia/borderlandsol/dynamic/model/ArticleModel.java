/*
 * BaseModel wrapper whose ReturnObject carries a single BaseArticle.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class ArticleModel extends BaseModel {

    public BaseArticle ReturnObject;
}
