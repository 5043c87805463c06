/*
 * Describes one game character with its world and partition, id and name, currency, ladder score,
 * level, job and play time, plus its places held as strings.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class BaseCharacter extends BaseData implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3239304909692775643L;
	public int WorldId;
	public String WorldName;
	public int PartitionId;
	public String PartitionName;
	public long CharacterId;
	public String CharacterName;
	public long Currency;
	public int LadderScore;
	public int Level;
	public int JobCode;
	public String JobName;
	public int PlayTime;
	public int IsBind;
	public String LadderPlace;
	public String CurrencyPlace;
	public String PlayTimePlace;
}
