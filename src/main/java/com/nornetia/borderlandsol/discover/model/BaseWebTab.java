/*
 * Describes one tab for WebTabAdapter: title, subtitle and icon URL, with IsLocal and Url choosing
 * a bundled icon instead.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

public class BaseWebTab extends BaseData {
	public String IconUrl;
	public String Title;
	public String Subtitle;
	public String Url;
	public int Sort;
	public boolean IsLocal;
	public boolean IsOutLink;
}
