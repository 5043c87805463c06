/*
 * Resizes an avatar view once its bitmap has loaded. The shorter side of the image is pinned to
 * the friend list adapter's avatarSize, and the other side is scaled to keep the bitmap's aspect
 * ratio.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 头像加载监听
 *
 */
class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final FriendListAdapter adapter;

    AvatarLoadListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The cast assumes the view sits in a FrameLayout; when no params are set, the view is
            // left as it is.
            FrameLayout.LayoutParams lp =  (FrameLayout.LayoutParams)view.getLayoutParams();
            if(lp != null) {
                // This is the height if the width were pinned to avatarSize, using integer
                // division. For example, avatarSize 120 and a 200x100 bitmap give 60, which is
                // below 120, so the other branch sets height 120 and width 240.
                int scaledHeight = adapter.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
                if(scaledHeight < adapter.avatarSize) {
                    lp.height = adapter.avatarSize;
                    lp.width = adapter.avatarSize * loadedImage.getWidth() / loadedImage.getHeight(); 
                } else {
                    lp.width = adapter.avatarSize;
                    lp.height = scaledHeight;
                }
            }
        }
    }
}
