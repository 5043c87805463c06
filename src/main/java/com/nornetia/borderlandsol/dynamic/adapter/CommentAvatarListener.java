/*
 * Sizes a comment row's avatar view once Universal Image Loader delivers the bitmap. The target
 * size comes from the adapter's avatarSize, read at completion time.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class CommentAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	/**
	 * Adapter whose avatarSize, in pixels, drives the layout math below.
	 */
	final DynamicListAdapter adapter;
	
	CommentAvatarListener(DynamicListAdapter adapter)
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
				// Integer math with avatarSize 48. A 100x50 bitmap gives 24, which is below 48, so
				// height becomes 48 and width 48*100/50 = 96. A 50x100 bitmap gives 96, so width
				// becomes 48 and height 96.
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
