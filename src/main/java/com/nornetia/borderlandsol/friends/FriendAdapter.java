/*
 * Shows FindFriendsActivity's nearby players as add-friend rows built from the friend-request
 * layout, and reports add taps by row position. The list it shows is the caller's own, so
 * NearbyFriendsSuccessListener edits that list and then calls setData and notifyDataSetChanged.
 */
package com.nornetia.borderlandsol.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utility.OnItemActionListener;

import java.util.ArrayList;

/** A found player: avatar, name, place, and an add button that fires action 3. */
class FriendAdapter extends BaseListAdapter<FriendInfoModel.BaseFriendInfo> {
	private OnItemActionListener listener;

	FriendAdapter(Context context, ArrayList<FriendInfoModel.BaseFriendInfo> items) {
		super(context, items);
	}

	/** Shows the given list itself, so that the screen's list and the rows stay one; none shows no rows. */
	void setData(ArrayList<FriendInfoModel.BaseFriendInfo> items) {
		// Nothing is redrawn here; the caller has to call notifyDataSetChanged afterwards.
		this.items = items == null ? new ArrayList<FriendInfoModel.BaseFriendInfo>() : items;
	}

	void setOnItemActionListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The ignore button is hidden and the accept button relabelled only at inflation; a
		// recycled row keeps both from its first binding.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_list_item, parent, false);
			convertView.findViewById(R.id.ignore_btn).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.accept_btn)).setText(R.string.add_friend_label);
		}
		FriendInfoModel.BaseFriendInfo item = items.get(position);
		ImageLoader.getInstance().displayImage(item.FUser.HeadImage, (ImageView) convertView.findViewById(R.id.avatar),
				ImageOptions.getAvatarOptions());
		// Null address parts count as empty, and a place is set off by two spaces: "Rover" at
		// "Hill" reads "Rover  Hill", and with no place just "Rover".
		String place = (item.FUser.Address1 == null ? "" : item.FUser.Address1) + (item.FUser.Address2 == null ? "" : item.FUser.Address2);
		((TextView) convertView.findViewById(R.id.nickname_tv)).setText(item.FUser.NickName + (place.isEmpty() ? "" : "  " + place));
		// A fresh click listener on each bind makes a recycled row report its current position.
		convertView.findViewById(R.id.accept_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemAction(3, position);
				}
			}
		});
		return convertView;
	}
}
