package com.nornetia.borderlandsol.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.message.adapter.BroadcastListAdapter;
import com.nornetia.borderlandsol.message.model.BaseBroadcast;
import com.nornetia.borderlandsol.message.model.BroadcastListModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListActivity extends SlideBaseActivity {
	/**
	 * Sent as pageSize on every request, so each page asks the server for at most 10 entries.
	 */
	private static final int PAGE_SIZE = 10;
	
	PullToRefreshListView listView;
	BroadcastListAdapter adapter;
	List<BaseBroadcast> items = new ArrayList<BaseBroadcast>();
	/**
	 * loadData clears this before posting, so canLoadMoreItems refuses to start another page while
	 * it stays false.
	 */
	boolean canLoadMore = true;
	/**
	 * While true, canLoadMoreItems hides the footer and starts no more pages.
	 */
	boolean reachedEnd = false;
	View footerView;
	
	private boolean hasLoaded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		initViews();
		adapter = new BroadcastListAdapter(activity, items);
    	listView.setAdapter(adapter);
    	loadData(true);
	}
	
	private void initViews() {
    	if (actionBarTitle != null) {
    		actionBarTitle.setVisibility(View.VISIBLE);
    		actionBarTitle.setText("\u6240\u6709\u5e7f\u64ad");//所有广播
    	}
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView lv = listView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		lv.addFooterView(footerView);
		
		lv.setOnItemClickListener(new BroadcastItemClickListener(this));
		listView.setOnRefreshListener(new BroadcastRefreshListener(this));
		// Add an end-of-list listener
		listView.setOnLastItemVisibleListener(new BroadcastLastItemListener(this));
    }
	
	/**
	 * Paging cursor appended as lastId; with 0 the query reads e.g.
	 * ".../api/Message/SystemMessages?pageSize=10&lastId=0".
	 */
	int lastId = 0;
	public void loadData(boolean showLoading) {
		String url = UrlBuilder.identity(activity, "/api/Message/SystemMessages");
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
		canLoadMore = false;
		if (loadingDialog != null && showLoading) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, null, new BroadcastListCallback(this), null, BroadcastListModel.class, loadingDialog);
	}

	/**
	 * canLoadMore is checked first, so the footer is hidden only when canLoadMore is true and
	 * reachedEnd is set.
	 */
	final boolean canLoadMoreItems() {
		if (!canLoadMore) {
			return false;
		}
		if (reachedEnd) {
			footerView.setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	
}
