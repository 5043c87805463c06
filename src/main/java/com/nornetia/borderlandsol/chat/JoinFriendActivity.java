/*
 * Lists the user's followed friends from the server, page by page, and lets the user tick some,
 * then posts their ids to create or extend a chat room. loadFriends fills friends and moves page
 * forward; a refresh clears both friends and the ticked positions. selectedIds holds positions in
 * friends, and submit maps them to user ids. onRoomInfoReceived opens a new room and
 * onMembersJoined just returns; both close this screen with RESULT_OK.
 */
package com.nornetia.borderlandsol.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.RoomInfoModel;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.nornetia.borderlandsol.dynamic.model.FriendListModel;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picking friends (the users one follows) for a chat: with no "room_id" a new room is made of
 * them; with "room_id" they are invited into the room ("room_type" 1, a group) or a new group is
 * made from the private room. Friends in "ignore_ids" are not offered.
 */
public class JoinFriendActivity extends BaseActivityBl {
	static final int PAGE_SIZE = 10;

	Activity currentActivity;
	ChatRoom room;
	/**
	 * Positions in friends, not user ids; they are valid only until friends is cleared.
	 */
	final List<Integer> selectedIds = new ArrayList<Integer>();
	final List<BaseFriend> friends = new ArrayList<BaseFriend>();
	View loadingFooter;
	/**
	 * The next page to request, starting at 1; loadFriends moves it past each page received.
	 */
	int page = 1;
	/**
	 * Set when a page comes back shorter than PAGE_SIZE.
	 */
	boolean noMoreData;
	/**
	 * True while a request is out, so canLoadMore refuses a second one.
	 */
	private boolean loading;
	private List<Integer> ignoreIds;
	private PullToRefreshListView listView;
	private final FriendAdapter adapter = new FriendAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(R.layout.global_list_layout2);
		initActionBar();
		titleView.setText(R.string.join_friend_title);
		findViewById(R.id.search_bar_rl).setVisibility(View.GONE);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(R.string.ensure);
		rightTextView.setOnClickListener(new JoinFriendSubmitListener(this));
		ignoreIds = getIntent().getIntegerArrayListExtra("ignore_ids");
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Hidden from the start; every response hides it again.
		loadingFooter = LayoutInflater.from(this).inflate(R.layout.global_list_footer_layout, null);
		loadingFooter.setVisibility(View.GONE);
		listView.getRefreshableView().addFooterView(loadingFooter);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new JoinFriendRefreshListener(this));
		listView.setOnLastItemVisibleListener(new JoinFriendLoadMoreListener(this));
		listView.setOnItemClickListener(new FriendCheckItemClickListener(this));
		loadFriends(page, true);
	}

	final boolean canLoadMore() {
		return !loading && !noMoreData;
	}

	final void loadFriends(final int pageIndex, final boolean refresh) {
		loading = true;
		DnaApi.post(this, UrlBuilder.identity(this, "/api/User/GetAttentions") + "?pageSize=" + PAGE_SIZE + "&page=" + pageIndex,
				null, new com.android.volley.Response.Listener<FriendListModel>() {
					@Override
					public void onResponse(FriendListModel result) {
						loading = false;
						listView.onRefreshComplete();
						loadingFooter.setVisibility(View.GONE);
						// A failed answer leaves the list and the page number as they were.
						if (result.ReturnCode != 0) {
							ToastUtils.show(currentActivity, result.Message);
							return;
						}
						if (refresh) {
							friends.clear();
							// The ticked positions would point at different friends once the list
							// is rebuilt.
							selectedIds.clear();
						}
						// A null list counts as an empty page, which also ends paging.
						List<BaseFriend> got = result.ReturnObject == null ? new ArrayList<BaseFriend>() : result.ReturnObject;
						for (BaseFriend friend : got) {
							// Skipped friends still count toward the page size below, so filtering
							// does not end paging early. Example: 10 returned and 3 ignored shows
							// 7, and more pages are still requested.
							if (ignoreIds == null || !ignoreIds.contains(friend.UserId)) {
								friends.add(friend);
							}
						}
						noMoreData = got.size() < PAGE_SIZE;
						// Example: receiving page 1 makes the next request page 2.
						page = pageIndex + 1;
						adapter.notifyDataSetChanged();
					}
				}, null, FriendListModel.class, refresh ? loadingDialog : null);
	}

	final void submit() {
		if (selectedIds.isEmpty()) {
			ToastUtils.showToast(this, R.string.choose_friend_label);
			return;
		}
		StringBuilder ids = new StringBuilder();
		// Example: positions [2, 0] holding user ids 7 and 3 give "7,3", in selectedIds order.
		for (Integer position : selectedIds) {
			ids.append(ids.length() == 0 ? "" : ",").append(friends.get(position).UserId);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userIds", ids.toString());
		String roomId = getIntent().getStringExtra("room_id");
		progressDialog.show();
		// Each branch has its own callback and answer type: a room for creating and for inviting
		// to a new room, a member list for joining.
		if (roomId == null) {
			DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/CreateChatRoom"), params,
					new CreateChatRoomCallback(this), null, RoomInfoModel.class, progressDialog);
		} else if (getIntent().getIntExtra("room_type", 0) == 1) {
			params.put("roomId", roomId);
			DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/JoinChatRoom"), params,
					new JoinRoomCallback(this), null, RoomMemberInfoModel.class, loadingDialog);
		} else {
			params.put("roomId", roomId);
			DnaApi.post(this, UrlBuilder.identity(this, "/api/Chat/InviteToNewRoom"), params,
					new JoinFriendRoomInfoCallback(this), null, RoomInfoModel.class, progressDialog);
		}
	}

	/** A new room: it opens, and this screen closes. */
	final void onRoomInfoReceived(ChatRoom room) {
		new BuilderIntent(this, ChatMainActivity.class).with("room", room).start();
		// RESULT_OK tells the caller the selection went through.
		setResult(RESULT_OK);
		finish();
	}

	/** Friends joined the group: the members screen reloads. */
	final void onMembersJoined(List<ChatRoomMember> members) {
		// RoomMembersActivity reloads its members when request 10 returns RESULT_OK; the members
		// passed in are not used here.
		setResult(RESULT_OK);
		finish();
	}

	private class FriendAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field is set again and a reused row shows nothing left
			// over.
			if (convertView == null) {
				convertView = LayoutInflater.from(currentActivity).inflate(R.layout.friend_list_item, parent, false);
			}
			BaseFriend friend = friends.get(position);
			((TextView) convertView.findViewById(R.id.nickname_tv)).setText(friend.UserName);
			((ImageView) convertView.findViewById(R.id.check_iv)).setImageResource(selectedIds.contains(position)
					? R.drawable.choose_item_selected : R.drawable.choose_item_normal);
			ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(friend.HeadImage, 1),
					(ImageView) convertView.findViewById(R.id.avatar), ImageOptions.getAvatarOptions());
			return convertView;
		}
	}
}
