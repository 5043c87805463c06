/*
 * Response whose ReturnObject wraps one MessageCount integer.
 */
package com.quararex.dna.model;

public class MessageCount extends BaseModel {
	public BaseMessageCount ReturnObject;

	public static class BaseMessageCount {
		public int MessageCount;
	}
}
