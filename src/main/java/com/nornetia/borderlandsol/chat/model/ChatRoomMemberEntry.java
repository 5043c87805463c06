/*
 * JSON target for a member's display data; the no-argument constructor leaves both fields null,
 * the other sets both.
 */
package com.nornetia.borderlandsol.chat.model;

/** The JSON content of a member. */
public class ChatRoomMemberEntry {
	public String UserName;
	public String HeadImg;

	public ChatRoomMemberEntry() {
	}

	public ChatRoomMemberEntry(String userName, String headImg) {
		UserName = userName;
		HeadImg = headImg;
	}
}
