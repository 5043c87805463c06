/*
 * Response wrapper that adds one typed ReturnObject to the BaseModel envelope; the nested holder
 * groups the three parts of the poll answer.
 */
package com.nornetia.borderlandsol.chat.model;

import com.quararex.dna.model.BaseModel;

import java.util.HashMap;
import java.util.List;

/** The answer of the chat long-poll: module counts, rooms with news and one room's new messages. */
public class GlobalMsgModule extends BaseModel {
	public BaseMsgModule ReturnObject;

	public static class BaseMsgModule {
		/**
		 * Maps a module key string to its count.
		 */
		public HashMap<String, Integer> ModuleMessageCount;
		public List<ChatRoom> LatestMessageCount;
		public List<ChatMessage> RoomMessage;
	}
}
