/*
 * Handles one page of friends from a Volley request. It ends the dialog, footer and
 * pull-to-refresh state, stamps the header with the current time, then merges the page into the
 * activity's friends. Page 1 replaces the list; later pages append, and currentPage advances for
 * the load-more listener's next request.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.FriendListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;

class FriendListLoadCallback implements com.android.volley.Response.Listener<FriendListModel> {
    final FriendListActivity activity;

    private final int page;

    FriendListLoadCallback(FriendListActivity fa, int i) {
        activity = fa;
        page = i;
    }

    @Override
    public void onResponse(FriendListModel response) {
        // Set before any check, so the screen counts as loaded even when the response failed.
        activity.loaded = true;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.friendListView.onRefreshComplete();
        String label = (new StringBuilder(String.valueOf(activity.activity.getString(R.string.pull_to_refresh_update)))).append((new Date())
                .toLocaleString()).toString();
        activity.friendListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (response != null) {
            if (response.ReturnCode == 0) {
                // A first-page reply replaces the list; after a pull to refresh, page 1 clears the
                // old friends and restarts currentPage at 1.
                if (page == 1) {
                    activity.friends.clear();
                    activity.currentPage = 1;
                }
                if (response.ReturnObject != null) {
                    activity.friends.addAll(response.ReturnObject);
                    if (activity.friendAdapter != null) {
                        activity.friendAdapter.notifyDataSetChanged();
                    }
                    // Advances after every non-null page, so page 1 leaves currentPage at 2 for
                    // the next load-more request.
                    activity.currentPage++;
                    if (response.ReturnObject.size() == 0) {
                        activity.noMoreData = true;
                    } else {
                        activity.noMoreData = false;
                    }
                } else {
                    activity.noMoreData = true;
                }
            } else {
                activity.noMoreData = true;
                ToastUtils.show(activity.activity, response.Message);
            }
        } else {
            activity.noMoreData = true;
            ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
