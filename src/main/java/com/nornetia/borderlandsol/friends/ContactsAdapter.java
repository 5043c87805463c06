/*
 * Renders each row of ContactsFragment's friend list from a BaseFriendInfo, reusing recycled rows
 * and loading avatars through the image loader inherited from BaseListAdapter.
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
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.FriendInfoModel;

/** One's friends: avatar, name and place. */
class ContactsAdapter extends BaseListAdapter<FriendInfoModel.BaseFriendInfo> {

	ContactsAdapter(Context context) {
		super(context);
	}

	/** Deleting is the list's own long press (DeletableListView); the rows need nothing for it. */
	void setDeleteEnabled(boolean enabled) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated; a recycled row keeps its views and has the avatar and both
		// texts overwritten below, so none of the earlier friend's values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_list_item, parent, false);
		}
		// Every shown field comes from the nested FUser, so each item needs one. Null address
		// parts become empty and the two parts join with no separator: Address1 "North" with
		// Address2 "Gate" shows "NorthGate", and with Address2 null it shows "North".
		FriendInfoModel.BaseFuser friend = items.get(position).FUser;
		loader.displayImage(friend.HeadImage, (ImageView) convertView.findViewById(R.id.avatar), ImageOptions.getAvatarOptions());
		((TextView) convertView.findViewById(R.id.nickname_tv)).setText(friend.NickName);
		((TextView) convertView.findViewById(R.id.part_area_tv)).setText(
				(friend.Address1 == null ? "" : friend.Address1) + (friend.Address2 == null ? "" : friend.Address2));
		return convertView;
	}
}
