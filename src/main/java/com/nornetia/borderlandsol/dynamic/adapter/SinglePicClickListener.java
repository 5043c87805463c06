/*
 * Opens ZoomedImageActivity for one picture from PicUrlAdapter. The URL at the bound position is
 * wrapped in a one-element list and passed as img_urls. No index extra is added, so the viewer
 * receives only that image.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class SinglePicClickListener implements View.OnClickListener {
    final PicUrlAdapter adapter;
    private final int position;

    SinglePicClickListener(PicUrlAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
	public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add((String) adapter.getItem(position));
        Intent intent = new BuilderIntent(adapter.context, ZoomedImageActivity.class);
        intent.putStringArrayListExtra("img_urls", urls);
        adapter.context.startActivity(intent);
    }
}
