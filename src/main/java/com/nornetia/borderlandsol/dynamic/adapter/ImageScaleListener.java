/*
 * After a picture loads, resizes its image view so the shorter image side equals
 * DynamicListAdapter2's linkPicSize. The longer side follows the bitmap's aspect ratio.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 调整图片展示大小
 *
 */
class ImageScaleListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DynamicListAdapter2 adapter;

    ImageScaleListener(DynamicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            // The view is cast to an ImageView whose layout params are FrameLayout params; they
            // are changed in place.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
            // Example: linkPicSize 300 with a 400x600 bitmap gives 450, which is not below 300, so
            // width becomes 300 and height 450. A 600x200 bitmap gives 100, so height becomes 300
            // and width 900.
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
