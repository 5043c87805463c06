package com.nornetia.borderlandsol.message;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.chat.ui.ConversationListAdapter;
import com.nornetia.borderlandsol.main.BaseFragmentBl;
import com.nornetia.borderlandsol.message.model.MessageCountModel;
import com.nornetia.borderlandsol.message.store.UnreadCountStore;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 消息首页
 *
 */
public class MessageMainFragment extends BaseFragmentBl implements View.OnClickListener, ChatMessageManager.ResultCallback {
	
	private View rootView;
	PullToRefreshListView listView;
	ConversationListAdapter adapter;
	
	private View footerView;
	private View headerView;
	private MessageHeaderHolder headerHolder;
	
	public View noLoginView;
	public ImageView loginActionView;
	
	private User.UserInfo userInfo;
	/**
	 * TreeSet has no comparator here, so ChatRoom must be Comparable. Rooms are kept sorted, and
	 * any that compare equal collapse into one entry.
	 */
	private TreeSet<ChatRoom> rooms = new TreeSet<ChatRoom>();
	private Gson gson = new Gson();
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	BroadcastReceiver statusReceiver = new MessageStatusReceiver(this);
	
	public static MessageMainFragment newInstance(int num) {
		MessageMainFragment fragment = new MessageMainFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册更新未读消息广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// markRead sends this same action, so clearing a count also reaches this fragment's own
		// receiver.
		filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");//未读消息
		filter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		filter.addAction("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED");
		activity.registerReceiver(this.statusReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(statusReceiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.message_main_layout, null);
		initViews();
		// The adapter is built over the same rooms set that onResult clears and refills.
		adapter = new ConversationListAdapter(activity, 0, rooms);
		listView.setAdapter(adapter);
		
		// Must run after initViews, which sets up noLoginView, listView and headerHolder;
		// updateUnreadCounts returns early while headerHolder is null.
		refreshLoginState();
		
		//未读消息
		updateUnreadCounts();
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		initActionBar(rootView);
		if (titleView != null) {
    		titleView.setVisibility(View.VISIBLE);
    		titleView.setText(activity.getString(R.string.tab_message_label));
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.add_friends));
			rightButton.setOnClickListener(new JoinFriendClickListener(this));
		}
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.base_lv);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		// Bottom margin equals the bottom bar height, so the last rows are not hidden under the
		// bar.
		lp.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.main_bottombar_height);
		
		//加载更多视图
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		// Footer and header are added before onCreateView calls setAdapter; older ListView
		// versions reject a header added after the adapter.
		listView.getRefreshableView().addFooterView(footerView);

		headerView = LayoutInflater.from(activity).inflate(R.layout.message_main_header_layout, null);
		listView.getRefreshableView().addHeaderView(headerView);
		
		listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new MessageItemLongClickListener(this));
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		
		noLoginView = rootView.findViewById(R.id.no_login_rl);
		loginActionView = (ImageView)rootView.findViewById(R.id.login_action_iv);
		loginActionView.setOnClickListener(this);
		
		// Created last, and updateUnreadCounts does nothing until this is set.
		headerHolder = new MessageHeaderHolder(headerView);
	}
	
	
	/**
	 * Four header entries. Each shows either its icon or its unread count, never both, and a tap
	 * clears that count before opening its list.
	 */
	class MessageHeaderHolder implements View.OnClickListener {
		public ImageView atIcon;
		public TextView atCount;
		public ImageView replyIcon;
		public TextView replyCount;
		public ImageView praiseIcon;
		public TextView praiseCount;
		public ImageView broadcastIcon;
		public TextView broadcastCount;
		
		public MessageHeaderHolder(View v) {
			atIcon = (ImageView) v.findViewById(R.id.at_message_action_iv);
			atCount = (TextView) v.findViewById(R.id.at_message_count_tv);
			replyIcon = (ImageView) v.findViewById(R.id.reply_message_action_iv);
			replyCount = (TextView) v.findViewById(R.id.reply_message_count_tv);
			praiseIcon = (ImageView) v.findViewById(R.id.praise_message_action_iv);
			praiseCount = (TextView) v.findViewById(R.id.praise_message_count_tv);
			broadcastIcon = (ImageView) v.findViewById(R.id.broadcast_message_action_iv);
			broadcastCount = (TextView) v.findViewById(R.id.broadcast_message_count_tv);
			
			v.findViewById(R.id.at_message_rl).setOnClickListener(this);
			v.findViewById(R.id.reply_message_rl).setOnClickListener(this);
			v.findViewById(R.id.praise_message_rl).setOnClickListener(this);
			v.findViewById(R.id.broadcast_message_rl).setOnClickListener(this);
		}
		
//		@At(article) ,@Reply(评论) , @Praise(点赞),@Msg(广播)
		@Override
		public void onClick(View v) {
			// Type codes are 2001 at, 2003 reply, 2002 praise and 2004 broadcast. These match the
			// keys read in updateUnreadCounts.
			switch (v.getId()) {
			case R.id.at_message_rl:
				markRead(2001);
				new BuilderIntent(activity, AtDynamicListActivity.class).start();
				break;

			case R.id.reply_message_rl:
				markRead(2003);
				new BuilderIntent(activity, ReplyDynamicListActivity.class).start();
				break;
			case R.id.praise_message_rl:
				markRead(2002);
				new BuilderIntent(activity, PraiseDynamicListActivity.class).start();
				break;
			case R.id.broadcast_message_rl:
				markRead(2004);
				new BuilderIntent(activity, BroadcastListActivity.class).start();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Stores 0 under the code as a string (2001 becomes "2001"), then broadcasts so listeners
	 * redraw the badges.
	 */
	private void markRead(int type) {
		UnreadCountStore.setUnreadCount(activity, "" + type, 0);
		activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
	}
	
	public void refreshLoginState() {
		// Logged out: the list is hidden and pull-to-refresh is disabled, so no room load starts.
		if (!LoginManager.isLoggedIn(activity)) {
			noLoginView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			hideActionBar();
		} else {
			noLoginView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			setActionBarTranslucent(false);
			loadRooms();
			loadMessageCount(false);
		}
	}
	
	public void updateUnreadCounts() {
		if (headerHolder == null) {
			return;
		}
		
		Map<String, Integer> messageCount = UnreadCountStore.getUnreadCounts(activity);
		// With no stored counts, every entry shows its plain icon.
		if (messageCount == null || messageCount.size() == 0) {
			headerHolder.atIcon.setVisibility(View.VISIBLE);
			headerHolder.atCount.setVisibility(View.GONE);
			headerHolder.replyIcon.setVisibility(View.VISIBLE);
			headerHolder.replyCount.setVisibility(View.GONE);
			headerHolder.praiseIcon.setVisibility(View.VISIBLE);
			headerHolder.praiseCount.setVisibility(View.GONE);
			headerHolder.broadcastIcon.setVisibility(View.VISIBLE);
			headerHolder.broadcastCount.setVisibility(View.GONE);
			
			return;
		}
		Integer at = messageCount.get("2001");//atCount
		Integer reply = messageCount.get("2003");//replyCount
		Integer praise = messageCount.get("2002");//praiseCount
		Integer broadcast = messageCount.get("2004");//broadcastCount
		
		// A count above 0 replaces the icon. 5 shows "5", 99 shows "99", 100 shows "99+"; null or
		// 0 shows the icon.
		if (at != null && at > 0) {
			headerHolder.atIcon.setVisibility(View.GONE);
			headerHolder.atCount.setVisibility(View.VISIBLE);
			headerHolder.atCount.setText(at > 99 ? "99+" : "" + at);
		} else {
			headerHolder.atIcon.setVisibility(View.VISIBLE);
			headerHolder.atCount.setVisibility(View.GONE);
		}
		if (reply != null && reply > 0) {
			headerHolder.replyIcon.setVisibility(View.GONE);
			headerHolder.replyCount.setVisibility(View.VISIBLE);
			headerHolder.replyCount.setText(reply > 99 ? "99+" : "" + reply);
		} else {
			headerHolder.replyIcon.setVisibility(View.VISIBLE);
			headerHolder.replyCount.setVisibility(View.GONE);
		}
		if (praise != null && praise > 0) {
			headerHolder.praiseIcon.setVisibility(View.GONE);
			headerHolder.praiseCount.setVisibility(View.VISIBLE);
			headerHolder.praiseCount.setText(praise > 99 ? "99+" : "" + praise);
		} else {
			headerHolder.praiseIcon.setVisibility(View.VISIBLE);
			headerHolder.praiseCount.setVisibility(View.GONE);
		}
		if (broadcast != null && broadcast > 0) {
			headerHolder.broadcastIcon.setVisibility(View.GONE);
			headerHolder.broadcastCount.setVisibility(View.VISIBLE);
			headerHolder.broadcastCount.setText(broadcast > 99 ? "99+" : "" + broadcast);
		} else {
			headerHolder.broadcastIcon.setVisibility(View.VISIBLE);
			headerHolder.broadcastCount.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_action_iv:
			openLogin();
			break;
		default:
			break;
		}
		
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
        	//取消消息提示
			NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels the notification with id 10 when this tab becomes visible; cancelling an id
			// that is not showing does nothing.
			nm.cancel(10);
			
			LoginManager.isLoggedIn(activity);
        }
    }
	
	private void loadMessageCount(boolean showLoading) {
		String url = UrlBuilder.identity(activity, "/api/Message/GetMessageCount");
		if (showLoading) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, null, new MessageCountCallback(this), new MessageErrorCallback(this), MessageCountModel.class, loadingDialog);
	}

	final void openLogin() {
		LoginManager.login(activity, null);
	}
	
	//显示群组菜单
	final void showRoomMenu(int position) {
		ChatRoom room = adapter.getRoom(position);
		// An unknown position opens no menu.
		if (room == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ChatRoomEntry entry = null;
		// If JsonContent does not parse, entry stays null and the menu is shown without a title.
		try {
			entry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (entry != null) {
			builder.setTitle(entry.RoomName);
		}
		// The room id is captured now, so the delete action acts on this room even if the list is
		// refreshed while the dialog is open.
		final String roomId = room.RoomId;
		builder.setItems(new String[] {activity.getResources().getString(R.string.delete_room_label)}, new ConfirmDialogListener(this, roomId));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	// Lets listeners outside this class delete a room
	static void requestRoomDeletion(MessageMainFragment fragment, String roomId) {
		fragment.deleteRoom(roomId);
	}
	
	private void deleteRoom(String roomId) {
		// userInfo comes from the last loadRooms call; without it the room is not deleted and the
		// no-network message is shown.
		if (userInfo != null) {
			new ChatMessageManager(activity, 11, MessageMainFragment.this).execute(roomId);
		} else {
			ToastUtils.show(activity, activity.getResources().getText(R.string.no_net_work2));
		}
	}
	
	final void loadRooms() {
		userInfo = User.getUserInfo(activity);
		if (userInfo != null) {
			//只刷新聊天室列表
			new ChatMessageManager(activity, 2, MessageMainFragment.this).execute();
		} else {
			// Posted to the UI thread so the no-network handling touches views safely from any
			// caller.
			activity.runOnUiThread(new NoNetworkRunnable(MessageMainFragment.this));
		}
	}
	
	//ChatMessageManager.ResultCallback
	@Override
	public void onResult(ResultObject ro) {
		// Codes 2 and 11 match those passed to ChatMessageManager by loadRooms and deleteRoom; a
		// null result or any other code is ignored.
		if (ro != null) {
			switch (ro.getAction()) {
			case 2:
				List<ChatRoom> newRooms = (List<ChatRoom>) ro.getData();
				// The set is cleared first, so rooms missing from the new result disappear instead
				// of lingering.
				this.rooms.clear();
				this.rooms.addAll(newRooms);
				if (userInfo != null) {
					adapter.setCurrentUserId(userInfo.UserId);
				}
				adapter.setRooms(this.rooms);
				adapter.notifyDataSetChanged();
				// Ends the pull-to-refresh spinner whether the load came from a pull or not.
				listView.onRefreshComplete();
				break;
				
			case 11:
				Intent intent = new Intent();
				intent.setAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
				// This fragment also listens for HAS_GLOBAL_MSG, so its own receiver gets this
				// broadcast too.
				intent.putExtra("msg_flag", 2);
				activity.sendBroadcast(intent);
				
				//删除群组成功后 重新列表
				loadRooms();
				break;
			default:
				break;
			}
		}
	}
	
}
