/*
 * Holds a numeric return code and a message text as public fields for subclasses to share.
 */
package com.quararex.dna.model;

public abstract class BaseModel {
	public int ReturnCode;
	public String Message;

}
