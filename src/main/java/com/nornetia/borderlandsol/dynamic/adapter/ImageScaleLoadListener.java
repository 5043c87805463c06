/*
 * Scales a loaded picture's view in the dynamic list. The bitmap's proportions decide whether
 * width or height is fixed at linkPicSize. The other side is derived by integer division so the
 * picture keeps its ratio.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片加载完成后调整展示大小
 *
 */
class ImageScaleLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DynamicListAdapter2 adapter;

    ImageScaleLoadListener(DynamicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, imageView, loadedImage);
        if (loadedImage != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) imageView)
                    .getLayoutParams();
            // Example: linkPicSize 200 with a 100x100 bitmap gives 200, not below 200, so both
            // sides become 200. A 300x100 bitmap gives 66, so height becomes 200 and width 600.
            int scaledHeight = adapter.linkPicSize * loadedImage.getHeight() / loadedImage.getWidth();
            if (scaledHeight < adapter.linkPicSize) {
                lp.height = adapter.linkPicSize;
                lp.width = adapter.linkPicSize * loadedImage.getWidth() / loadedImage.getHeight();
            } else {
                lp.width = adapter.linkPicSize;
                lp.height = scaledHeight;
            }
        }
    }
}
