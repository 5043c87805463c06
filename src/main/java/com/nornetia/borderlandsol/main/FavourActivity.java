/*
 * Lists the user's favourites on top of BaseListActivity. It supplies the adapter, the endpoint
 * path, empty request parameters and an item click handler, then starts the first load in
 * onCreate. Every callback shown has an empty body, and the numeric settings return 0, so loading
 * and display are left to the base class. Pull to refresh is turned off.
 */
package com.nornetia.borderlandsol.main;

import android.os.Bundle;
import android.view.View;

import com.nornetia.borderlandsol.R;
import com.android.volley.VolleyError;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.BaseFavour;
import com.quararex.dna.model.ReturnModel;

public class FavourActivity extends BaseListActivity<BaseFavour> {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(this.getResources().getString(R.string.favourite));

		listView.setOnItemClickListener(new FavourItemClickListener(this));
		// listView, items and refreshMode come from the base class; loading starts only after the
		// click listener is set.
		loadData(refreshMode);
	}

	@Override
	public BaseListAdapter<BaseFavour> createAdapter() {
		// The adapter is built over the base class's items list, so it shows whatever the base
		// class loads into it.
		return new FavourAdapter(context, items);
	}

	@Override
	public String getRequestPath() {
		return "/Community/MyFavorite.aspx";
	}

	@Override
	public String getRequestParams() {
		return "";
	}

	@Override
	public void onRefreshSuccess(ReturnModel data) {

	}

	public void onFailure(ReturnModel data) {
		
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	public void onDataLoaded() {
		
	}

	@Override
	public void onRefreshError(VolleyError e) {
		
	}

	@Override
	public void onLoadMoreError(VolleyError e) {
		
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	public int getEmptyTextResId() {
		return 0;
	}

	public int getLoadingRes() {
		return 0;
	}

	public int getErrorRes() {
		return 0;
	}

	@Override
	public int getPageSize() {
		return 0;
	}
}
