/*
 * After an image loads, sizes its frame layout params so the shorter side equals avatarSize and
 * the longer side follows the bitmap's aspect ratio.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 处理图像加载完成之后按照一定比例缩放大小。
 * 高宽的比例为原图的比例。
 *
 */
class ScaledImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final DynamicDetailActivity detailActivity;

	ScaledImageLoadListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			// Views without layout params are left alone. With avatarSize 100 and a 300x150
			// bitmap, newHeight is 50, so height becomes 100 and width 200.
			if (layoutParams != null) {
				int newHeight = detailActivity.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
				if (newHeight < detailActivity.avatarSize) {
					layoutParams.height = detailActivity.avatarSize;
					layoutParams.width = detailActivity.avatarSize * loadedImage.getWidth() / loadedImage.getHeight();
				} else {
					layoutParams.width = detailActivity.avatarSize;
					layoutParams.height = newHeight;
				}
			}
		}
	}
}
