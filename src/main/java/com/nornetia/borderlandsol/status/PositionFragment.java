/*
 * A BaseListFragment set up for GetFeeds.aspx with no automatic load on start. The first page
 * comes only from onTabSelected or reloadData, and both go through refresh.
 */
package com.nornetia.borderlandsol.status;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.main.BaseListFragment;
import com.quararex.dna.model.Articles;
import com.quararex.dna.model.ReturnModel;

/**
 * The older version's status tab: the community feed, 10 posts a page, loaded the first time the
 * tab is selected.
 */
public class PositionFragment extends BaseListFragment<Articles.BaseArticle> {
	/**
	 * Set by refresh and never cleared, so onTabSelected loads at most once; later loads come from
	 * reloadData.
	 */
	boolean loaded;
	/** Only the posts of those one follows (scope 1). */
	public boolean friendsOnly;

	public static PositionFragment newInstance(int position) {
		PositionFragment fragment = new PositionFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	public void onTabSelected() {
		// Without a view there is nothing to fill yet, and loaded stays false so the next
		// selection tries again.
		if (!loaded && getView() != null) {
			refresh(10);
		}
	}

	/** Reloads the feed from its first page. */
	public void refresh(int pageSize) {
		loaded = true;
		loadPage(1, true);
	}

	@Override
	public int getPageSize() {
		return 10;
	}

	@Override
	public boolean isLazyLoad() {
		return true;
	}

	@Override
	public void onLoadSuccess(ReturnModel returnModel) {
	}

	@Override
	public void onLoadError(VolleyError e) {
	}

	@Override
	public boolean skipLoadOnStart() {
		return true;
	}

	@Override
	public int getLoadMode() {
		return 1;
	}

	@Override
	public int getLayoutRes() {
		return 0;
	}

	@Override
	public void reloadData() {
		refresh(10);
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public BaseListAdapter<Articles.BaseArticle> createAdapter() {
		return new ArticleAdapter(getActivity(), null, null);
	}

	@Override
	public String getBaseUrl() {
		return "/Community/GetFeeds.aspx";
	}

	@Override
	public String getQueryParams() {
		// friendsOnly adds scope=1; otherwise the query is "&type=1&categoryId=0" alone.
		return "&type=1&categoryId=0" + (friendsOnly ? "&scope=1" : "");
	}
}
