/*
 * Wraps a single character as its ReturnObject.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

public class CharacterModel extends BaseModel{
	public BaseCharacter ReturnObject;
}
