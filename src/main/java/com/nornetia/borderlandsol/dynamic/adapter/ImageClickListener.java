/*
 * Opens the zoomed image viewer for one grid cell, passing every album URL and title along with
 * the tapped position.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class ImageClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	
	private final int position;
	
	ImageClickListener(AlbumAdapter adapter, int position) {
		this.adapter = adapter;
		
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
    	
    	// The lists are read from the adapter at click time, so they reflect the last
    	// notifyDataSetChanged rather than the moment this listener was created.
    	Intent intent = new BuilderIntent(adapter.activity, ZoomedImageActivity.class)
    			.putStringArrayListExtra("img_urls", adapter.imageUrls)
    			.putStringArrayListExtra("img_titles", adapter.imageTitles)
    			.putExtra("index", position);
    	adapter.activity.startActivity(intent);
	}
}
