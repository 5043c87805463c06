/*
 * Wraps a list of characters as its ReturnObject.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class CharacterListModel extends BaseModel {
	public List<BaseCharacter> ReturnObject;
}
