/*
 * Gives the same sizing as for checked images, applied to images shown as unchecked. After
 * loading, the shorter side is set to newsPicSize and the other scales with the bitmap's aspect
 * ratio.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 处理未检查图像加载完成之后按照一定比例缩放大小。
 *
 */
class ImageFitUncheckedLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final DynamicDetailActivity detailActivity;

	ImageFitUncheckedLoadListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// With no bitmap, the layout params are left as they were.
		if (loadedImage == null) {
			return;
		}
		ImageView imageView = (ImageView) view;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		// A square bitmap gives newHeight equal to newsPicSize, so the else branch sets both sides
		// to newsPicSize.
		int newHeight = detailActivity.newsPicSize * loadedImage.getHeight() / loadedImage.getWidth();
		if (newHeight < detailActivity.newsPicSize) {
			layoutParams.height = detailActivity.newsPicSize;
			layoutParams.width = detailActivity.newsPicSize * loadedImage.getWidth() / loadedImage.getHeight();
		} else {
			layoutParams.width = detailActivity.newsPicSize;
			layoutParams.height = newHeight;
		}
	}
}
