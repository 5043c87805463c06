/*
 * Runs one chat room screen. onCreate resolves the room on the server, from either the "room"
 * extra or a "user_id". onRoomLoaded then enters the room, stores it through ChatMessageManager,
 * marks it read and fetches its members. Pages of PAGE_SIZE messages are read from the local store
 * by loadMessages and arrive in onResult, which merges them into the shared messages list under
 * messageLock before the adapter is refreshed. Text is posted straight to the server; a picture is
 * uploaded first and then sent as a type-1 message through sendImageMessage. onDestroy marks the
 * room read again and leaves it on the server.
 */
package com.nornetia.borderlandsol.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.chat.model.ChatMessageEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.chat.model.RoomInfoModel;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.nornetia.borderlandsol.chat.ui.ChatMessageAdapter;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.PhotoResultHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat room: its messages (newest at the bottom, older ones on pull-down from the local store),
 * text and picture sending, and the room's members. Started with the extra "room", or with
 * "user_id" for the private room with that user.
 */
public class ChatMainActivity extends BaseActivityBl implements ChatMessageManager.ResultCallback, View.OnClickListener {
	public static String TAG = ChatMainActivity.class.getSimpleName();
	static final int PAGE_SIZE = 20;
	static final int REQUEST_PICTURE = 1;

	Activity currentActivity;
	final Gson gson = new Gson();
	/**
	 * Guards messages while onResult changes it; the same list is given to the adapter, which
	 * reads it on the UI thread.
	 */
	final Object messageLock = new Object();
	ChatRoom room;
	ChatRoomEntry roomEntry;
	/**
	 * Given to the adapter in onCreate and again through setData in onResult.
	 */
	final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	final List<ChatRoomMember> roomMembers = new ArrayList<ChatRoomMember>();
	/**
	 * Maps UserId to member and is rebuilt from roomMembers by updateMemberInfos; the adapter
	 * receives it together with the messages.
	 */
	final Map<Integer, ChatRoomMember> memberInfos = new HashMap<Integer, ChatRoomMember>();
	ChatMessageAdapter messageAdapter;
	PullToRefreshListView refreshListView;
	EditText inputEdit;
	View sendButton;
	/**
	 * False while a page requested by loadMessages is outstanding; onResult sets it back to true.
	 */
	boolean loadFinished = true;
	/**
	 * Set when the last page read returned fewer than PAGE_SIZE messages (for example 7 of 20), so
	 * the local store has nothing older left to give.
	 */
	boolean useLocalCache;
	/**
	 * While false, onActivityResult ignores picked pictures, so only one upload is in flight at a
	 * time.
	 */
	boolean imageSendFinished = true;
	int totalCount;
	/**
	 * True when the pending load is the newest page, so its result replaces the list instead of
	 * extending it.
	 */
	private boolean firstPage;
	private User.UserInfo userInfo;
	private final GlobalMessageReceiver messageReceiver = new GlobalMessageReceiver(this);

	/** 1: nothing older is kept, the pull just ends. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				refreshListView.onRefreshComplete();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(R.layout.chat_main_layout);
		initActionBar();
		userInfo = User.getUserInfo(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		refreshListView.setOnRefreshListener(new ChatMainRefreshListener(this));
		// A signed-out user gives the adapter id 0.
		messageAdapter = new ChatMessageAdapter(this, userInfo == null ? 0 : userInfo.UserId, messages, memberInfos);
		refreshListView.setAdapter(messageAdapter);
		inputEdit = (EditText) findViewById(R.id.input_et);
		sendButton = findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		findViewById(R.id.picture_btn).setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.room_members_icon);
		rightButton.setOnClickListener(new OpenRoomMembersClickListener(this));
		// Unregistered in onDestroy; markRoomRead broadcasts this same action, so this screen also
		// receives its own read notices.
		registerReceiver(messageReceiver, new IntentFilter("com.dna.dnaapp.HAS_GLOBAL_MSG"));
		room = (ChatRoom) getIntent().getSerializableExtra("room");
		// A given room is fetched by its id; otherwise the private room with the given user is
		// fetched, and a missing "user_id" becomes 0.
		String url = room != null
				? UrlBuilder.identity(this, "/api/Chat/GetRoomInfo") + "?roomId=" + room.RoomId
				: UrlBuilder.identity(this, "/api/Chat/GetPrivateRoom") + "?userId=" + getIntent().getIntExtra("user_id", 0);
		progressDialog.show();
		DnaApi.post(this, url, null, new RoomInfoLoadCallback(this), null, RoomInfoModel.class, progressDialog);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		// Only a room that was resolved is marked read and left; if the room info never arrived,
		// nothing is sent.
		if (room != null) {
			markRoomRead(room.RoomId);
			DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/GoOutRoom") + "?roomId=" + room.RoomId, null,
					new LeaveRoomCallback(this), null, ReturnModel.class, null);
		}
		super.onDestroy();
	}

	/** The room is known: it is entered, marked read and its members fetched again. */
	final void onRoomLoaded(ChatRoom room) {
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/GoIntoRoom") + "?roomId=" + room.RoomId, null,
				new EnterRoomCallback(this), null, ReturnModel.class, null);
		// Action 8 without ADD, so this room's Count overwrites any unread count already stored.
		new ChatMessageManager(this, 8, null).execute(java.util.Collections.singletonList(room));
		markRoomRead(room.RoomId);
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/GetRoomMember") + "?roomId=" + room.RoomId, null,
				new RoomMembersLoadCallback(this, true), null, RoomMemberInfoModel.class, null);
	}

	/** Marks the room read; once stored, the Message tab and the main screen's dot are told. */
	private void markRoomRead(String roomId) {
		new ChatMessageManager(this, 6, new ChatMessageManager.ResultCallback() {
			@Override
			public void onResult(ResultObject result) {
				sendBroadcast(new Intent("com.dna.dnaapp.HAS_GLOBAL_MSG").putExtra("msg_flag", 2));
			}
		}).execute(roomId);
	}

	final void onMembersLoaded(List<ChatRoomMember> members) {
		// Copied so the background save does not iterate a list that the caller may still change.
		new ChatMessageManager(this, 9, null).execute(new ArrayList<ChatRoomMember>(members));
	}

	final void updateMemberInfos() {
		// Cleared first so members no longer in roomMembers drop out; if a UserId repeats, the
		// last member wins.
		memberInfos.clear();
		for (ChatRoomMember member : roomMembers) {
			memberInfos.put(member.UserId, member);
		}
	}

	/** 5 loads the newest page, 1 the page older than those shown. */
	final void loadMessages(int mode) {
		loadFinished = false;
		// Example: with 20 messages shown, mode 1 asks action 5 for offset 20 and limit 20, the
		// next 20 older rows; mode 5 always asks for offset 0.
		firstPage = mode == 5;
		new ChatMessageManager(this, 5, this).execute(room.RoomId, firstPage ? 0 : messages.size(), PAGE_SIZE);
	}

	final void saveMessages(ChatRoom room, List<ChatMessage> list) {
		// The list must not be empty: its first element is taken as the newest and becomes the
		// room's last-chat date and user.
		ChatMessage newest = list.get(0);
		room.LastChatDate = newest.CreateDate;
		room.LastChatUserId = newest.UserId;
		ChatMessageEntry entry = gson.fromJson(newest.JsonContent, ChatMessageEntry.class);
		if (roomEntry != null && entry != null) {
			// A message with no text, such as a picture, shows the picture label as the room's
			// last message.
			roomEntry.LastChatMessage = entry.Message != null ? entry.Message : getString(R.string.pic_type_label);
			roomEntry.LastChatUserName = entry.UserName;
			room.JsonContent = gson.toJson(roomEntry);
		}
		// Action 3 keeps the stored unread count while it replaces the room row and appends the
		// messages.
		new ChatMessageManager(this, 3, null).execute(room, list);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(ResultObject result) {
		// The cast is unchecked: every result routed here must carry a list of messages.
		List<ChatMessage> list = (List<ChatMessage>) result.getData();
		synchronized (messageLock) {
			if (result.getAction() == 17) {
				// Added at the top, and the list is set to always scroll to the bottom when its
				// data changes.
				messages.addAll(0, list);
				refreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			} else if (result.getAction() == 5) {
				if (firstPage) {
					// Only the newest page replaces the list; an older page is appended after what
					// is already shown.
					messages.clear();
				}
				messages.addAll(list);
				useLocalCache = list.size() < PAGE_SIZE;
			}
		}
		// Runs for every action, so the pull indicator ends and the adapter refreshes even when
		// nothing was added.
		loadFinished = true;
		refreshListView.onRefreshComplete();
		messageAdapter.setData(messages, memberInfos);
		messageAdapter.setShowNickname(room.RoomTypeCode);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until the room is known, because sending needs its RoomId.
		if (room == null) {
			return;
		}
		if (v == sendButton) {
			String text = inputEdit.getText().toString().trim();
			if (text.length() > 0) {
				send(0, text, null);
			}
		} else {
			PhotoResultHelper.showPicker(this, v, REQUEST_PICTURE);
		}
	}

	final void sendImageMessage(String url, String text) {
		send(1, text, url);
	}

	/**
	 * Type 0 is text; type 1 is a picture whose URL goes in PIC. The same JSON is stored on the
	 * message and posted as "content", so the local copy matches what the server receives. The
	 * send button is disabled from here on, and MessageSendCallback gets the message plus a
	 * one-element list of it.
	 */
	private void send(int type, String text, String picture) {
		ChatMessage message = new ChatMessage();
		message.RoomId = room.RoomId;
		// Needs a signed-in user; userInfo is read only once, in onCreate.
		message.UserId = userInfo.UserId;
		message.ChatMessageTypeCode = type;
		ChatMessageEntry entry = new ChatMessageEntry();
		entry.UserName = userInfo.UserName;
		entry.HeadImg = userInfo.HeadImage;
		entry.Message = text;
		entry.PIC = picture;
		message.JsonContent = gson.toJson(entry);
		List<ChatMessage> sent = new ArrayList<ChatMessage>();
		sent.add(message);
		Map<String, String> params = new HashMap<String, String>();
		params.put("roomId", room.RoomId);
		params.put("type", String.valueOf(type));
		params.put("content", message.JsonContent);
		sendButton.setEnabled(false);
		progressDialog.show();
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/SendMessage"), params,
				new MessageSendCallback(this, message, sent), new MessageSendErrorListener(this), ReturnModel.class, progressDialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 20 reports back through "operate_type": 10 closes this screen, and 11 brings a
		// new room name that is shown in the title.
		if (requestCode == 20 && data != null) {
			if (data.getIntExtra("operate_type", 0) == 10) {
				finish();
			} else if (data.getIntExtra("operate_type", 0) == 11 && roomEntry != null) {
				roomEntry.RoomName = data.getStringExtra("updated_room_name");
				titleView.setText(roomEntry.RoomName);
			}
		} else if (requestCode == REQUEST_PICTURE && imageSendFinished) {
			Bitmap bitmap = PhotoResultHelper.getResultBitmap(this, false, requestCode, data);
			if (bitmap != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("contentType", "image/jpeg");
				// Example: user 42 at second 1000 uploads "42chat_img_1000.jpg".
				params.put("fileName", userInfo.UserId + "chat_img_" + System.currentTimeMillis() / 1000 + ".jpg");
				params.put("file", ImageUtils.encode(bitmap, 1048576f));
				// Set before posting, so a second picked picture during the upload is ignored.
				imageSendFinished = false;
				progressDialog.show();
				DnaApi.post(this, UrlBuilder.identity(this, "/api/Dynamic/FileUpload"), params,
						new FileUploadCallback(this), new ImageSendErrorListener(this), FileOptionModel.class, progressDialog);
			}
		}
	}
}
