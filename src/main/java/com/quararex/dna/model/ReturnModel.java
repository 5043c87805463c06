/*
 * An answer whose ReturnObject is left untyped, so callers check its type; paged lists are read as
 * lists of maps.
 */
package com.quararex.dna.model;

/**
 * An answer whose ReturnObject has no fixed shape: a text, an object (a map) or a list.
 */
public class ReturnModel extends BaseModel {
	public Object ReturnObject;
}
