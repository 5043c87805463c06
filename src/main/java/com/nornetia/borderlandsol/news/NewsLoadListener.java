/*
 * Handles the raw string answer for NewsActivity's news request. It closes the loading dialog,
 * hands the text to detailFragment.onNewsLoaded and then reads the parsed item back from
 * detailFragment.news. With no item it stops there, leaving the comment button and the bottom bar
 * as they were. Otherwise it enables comments, shows the reply count, and copies the item's fields
 * into bottomBar before refreshing and showing it.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.News;

/** Shows the loaded item, opens its comments and hands it to the comment bar. */
class NewsLoadListener implements Response.Listener<String> {
	final NewsActivity activity;

	NewsLoadListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.loadingDialog.dismiss();
		// Must run before the next line, since onNewsLoaded is what the parsed item is read back
		// from.
		activity.detailFragment.onNewsLoaded(response);
		News.BaseNews news = activity.detailFragment.news;
		if (news == null) {
			return;
		}
		activity.commentButton.setClickable(true);
		activity.bubbleNumText.setText(String.valueOf(news.ReplyCount));
		activity.bottomBar.type = news.Type;
		activity.bottomBar.articleId = news.Id;
		// Only the value 1 counts as true for IsFavorite and IsSupport; any other value counts as
		// false.
		activity.bottomBar.favoured = news.IsFavorite == 1;
		activity.bottomBar.praised = news.IsSupport == 1;
		activity.bottomBar.content = news.Title;
		activity.bottomBar.description = news.Summary;
		activity.bottomBar.url = news.ShareLink;
		activity.bottomBar.handler = activity.handler;
		// Runs after every field is copied, so the buttons are drawn from the new item's state.
		activity.bottomBar.refreshButtons();
		activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
