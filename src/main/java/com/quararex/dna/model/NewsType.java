/*
 * Response listing news types, each a numeric Type with a Name.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class NewsType extends BaseModel {
	public ArrayList<BaseType> ReturnObject;

	public static class BaseType {
		public int Type;
		public String Name;
	}
}
