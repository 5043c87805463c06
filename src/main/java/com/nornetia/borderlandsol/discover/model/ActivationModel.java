package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

public class ActivationModel extends BaseModel {
	public int ReturnObject;
}
