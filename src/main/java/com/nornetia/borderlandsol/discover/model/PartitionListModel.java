/*
 * Wraps the partition list, in which each entry holds a partition and its worlds.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class PartitionListModel extends BaseModel {
	public List<BasePartitionWorld> ReturnObject;

}
