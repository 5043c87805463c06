/*
 * Fills message rows with replies: the replier's avatar and name, the reply text and its date, and
 * a tap that opens the replied article.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.View;

import com.nornetia.borderlandsol.message.model.BaseReplyArticle;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;

/**
 * Rows of a reply: who replied what to which article, and when.
 */
public class ReplyDynamicListAdapter extends MessageRowAdapter<BaseReplyArticle> {
	public ReplyDynamicListAdapter(Context context, ArrayList<BaseReplyArticle> items) {
		super(context, items);
	}

	@Override
	void bind(MessageRowHolder holder, BaseReplyArticle item, View row) {
		// UserInfo may be null; then only the text and time are set.
		if (item.UserInfo != null) {
			ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(item.UserInfo.HeadImage, 1),
					holder.avatar, ImageOptions.getAvatarOptions());
			holder.name.setText(item.UserInfo.UserName);
		}
		holder.content.setText(item.Contents);
		// ReplyDate is shown here, where the like and broadcast rows use CreateDate.
		holder.time.setText(DateUtils.formatTime(item.ReplyDate));
		// Passing no url makes the tap open DynamicDetailActivity, and only when ArticleId is
		// positive.
		row.setOnClickListener(new RowOpenListener(context, item.ArticleId, null, null));
	}
}
