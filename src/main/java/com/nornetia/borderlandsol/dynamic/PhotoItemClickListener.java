/*
 * Handles taps on the send screen's picture grid. Positions below picUrls.size() are pictures, and
 * any later position is the add slot.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.PhotoResultHelper;
import com.quararex.dna.utils.ToastUtils;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicSendActivity activity;

    PhotoItemClickListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 pictures, positions 0 to 2 open the viewer and position 3 is the add slot.
        if (position >= activity.picUrls.size()) {
            // Six pictures is the limit. The same number is passed into the limit message's format
            // string.
            if (activity.picUrls.size() >= 6) {
                ToastUtils.showToast(activity.context, String
                        .format(activity.context
                                        .getString(R.string.dynamic_max_pic_limit_label),
                                6));
            } else {
                // the "add" slot: let the user pick another picture
                PhotoResultHelper.pickPhoto(activity.context);
            }
        } else {
            // Opens the zoom viewer at the tapped index and passes the whole picUrls list, so the
            // user can page through every picture.
            Intent intent = new BuilderIntent(activity.context,
                    ZoomedImageActivity.class).withExtra("index",
                    position).putStringArrayListExtra(
                    "img_urls", activity.picUrls);
            activity.context.startActivity(intent);
        }
    }
}
