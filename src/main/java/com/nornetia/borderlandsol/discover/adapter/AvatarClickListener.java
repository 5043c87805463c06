/*
 * Opens a friend's personal dynamic page when the avatar in a friend row is tapped, passing the
 * friend's UserId as "user_id". The friend is captured when the row is bound, so each click uses
 * the friend of that row.
 */
package com.nornetia.borderlandsol.discover.adapter;

import android.view.View;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;

class AvatarClickListener implements View.OnClickListener {

    final FriendListAdapter adapter;

    private final BaseFriend friend;

    AvatarClickListener(FriendListAdapter adapter, BaseFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        new BuilderIntent(adapter.context, PersonalDynamicActivity.class)
                        .putExtra("user_id", this.friend.UserId).start();
    }

}
