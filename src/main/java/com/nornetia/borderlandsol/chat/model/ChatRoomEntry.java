/*
 * Plain JSON target for a room's display data and a preview of its last message.
 */
package com.nornetia.borderlandsol.chat.model;

/** The JSON content of a room. */
public class ChatRoomEntry {
	public String RoomName;
	public String RoomLogo;
	public String LastChatMessage;
	public String LastChatUserName;
}
