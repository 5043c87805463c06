/*
 * Feeds a list view with up to twenty ranking rows built from BaseTableEntry items, using one
 * recycled row layout per entry. getView inflates or reuses a row and caches its child views in a
 * RankingViewHolder stored as the view's tag. It then fills the place, the value and five content
 * texts, and hides each text whose string is null or empty. When icons are enabled it loads the
 * entry's avatar through the shared ImageLoader, and tapping the avatar opens
 * PersonalDynamicActivity for the entry's int4. Callers replace the data with updateData and must
 * then ask the list to refresh.
 */
package com.nornetia.borderlandsol.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.RankingModel.BaseTableEntry;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private Context context;
	private List<BaseTableEntry> entries;
	/**
	 * bindPlace gives places 1 through TOP_RANK_LIMIT the highlight colour.
	 */
	private static final int TOP_RANK_LIMIT = 3;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getBigAvatarOptions();
	/**
	 * This stays false until updateData sets it, so an adapter filled only through the constructor
	 * shows no icons.
	 */
	private boolean showIcons;

	public RankingAdapter(Context context, List<BaseTableEntry> entries) {
		this.entries = entries;
		this.context = context;
	}

	/**
	 * Swaps the backing list and the icon mode without notifying the list view, so call
	 * notifyDataSetChanged afterwards to rebuild the rows with the new values.
	 */
	public void updateData(List<BaseTableEntry> entries, boolean showIcons) {
		this.entries = entries;
		this.showIcons = showIcons;
	}

	@Override
	public int getCount() {
		// Caps the row count at 20: a list of 35 entries shows rows 0 to 19, and a list of 7 shows
		// all 7, so the list only asks getView for positions below the cap.
		return entries.size() <= 20 ? entries.size() : 20;
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the position, not entry.id, so the same entry can get a different id after
		// updateData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ranking_list_item2, null);
			holder = new RankingViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set as its tag when it was
			// inflated.
			holder = (RankingViewHolder) convertView.getTag();
		}
		BaseTableEntry entry = entries.get(position);
		// A null entry leaves the row's views as they were bound last time.
		if (entry != null) {
			bindPlace(holder.placeView, entry.place);
			// Each optional text follows the same rule: null or empty hides the view with GONE so
			// it takes no space; otherwise the view is shown and filled, which also undoes a GONE
			// left over from a recycled row.
			if (entry.value != null && !"".equals(entry.value)) {
				holder.valueView.setVisibility(View.VISIBLE);
				holder.valueView.setText(entry.value);
			} else {
				holder.valueView.setVisibility(View.GONE);
			}
			if (entry.content1 != null && !"".equals(entry.content1)) {
				holder.content1View.setVisibility(View.VISIBLE);
				holder.content1View.setText(entry.content1);
			} else {
				holder.content1View.setVisibility(View.GONE);
			}
			if (entry.content2 != null && !"".equals(entry.content2)) {
				holder.content2View.setVisibility(View.VISIBLE);
				holder.content2View.setText(entry.content2);
			} else {
				holder.content2View.setVisibility(View.GONE);
			}
			if (entry.content3 != null && !"".equals(entry.content3)) {
				holder.content3View.setVisibility(View.VISIBLE);
				holder.content3View.setText(entry.content3);
			} else {
				holder.content3View.setVisibility(View.GONE);
			}

			if (entry.content4 != null && !"".equals(entry.content4)) {
				holder.content4View.setVisibility(View.VISIBLE);
				holder.content4View.setText(entry.content4);
			} else {
				holder.content4View.setVisibility(View.GONE);
			}
			if (entry.content5 != null && !"".equals(entry.content5)) {
				holder.content5View.setVisibility(View.VISIBLE);
				holder.content5View.setText(entry.content5);
			} else {
				holder.content5View.setVisibility(View.GONE);
			}
			if (showIcons) {
				holder.iconView.setVisibility(View.VISIBLE);
				// The icon view's tag remembers which icon string it last loaded, so a rebound row
				// with an unchanged icon skips a new image request, while a first or different
				// icon triggers one.
				String tag = (String) holder.iconView.getTag();
				if (tag == null || !tag.equals(entry.icon)) {
					holder.iconView.setTag(entry.icon);
					// The loaded URL is entry.icon passed through FileNameUtils.appendIndexToName
					// with index 1.
					String imageUrl = FileNameUtils.appendIndexToName(entry.icon, 1);
					imageLoader.displayImage(imageUrl, holder.iconView, imageOptions);
				}
				// A new listener is attached on every bind, so a recycled row opens the user of
				// its current entry.
				holder.iconView.setOnClickListener(new UserClickListener(entry.int4));
			} else {
				// Only the visibility changes here; the remembered tag stays, so turning icons
				// back on for the same entry skips the reload.
				holder.iconView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Writes the place number and colours it: places 1, 2 and 3 use pink_red, while 4 and above, 0
	 * and negatives use black, so a row rebound from a top place loses its highlight.
	 */
	private void bindPlace(TextView placeView, int place) {
		placeView.setText(String.valueOf(place));
		if (place <= TOP_RANK_LIMIT && place > 0) {
			placeView.setTextColor(context.getResources().getColor(R.color.pink_red));
		} else {
			placeView.setTextColor(context.getResources().getColor(R.color.black));
		}

	}

	/**
	 * Opens the profile activity for the captured user id; ids of 0 or below are ignored, so
	 * tapping an entry without a user does nothing.
	 */
	class UserClickListener implements View.OnClickListener {

		private int userId;

		public UserClickListener(int userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			if (userId > 0) {
				Intent intent = new Intent(context, PersonalDynamicActivity.class);
				intent.putExtra("user_id", userId);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Holds the row's child views, which are looked up once per inflated row.
	 */
	public class RankingViewHolder {
		public TextView valueView;
		public TextView placeView;
		public TextView content1View;
		public TextView content2View;
		public TextView content3View;
		public TextView content4View;
		public TextView content5View;
		public ImageView iconView;

		public RankingViewHolder(View headerView) {
			iconView = (ImageView) headerView.findViewById(R.id.ranking_icon_iv);
			placeView = (TextView) headerView.findViewById(R.id.ranking_place_tv);
			valueView = (TextView) headerView.findViewById(R.id.ranking_value_tv);
			content1View = (TextView) headerView.findViewById(R.id.ranking_content1_tv);
			content2View = (TextView) headerView.findViewById(R.id.ranking_content2_tv);
			content3View = (TextView) headerView.findViewById(R.id.ranking_content3_tv);
			content4View = (TextView) headerView.findViewById(R.id.ranking_content4_tv);
			content5View = (TextView) headerView.findViewById(R.id.ranking_content5_tv);
		}
	}
}
