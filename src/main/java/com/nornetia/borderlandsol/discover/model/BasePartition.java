/*
 * Names one partition by its id and display name.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

public class BasePartition extends BaseData {
	public int PartitionId;
	public String PartitionName;
}
