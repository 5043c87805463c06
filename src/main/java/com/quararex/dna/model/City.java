/*
 * Response listing cities, each with a CityID, name, CitySort and a ProID field also found in
 * Province.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class City extends BaseModel {
	public ArrayList<BaseCity> ReturnObject;

	public static class BaseCity {
		public int CityID;
		public String name;
		public int ProID;
		public int CitySort;

	}
}
