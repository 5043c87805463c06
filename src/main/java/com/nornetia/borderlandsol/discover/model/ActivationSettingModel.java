/*
 * Wraps a single BaseActivationSetting as its ReturnObject.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

public class ActivationSettingModel extends BaseModel{
	public BaseActivationSetting ReturnObject;
}
