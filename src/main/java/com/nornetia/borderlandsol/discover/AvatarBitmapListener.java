package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.view.View;

class AvatarBitmapListener extends com.d.a.b.f.d {

	final CharacterDetailActivity3 activity;
	
	AvatarBitmapListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// Stores the bitmap on the activity and leaves the view untouched.
		activity.avatarBitmap = loadedImage;
	}
}
