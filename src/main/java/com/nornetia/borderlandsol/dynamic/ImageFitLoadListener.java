/*
 * Resizes an article image's frame layout params after it loads. The shorter side is set to
 * newsPicSize, and the other side keeps the bitmap's aspect ratio.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 处理已检查图像加载完成之后按照一定比例缩放大小。
 *
 */
class ImageFitLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final DynamicDetailActivity detailActivity;

	ImageFitLoadListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			// With newsPicSize 300 and a 600x400 bitmap, newHeight is 200, so height becomes 300
			// and width 450. A 400x800 bitmap gives width 300 and height 600. Integer division
			// truncates.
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
}
