/*
 * Response envelope from BaseModel whose ReturnObject is an ArrayList of ChatRoomMember.
 */
package com.nornetia.borderlandsol.chat.model;

import com.quararex.dna.model.BaseModel;

/** An answer holding members of a room. */
public class RoomMemberInfoModel extends BaseModel {
	public java.util.ArrayList<ChatRoomMember> ReturnObject;
}
