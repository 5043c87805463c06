/*
 * Opens ZoomedImageActivity for a picture in the preview grid. It passes PicPreviewAdapter's whole
 * URL list as img_urls and the clicked position as index.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 图片点击监听
 *
 */
class PicClickListener implements View.OnClickListener {
    final PicPreviewAdapter adapter;
    private final int position;

    PicClickListener(PicPreviewAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onClick(View view) {
    	BuilderIntent intent = new BuilderIntent(adapter.context, ZoomedImageActivity.class);
    	// urls is built once in the adapter's constructor with one entry per file, nulls included,
    	// so index matches the file's position.
    	Intent viewIntent = intent.putStringArrayListExtra("img_urls", adapter.urls)
	    		         .putExtra("index", position);
        adapter.context.startActivity(viewIntent);
    }
 }
