/*
 * Item giving a forwarding article's id, title, author and creation date.
 */
package com.nornetia.borderlandsol.dynamic.model;

public class BaseForward extends BaseItem {

    public int ArticleId;
    public String Title;
    public UserSimpleInfo UserInfo;
    public String CreateDate;

}
