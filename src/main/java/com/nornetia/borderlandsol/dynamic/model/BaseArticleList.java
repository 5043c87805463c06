/*
 * Holds a list of BaseArticle together with a long ts value.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.util.List;

public class BaseArticleList extends BaseData {

    public List<BaseArticle> list;
    public long ts;
}
