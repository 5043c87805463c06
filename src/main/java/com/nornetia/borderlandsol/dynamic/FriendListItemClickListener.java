/*
 * When multi-select is on, toggles a friend's selection in the activity's selectedPositions and
 * swaps the row's check icon to match.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nornetia.borderlandsol.R;

class FriendListItemClickListener implements AdapterView.OnItemClickListener {

    final FriendListActivity activity;

    FriendListItemClickListener(FriendListActivity fa) {
        activity = fa;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is stored, not the position; boxing it to Integer makes remove() drop that
        // value rather than the element at that index.
        Integer index = (int)id;
        if (activity.multiSelect) {
            ImageView iv = (ImageView)view.findViewById(R.id.check_iv);
            // A row without a check icon is ignored, and its selection state stays unchanged.
            if (iv != null) {
                if (activity.selectedPositions.contains(index)) {
                    activity.selectedPositions.remove(index);
                    iv.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_normal));
                } else {
                    activity.selectedPositions.add(index);
                    iv.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_selected));
                }
            }
        }
    }
}
