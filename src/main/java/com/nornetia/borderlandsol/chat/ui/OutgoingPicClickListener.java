/*
 * Opens ZoomedImageActivity for a tapped outgoing picture, passing a one-item list of its URL as
 * "img_urls".
 */
package com.nornetia.borderlandsol.chat.ui;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class OutgoingPicClickListener implements View.OnClickListener {
  private final String imageUrl;
  final ChatMessageAdapter adapter;

  OutgoingPicClickListener(ChatMessageAdapter adapter, String imageUrl) {
    this.adapter = adapter;
    // Holds the plain PIC value, not the index 2 name that getView loaded into the thumbnail.
    this.imageUrl = imageUrl;
  }

  @Override
  public void onClick(View v) {
    ArrayList<String> imgs = new ArrayList<String>();
    imgs.add(this.imageUrl);
    Intent intent = new BuilderIntent(this.adapter.context, ZoomedImageActivity.class);
    intent.putStringArrayListExtra("img_urls", imgs);
    this.adapter.context.startActivity(intent);
  }
}
