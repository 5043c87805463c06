/*
 * Shows the friend invitations sent to the user and lets them accept or ignore each one. onCreate
 * sets up the list with pull gestures turned off and attaches an InviteAdapter, which reports each
 * row action back through onRequestAction. It then loads the invite list once with the loading
 * dialog shown. handleRequest turns a row action into a signed request for the chosen endpoint and
 * adds the inviter's user id from friendList. Its listeners receive the row position and action
 * type, so they can act on that row afterwards.
 */
package com.nornetia.borderlandsol.friends;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utility.RequestActionListener;

import java.util.ArrayList;

/**
 * 被邀请列表界面
 */
@SuppressLint("InlinedApi")
public class RequestListActivity extends BaseActivityBl implements RequestActionListener {

	PullToRefreshListView friendListView;
	ArrayList<FriendInfoModel.BaseFriendInfo> friendList;
	InviteAdapter adapter;
	TextView emptyView;
	int page = 1;
	int requestCount = 0;
	boolean accepted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_list_activity);
		initActionBar();

		titleView.setText(context.getResources().getString(R.string.demand_friend_label));
		friendList = new ArrayList<FriendInfoModel.BaseFriendInfo>();
		friendListView = (PullToRefreshListView) findViewById(R.id.friend_lv);
		// Pulling is disabled, so the list is filled through loadRequests calls rather than a pull
		// gesture.
		friendListView.setMode(PullToRefreshBase.Mode.DISABLED);
		emptyView = (TextView) findViewById(R.id.friend_empty_tv);
		// The list shows this text view in place of rows while the adapter holds no items.
		friendListView.setEmptyView(emptyView);
		setupListView();
		loadRequests(1, true);
	}

	private void setupListView() {
		friendListView.setOnRefreshListener(new RefreshListener(this));
		friendListView.setOnLastItemVisibleListener(new LastItemListener(this));
		friendListView.setOnItemClickListener(new ItemClickListener(this));
		adapter = new InviteAdapter(context);
		// The adapter calls onRequestAction with an action type and a row position, which is how
		// taps on accept or ignore reach handleRequest.
		adapter.setRequestActionListener(this);
		friendListView.setAdapter(adapter);
	}

	/**
	 * The URL is signed with the current time in seconds and carries no page value; page only
	 * reaches LoadSuccessListener, which gets the parsed FriendInfoModel. The dialog is passed to
	 * DnaApi as well.
	 */
	public void loadRequests(int page, boolean shouldLoading) {

		if (shouldLoading) {
			loadingDialog.show();
		}

		String url = null;
		url = UrlBuilder.buildSignedUrl("/sns/GetInviteList.aspx", context, System.currentTimeMillis() / 1000);

		DnaApi.get(context, url, null, new LoadSuccessListener(this, page), new LoadErrorListener(this), FriendInfoModel.class, loadingDialog);
	}

	public void handleRequest(int type, int position) {

		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String url = null;
		// Type 1 accepts and type 2 ignores; any other type leaves url null, so no request is
		// sent.
		switch (type) {
		case 1:
			url = UrlBuilder.buildSignedUrl("/sns/Accept.aspx", context, System.currentTimeMillis() / 1000);
			break;
		case 2:
			url = UrlBuilder.buildSignedUrl("/sns/Ignore.aspx", context, System.currentTimeMillis() / 1000);
			break;
		}
		// Positions past the end of friendList are skipped. For example, position 3 with 3 items
		// sends nothing.
		if (url != null && friendList.size() > position) {
			// The inviter id is added after signing and joined with '&' onto the signed URL.
			String ofChecking = url + "&inviter=" + friendList.get(position).FUser.UserId;
			DnaApi.get(context, ofChecking, null, new HandleSuccessListener(this, position, type), new HandleErrorListener(this), ReturnModel.class, loadingDialog);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onRequestAction(int type, int position) {
		handleRequest(type, position);
	}
}
