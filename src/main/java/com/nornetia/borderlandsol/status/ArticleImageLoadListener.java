/*
 * Image loader callback for the article picture: only a successful load makes the view visible,
 * and a failed or cancelled load leaves it as it was.
 */
package com.nornetia.borderlandsol.status;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The article's picture shows once it has loaded. */
class ArticleImageLoadListener extends SimpleImageLoadingListener {
	final ArticleActivity activity;

	ArticleImageLoadListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setVisibility(View.VISIBLE);
	}
}
