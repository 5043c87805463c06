/*
 * Merges a batch of albums from a Volley response into the personal page's grid. It ends the
 * dialog, footer and pull-to-refresh state and sets articlesLoadable, the same flag the article
 * callback sets. Page 0 marks a refresh that replaces the list; other values append and advance
 * the Id cursor that the load-more listener sends next.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.AlbumListModel;
import com.nornetia.borderlandsol.dynamic.model.BaseAlbum;
import com.quararex.dna.utils.ToastUtils;

class PersonalAlbumListCallback implements com.android.volley.Response.Listener<AlbumListModel> {
    final PersonalDynamicActivity activity;
    
    /**
     * The cursor sent with the request: 0 for a first batch, otherwise the Id of the last album
     * already shown.
     */
    private final int page;

    PersonalAlbumListCallback(PersonalDynamicActivity pa, int i) {
        activity = pa;
        page = i;
    }

    @Override
    public void onResponse(AlbumListModel response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.albumGridView.onRefreshComplete();
        activity.articlesLoadable = true;
        if (response != null) {
            if (response.ReturnCode == 0) {
                if (response.ReturnObject != null) {
                    if (page == 0) {
                        activity.albums.clear();
                    }
                    // The last album's Id becomes the cursor for the next request, e.g. a batch
                    // ending at Id 57 gives 57. An empty batch leaves the cursor unchanged.
                    if (response.ReturnObject.size() != 0) {
                    	BaseAlbum album = response.ReturnObject.get(response.ReturnObject.size() - 1);
            			activity.pageNumber = album.Id;
                        activity.albums.addAll(response.ReturnObject);
                    }
                    // Also after an emptied refresh, so the grid follows the cleared list.
                    activity.albumAdapter.setAlbums(activity.albums);
                    activity.albumAdapter.notifyDataSetChanged();
                }
            } else {
                // A non-zero ReturnCode leaves the albums as they were and only shows the server's
                // message.
                ToastUtils.show(activity.activity, response.Message);
            }
        } else {
            ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
