/*
 * Response envelope from BaseModel whose ReturnObject is an ArrayList of ChatRoom.
 */
package com.nornetia.borderlandsol.chat.model;

import com.quararex.dna.model.BaseModel;

/** An answer holding rooms. */
public class RoomListInfoModel extends BaseModel {
	public java.util.ArrayList<ChatRoom> ReturnObject;
}
