/*
 * Fills message rows with likes: the liker's avatar and name, a label naming the article, the
 * date, and a tap that opens the article.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.View;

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
public class PraiseDynamicListAdapter extends MessageRowAdapter<BasePraiseArticle> {
	public PraiseDynamicListAdapter(Context context, ArrayList<BasePraiseArticle> items) {
		super(context, items);
	}

	@Override
	void bind(MessageRowHolder holder, BasePraiseArticle item, View row) {
		// The avatar and name come only from UserInfo, which may be null; the content and time are
		// set either way.
		if (item.UserInfo != null) {
			ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(item.UserInfo.HeadImage, 1),
					holder.avatar, ImageOptions.getAvatarOptions());
			holder.name.setText(item.UserInfo.UserName);
		}
		// praise_article_label takes the article title as its format argument.
		holder.content.setText(context.getString(R.string.praise_article_label, item.ArticleTitle));
		holder.time.setText(DateUtils.formatTime(item.CreateDate));
		// No url is passed, so the tap opens DynamicDetailActivity when ArticleId is positive and
		// does nothing otherwise.
		row.setOnClickListener(new RowOpenListener(context, item.ArticleId, null, null));
	}
}
