/*
 * The answer to the daily sign-in: the new score, the days signed in a row, and the last sign date
 * as the server's text.
 */
package com.quararex.dna.model;

/**
 * The answer to the daily sign: the new score, the days signed in a row and the date signed.
 */
public class SignModel extends BaseModel {
	public BaseSign ReturnObject;

	public static class BaseSign {
		public int CurrentScore;
		public int SignKeepDays;
		public String LastSignDate;
	}
}
