/*
 * Wraps one SQLite store of chat rooms, messages and members behind numbered actions. Each
 * instance is built with an action and an optional callback and is executed once with that
 * action's arguments. run() does the work on a background thread, and the callback receives, on
 * the UI thread, a ResultObject carrying the action, the result and the arguments. All instances
 * share one static DbHelper, so they read and write the same writable database. getRoom and
 * getRooms can also be called directly, on whatever thread calls them.
 */
package com.nornetia.borderlandsol.chat.listener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ChatRoomMemberEntry;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.message.store.UnreadCountStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local chat store (rooms, their messages and members, in "chat.db"). Each action runs off the
 * UI thread and hands a ResultObject of its code to the callback:
 * 2 all rooms; 3 (room, messages newest first) save both, gives the count saved; 4 (roomId) members;
 * 5 (roomId, offset, limit) a page of messages, newest first; 6 (roomId) mark the room read;
 * 7 (roomId, name) rename the room; 8 (rooms[, ADD]) save rooms, ADD adding to stored counts; 9 (members) save members;
 * 11 (roomId) delete the room; 12 (roomId, userIds) remove members, or (Map userId to entry)
 * update members; 14 (module counts, ADD) add unread module counts; 20 the unread total of all rooms.
 */
public class ChatMessageManager extends AsyncTask<Object, Void, ResultObject> {

	public interface ResultCallback {
		void onResult(ResultObject result);
	}

	/**
	 * Passed as the second argument to action 8 to add stored unread counts instead of replacing
	 * them.
	 */
	public enum Operation { ADD }

	/**
	 * Shared by every task; db() replaces it when the application context differs.
	 */
	private static DbHelper helper;
	private final Context context;
	private final int action;
	private final ResultCallback callback;
	private final Gson gson = new Gson();

	/**
	 * Action 0 matches no case, so run returns null; such an instance is useful only for getRoom
	 * and getRooms.
	 */
	public ChatMessageManager(Context context) {
		this(context, 0, null);
	}

	public ChatMessageManager(Context context, int action, ResultCallback callback) {
		// Only the application context is kept, so a task that outlives its activity does not hold
		// on to it.
		this.context = context.getApplicationContext();
		this.action = action;
		this.callback = callback;
	}

	static synchronized SQLiteDatabase db(Context context) {
		// Synchronized so that concurrent tasks create the helper only once; a different
		// application context gets a new helper and a new connection.
		if (helper == null || helper.context != context.getApplicationContext()) {
			helper = new DbHelper(context.getApplicationContext());
		}
		return helper.getWritableDatabase();
	}

	public ChatRoom getRoom(String roomId) {
		List<ChatRoom> rooms = queryRooms("RoomId=?", new String[] { roomId });
		return rooms.isEmpty() ? null : rooms.get(0);
	}

	public List<ChatRoom> getRooms() {
		return queryRooms(null, null);
	}

	@Override
	protected ResultObject doInBackground(Object... params) {
		// The arguments are kept in the result so callbacks can tell which room or ids it was for.
		return new ResultObject(action, run(params), params);
	}

	@Override
	protected void onPostExecute(ResultObject result) {
		// With a null callback the result is simply dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@SuppressWarnings("unchecked")
	Object run(Object... p) {
		// Every action opens or reuses the writable database, including pure reads.
		SQLiteDatabase db = db(context);
		switch (action) {
			case 2:
				return getRooms();
			case 3: {
				ChatRoom room = (ChatRoom) p[0];
				List<ChatMessage> messages = (List<ChatMessage>) p[1];
				// Keeps the stored unread count, so saving messages neither resets nor raises it.
				// Example: a stored Count of 4 with an incoming 0 still stores 4.
				ChatRoom stored = getRoom(room.RoomId);
				if (stored != null) {
					room.Count = stored.Count;
				}
				saveRoom(db, room);
				// The batch comes newest first; the oldest is stored first, so insertion keeps the order sent.
				for (int i = messages.size() - 1; i >= 0; i--) {
					ChatMessage message = messages.get(i);
					ContentValues v = new ContentValues();
					v.put("RoomId", message.RoomId);
					v.put("UserId", message.UserId);
					v.put("ChatMessageTypeCode", message.ChatMessageTypeCode);
					v.put("JsonContent", message.JsonContent);
					v.put("CreateDate", message.CreateDate);
					v.put("RoomName", message.RoomName);
					v.put("RoomLogo", message.RoomLogo);
					db.insert("message", null, v);
				}
				// Returns the number of messages written; message has no key, so a message saved
				// twice is stored twice.
				return messages.size();
			}
			case 4:
				return queryMembers((String) p[0]);
			case 5:
				// p[1] and p[2] must be Integers, offset then limit.
				return queryMessages((String) p[0], (Integer) p[1], (Integer) p[2]);
			case 6: {
				ContentValues v = new ContentValues();
				v.put("Count", 0);
				// Returns the number of rows changed, which is 0 if the room is not stored.
				return db.update("room", v, "RoomId=?", new String[] { (String) p[0] });
			}
			case 7: {
				ChatRoom room = getRoom((String) p[0]);
				if (room == null) {
					// A room that is not stored cannot be renamed; false tells the caller.
					return false;
				}
				com.nornetia.borderlandsol.chat.model.ChatRoomEntry entry = gson.fromJson(room.JsonContent,
						com.nornetia.borderlandsol.chat.model.ChatRoomEntry.class);
				if (entry == null) {
					entry = new com.nornetia.borderlandsol.chat.model.ChatRoomEntry();
				}
				entry.RoomName = (String) p[1];
				room.JsonContent = gson.toJson(entry);
				saveRoom(db, room);
				return true;
			}
			case 8:
				for (ChatRoom room : (List<ChatRoom>) p[0]) {
					// Example: a stored Count of 3 and an incoming Count of 2 store 5 with ADD,
					// and 2 without it.
					ChatRoom stored = p.length > 1 && p[1] == Operation.ADD ? getRoom(room.RoomId) : null;
					if (stored != null) {
						room.Count += stored.Count;
					}
					saveRoom(db, room);
				}
				// True when at least one room was given.
				return !((List<ChatRoom>) p[0]).isEmpty();
			case 9:
				for (ChatRoomMember member : (List<ChatRoomMember>) p[0]) {
					saveMember(db, member);
				}
				return true;
			case 11: {
				String[] id = { (String) p[0] };
				// Messages and members go first; the value returned is the number of room rows
				// deleted, 0 or 1.
				db.delete("message", "RoomId=?", id);
				db.delete("member", "RoomId=?", id);
				return db.delete("room", "RoomId=?", id);
			}
			case 12:
				// A Map updates entries matched by UserId alone, so that user's row in every room
				// gets the new JSON; otherwise the list in p[1] is deleted from the room in p[0].
				if (p[0] instanceof Map) {
					for (Map.Entry<Integer, ChatRoomMemberEntry> e : ((Map<Integer, ChatRoomMemberEntry>) p[0]).entrySet()) {
						ContentValues v = new ContentValues();
						v.put("JsonContent", gson.toJson(e.getValue()));
						db.update("member", v, "UserId=?", new String[] { String.valueOf(e.getKey()) });
					}
				} else {
					for (Integer userId : (List<Integer>) p[1]) {
						db.delete("member", "RoomId=? AND UserId=?", new String[] { (String) p[0], String.valueOf(userId) });
					}
				}
				return true;
			case 14: {
				Map<String, Integer> counts = UnreadCountStore.getUnreadCounts(context);
				Map<String, Integer> added = new HashMap<String, Integer>();
				for (Map.Entry<String, Integer> e : ((Map<String, Integer>) p[0]).entrySet()) {
					Integer old = counts.get(e.getKey());
					// Example: stored {x: 2} plus {x: 3, y: 1} saves {x: 5, y: 1}; null counts
					// count as 0, and only keys in the argument go into the saved map.
					added.put(e.getKey(), (old == null ? 0 : old) + (e.getValue() == null ? 0 : e.getValue()));
				}
				UnreadCountStore.save(context, added);
				return !added.isEmpty();
			}
			case 20: {
				// TOTAL gives 0.0 on an empty table, so the result is 0 rather than null.
				Cursor c = db.rawQuery("SELECT TOTAL(Count) FROM room", null);
				try {
					return c.moveToFirst() ? (int) c.getDouble(0) : 0;
				} finally {
					c.close();
				}
			}
			default:
				return null;
		}
	}

	private void saveRoom(SQLiteDatabase db, ChatRoom room) {
		ContentValues v = new ContentValues();
		v.put("RoomId", room.RoomId);
		v.put("RoomTypeCode", room.RoomTypeCode);
		v.put("JsonContent", room.JsonContent);
		v.put("LastChatDate", room.LastChatDate);
		v.put("LastChatUserId", room.LastChatUserId);
		v.put("Count", room.Count);
		// RoomId is the primary key, so an existing row is replaced whole; every column, Count
		// included, must be set.
		db.insertWithOnConflict("room", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		if (room.ChatRoomMembers != null) {
			for (ChatRoomMember member : room.ChatRoomMembers) {
				// Members without a RoomId get this room's id.
				if (member.RoomId == null) {
					member.RoomId = room.RoomId;
				}
				saveMember(db, member);
			}
		}
	}

	private void saveMember(SQLiteDatabase db, ChatRoomMember member) {
		ContentValues v = new ContentValues();
		v.put("RoomId", member.RoomId);
		v.put("UserId", member.UserId);
		v.put("JsonContent", member.JsonContent);
		// (RoomId, UserId) is the key, so saving again replaces that member's JSON; the replaced
		// row gets a new rowid and moves to the end of queryMembers' order.
		db.insertWithOnConflict("member", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private List<ChatRoom> queryRooms(String where, String[] args) {
		List<ChatRoom> rooms = new ArrayList<ChatRoom>();
		// LastChatDate is TEXT, so newest-first here means the order of the date strings.
		Cursor c = db(context).query("room", null, where, args, null, null, "LastChatDate DESC");
		try {
			while (c.moveToNext()) {
				ChatRoom room = new ChatRoom();
				room.RoomId = c.getString(c.getColumnIndexOrThrow("RoomId"));
				room.RoomTypeCode = c.getInt(c.getColumnIndexOrThrow("RoomTypeCode"));
				room.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				room.LastChatDate = c.getString(c.getColumnIndexOrThrow("LastChatDate"));
				room.LastChatUserId = c.getInt(c.getColumnIndexOrThrow("LastChatUserId"));
				room.Count = c.getInt(c.getColumnIndexOrThrow("Count"));
				rooms.add(room);
			}
		} finally {
			c.close();
		}
		return rooms;
	}

	private List<ChatRoomMember> queryMembers(String roomId) {
		List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();
		// rowid order is insertion order.
		Cursor c = db(context).query("member", null, "RoomId=?", new String[] { roomId }, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				ChatRoomMember member = new ChatRoomMember();
				member.RoomId = roomId;
				member.UserId = c.getInt(c.getColumnIndexOrThrow("UserId"));
				member.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				members.add(member);
			}
		} finally {
			c.close();
		}
		return members;
	}

	private List<ChatMessage> queryMessages(String roomId, int offset, int limit) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		// Newest first; equal dates fall back to rowid, which is higher for newer messages because
		// action 3 writes the oldest first. Example: offset 20 and limit 20 return the 21st to
		// 40th newest.
		Cursor c = db(context).rawQuery("SELECT * FROM message WHERE RoomId=? ORDER BY CreateDate DESC, rowid DESC LIMIT ? OFFSET ?",
				new String[] { roomId, String.valueOf(limit), String.valueOf(offset) });
		try {
			while (c.moveToNext()) {
				ChatMessage m = new ChatMessage();
				m.RoomId = roomId;
				m.UserId = c.getInt(c.getColumnIndexOrThrow("UserId"));
				m.ChatMessageTypeCode = c.getInt(c.getColumnIndexOrThrow("ChatMessageTypeCode"));
				m.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				m.CreateDate = c.getString(c.getColumnIndexOrThrow("CreateDate"));
				m.RoomName = c.getString(c.getColumnIndexOrThrow("RoomName"));
				m.RoomLogo = c.getString(c.getColumnIndexOrThrow("RoomLogo"));
				messages.add(m);
			}
		} finally {
			c.close();
		}
		return messages;
	}

	static class DbHelper extends SQLiteOpenHelper {
		final Context context;

		DbHelper(Context context) {
			super(context, "chat.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE room (RoomId TEXT PRIMARY KEY, RoomTypeCode INTEGER, JsonContent TEXT,"
					+ " LastChatDate TEXT, LastChatUserId INTEGER, Count INTEGER)");
			db.execSQL("CREATE TABLE message (RoomId TEXT, UserId INTEGER, ChatMessageTypeCode INTEGER,"
					+ " JsonContent TEXT, CreateDate TEXT, RoomName TEXT, RoomLogo TEXT)");
			db.execSQL("CREATE TABLE member (RoomId TEXT, UserId INTEGER, JsonContent TEXT, PRIMARY KEY (RoomId, UserId))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
