/*
 * Decides what a tapped message row opens, from values fixed when the row was bound.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.View;

import com.nornetia.borderlandsol.dynamic.DynamicDetailActivity;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;

/** A tap on a message row opens its article, or its link when it has one. */
class RowOpenListener implements View.OnClickListener {
	private final Context context;
	private final int articleId;
	private final String url;
	private final String title;

	RowOpenListener(Context context, int articleId, String url, String title) {
		this.context = context;
		this.articleId = articleId;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// A non-empty url wins, so a row with both a link and an article opens the link in
		// BaseWebViewActivity, with title as its name.
		if (url != null && url.length() > 0) {
			new BuilderIntent(context, BaseWebViewActivity.class).putString("web_url", url).putString("web_name", title).start();
		} else if (articleId > 0) {
			new BuilderIntent(context, DynamicDetailActivity.class).putInt("article_id", articleId).start();
		}
	}
}
