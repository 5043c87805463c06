/*
 * onCreate picks the title, search bar and confirm button from the "from" type. It builds a
 * pull-to-refresh list with a hidden footer and loads page 1 unless searching. loadFriends chooses
 * the endpoint by type and posts one page; FriendListLoadCallback is built with that page number.
 * canLoadMore gates paging on the loaded and noMoreData flags.
 */
package com.nornetia.borderlandsol.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.FriendListAdapter;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.nornetia.borderlandsol.dynamic.model.FriendListModel;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.widgets.SearchBarView;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.EncodeUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of users by the extra "from": 1 the followed users to pick for an @ (result "at"), 2 one's
 * fans, 3 the users one follows, 6 a search by name.
 */
public class FriendListActivity extends SlideBaseActivity {
	public static String TAG = FriendListActivity.class.getSimpleName();
	/**
	 * Rows per request, sent as pageSize.
	 */
	static final int PAGE_SIZE = 10;
	static final int TYPE_SEARCH = 6;

	/**
	 * The "from" type, 3 when the extra is absent.
	 */
	int listType;
	String atString = "";
	String searchKey = "";
	final List<BaseFriend> friends = new ArrayList<BaseFriend>();
	/**
	 * Positions of the chosen rows, shared with the adapter through setSelection.
	 */
	final List<Integer> selectedPositions = new ArrayList<Integer>();
	boolean multiSelect;
	/**
	 * loadFriends clears this while a request is in flight; it starts true so the first check
	 * passes.
	 */
	boolean loaded = true;
	boolean noMoreData;
	int currentPage = 1;
	View footerView;
	PullToRefreshListView friendListView;
	FriendListAdapter friendAdapter;
	private boolean endToastShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listType = getIntent().getIntExtra("from", 3);
		// Only the @ picker (type 1) lets rows be multi-selected.
		multiSelect = listType == 1;
		setContentView(R.layout.global_list_layout2);
		// Any type other than 1, 2 and 6 gets the followed-users title.
		actionBarTitle.setText(listType == 1 ? R.string.at_friend_title : listType == 2 ? R.string.my_fans_label
				: listType == TYPE_SEARCH ? R.string.search_friends_label : R.string.my_focus_label);
		SearchBarView searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
		searchBar.setVisibility(listType == TYPE_SEARCH ? View.VISIBLE : View.GONE);
		searchBar.setHint(getString(R.string.topic_search_hint_label));
		searchBar.setSearchListener(new FriendListSearchListener(this));
		// Types 1 and 7 get a confirm button in the action bar.
		if (listType == 1 || listType == 7) {
			actionBarRightText.setVisibility(View.VISIBLE);
			actionBarRightText.setText(R.string.ensure);
			actionBarRightText.setOnClickListener(new FriendListConfirmClickListener(this));
		}
		friendListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		footerView = LayoutInflater.from(this).inflate(R.layout.global_list_footer_layout, null);
		footerView.setVisibility(View.GONE);
		// Added before the adapter is set, which older ListView versions require.
		friendListView.getRefreshableView().addFooterView(footerView);
		friendAdapter = new FriendListAdapter(this, friends);
		friendAdapter.setSelection(selectedPositions, multiSelect);
		friendListView.setAdapter(friendAdapter);
		friendListView.setOnRefreshListener(new FriendListRefreshListener(this));
		friendListView.setOnLastItemVisibleListener(new FriendListLoadMoreListener(this));
		friendListView.setOnItemClickListener(new FriendListItemClickListener(this));
		// A search waits for a key from the search bar, so no first request is made.
		if (listType != TYPE_SEARCH) {
			loadFriends(listType, 1, true);
		}
	}

	/** True while the last page answered and more may follow; says once that the end is reached. */
	final boolean canLoadMore() {
		// Shows the end toast at most once while endToastShown stays true, even if this is asked
		// many times.
		if (noMoreData && !endToastShown) {
			endToastShown = true;
			ToastUtils.showToast(this, R.string.to_bottom);
		}
		// Paging needs the last request answered and more data left.
		return loaded && !noMoreData;
	}

	final void loadFriends(int listType, int page, boolean showLoading) {
		// Marks a request in flight, so canLoadMore refuses overlapping loads.
		loaded = false;
		// The listType parameter shadows the field. Type 2 reads fans, 6 searches by name, and
		// every other type reads followed users.
		String path = listType == 2 ? "/api/User/GetFans" : listType == TYPE_SEARCH ? "/api/User/SearchUserByName"
				: "/api/User/GetAttentions";
		// Example: type 2, page 3 gives the GetFans URL ending in ?pageSize=10&page=3.
		String url = UrlBuilder.identity(this, path) + "?pageSize=" + PAGE_SIZE + "&page=" + page;
		if (listType == TYPE_SEARCH) {
			// The key is encoded before it goes into the query string.
			url += "&key=" + EncodeUtils.encode(searchKey);
		}
		if (showLoading) {
			loadingDialog.show();
		}
		// The callback is built with the page it answers, and the loading dialog is handed to the
		// request.
		DnaApi.post(this, url, null, new FriendListLoadCallback(this, page), null, FriendListModel.class, loadingDialog);
	}
}
