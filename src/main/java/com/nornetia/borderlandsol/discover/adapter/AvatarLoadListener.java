/*
 * After an avatar bitmap loads, computes sizes for its FrameLayout parameters. The shorter side is
 * scaled to avatarSize and the other side keeps the bitmap's aspect ratio.
 */
package com.nornetia.borderlandsol.discover.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final FriendListAdapter adapter;

    AvatarLoadListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                // alterWidth holds the height the image would have at width avatarSize. With
                // avatarSize 100, a 200x100 bitmap gives 50, which is below 100, so height becomes
                // 100 and width 200*100/100 = 200. A 100x200 bitmap gives 200, so width stays 100
                // and height 200.
                int alterWidth = this.adapter.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
                if (alterWidth < this.adapter.avatarSize) {
                    lp.height = this.adapter.avatarSize;
                    lp.width = loadedImage.getWidth() * this.adapter.avatarSize / loadedImage.getHeight();
                } else {
                    lp.width = this.adapter.avatarSize;
                    lp.height = alterWidth;
                }
            }
        }
    }

}
