/*
 * Wraps a list of BaseWebTab entries as its ReturnObject.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class WebTabListModel extends BaseModel {
	public List<BaseWebTab> ReturnObject;
}
