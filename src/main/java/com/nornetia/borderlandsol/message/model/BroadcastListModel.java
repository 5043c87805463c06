/*
 * Response wrapper whose ReturnObject carries the broadcasts, alongside BaseModel's return fields.
 */
package com.nornetia.borderlandsol.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

/** A page of the broadcasts, newest first. */
public class BroadcastListModel extends BaseModel {
	public List<BaseBroadcast> ReturnObject;
}
