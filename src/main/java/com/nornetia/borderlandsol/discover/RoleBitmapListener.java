/*
 * Stores the bitmap from a completed image load in CharacterDetailActivity3.avatarBitmap, the same
 * field AvatarBitmapListener writes; failed loads leave it unchanged.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.view.View;

class RoleBitmapListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final CharacterDetailActivity3 activity;
	
	RoleBitmapListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.avatarBitmap = loadedImage;
	}
}
