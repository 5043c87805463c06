/*
 * Applies a ranking table response to RankingListActivity.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.RankingModel;
import com.quararex.dna.utils.ToastUtils;

class RankingListCallback implements com.android.volley.Response.Listener<RankingModel> {

	final RankingListActivity activity;
	
	RankingListCallback(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(RankingModel result) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		// A null result and a non-zero ReturnCode both show a toast and put the
		// global_list_empty_label text on the empty view.
		if(result == null) {
			ToastUtils.showToast(activity.context, activity.context.getString(R.string.unknow_error));
			activity.emptyView.setText(activity.context.getResources().getString(R.string.global_list_empty_label));
		} else {
			if(result.ReturnCode == 0) {
				// Every field is copied before updateTableHeader and updateListView run, so both
				// see the new header, entries and note and the IsDetail, IsShow and IsShowLabel
				// flags; IsDetail also decides whether RankingItemClickListener opens details.
				activity.tableHeader = result.ReturnObject.table_label;
				activity.entries = result.ReturnObject.table_list;
				activity.noteText = result.ReturnObject.Message;
				activity.showRankHeader = result.ReturnObject.IsDetail;
				activity.highlightMyPlace = result.ReturnObject.IsShow;
				activity.showTableHeader = result.ReturnObject.IsShowLabel;

				activity.updateTableHeader();
				activity.updateListView(false);
			} else {
				ToastUtils.showToast(activity.context, result.Message);
				activity.emptyView.setText(activity.context.getResources().getString(R.string.global_list_empty_label));
			}
		}
	}
}
