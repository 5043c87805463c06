/*
 * Identifies one world by its id and display name.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

public class BaseWorld extends BaseData {
	public int WorldId;
	public String WorldName;
}
