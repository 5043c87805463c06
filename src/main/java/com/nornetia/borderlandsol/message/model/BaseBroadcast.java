/*
 * Data for one broadcast row; CreateDate is a string passed to DateUtils.formatTime, and
 * SystemMessageId is not read by BroadcastListAdapter.
 */
package com.nornetia.borderlandsol.message.model;

import com.quararex.dna.model.BaseData;

/** A message from the game's staff to every player; Url, when set, is its page. */
public class BaseBroadcast extends BaseData {
	public int SystemMessageId;
	public String Title;
	public String Contents;
	public String Url;
	public String CreateDate;
}
