/*
 * Stores the bitmap from a completed image load in CharacterDetailActivity3.avatarBitmap; only
 * onLoadingComplete is overridden, so failed or cancelled loads leave the field unchanged.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.view.View;

class AvatarBitmapListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final CharacterDetailActivity3 activity;
	
	AvatarBitmapListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.avatarBitmap = loadedImage;
	}
}
