/*
 * Renders RequestListActivity's pending friend requests, each row with an avatar, a nickname and
 * two buttons. Button taps go to a RequestActionListener as an action code plus the row position.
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
import com.quararex.dna.utility.RequestActionListener;

/** A friend request: who sent it, with accept and ignore. */
class InviteAdapter extends BaseListAdapter<FriendInfoModel.BaseFriendInfo> {
	/**
	 * Null until set, and while it is null, taps do nothing.
	 */
	private RequestActionListener listener;

	InviteAdapter(Context context) {
		super(context);
	}

	void setRequestActionListener(RequestActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a fresh row is inflated; a recycled row has its avatar, name and both click
			// listeners replaced below.
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_list_item, parent, false);
		}
		FriendInfoModel.BaseFriendInfo item = items.get(position);
		ImageLoader.getInstance().displayImage(item.FUser.HeadImage, (ImageView) convertView.findViewById(R.id.avatar),
				ImageOptions.getAvatarOptions());
		((TextView) convertView.findViewById(R.id.nickname_tv)).setText(item.FUser.NickName);
		// Listeners are set again on each bind so a recycled row reports its current position.
		// Code 1 is accept, the type HandleSuccessListener counts as accepted.
		convertView.findViewById(R.id.accept_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRequestAction(1, position);
				}
			}
		});
		// Code 2 is ignore. HandleSuccessListener removes the row for either code, but only type 1
		// marks the activity as accepted.
		convertView.findViewById(R.id.ignore_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRequestAction(2, position);
				}
			}
		});
		return convertView;
	}
}
