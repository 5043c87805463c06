/*
 * Binds Articles.BaseArticle items into comment_list_item rows and supplies linkify, which
 * ArticleLoadListener reuses for the article header. Each bind sets fresh click listeners, because
 * a recycled row may now show another post. The title pairs PressableLinkMovement with a check of
 * DynamicTextLinkifier, so a tap on a link does not also open the post.
 */
package com.nornetia.borderlandsol.status;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.timeline.DynamicTextLinkifier;
import com.nornetia.borderlandsol.dynamic.timeline.LinkPatterns;
import com.nornetia.borderlandsol.dynamic.timeline.PressableLinkMovement;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Articles;
import com.quararex.dna.utility.BuilderIntent;

import java.util.Collection;

/**
 * Rows of the older version's posts: author, time and the text, whose #topics#, @names and links
 * open through MyURLSpan; a tap on the row opens the post.
 */
public class ArticleAdapter extends BaseListAdapter<Articles.BaseArticle> {
	int userId = -1;

	public ArticleAdapter(Context context, Collection<Articles.BaseArticle> articles, Object options) {
		// The collection is copied into a new ArrayList, so later changes to the caller's
		// collection do not reach the rows; null stays null.
		super(context, articles == null ? null : new java.util.ArrayList<Articles.BaseArticle>(articles), options);
	}

	/** The user whose page shows these posts, -1 on the timelines. */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Replaces all rows at once: the old items are gone before the new ones are added, then the
	 * list redraws.
	 */
	public void setData(Collection<Articles.BaseArticle> articles) {
		items.clear();
		items.addAll(articles);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
			// Hidden only when the row is inflated; a recycled row already has it hidden.
			convertView.findViewById(R.id.children_replies_ll).setVisibility(View.GONE);
		}
		final Articles.BaseArticle article = items.get(position);
		// Captures this bind's article, so a click opens the post the row shows now, not the one
		// it showed before recycling.
		final View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BuilderIntent(context, ArticleActivity.class).putExtra("article_id", article.Id).start();
			}
		};
		convertView.setOnClickListener(open);
		((TextView) convertView.findViewById(R.id.username_tv)).setText(article.UserName);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(article.CreateTime);
		TextView titleView = (TextView) convertView.findViewById(R.id.title_tv);
		titleView.setText(linkify(article.Title == null ? "" : article.Title));
		// The text opens the post too, unless the tap pressed one of its links.
		titleView.setMovementMethod(PressableLinkMovement.getSharedInstance());
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DynamicTextLinkifier.hasPressedSpan()) {
					open.onClick(v);
				}
			}
		});
		loader.displayImage(article.UserPic, (ImageView) convertView.findViewById(R.id.avatar),
				ImageOptions.getAvatarOptions());
		return convertView;
	}

	static SpannableString linkify(String text) {
		SpannableString spannable = SpannableString.valueOf(text);
		// Each pass wraps the matches of its pattern in a URLSpan whose URL is the matched text
		// after the given scheme, unless the text already starts with it.
		Linkify.addLinks(spannable, LinkPatterns.AT_PATTERN, "dna_app_at://");
		Linkify.addLinks(spannable, LinkPatterns.URL_PATTERN, "http://");
		Linkify.addLinks(spannable, LinkPatterns.TOPIC_PATTERN, "dna_app_topic://");
		// Every URLSpan from the three passes is swapped for a MyURLSpan over the same range with
		// the same URL, so every tap on a link goes through MyURLSpan.
		for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
			int start = spannable.getSpanStart(span);
			int end = spannable.getSpanEnd(span);
			spannable.removeSpan(span);
			spannable.setSpan(new MyURLSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
