/*
 * Lists the articles posted under one topic in a pull-to-refresh list, paged by timestamp.
 * onCreate reads the topic from the intent and loads the first page with the loading dialog shown.
 * The refresh, last-item, scroll and item-click listeners are constructed with this activity.
 * canLoadMore decides whether another page may be asked for, using the idle and reachedEnd flags
 * that loadArticles clears, and a tap on the scroll-top button jumps up and reloads from scratch.
 */
package com.nornetia.borderlandsol.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.DynamicListAdapter2;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDynamicActivity extends BaseActivityBl implements View.OnClickListener {

	private String topicName;
	
	PullToRefreshListView listView;
	DynamicListAdapter2 adapter;
	ImageView scrollTopView;
	private View footerView;
	
	List<BaseArticle> articles = new ArrayList<BaseArticle>();
	
	/**
	 * Sent as ts; 0 asks for the newest page, and the scroll-top button resets it to 0.
	 */
	long lastTimestamp = 0;
	
	boolean idle = true;
	boolean reachedEnd = false;
	/**
	 * Keeps the end-of-list toast to one showing; nothing in this class sets it back to false.
	 */
	private boolean toastShown = false;
	
	int pageIndex = 0;
	
	boolean pendingRefresh = false;
	
	public static TopicDynamicActivity newInstance(int index) {
		return new TopicDynamicActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_dynamic_layout);
		
		initActionBar();
		topicName = getIntent().getStringExtra("topic");
		initViews();
		adapter = new DynamicListAdapter2(activity, articles);
		listView.setAdapter(adapter);
		// The first page is requested with ts 0 and the loading dialog shown.
		loadArticles(lastTimestamp, true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scroll_top_iv:
				listView.getRefreshableView().setSelection(0);
				scrollTopView.setVisibility(View.GONE);
				// Both lastTimestamp and the list are reset before the new request, so the first
				// page is asked for again and comes back into an empty list.
				lastTimestamp = 0;
				articles.clear();
				loadArticles(lastTimestamp, true);
				break;
		}
	}
	
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("#" + topicName + "#");
		}
		
		scrollTopView = (ImageView) findViewById(R.id.scroll_top_iv);
		scrollTopView.setVisibility(View.GONE);
		scrollTopView.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setOnLastItemVisibleListener(new TopicLoadMoreListener(this));
		listView.setOnScrollListener(new TopicScrollListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
	}
	
	/**
	 * True only when no request is out and the end has not been reached. At the end it also hides
	 * the footer and shows the bottom toast the first time; while a request is out it returns
	 * false with no side effects.
	 */
	final boolean canLoadMore() {
		boolean result = false;
		if (idle) {
			if (reachedEnd) {
				footerView.setVisibility(View.GONE);
				if (!toastShown) {
					ToastUtils.show(activity, getResources().getString(R.string.to_bottom));
					toastShown = true;
				}
			} else {
				result = true;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Sends topic and ts as form fields with pageSize in the query; a timestamp of 0 sends ts "0".
	 * idle and reachedEnd are cleared before the call, and the dialog is shown only when loading
	 * is true, though it is passed to DnaApi.post either way.
	 */
	final void loadArticles(long timestamp, boolean loading) {
		String url = UrlBuilder.identity(activity, "/api/Statuses/Topic_TimeLine");
		url = url + "?pageSize=" + PAGE_SIZE;
		Map<String, String> map = new HashMap<String, String>();
		map.put("topic", topicName);
		map.put("ts", timestamp + "");
		idle = false;
		reachedEnd = false;
		if (loading && loadingDialog != null) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, map, new TopicArticleCallback(this), null, ArticleListModel.class, loadingDialog);
	}
	
	public static final int PAGE_SIZE = 10;
}
