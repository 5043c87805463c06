package com.nornetia.borderlandsol.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.message.adapter.ReplyDynamicListAdapter;
import com.nornetia.borderlandsol.message.model.BaseReplyArticle;
import com.nornetia.borderlandsol.message.model.ReplyArticleListModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;

import java.util.ArrayList;

/**
 * 回复动态消息
 * 
 */
public class ReplyDynamicListActivity extends SlideBaseActivity {
	/**
	 * Sent as pageSize on every request, so each page asks the server for at most 10 entries.
	 */
	private static final int PAGE_SIZE = 10;
	
	PullToRefreshListView listView;
	ReplyDynamicListAdapter adapter;
	ArrayList<BaseReplyArticle> articles = new ArrayList<BaseReplyArticle>();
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
		adapter = new ReplyDynamicListAdapter(activity, articles);
    	listView.setAdapter(adapter);
    	loadData(true);
	}
	
	private void initViews() {
    	if (actionBarTitle != null) {
    		actionBarTitle.setVisibility(View.VISIBLE);
    		actionBarTitle.setText("\u6240\u6709\u8bc4\u8bba");//所有评论
    	}
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView lv = listView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		lv.addFooterView(footerView);
		
		lv.setOnItemClickListener(new ReplyItemClickListener(this));
		listView.setOnRefreshListener(new ReplyRefreshListener(this));
		// Add an end-of-list listener
		listView.setOnLastItemVisibleListener(new ReplyLastItemListener(this));
    }
	
	/**
	 * Paging cursor appended as lastId; with 0 the query reads e.g.
	 * ".../api/Message/ReplyList?pageSize=10&lastId=0".
	 */
	int lastId = 0;
	public void loadData(boolean showLoading) {
		String url = UrlBuilder.identity(activity, "/api/Message/ReplyList");
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
		canLoadMore = false;
		if (loadingDialog != null && showLoading) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, null, new ReplyArticleListCallback(this), null, ReplyArticleListModel.class, loadingDialog);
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
