/*
 * Lists topics in pages of 20 under a search bar whose text filters the list. onCreate reads
 * get_topic from the intent, builds the list, footer, listeners and adapter, and requests page 1
 * with the dialog shown. loadTopics builds the request from the page and the keyword, and
 * TopicListResponseHandler receives the page number. canLoadMore judges from the row count,
 * currentPage, noMoreData and getTopic whether another page may follow, and addTopicHeader keeps a
 * placeholder row for the keyword at the top.
 */
package com.nornetia.borderlandsol.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.TopicAdapter;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.widgets.SearchBarView;
import com.quararex.dna.model.TopicModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.EncodeUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

public class TopicListActivity extends SlideBaseActivity implements View.OnClickListener {

	PullToRefreshListView listView;
	ArrayList<TopicModel.BaseTopic> topics;
	TopicAdapter adapter;
	View footerView;
	
	/**
	 * The search text; null or blank sends an empty key.
	 */
	String keyword;
	
	private SearchBarView searchBar;
	public static final int MODE_DEFAULT = 5;
	/**
	 * Page numbers start at 1.
	 */
	int currentPage = 1;
	boolean idle = true;
	boolean noMoreData = false;
	private boolean toastShown = false;
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Read from the "get_topic" extra; when set with a non-empty keyword, canLoadMore counts one
	 * extra row.
	 */
	boolean getTopic = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		
		topics = new ArrayList<TopicModel.BaseTopic>();
		getTopic = getIntent().getBooleanExtra("get_topic", false);
		initViews();
		loadTopics(1, true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.more_topic_label));
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Pull gestures are turned off for this list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
		
		listView.setOnRefreshListener(new TopicListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new TopicListLoadMoreListener(this));
		listView.setOnItemClickListener(new TopicListItemClickListener(this));
		
		searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
		searchBar.setVisibility(View.VISIBLE);
		searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
		searchBar.setSearchListener(new TopicListSearchListener(this));
		
		adapter = new TopicAdapter(activity, topics);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * The currentPage parameter hides the field of the same name and the field is not changed
	 * here; e.g. page 2 with keyword "abc" gives ?page=2&pageSize=20&key=abc, with the keyword
	 * passed through EncodeUtils.encode.
	 */
	public void loadTopics(int currentPage, boolean loading) {
		idle = false;
		if (loading && loadingDialog != null) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identity(activity, "/api/Statuses/Topics");
		url = url + "?page=" + currentPage + "&pageSize=" + PAGE_SIZE;
		// A null or whitespace-only keyword still sends the key parameter, with nothing after
		// "&key=".
		if (keyword == null || "".equals(keyword.trim())) {
			url = url + "&key=";
		} else {
			url = url + "&key=" + EncodeUtils.encode(keyword);
		}

		DnaApi.post(activity, url, null, new TopicListResponseHandler(this, currentPage), null, TopicModel.class, loadingDialog);
	}
	
	/**
	 * With a non-empty keyword, keeps one placeholder row for it at index 0, marked by
	 * ArticleCount -1. A new row is inserted unless the first row already carries -1, in which
	 * case only its Topic is replaced; a null or empty keyword leaves the list as it is.
	 */
	final void addTopicHeader() {
		if (keyword == null || keyword.equals("")) {
		} else {
			if (topics == null || topics.size() < 1) {
				TopicModel.BaseTopic temp = new TopicModel.BaseTopic();
				temp.Topic = keyword;
				temp.ArticleCount = -1;
				topics.add(0, temp);
			} else {
				if (topics.get(0).ArticleCount != -1) {
					TopicModel.BaseTopic temp = new TopicModel.BaseTopic();
					temp.Topic = keyword;
					temp.ArticleCount = -1;
					topics.add(0, temp);
				} else {
					topics.get(0).Topic = keyword;
				}
			}
		}
	}
	
	/**
	 * Allows another page only when idle and the list holds at least every row of the pages so
	 * far: with currentPage 3 that is (3-1)*20 = 40 rows, or 41 when getTopic and a keyword add
	 * the placeholder. Fewer rows or noMoreData count as the end, which hides the footer and shows
	 * the bottom toast once.
	 */
	final boolean canLoadMore() {
		boolean result = false;
		if (idle) {
			int total = (currentPage - 1) * PAGE_SIZE;
			if (getTopic && (keyword != null && !keyword.equals(""))) {
				total += 1;
			}
			if (topics == null || topics.size() < total || noMoreData) {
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
	
}
