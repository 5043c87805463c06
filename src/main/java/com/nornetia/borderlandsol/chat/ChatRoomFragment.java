/*
 * Shows the signed-in user's chat rooms as read from the local store. Loading goes through
 * ChatMessageManager action 2; onResult puts the result into the rooms set and then refreshes the
 * adapter. A delete through action 11 triggers a fresh load. A receiver registered in onCreate and
 * removed in onDestroy reacts to new-message and login-change broadcasts.
 */
package com.nornetia.borderlandsol.chat;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.ui.ChatRoomListAdapter;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.User;

import java.util.List;
import java.util.TreeSet;

/**
 * The older version's conversations page of the friends tab: the saved chat rooms, refreshed when
 * a push brings room changes or the login changes; a long press offers to delete a room.
 */
public class ChatRoomFragment extends BaseFragment implements ChatMessageManager.ResultCallback {
	ChatRoomListAdapter roomAdapter;
	PullToRefreshListView refreshListView;
	/**
	 * Order and duplicates follow ChatRoom's own comparison; the set is cleared and refilled on
	 * every load.
	 */
	final TreeSet<ChatRoom> rooms = new TreeSet<ChatRoom>();
	private final ChatRoomBroadcastReceiver receiver = new ChatRoomBroadcastReceiver(this);

	public static ChatRoomFragment newInstance(int position) {
		ChatRoomFragment fragment = new ChatRoomFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.dna.dnaapp.HAS_GLOBAL_MSG");
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// Registered on the host activity, so onDestroy must unregister it there whatever state
		// the view is in.
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_list_layout, container, false);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.base_lv);
		User.UserInfo user = User.getUserInfo(activity);
		roomAdapter = new ChatRoomListAdapter(activity, user == null ? 0 : user.UserId, rooms);
		refreshListView.setAdapter(roomAdapter);
		refreshListView.setOnRefreshListener(new ChatRoomListRefreshListener(this));
		refreshListView.getRefreshableView().setOnItemClickListener(new ChatRoomItemClickListener(this));
		refreshListView.getRefreshableView().setOnItemLongClickListener(new ChatRoomItemLongClickListener(this));
		// The first load is not a pull, so a signed-out user sees an empty list and no refresh
		// task runs.
		loadRooms(false);
		return view;
	}

	/** Shown again: the rooms may have changed meanwhile. */
	public void refresh() {
		// Before onCreateView there is no adapter, and the first load happens there anyway.
		if (roomAdapter != null) {
			refreshRooms();
		}
	}

	void refreshRooms() {
		loadRooms(true);
	}

	/** Reads the saved rooms; signed out there are none to read. */
	void loadRooms(boolean pulled) {
		if (User.getUserInfo(activity) != null) {
			new ChatMessageManager(activity, 2, this).execute();
		} else if (pulled) {
			// With no user, a pull posts NoNetworkRefreshTask to the UI thread instead of reading
			// the store.
			activity.runOnUiThread(new NoNetworkRefreshTask(this));
		}
	}

	void showRoomOptions(int id) {
		ChatRoom room = roomAdapter.getRoom(id);
		// An id the adapter cannot map gives null, and then no dialog is shown.
		if (room == null) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setItems(new String[] { getString(R.string.delete_room_label) }, new DeleteRoomDialogListener(this, room.RoomId))
				.create().show();
	}

	void deleteRoom(String roomId) {
		new ChatMessageManager(activity, 11, this).execute(roomId);
	}

	@Override
	public void onResult(ResultObject result) {
		// A null result is ignored.
		if (result == null) {
			return;
		}
		if (result.getAction() == 2) {
			rooms.clear();
			// The cast is unchecked; action 2 returns the list of rooms.
			rooms.addAll((List<ChatRoom>) result.getData());
			User.UserInfo user = User.getUserInfo(activity);
			// The user may have changed since the view was made, so the id is read again.
			roomAdapter.setCurrentUserId(user == null ? 0 : user.UserId);
			roomAdapter.setRooms(rooms);
			roomAdapter.notifyDataSetChanged();
			refreshListView.onRefreshComplete();
		} else if (result.getAction() == 11) {
			// After a delete, the list is read again from the store.
			loadRooms(false);
		}
	}
}
