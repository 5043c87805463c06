package com.nornetia.borderlandsol.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utility.OnItemActionListener;

import java.util.ArrayList;
import java.util.List;

/** A found player: avatar, name, place, and an add button that fires action 3. */
class FriendAdapter extends BaseAdapter {
	private final Context context;
	private List<FriendInfoModel.BaseFriendInfo> items;
	private OnItemActionListener listener;

	FriendAdapter(Context context, ArrayList<FriendInfoModel.BaseFriendInfo> items) {
		this.context = context;
		this.items = items;
	}

	void setData(List<FriendInfoModel.BaseFriendInfo> items) {
		this.items = items;
	}

	void setOnItemActionListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public FriendInfoModel.BaseFriendInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_list_item, parent, false);
			convertView.findViewById(R.id.ignore_btn).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.accept_btn)).setText(R.string.add_friend_label);
		}
		FriendInfoModel.BaseFriendInfo item = items.get(position);
		ImageLoader.getInstance().displayImage(item.FUser.HeadImage, (ImageView) convertView.findViewById(R.id.avatar),
				ImageOptions.getAvatarOptions());
		String place = (item.FUser.Address1 == null ? "" : item.FUser.Address1) + (item.FUser.Address2 == null ? "" : item.FUser.Address2);
		((TextView) convertView.findViewById(R.id.nickname_tv)).setText(item.FUser.NickName + (place.isEmpty() ? "" : "  " + place));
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
