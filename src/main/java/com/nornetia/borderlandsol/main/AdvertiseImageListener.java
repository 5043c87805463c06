/*
 * Image-loader listener of the ad screen that writes the downloaded ad picture to the device
 * through the activity's saveAdImage.
 */
package com.nornetia.borderlandsol.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The ad picture came from the server: it is kept on the device for the next start. */
class AdvertiseImageListener extends SimpleImageLoadingListener {
	final AdvertiseActivity activity;

	AdvertiseImageListener(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Saves only when the current ad has no localPic yet (null or empty) and a bitmap arrived,
		// so a picture that is already stored is not written again.
		if (activity.adImg != null && (activity.adImg.localPic == null || activity.adImg.localPic.length() == 0)
				&& loadedImage != null) {
			activity.saveAdImage(loadedImage, activity.adImg);
		}
	}
}
