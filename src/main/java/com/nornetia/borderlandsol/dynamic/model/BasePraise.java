/*
 * Item pairing an id with the user it belongs to.
 */
package com.nornetia.borderlandsol.dynamic.model;

public class BasePraise extends BaseItem {
    public int Id;
    public UserSimpleInfo UserInfo;
}
