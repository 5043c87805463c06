/*
 * Deletes one picture from the send screen's photo grid when its delete button is tapped, then
 * refreshes the grid.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;

class DeletePhotoClickListener implements View.OnClickListener {
    final DynamicSendActivity.PhotoAdapter adapter;

    DeletePhotoClickListener(DynamicSendActivity.PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the row's Integer position. remove(int) drops that index, not an equal
        // object.
        int currentPosition = (Integer) v.getTag();
        ToastUtils.log(DynamicSendActivity.TAG, "del position:"
                + currentPosition);
        adapter.items.remove(currentPosition);
        adapter.notifyDataSetChanged();
    }
}
