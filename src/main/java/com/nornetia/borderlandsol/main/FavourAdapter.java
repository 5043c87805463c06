/*
 * Adapter for the favourites list that reuses the comment row layout. Each row shows the poster's
 * name, the time and the post title, with the poster's picture loaded as an avatar.
 */
package com.nornetia.borderlandsol.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.BaseFavour;

import java.util.List;

/** Rows of favourites: author, time and title. */
class FavourAdapter extends BaseListAdapter<BaseFavour> {

	FavourAdapter(Context context, List<BaseFavour> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only the nested replies block is hidden; the layout's other buttons are left as they
			// are.
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
			convertView.findViewById(R.id.children_replies_ll).setVisibility(View.GONE);
		}
		// Every field is set on each call, so a recycled row never shows the previous favourite's
		// data.
		BaseFavour favour = items.get(position);
		((TextView) convertView.findViewById(R.id.username_tv)).setText(favour.UserName);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(favour.CreateTime);
		((TextView) convertView.findViewById(R.id.title_tv)).setText(favour.Title);
		loader.displayImage(favour.UserPic, (ImageView) convertView.findViewById(R.id.avatar),
				ImageOptions.getAvatarOptions());
		return convertView;
	}
}
