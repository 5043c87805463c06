package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.message.model.BasePraiseArticle;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;

/**
 * Rows of a like: who liked which article, and when.
 */
public class PraiseDynamicListAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<BasePraiseArticle> items;

	public PraiseDynamicListAdapter(Context context, ArrayList<BasePraiseArticle> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BasePraiseArticle getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
			holder = new MessageRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageRowHolder) convertView.getTag();
		}
		BasePraiseArticle item = items.get(position);
		if (item.UserInfo != null) {
			ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(item.UserInfo.HeadImage, 1),
					holder.avatar, ImageOptions.getAvatarOptions());
			holder.name.setText(item.UserInfo.UserName);
		}
		holder.content.setText(context.getString(R.string.praise_article_label, item.ArticleTitle));
		holder.time.setText(DateUtils.formatTime(item.CreateDate));
		convertView.setOnClickListener(new RowOpenListener(context, item.ArticleId, null, null));
		return convertView;
	}
}
