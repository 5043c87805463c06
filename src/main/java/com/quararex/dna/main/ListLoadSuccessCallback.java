/*
 * Handles one list page's answer. It always dismisses the loading dialog, ends the refresh and
 * hides the footer, and on a non-zero ReturnCode it only shows the message. Otherwise it parses
 * each map of a list ReturnObject into an item, with page 1 clearing first, updates the adapter
 * and then calls onLoadSuccess.
 */
package com.quararex.dna.main;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * One page arrived: page 1 replaces the items, later pages add to them; a short page is the end.
 */
class ListLoadSuccessCallback<T> implements Response.Listener<ReturnModel> {
	private final BaseListFragment<T> fragment;
	private final int page;

	ListLoadSuccessCallback(BaseListFragment<T> fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(ReturnModel model) {
		fragment.loadingDialog.dismiss();
		fragment.refreshListView.onRefreshComplete();
		fragment.footLoadingLayout.setVisibility(android.view.View.GONE);
		if (model.ReturnCode != 0) {
			ToastUtils.show(fragment.getActivity(), model.Message);
			return;
		}
		if (page == 1) {
			fragment.items.clear();
		}
		int count = 0;
		if (model.ReturnObject instanceof List) {
			for (Object item : (List) model.ReturnObject) {
				fragment.items.add((T) BaseListFragment.parseByType(fragment.dataType, (Map) item));
				count++;
			}
		}
		// The fragment gives the page size: fewer items than getPageSize(), or a non-list answer
		// that counts 0, marks the end.
		fragment.isEnd = count < fragment.getPageSize();
		fragment.pageIndex = page + 1;
		if (fragment.adapter != null) {
			fragment.adapter.setItems(fragment.items);
		}
			fragment.onLoadSuccess(model);
	}
}
