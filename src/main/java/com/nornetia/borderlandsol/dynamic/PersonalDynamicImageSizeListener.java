/*
 * Expects FrameLayout params on the view; a null bitmap or missing params leaves the view
 * untouched.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 图片加载完成后按比例调整imageview尺寸，短边不小于avatarBigSize
 */
class PersonalDynamicImageSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicImageSizeListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)view.getLayoutParams();
            if (param != null) {
                // tempSize is the height the view would have at width avatarBigSize; a smaller
                // value means the image is wider than it is tall.
                int tempSize = activity.avatarBigSize * bitmap.getHeight() / bitmap.getWidth();
                // With avatarBigSize 200, a 400x100 bitmap gives tempSize 50, so height 200 and
                // width 800; a 100x300 bitmap gives width 200 and height 600.
                if (tempSize < activity.avatarBigSize) {
                    param.height = activity.avatarBigSize;
                    param.width = activity.avatarBigSize * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    param.width = activity.avatarBigSize;
                    param.height = tempSize;
                }
                view.setLayoutParams(param);
            }
        }
    }
}
