/*
 * Image loader listener that resizes a member avatar view once the bitmap arrives, so its shorter
 * side equals the activity's imageSize and the other side keeps the image's aspect ratio.
 */
package com.nornetia.borderlandsol.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 这是一个实现类，图片加载完成后按图片比例调整图片视图的尺寸。
 */
class ImageFitListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * 群聊房间成员 Item 的界面元素管家。
	 */
	final RoomMembersActivity.MemberAvatarHolder holder;
	
	/**
	 * 构造函数，传入相应的 Item 界面元素管家。
	 * 
	 * @param holder 群聊房间成员 Item 的界面元素管家。
	 */
	ImageFitListener(RoomMembersActivity.MemberAvatarHolder holder) {
		this.holder = holder;
	}
	
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if ((null != loadedImage) && (null != params)) {
        	// With imageSize 100, a 200x100 image gives tempHeight 50, under 100, so height
        	// becomes 100 and width 200*100/100 = 200; a 100x300 image gives width 100 and height
        	// 300. Integer division truncates.
        	int tempHeight = holder.activity.imageSize * loadedImage.getHeight() / loadedImage.getWidth(); 
            if (tempHeight < holder.activity.imageSize) {
            	params.height = holder.activity.imageSize;
                params.width = loadedImage.getWidth() * holder.activity.imageSize / loadedImage.getHeight();
            } else {
            	params.width = holder.activity.imageSize;
            	params.height = tempHeight;
            }
        }
    }
}
