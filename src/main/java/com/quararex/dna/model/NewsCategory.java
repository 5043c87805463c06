/*
 * Response listing news categories, each with an id, name and description.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class NewsCategory extends BaseModel {
	public ArrayList<BaseCategory> ReturnObject;

	public static class BaseCategory {
		public int CategoryId;
		public String CategoryName;
		public String Description;
	}
}
