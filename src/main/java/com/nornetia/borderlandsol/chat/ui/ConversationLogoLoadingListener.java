/*
 * Once an image has loaded, rewrites its view's FrameLayout params so the picture covers an
 * avatarSize square while keeping its aspect ratio. Nothing changes when the bitmap or the params
 * are null.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class ConversationLogoLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ConversationListAdapter adapter;

    ConversationLogoLoadingListener(ConversationListAdapter avatarSize1) {
        adapter = avatarSize1;
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (bitmap != null && params != null) {
            // Height the image would have at a width of avatarSize. Example: avatarSize 100 and a
            // 200x100 bitmap give 50, which is below 100, so the view gets height 100 and width
            // 200*100/100 = 200.
            int h = adapter.avatarSize * bitmap.getHeight() / bitmap.getWidth();
            if (h < adapter.avatarSize) {
                params.height = adapter.avatarSize;
                params.width = bitmap.getWidth() * adapter.avatarSize / bitmap.getHeight();
            } else {
                params.width = adapter.avatarSize;
                params.height = h;
            }
        }
    }
}
