/*
 * Response whose ReturnObject lists entries with ids, text, a picture, begin and end time strings,
 * and buy and draw scores.
 */
package com.quararex.dna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiveCodeModel extends BaseModel{
	public ArrayList<BaseActiveCode> ReturnObject;

	public static class BaseActiveCode  implements Serializable  {
		/**
		 * Fixed so that Java serialization keeps accepting data written before compatible field
		 * changes.
		 */
		private static final long serialVersionUID = -3840988383812796894L;
		public int Id;
		public int Type;
		public String Pic;
		public String Title;
		public String Description;
		public String BtnTxt;
		public String BeginTime;
		public String EndTime;
		public int BuyScore;
		public int DrawScore;
	}
}
