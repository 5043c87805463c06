/*
 * Resizes an outgoing avatar view once its bitmap loads, so the shorter side equals the adapter's
 * avatarSize and the aspect ratio is kept.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class OutgoingImageFitListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final ChatMessageAdapter adapter;

  OutgoingImageFitListener(ChatMessageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
    // E.g. avatarSize 40 and a 300x150 bitmap give calcHeight 20, below 40, so height 40 and width
    // 80; a 150x300 bitmap gives width 40 and height 80.
    if ((loadedImage != null) && (lp != null)) {
      int calcHeight = this.adapter.avatarSize * loadedImage.getHeight()
              / loadedImage.getWidth();
      if (calcHeight < this.adapter.avatarSize) {
        lp.height = this.adapter.avatarSize;
        lp.width = this.adapter.avatarSize * loadedImage.getWidth()
                / loadedImage.getHeight();
      } else {
        lp.width = this.adapter.avatarSize;
        lp.height = calcHeight;
      }
    }
  }
}
