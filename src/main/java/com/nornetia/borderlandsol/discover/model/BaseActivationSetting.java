/*
 * Carries one activation setting: a title, a description, a picture, alert, draw and buy-button
 * texts, draw and buy scores, an area, begin and end dates as strings, and an optional rule link.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;

public class BaseActivationSetting extends BaseData {
	public int ReturnObject;
	public int SettingId;
	public String Title;
	public String Description;
	public String Pic;
	public int DrawScore;
	public int BuyScore;
	public int AreaId;
	public String AlertText;
	public String DrawText;
	public String BuyBtnText;
	public String BeginDate;
	public String EndDate;
	public boolean IsShowRule;
	public String RuleUrl;
}
