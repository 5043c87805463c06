/*
 * Shows a room's members in a grid backed by members, whose last entry is always a null
 * placeholder drawn as the invite cell. loadMembers fills the grid from the server. Removals post
 * to ExitRoom; onMembersRemoved drops those rows and deletes them from the local store with action
 * 12. Renaming posts to UpdateRoomName and then stores the name with action 7; leaving ends in
 * action 11, which deletes the room locally. A long press in a group room sets isEditMode, and
 * back clears it.
 */
package com.nornetia.borderlandsol.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ChatRoomMemberEntry;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a room (extra "room") as avatars, the last one inviting friends; the group's name
 * can be changed, and the user can leave the room. In a group room a long press enters edit mode,
 * where a tap on another member removes them; back leaves it.
 */
public class RoomMembersActivity extends BaseActivityBl implements View.OnClickListener {
	public static String TAG = RoomMembersActivity.class.getSimpleName();

	/** The views of one member's cell. */
	static class MemberAvatarHolder {
		RoomMembersActivity activity;
		ImageView avatar;
		TextView name;
	}

	Activity currentActivity;
	final Gson gson = new Gson();
	/**
	 * Copied from the "room" extra in onCreate; roomName also follows renames.
	 */
	String roomId;
	int roomType;
	String roomName;
	TextView roomNameView;
	/**
	 * Ends with a null entry after every load: the invite cell.
	 */
	final List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();
	/**
	 * Set by a long press in a group room and cleared by back.
	 */
	boolean isEditMode;
	int imageSize;
	private BaseAdapter memberAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(R.layout.room_members_layout);
		initActionBar();
		titleView.setText(R.string.room_members_title);
		imageSize = getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		// The "room" extra must be present, because its RoomId is read at once.
		ChatRoom room = (ChatRoom) getIntent().getSerializableExtra("room");
		roomId = room.RoomId;
		roomType = room.RoomTypeCode;
		ChatRoomEntry entry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
		// Missing JSON gives a blank name.
		roomName = entry == null ? "" : entry.RoomName;
		roomNameView = (TextView) findViewById(R.id.room_name_tv);
		roomNameView.setText(roomName);
		roomNameView.setOnClickListener(this);
		findViewById(R.id.exit_room_btn).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.members_gv);
		memberAdapter = new MemberAdapter();
		grid.setAdapter(memberAdapter);
		final MemberItemClickListener memberClick = new MemberItemClickListener(this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last position gives null, the invite cell.
				ChatRoomMember member = members.get(position);
				// In edit mode a tap on another member removes them; memberClick ignores taps then.
				if (isEditMode && member != null && member.UserId != User.getUserInfo(currentActivity).UserId) {
					// The member's own id is sent, since 0 would mean leaving the room oneself.
					exitRoom(roomId, member.UserId);
				}
				memberClick.onItemClick(parent, view, position, id);
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a group room's members can be removed.
				isEditMode = roomType == 1;
				// The hint appears only when edit mode actually starts.
				if (isEditMode) {
					ToastUtils.showToast(currentActivity, R.string.remove_member_hint);
				}
				// Returning true consumes the long press, so the same touch does not also count as
				// a tap; outside a group room it falls through.
				return isEditMode;
			}
		});
		loadMembers();
	}

	final void loadMembers() {
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/GetRoomMember") + "?roomId=" + roomId, null,
				new com.android.volley.Response.Listener<RoomMemberInfoModel>() {
					@Override
					public void onResponse(RoomMemberInfoModel result) {
						// On failure the grid keeps its current rows.
						if (result.ReturnCode == 0 && result.ReturnObject != null) {
							members.clear();
							members.addAll(result.ReturnObject);
							// Appended after every load so the invite cell is always last.
							members.add(null);
							memberAdapter.notifyDataSetChanged();
						}
					}
				}, null, RoomMemberInfoModel.class, loadingDialog);
	}

	@Override
	public void onClick(View v) {
		// Only the room name and the exit button have this listener: the name opens a rename
		// dialog, and anything else asks to leave.
		if (v == roomNameView) {
			EditText input = new EditText(this);
			input.setText(roomName);
			new AlertDialog.Builder(this).setTitle(R.string.room_name_label).setView(input)
					.setPositiveButton(R.string.ok, new RoomNameConfirmListener(this, input))
					.setNegativeButton(R.string.cancel, new DialogHideKeyboardListener(this, input)).show();
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.exit_room_confirm)
					.setPositiveButton(R.string.ok, new ConfirmExitListener(this))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/** Back leaves edit mode first. */
	@Override
	public void onBackPressed() {
		if (isEditMode) {
			// Only the flag changes; getView does not read isEditMode, so the grid looks the same.
			isEditMode = false;
		} else {
			super.onBackPressed();
		}
	}

	/** Leaves the room (userId 0) or removes a member from it. */
	final void exitRoom(String roomId, int userId) {
		// The answer goes to RoomExitResultListener along with the same user id and room.
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/ExitRoom") + "?roomId=" + roomId + "&userId=" + userId,
				null, new RoomExitResultListener(this, userId, roomId), null, ReturnModel.class, loadingDialog);
	}

	final void onRoomExited(String roomId) {
		// Action 11 removes the room, its messages and its members from the local store before
		// RoomExitCallback runs.
		new ChatMessageManager(this, 11, new RoomExitCallback(this)).execute(roomId);
	}

	final void onMembersRemoved(String roomId, List<Integer> ids) {
		// Walks backwards so a removal does not shift rows not yet checked; the null invite cell
		// is skipped and stays last.
		for (int i = members.size() - 1; i >= 0; i--) {
			if (members.get(i) != null && ids.contains(members.get(i).UserId)) {
				members.remove(i);
			}
		}
		memberAdapter.notifyDataSetChanged();
		// Action 12 with a list deletes those members of this room from the store.
		new ChatMessageManager(this, 12, null).execute(roomId, ids);
	}

	final void updateRoomName(String roomId, String name) {
		// Set before the request, so the next rename dialog starts with the new name.
		roomName = name;
		DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/UpdateRoomName") + "?roomId=" + roomId + "&roomName="
				+ com.quararex.dna.utils.EncodeUtils.encode(name), null,
				new RoomNameUpdateResultListener(this, name, roomId), null, ReturnModel.class, loadingDialog);
	}

	final void onRoomNameUpdated(String roomId, String name) {
		// Action 7 rewrites RoomName inside the stored room's JSON, and gives false if the room is
		// not stored.
		new ChatMessageManager(this, 7, new RoomUpdateCallback(this, name)).execute(roomId, name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 returning RESULT_OK, as JoinFriendActivity does after a join, reloads the
		// grid.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			loadMembers();
		}
	}

	private class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberAvatarHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(currentActivity).inflate(R.layout.room_member_item, parent, false);
				holder = new MemberAvatarHolder();
				holder.activity = RoomMembersActivity.this;
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.name = (TextView) convertView.findViewById(R.id.nickname_tv);
				convertView.setTag(holder);
			} else {
				holder = (MemberAvatarHolder) convertView.getTag();
			}
			ChatRoomMember member = members.get(position);
			// The null entry is drawn as the invite cell.
			if (member == null) {
				holder.avatar.setImageResource(R.drawable.add_friends);
				holder.name.setText(R.string.invite_label);
			} else {
				// Missing JSON gives an empty name and a null image URI.
				ChatRoomMemberEntry entry = gson.fromJson(member.JsonContent, ChatRoomMemberEntry.class);
				holder.name.setText(entry == null ? "" : entry.UserName);
				ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(entry == null ? null : entry.HeadImg, 1),
						holder.avatar, ImageOptions.getAvatarOptions(), new ImageFitListener(holder));
			}
			return convertView;
		}
	}
}
