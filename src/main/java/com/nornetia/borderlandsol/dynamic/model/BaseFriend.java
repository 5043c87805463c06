/*
 * Friend entry that, unlike UserSimpleInfo, adds friend status, job, location address and
 * distance. Distance is kept as text rather than a number.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseFriend extends BaseData {
    public int UserId;
    public String UserName;
    public String HeadImage;
    public int FriendStatusCode;
    public int GenderCode;
    public int JobCode;
    public String LocationAddress;
    public String WorldName;
    public String PartitionName;
    public String CharacterName;
    public String Distance;
}
