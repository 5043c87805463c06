package com.nornetia.borderlandsol.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.DynamicListAdapter2;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;

import java.util.ArrayList;

/**
 * AT的动态
 *
 */
public class AtDynamicListActivity extends SlideBaseActivity {
	/**
	 * Sent as pageSize on every request, so each page asks the server for at most 10 entries.
	 */
	private static final int PAGE_SIZE = 10;
	
	PullToRefreshListView listView;
	DynamicListAdapter2 adapter;
	ArrayList<BaseArticle> articles = new ArrayList<BaseArticle>();
	/**
	 * loadData clears this before posting, so canLoadMoreItems refuses to start another page while
	 * it stays false.
	 */
	boolean canLoadMore = true;
	/**
	 * While true, canLoadMoreItems hides the footer and starts no more pages; pull-to-refresh
	 * resets it to false.
	 */
	boolean reachedEnd = false;
	View footerView;
	
	private boolean hasLoaded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		initViews();
		adapter = new DynamicListAdapter2(activity, articles);
    	listView.setAdapter(adapter);
    	loadData(true);
	}
	
	private void initViews() {
    	if (actionBarTitle != null) {
    		actionBarTitle.setVisibility(View.VISIBLE);
    		actionBarTitle.setText("\u6240\u6709\u52a8\u6001");//所有动态
    	}
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView lv = listView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		lv.addFooterView(footerView);
		
		lv.setOnItemClickListener(new AtDynamicItemClickListener(this));
		listView.setOnRefreshListener(new AtDynamicRefreshListener(this));
		// Add an end-of-list listener
		listView.setOnLastItemVisibleListener(new AtDynamicLastItemListener(this));
    }
	
	/**
	 * Paging cursor appended as ts. Pull-to-refresh resets it to 0, giving e.g.
	 * ".../api/Statuses/At_TimeLine?pageSize=10&ts=0".
	 */
	long timestamp = 0;
	public void loadData(boolean showLoading) {
		String url = UrlBuilder.identity(activity, "/api/Statuses/At_TimeLine");
		url += "?pageSize=" + PAGE_SIZE + "&ts=" + timestamp;
		canLoadMore = false;
		if (loadingDialog != null && showLoading) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, null, new AtDynamicListCallback(this), null, ArticleListModel.class, loadingDialog);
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
