/*
 * Response whose ReturnObject is a bare int array rather than a wrapped object.
 */
package com.quararex.dna.model;

public class MessageCount2 extends BaseModel {
	public int[] ReturnObject;
}
