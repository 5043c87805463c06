/*
 * Resizes a loaded avatar so that its shorter side equals the adapter's avatarSize and the image
 * keeps its aspect ratio. It reads that size from the CommentAdapter at load time and only edits
 * the existing FrameLayout params.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class AvatarSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final CommentAdapter adapter;

    AvatarSizeListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // With avatarSize 100 and a 200x100 image, height = 100*100/200 = 50, which is below 100,
        // so the params become 200 wide and 100 high. A 100x300 image gives width 100 and height
        // 300. The cast requires the avatar's parent to be a FrameLayout.
        if (loadedImage != null && adapter.avatarSize != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view
                    .getLayoutParams();
            if (lp != null) {
                int height = adapter.avatarSize * loadedImage.getHeight()
                        / loadedImage.getWidth();
                if (height < adapter.avatarSize) {
                    lp.height = adapter.avatarSize;
                    lp.width = adapter.avatarSize * loadedImage.getWidth()
                            / loadedImage.getHeight();
                } else {
                    lp.width = adapter.avatarSize;
                    lp.height = height;
                }
            }
        }
    }
}
