/*
 * Once a bitmap loads, sizes its ImageView from the activity's imageSize so the bitmap's shape is
 * kept. The view must sit in a FrameLayout.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DynamicSendActivity activity;

    ImageSizeListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                              Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) view)
                    .getLayoutParams();
            int scaledHeight = activity.imageSize * loadedImage.getHeight()
                    / loadedImage.getWidth();
            // A tall or square image gets width imageSize and its scaled height. For a wide image,
            // e.g. imageSize 100 and 300x150, the height is 100 and the width is 200.
            if (scaledHeight >= activity.imageSize) {
                lp.width = activity.imageSize;
                lp.height = scaledHeight;
            } else if (scaledHeight < activity.imageSize) {
                lp.height = activity.imageSize;
                lp.width = activity.imageSize * loadedImage.getWidth()
                        / loadedImage.getHeight();
            }
        }
    }
}
