/*
 * Plain public-field record for one room message. Being Serializable, it can be put in Bundles or
 * Intents, and only UserId and JsonContent have getters.
 */
package com.nornetia.borderlandsol.chat.model;

import java.io.Serializable;

/**
 * A message of a room; JsonContent holds its ChatMessageEntry as JSON.
 */
public class ChatMessage implements Serializable {
	public String RoomId;
	public int UserId;
	public int ChatMessageTypeCode;
	public String JsonContent;
	public String CreateDate;
	public String RoomName;
	public String RoomLogo;

	public int getUserId() {
		return UserId;
	}

	public String getJsonContent() {
		return JsonContent;
	}
}
