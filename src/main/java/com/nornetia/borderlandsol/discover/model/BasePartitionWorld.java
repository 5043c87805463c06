/*
 * Pairs one partition with the list of worlds under it.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

import java.util.List;

public class BasePartitionWorld extends BaseData {
	public BasePartition Partition;
	public List<BaseWorld> WorldList;
}
