/*
 * Public-field record of a room with its member list, and an ordering used when rooms are sorted.
 */
package com.nornetia.borderlandsol.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * A chat room; JsonContent holds its ChatRoomEntry as JSON. Rooms sort newest chat first.
 */
public class ChatRoom implements Serializable, Comparable<ChatRoom> {
	public String RoomId;
	public int RoomTypeCode;
	public String JsonContent;
	public String LastChatDate;
	public int LastChatUserId;
	public int Count;
	public List<ChatRoomMember> ChatRoomMembers;

	public String getJsonContent() {
		return JsonContent;
	}

	/**
	 * Compares the date strings in reverse, so the greater string sorts first. A null date becomes
	 * empty and sorts last. For example, a room dated "b" sorts before one dated "a".
	 */
	@Override
	public int compareTo(ChatRoom another) {
		String mine = LastChatDate == null ? "" : LastChatDate;
		String theirs = another.LastChatDate == null ? "" : another.LastChatDate;
		int byDate = theirs.compareTo(mine);
		// Equal dates fall back to ascending RoomId, where a null id compares as the text "null".
		return byDate != 0 ? byDate : String.valueOf(RoomId).compareTo(String.valueOf(another.RoomId));
	}
}
