/*
 * Shows a paged list of hot topics, 20 per page, with load-more on and pull-to-refresh off. A
 * search keyword, when set, is URL-encoded into the request as the key parameter. When the caller
 * passes get_topic as true, as RepostActivity and SendActivity do, each refresh, whether it
 * succeeds or fails, puts the keyword at the top as an extra topic marked with TopicCount -1. That
 * lets the typed text be picked even with no server match. Item clicks go to
 * TopicItemClickListener.
 */
package com.nornetia.borderlandsol.status;

import android.os.Bundle;
import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.PagedListActivity;
import com.nornetia.borderlandsol.widgets.SearchBarView;
import com.android.volley.VolleyError;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.Topic;

public class TopicActivity extends PagedListActivity<Topic.BaseTopic> {
	private SearchBarView searchBar;

	/**
	 * Read by getRequestParams and addKeywordTopic; not set anywhere in this class.
	 */
	String keyword;
	public static final int REQUEST_TOPIC = 5;
	/**
	 * True only when the launching intent carries get_topic as true.
	 */
	boolean fromRepost = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromRepost = getIntent().getBooleanExtra("get_topic", false);
		this.titleView.setText(context.getResources().getString(
				R.string.more_topic_label));
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		searchBar = (SearchBarView) findViewById(R.id.search_bar);
		findViewById(R.id.search_text).setOnClickListener(
				new SearchClickListener(this));

		searchBar.setHint(getResources().getString(
				R.string.topic_search_hint_label));
		searchBar.setSearchListener(new SearchTextListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.topic_activity;
	}

	public int getHeaderLayoutId() {
		return 0;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void afterViewsCreated() {

	}

	@Override
	public int getPageSize() {
		return 20;
	}

	@Override
	public BaseListAdapter<Topic.BaseTopic> createAdapter() {
		return new TopicAdapter(this.context);
	}

	@Override
	public String getRequestPath() {
		return "/Community/GetHotTopics.aspx";
	}

	@Override
	public String getRequestParams() {
		// With no keyword the method returns null, so no key parameter is added; otherwise it
		// returns the encoded keyword as "&key=...".
		if (keyword != null && !keyword.equals("")) {
			return "&key=" + com.quararex.dna.utils.EncodeUtils.encode(keyword);
		} else {
			return null;
		}
	}

	@Override
	public void onRefreshSuccess(ReturnModel data) {
		if (fromRepost) {
			addKeywordTopic();
		}
		// Turning append mode off makes setItems replace the shown rows instead of adding to them.
		adapter.setAppendMode(false);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	// Puts the search keyword at the top of the list as a selectable topic;
	// a TopicCount of -1 marks that entry.
	private void addKeywordTopic() {
		if (keyword != null && !keyword.equals("")) {
			if (items == null || items.size() < 1) {
				Topic.BaseTopic keywordTopic = new Topic.BaseTopic();
				keywordTopic.Topic = keyword;
				keywordTopic.TopicCount = -1;
				items.add(0, keywordTopic);
				adapter.notifyDataSetChanged();
			} else {
				// If the first row is already the keyword entry, only its text is replaced, so
				// repeated searches such as "raid" then "raids" keep a single keyword row.
				if (items.get(0).TopicCount != -1) {
					Topic.BaseTopic topic = new Topic.BaseTopic();
					topic.Topic = keyword;
					topic.TopicCount = -1;
					items.add(0, topic);
				} else {
					items.get(0).Topic = keyword;
				}
			}

		}
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	public void onRefreshError(VolleyError error) {
		// On failure the list is kept, apart from adding or updating the keyword row.
		if (fromRepost) {
			addKeywordTopic();
		}
	}
	
}
