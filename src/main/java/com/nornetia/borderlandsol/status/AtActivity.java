/*
 * Lets the user pick friends to mention. A paged list loads the user's app friends from one fixed
 * path, with no extra parameters and a page size of 10. Pull-to-refresh and load-more are turned
 * off. Item clicks go to FriendItemClickListener and the header's confirm button to
 * AtConfirmClickListener; both get this activity and share selectedIds. The adapter draws each
 * row's checked state from that list.
 */
package com.nornetia.borderlandsol.status;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.PagedListActivity;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.android.volley.VolleyError;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.ReturnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要@的好友
 */
public class AtActivity extends PagedListActivity<FriendInfoModel.BaseFriendInfo> {

	FriendListAdapter friendAdapter;
	/**
	 * Holds list positions rather than friend ids, because the adapter checks contains(position).
	 * Positions therefore stay valid only while the list order is unchanged.
	 */
	List<Integer> selectedIds;
	String keyword;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Created after super.onCreate, so nothing reading it during the base class's setup may
		// rely on it.
		selectedIds = new ArrayList<Integer>();
		headerTitle.setText(getString(R.string.my_friends));
		// Clearing the background makes the confirm button show as plain text.
		headerButton.setBackgroundDrawable(null);
		headerButton.setVisibility(View.VISIBLE);
		headerButton.setText(getString(R.string.ensure));
		headerButton.setOnClickListener(new AtConfirmClickListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));



	}
	@Override
	public int getPageSize()
	{
		// Page size 10, but with load-more disabled only the first page is shown.
		return 10;
	}

	@Override
	public BaseListAdapter<FriendInfoModel.BaseFriendInfo> createAdapter()
	{
		return new FriendListAdapter(context);
	}

	@Override
	public String getRequestPath()
	{
		// getRequestParams adds nothing, so the request is just this signed path.
		return "/sns/MyAppFriends.aspx";
	}

	@Override
	public String getRequestParams()
	{
		// nothing
		return "";
	}


	@Override
	public void onRefreshSuccess(ReturnModel returnModel)
	{
	}

	@Override
	public boolean isPullToRefreshEnabled()
	{
		// Both refresh gestures are off, so the list loads once when the screen opens.
		return false;
	}

	@Override
	public boolean isLoadMoreEnabled()
	{
		return false;
	}

	public int getStartIndex()
	{
		return 0;
	}

	public int getListType()
	{
		return 0;
	}

	@Override
	public View getHeaderView()
	{
		// A null header means the list has no header row.
		return null;
	}

	@Override
	public void afterViewsCreated()
	{
	}

	public class FriendListAdapter extends BaseListAdapter<FriendInfoModel.BaseFriendInfo> {

		private DisplayImageOptions imageLoader = ImageOptions.getAvatarOptions();

		public FriendListAdapter(Context context) {
			super(context);
		}

		/**
		 * 自定义的ViewHolder
		 */
		public class FriendViewHolder {
			/**
			 * 成员 头像
			 */
			public ImageView avatarView;
			/**
			 * 成员 姓名
			 */
			public CheckedTextView nameView;
			ImageView verifiedView;

			/**
			 * 绑定view实例
			 */
			public FriendViewHolder(View convertView) {
				avatarView = (ImageView) convertView.findViewById(R.id.avatar);
				nameView = (CheckedTextView) convertView.findViewById(R.id.check);
				verifiedView = (ImageView) convertView.findViewById(R.id.v);
			}

		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// An empty list draws a placeholder row. The hint text is set only once loading has
			// finished, so it stays blank while the request is still running.
			if (items.size() == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.global_none_text, null);
				TextView tvNoText = (TextView) convertView
						.findViewById(R.id.hint);
				// loading is the adapter's state flag from BaseListAdapter.
				if (!loading) {
					tvNoText.setText(context.getResources().getString(
							R.string.no_news_label));
				}

			} else {
				FriendViewHolder viewHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.friends_at_item, null);

					// init the Holder
					viewHolder = new FriendViewHolder(convertView);
					// set the tag
					convertView.setTag(viewHolder);
				} else {

                    // The placeholder row is inflated without a tag. When it comes back as
                    // convertView its tag is null, and the row is inflated again as a friend item.
                    viewHolder = (FriendViewHolder) convertView.getTag();
					// if tag is corrupted(被删除), rebuild viewholder
					if (viewHolder == null) {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.friends_at_item, null);

						// init the Holder
						viewHolder = new FriendViewHolder(convertView);
						// set the tag
						convertView.setTag(viewHolder);
					}
				}

				// set tab entry data
				FriendInfoModel.BaseFriendInfo model = items.get(position);
				// A null item keeps whatever the recycled row showed before.
				if(model != null){
					viewHolder.nameView.setText(model.FUser.NickName);
					// contains(position) boxes the int, so it matches stored Integer positions by
					// value; for example, if position 3 was tapped, row 3 draws checked.
					viewHolder.nameView
							.setChecked(selectedIds.contains(position));
					// Only IsV equal to 1 shows the verified badge; every other value hides it.
					if (model.FUser.IsV == 1) {
						viewHolder.verifiedView
								.setVisibility(View.VISIBLE);
					} else {
						viewHolder.verifiedView
								.setVisibility(View.GONE);
					}
					// loader comes from the base adapter. The field named imageLoader here holds
					// the avatar display options.
					loader.displayImage(model.FUser.HeadImage,
							viewHolder.avatarView, imageLoader);
				}

			}

			return convertView;
		}

	}

    @Override
    public void onRefreshError(VolleyError requestError) {

    }

}
