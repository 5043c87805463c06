/*
 * Universal Image Loader's success callback: stores the bitmap on the dialog, fits and constrains
 * its matrix, applies it, then flips the switcher to the image.
 */
package com.quararex.dna.widgets;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The picture has loaded: fit it to the screen's width and swap the spinner for it.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	private final ImageZoomDialog host;

	ImageLoadListener(ImageZoomDialog host) {
		this.host = host;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		host.bitmap = loadedImage;
		host.fitBitmapToWidth();
		host.constrainMatrix();
		host.imageView.setImageMatrix(host.matrix);
		host.viewSwitcher.showNext();
	}
}
