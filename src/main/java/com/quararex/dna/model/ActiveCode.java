/*
 * Response whose ReturnObject holds a single Code string and a CurrentScore.
 */
package com.quararex.dna.model;

public class ActiveCode extends BaseModel{
	public BaseActiveCode ReturnObject;

	public static class BaseActiveCode {
		public int CurrentScore;
		public String Code;
	}
}
