/*
 * Handles the friend list's confirm button. In list type 1 it builds a mention string from the
 * selected friends and returns it to the caller; in list type 7 it only closes the screen.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Intent;
import android.view.View;

import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utils.ToastUtils;

class FriendListConfirmClickListener implements View.OnClickListener {
    final FriendListActivity activity;

    FriendListConfirmClickListener(FriendListActivity fa) {
        activity = fa;
    }

    @Override
    public void onClick(View v) {
        if (activity.listType == 1) {
            // The string is reset first, so a repeated confirm never appends to an earlier result.
            activity.atString = "";
            if (activity.friends.size() != 0) {
                for (int i = 0; i < activity.selectedPositions.size(); i++) {
                    // selectedPositions holds indices into friends; picking users x and y gives
                    // "@x @y " with a trailing space.
                    activity.atString += "@" + activity.friends.get(activity.selectedPositions.get(i)).UserName + " ";
                }
            }
            ToastUtils.log(FriendListActivity.TAG, "atString =" + activity.atString);
            Intent intent = new Intent();
            intent.putExtra("at", activity.atString);
            // -1 is Activity.RESULT_OK, so the caller receives the mentions under the "at" extra.
            activity.setResult(-1, intent);
            activity.finish();
        } else if (activity.listType == 7) {
            activity.finish();
        }
    }
}
