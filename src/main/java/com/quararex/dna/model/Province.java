/*
 * Response listing provinces with ProID, name, ProRemark and ProSort; City entries carry a ProID
 * field too.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class Province extends BaseModel {
	public ArrayList<BaseProvince> ReturnObject;

	public static class BaseProvince {
		public int ProID;
		public String name;
		public String ProRemark;
		public int ProSort;

	}
}
