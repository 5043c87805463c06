/*
 * BaseModel wrapper whose ReturnObject carries one BaseFileOption.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class FileOptionModel extends BaseModel {

    public BaseFileOption ReturnObject;
}
