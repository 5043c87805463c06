/*
 * Item click handler of the favourites list. It opens DynamicDetailActivity for the tapped
 * favourite, passing the favourite's Id as article_id.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.dynamic.DynamicDetailActivity;
import com.quararex.dna.model.BaseFavour;
import com.quararex.dna.utility.BuilderIntent;

/** A favourite opens its post. */
class FavourItemClickListener implements AdapterView.OnItemClickListener {
	final FavourActivity activity;

	FavourItemClickListener(FavourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the adapter view, so header offsets are accounted for; a null
		// item is ignored.
		BaseFavour favour = (BaseFavour) parent.getItemAtPosition(position);
		if (favour != null) {
			new BuilderIntent(activity, DynamicDetailActivity.class).putInt("article_id", favour.Id).start();
		}
	}
}
