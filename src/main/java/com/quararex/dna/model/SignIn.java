/*
 * Response whose inner BaseSignIn holds a Tip string with SignKeepDays, LastSignScore and
 * CurrentScore.
 */
package com.quararex.dna.model;

public class SignIn extends BaseModel{
	public BaseSignIn ReturnObject;
	public class BaseSignIn{
		public String Tip;
		public int SignKeepDays;
		public int LastSignScore;
		public int CurrentScore;
	}
}
