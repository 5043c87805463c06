/*
 * Adjusts a praise row's avatar view to the loaded bitmap's aspect ratio, with avatarSize as the
 * shorter side.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class PraiseAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	final DynamicListAdapter adapter;
	
	PraiseAvatarListener(DynamicListAdapter adapter)
	{
		this.adapter = adapter;
	}

	// Resizes the avatar view so its smaller side matches avatarSize, keeping the aspect ratio
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// Unlike the other two avatar listeners, the params are fetched and cast before the bitmap
		// null check, so the cast runs even when no bitmap arrives.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (loadedImage != null && params != null)
		{
			// A square bitmap, such as 80x80 with avatarSize 48, gives 48. That is not below 48,
			// so width and height both become 48.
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
