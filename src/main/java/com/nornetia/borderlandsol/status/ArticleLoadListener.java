/*
 * Callback for the article request in ArticleActivity. It writes straight into the activity's
 * views and its bottomBar fields, and the bar's handler calls activity.loadData back.
 * ArticleActivity must therefore have its views and bar in place before the request answers.
 */
package com.nornetia.borderlandsol.status;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.nornetia.borderlandsol.personal.PersonalStatusActivity;
import com.quararex.dna.model.Article;
import com.quararex.dna.model.Articles;
import com.quararex.dna.utility.BuilderIntent;

/**
 * Fills the header with the article, its forwarded original and its author, and hands the article
 * to the comment bar; a reply sent from the bar reloads the comments.
 */
class ArticleLoadListener implements Response.Listener<Article> {
	final ArticleActivity activity;

	ArticleLoadListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Article model) {
		activity.progressDialog.dismiss();
		final Articles.BaseArticle article = model.ReturnObject;
		// On an error code or a missing article, only the progress dialog closes and the header
		// keeps its earlier content.
		if (model.ReturnCode != 0 || article == null) {
			return;
		}
		activity.titleView.setText(ArticleAdapter.linkify(article.Title == null ? "" : article.Title));
		// Links in the header open through LinkMovementMethod, without the row-tap check that
		// ArticleAdapter needs.
		activity.titleView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
		activity.timeView.setText(article.CreateTime);
		activity.commentCountView.setText(String.valueOf(article.ReplyCount));
		activity.collectCountView.setText(String.valueOf(article.FavoriteCount));
		activity.supportCountView.setText(String.valueOf(article.SupportCount));
		activity.repostCountView.setText(String.valueOf(article.FowardCount));
		activity.userNameView.setText(article.UserName);
		activity.imageLoader.displayImage(article.UserPic, activity.avatarView, activity.avatarOptions);
		activity.vIconView.setVisibility(article.IsV == 1 ? View.VISIBLE : View.GONE);
		// FPic1 wins when it is not empty, otherwise the first of ImageUrls: an empty FPic1 with
		// ImageUrls ["a", "b"] gives "a", and neither gives no picture.
		String pic = !TextUtils.isEmpty(article.FPic1) ? article.FPic1
				: article.ImageUrls != null && !article.ImageUrls.isEmpty() ? article.ImageUrls.get(0) : null;
		// Hidden before any load, so an article without a picture shows none.
		activity.picView.setVisibility(View.GONE);
		if (pic != null) {
			ArticleActivity.displayImage(activity, activity.picView, pic);
			activity.picView.setOnClickListener(activity.new ImageZoomListener(pic));
		}
		// A positive FId marks a forward: its block shows the nickname, a full-width colon and the
		// forwarded title, and a tap goes to ArticleLinkListener with FId.
		activity.repostLayout.setVisibility(article.FId > 0 ? View.VISIBLE : View.GONE);
		if (article.FId > 0) {
			activity.repostTitleView.setText(article.FNickName + "：" + article.FTitle);
			activity.imageLoader.displayImage(article.FHeadImage, activity.repostThumbView, activity.avatarOptions);
			activity.repostLayout.setOnClickListener(activity.new ArticleLinkListener(article.FId));
		}
		activity.personalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BuilderIntent(activity, PersonalStatusActivity.class).putExtra("user_id", article.UserId).start();
			}
		});
		// The bar gets the article's id as both articleId and parentId, and the article's text,
		// author and author picture as content, parentName and url.
		activity.bottomBar.type = 1;
		activity.bottomBar.articleId = article.Id;
		activity.bottomBar.favoured = article.IsFavorite == 1;
		activity.bottomBar.praised = article.IsSupport == 1;
		activity.bottomBar.content = article.Title;
		activity.bottomBar.url = article.UserPic;
		activity.bottomBar.parentId = article.Id;
		activity.bottomBar.parentName = article.UserName;
		activity.bottomBar.handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Only what 16 reloads the comments, using the activity's current refreshMode;
				// other messages are consumed and ignored.
				if (msg.what == 16) {
					activity.loadData(activity.refreshMode);
				}
				return true;
			}
		});
		activity.bottomBar.refreshButtons();
	}
}
