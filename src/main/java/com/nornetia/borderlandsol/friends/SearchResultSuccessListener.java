/*
 * Appends one page of search results to FriendsSearchActivity and advances its paging state.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utils.ToastUtils;

/** A page of results is added; a short page is the last. */
class SearchResultSuccessListener implements com.android.volley.Response.Listener<FriendInfoModel> {
	final FriendsSearchActivity activity;
	private final int pageIndex;

	SearchResultSuccessListener(FriendsSearchActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onResponse(FriendInfoModel result) {
		// Flags and loading views are reset before the ReturnCode check, so a refused search still
		// ends its spinners.
		activity.canLoad = true;
		activity.progressDialog.dismiss();
		activity.loadingFooter.setVisibility(View.GONE);
		if (result.ReturnCode != 0) {
			ToastUtils.show(activity, result.Message);
			return;
		}
		// A null list counts as 0 rows, which also marks the end.
		int size = result.ReturnObject == null ? 0 : result.ReturnObject.size();
		if (size > 0) {
			activity.results.addAll(result.ReturnObject);
		}
		// Page 2 with 4 rows sets page to 3 and reachedEnd to true; a page of 10 rows leaves
		// reachedEnd false, so another page may load.
		activity.page = pageIndex + 1;
		activity.reachedEnd = size < 10;
		// The empty view's text is set to the no-result message only once a search has answered.
		activity.emptyView.setText(R.string.search_no_result);
		activity.adapter.notifyDataSetChanged();
	}
}
