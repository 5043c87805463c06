/*
 * Lists the feed articles for the topic named by the intent's topic extra, in ten-item pages. The
 * title shows the topic as #topic#, or a tab label when no topic is given. onCreate loads the
 * first page at once. Every page is merged into one LinkedHashSet, which the adapter shares, so
 * duplicates are dropped while arrival order is kept. A refresh empties the set first; load-more
 * adds to it.
 */
package com.nornetia.borderlandsol.status;

import android.os.Bundle;
import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseListActivity;
import com.android.volley.VolleyError;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Articles;
import com.quararex.dna.model.ReturnModel;

import java.util.LinkedHashSet;

public class TopicStatusActivity extends BaseListActivity<Articles.BaseArticle> {

	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getPageSize() {
		return 10;
	}

	/**
	 * Builds a PositionFragment whose arguments carry the given position under the key "position".
	 */
	public static PositionFragment newInstance(int position) {
		PositionFragment pf = new PositionFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		pf.setArguments(args);
		return pf;
	}

	/**
	 * Drops any article equal to one it already holds, keeping the order in which articles first
	 * arrived.
	 */
	private LinkedHashSet<Articles.BaseArticle> topicSet = new LinkedHashSet<Articles.BaseArticle>();
	private String topicName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setDivider(null);
		titleView.setText(getResources().getString(R.string.topic));

		topicName = getIntent().getStringExtra("topic");
		if (topicName != null && !"".equals(topicName)) {
			titleView.setText("#" + topicName + "#");
		} else {
			titleView.setText(context.getResources().getString(R.string.tab3));
		}
		// Requests the first page of 10 as soon as the screen is created.
		loadData(getPageSize());
	}

	@Override
	public BaseListAdapter<Articles.BaseArticle> createAdapter() {
		return new ArticleAdapter(this.context, topicSet, null);
	}

	@Override
	public String getRequestPath() {
		return "/Community/GetFeeds.aspx";
	}

	@Override
	public String getRequestParams() {
		// The topic name is appended as given: "Raid" gives "&type=1&categoryId=0&Topic=Raid".
		return "&type=1&categoryId=0&Topic=" + topicName;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	public void onRefreshSuccess(ReturnModel data) {
		// Clearing first makes a refresh replace the whole list instead of adding to it.
		topicSet.clear();
		topicSet.addAll(items);
		((ArticleAdapter) adapter).setData(topicSet);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefreshError(VolleyError error) {

	}

	@Override
	public void onLoadMoreSuccess(ReturnModel data) {
		// The set is not cleared here, so each new page adds to the list and any article already
		// shown is skipped.
		topicSet.addAll(items);
		((ArticleAdapter) adapter).setData(topicSet);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMoreError(VolleyError error) {

	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	public int getFooterLayoutId() {
		return 0;
	}

	public int getMarginTop() {
		return 0;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void afterViewsCreated() {

	}

}
