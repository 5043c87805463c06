/*
 * Receives the profile of the user whose personal page is shown and starts the rest of the page
 * from it. On success it stores and binds the profile, updates the action buttons and copies the
 * id and name, then requests posts, so posts load only after a user arrives. On failure it turns
 * off refresh and load-more on the post list.
 */
package com.nornetia.borderlandsol.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class PersonalUserLoadCallback implements com.android.volley.Response.Listener<User> {
    final PersonalDynamicActivity activity;

    PersonalUserLoadCallback(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onResponse(User response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }        
        if (response != null) {
            if (response.ReturnCode == 0 && response.ReturnObject != null) {
            	activity.userInfo = response.ReturnObject;
            	activity.bindUserInfo();
            	activity.updateActionButtons();
            	activity.userId = activity.userInfo.UserId;
            	activity.userName = activity.userInfo.UserName;
                // Uses the current lastTimestamp as the cursor; the article callback replaces the
                // list when that value is 0.
                activity.loadArticles(activity.lastTimestamp, true);
            } else {
                ToastUtils.show(activity.activity, response.Message);
                activity.articleListView.setMode(PullToRefreshBase.Mode.DISABLED);	//去除上拉时headview
    			activity.articleListView.setOnLastItemVisibleListener(null);
            }
        } else {
            ToastUtils.show(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
            activity.articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.articleListView.setOnLastItemVisibleListener(null);
        }
    }
}
