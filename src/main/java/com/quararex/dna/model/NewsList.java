/*
 * Response listing news items that share the News.BaseNews layout.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class NewsList extends BaseModel {
	public ArrayList<News.BaseNews> ReturnObject;
}
