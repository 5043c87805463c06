/*
 * Public-field record tying one user to one room; the member's display data stays as raw JSON in
 * JsonContent.
 */
package com.nornetia.borderlandsol.chat.model;

import java.io.Serializable;

/** A member of a room; JsonContent holds its ChatRoomMemberEntry as JSON. */
public class ChatRoomMember implements Serializable {
	public String RoomId;
	public int UserId;
	public String JsonContent;
}
