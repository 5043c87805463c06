/*
 * Resizes an image view once its bitmap has loaded, so that the view spans the full screen width
 * and keeps the bitmap's aspect ratio. It does this by rewriting the view's RelativeLayout
 * parameters.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.quararex.dna.utils.DisplayUtils;

class BitmapResizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final DiscoverMainFragment2 fragment;

    BitmapResizeListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The cast assumes the view sits in a RelativeLayout; a view under any other parent
            // type throws ClassCastException here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.width = DisplayUtils.getScreenWidth(fragment.activity);
                // Height scales with the bitmap's ratio; a 1080 px screen and an 800x400 bitmap
                // give 1080*400/800 = 540, and integer division truncates.
                lp.height = lp.width * loadedImage.getHeight() / loadedImage.getWidth();

                view.setLayoutParams(lp);
            }
        }
    }

}
