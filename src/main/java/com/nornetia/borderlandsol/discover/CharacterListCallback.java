/*
 * Applies one page of characters from the server to the character list screen. It first ends every
 * loading indicator, then either replaces the rows (refresh mode 1) or appends to them. It then
 * advances the page counter and sets endReached to tell whether more pages may follow. It restores
 * the selection from the first bound character. Error codes and null responses leave the rows
 * untouched and show the server message or a generic error toast.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.CharacterListModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterListCallback implements com.android.volley.Response.Listener<CharacterListModel> {

    final CharacterListActivity activity;
    private final int refreshMode;

    CharacterListCallback(CharacterListActivity activity, int refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onResponse(CharacterListModel response) {
        // hasMore is set to true on every response, before any outcome is known.
        activity.hasMore = true;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.characterList.onRefreshComplete();
        if (response != null) {
            if (response.ReturnCode == 0) {
                // Mode 1 drops the old rows and resets page to 1, so the increment below leaves it
                // at 2 after a refresh.
                if (refreshMode == 1) {
                    activity.characters.clear();
                    activity.page = 1;
                }
                if (response.ReturnObject != null) {
                    activity.characters.addAll(response.ReturnObject);
                    if (activity.characterAdapter != null) {
                        activity.characterAdapter.notifyDataSetChanged();
                    }
                    // The page advances even when the server returns an empty list.
                    activity.page++;
                    if (response.ReturnObject.size() != 0) {
                        activity.endReached = false;
                        // The scan covers the whole list, not just the new rows, and stops at the
                        // first character with IsBind 1; if none is bound, selectedPosition keeps
                        // its earlier value.
                        for (int i = 0; i < activity.characters.size(); i++) {
                            if (activity.characters.get(i).IsBind == 1) {
                                activity.selectedPosition = i;
                                break;
                            }
                        }
                    } else {
                        activity.endReached = true;
                    }
                } else {
                    activity.endReached = true;
                }
            } else {
                activity.endReached = true;
                ToastUtils.showToast(activity.activity, response.Message);
            }
        } else {
            activity.endReached = true;
            ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }


}
