/*
 * Sizes each photo-grid thumbnail after it loads. The shorter side becomes the adapter's imageSize
 * and the other side keeps the bitmap's proportions. Views without layout params are left alone.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ThumbnailSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DynamicSendActivity.PhotoAdapter adapter;

    ThumbnailSizeListener(DynamicSendActivity.PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                              Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) view)
                    .getLayoutParams();
            if (lp != null) {
                int scaledHeight = adapter.imageSize * loadedImage.getHeight()
                        / loadedImage.getWidth();
                // With imageSize 100, an 800x400 bitmap gives scaledHeight 50, so the view becomes
                // 200x100. A square bitmap goes to the else branch and becomes 100x100.
                if (scaledHeight < adapter.imageSize) {
                    lp.width = adapter.imageSize * loadedImage.getWidth()
                            / loadedImage.getHeight();
                    lp.height = adapter.imageSize;
                } else {
                    lp.width = adapter.imageSize;
                    lp.height = scaledHeight;
                }
            }
        }
    }
}
