/*
 * Resizes an avatar view once its bitmap loads, keeping the bitmap's aspect ratio and scaling from
 * the adapter's avatarSize. The view's layout params must be FrameLayout params.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class PicFitListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final DynamicListAdapter2 adapter;
	
	PicFitListener(DynamicListAdapter2 adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		FrameLayout.LayoutParams dfl =  (FrameLayout.LayoutParams)view.getLayoutParams();
		if(loadedImage != null && dfl != null){
			// The shorter side becomes avatarSize. With size 100, a 200x100 bitmap gives 200x100
			// and a 100x200 bitmap gives 100x200.
			int height = adapter.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
			if(height < adapter.avatarSize){
				dfl.height = adapter.avatarSize;
				dfl.width = adapter.avatarSize * loadedImage.getWidth() / loadedImage.getHeight();
			}else {
				dfl.width = adapter.avatarSize;
				dfl.height = height;
			}
		}
	}

}
