/*
 * Compact user record embedded in articles, comments, forwards and praises. It is Serializable so
 * it travels with those serialized objects; UserTypeCode is text while GenderCode is an int.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class UserSimpleInfo extends BaseData implements Serializable {
    public int UserId;
    public String UserName;
    public String HeadImage;
    public String UserTypeCode;
    public String WorldName;
    public String PartitionName;
    public String CharacterName;
    public int GenderCode;
    private static final long serialVersionUID = 1801167936894246114L;
}
