/*
 * Response carrying one article, shaped like an element of the Articles list.
 */
package com.quararex.dna.model;

public class Article extends BaseModel {
	public Articles.BaseArticle ReturnObject;
}
