/*
 * Once ShakeFragment's image loads, the listener stretches it with FIT_XY into a view whose height
 * is computed from the bitmap size; a null bitmap leaves the view as it is.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.quararex.dna.utils.DensityUtils;
import com.quararex.dna.utils.DisplayUtils;

class ImageSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final ShakeFragment fragment;
	
	ImageSizeListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage != null) {
			int newHeight = 0;
			int imageWidth = loadedImage.getWidth();
			// 按屏幕宽度减去两侧边距等比缩放高度
			newHeight = (loadedImage.getHeight() * (DisplayUtils.getScreenWidth(fragment.activity) - DensityUtils.dipToPx(fragment.activity, 30.0F) * 2)) / imageWidth;
			ImageView imageView = (ImageView)view;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.getLayoutParams().height = newHeight;
		}
	}
}
