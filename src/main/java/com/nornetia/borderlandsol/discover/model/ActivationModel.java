/*
 * Wraps an activation result holding an id, a type and a tips text in ReturnObject.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

public class ActivationModel extends BaseModel {
	public BaseActivationResult ReturnObject;

	public static class BaseActivationResult {
		public int Id;
		public int Type;
		public String Tips;
	}
}
