/*
 * Response whose ReturnObject is a single int.
 */
package com.quararex.dna.model;

public class IntModel extends BaseModel{
	public int ReturnObject;
}
