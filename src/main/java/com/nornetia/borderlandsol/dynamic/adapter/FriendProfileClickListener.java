/*
 * Opens PersonalDynamicActivity for one friend when the friend's avatar is clicked. The friend's
 * UserId is passed under the user_id extra, and the activity starts from the friend list adapter's
 * context.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.view.View;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 头像点击监听
 *
 */
class FriendProfileClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    private final BaseFriend friend;

    FriendProfileClickListener(FriendListAdapter adapter, BaseFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View view) {
    	new BuilderIntent(adapter.context, PersonalDynamicActivity.class)
                                       .withExtra("user_id", this.friend.UserId).start();
    }
}
