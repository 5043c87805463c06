/*
 * Starts SplashActivityBl's logo animation once the splash image has loaded; failed or cancelled
 * loads fall to the base listener's empty methods, which start nothing.
 */
package com.nornetia.borderlandsol.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The splash picture is in: the logo animates in. */
class SplashLogoLoadListener extends SimpleImageLoadingListener {
	final SplashActivityBl activity;

	SplashLogoLoadListener(SplashActivityBl activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.animateLogo();
	}
}
