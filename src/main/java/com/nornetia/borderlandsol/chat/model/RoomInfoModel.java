/*
 * Response envelope from BaseModel whose ReturnObject is a single ChatRoom, members included.
 */
package com.nornetia.borderlandsol.chat.model;

import com.quararex.dna.model.BaseModel;

/** An answer holding a room with its members. */
public class RoomInfoModel extends BaseModel {
	public ChatRoom ReturnObject;
}
