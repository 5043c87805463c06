/*
 * Fits the avatar of a forward row to the loaded bitmap's proportions, using the same math as the
 * comment and praise listeners.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class ForwardAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	/**
	 * Supplies avatarSize, read when loading completes rather than copied at construction.
	 */
	final DynamicListAdapter adapter;
	
	ForwardAvatarListener(DynamicListAdapter adapter)
	{
		this.adapter = adapter;
	}

	// Resizes the avatar view so its smaller side matches avatarSize, keeping the aspect ratio
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		if (loadedImage != null)
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			if (params != null)
			{
				// With avatarSize 40, a 60x40 bitmap gives 40*40/60 = 26, which is below 40. So
				// height becomes 40 and width 40*60/40 = 60; the new size goes into the existing
				// FrameLayout params object.
				int height = loadedImage.getHeight() * adapter.avatarSize / loadedImage.getWidth();
				if (height < adapter.avatarSize)
				{
					params.height = adapter.avatarSize;
					params.width = adapter.avatarSize * loadedImage.getWidth() / loadedImage.getHeight();
				}
				else
				{
					params.width = adapter.avatarSize;
					params.height = height;
				}
			}
		}
	}
}
