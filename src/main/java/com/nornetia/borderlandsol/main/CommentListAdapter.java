/*
 * List adapter for an article's comments. setArticle must be called with the article's type and id
 * before rows are tapped, because each row's reply button passes both to ReplyActivity along with
 * the tapped comment's id, author id and name.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Comments;

/**
 * The comments of an article: author, time and text; a reply to another comment names whom it
 * answers, and a row's reply button answers that comment in ReplyActivity.
 */
public class CommentListAdapter extends BaseListAdapter<Comments.BaseComment> {
	final Activity activity;
	final DisplayImageOptions avatarOptions;
	/**
	 * Article type and id forwarded to ReplyActivity; both stay 0 until setArticle is called.
	 */
	int type;
	int articleId;

	public CommentListAdapter(Activity activity, DisplayImageOptions avatarOptions) {
		super(activity);
		this.activity = activity;
		this.avatarOptions = avatarOptions;
	}

	public void setArticle(int type, int articleId) {
		this.type = type;
		this.articleId = articleId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The nested replies and the praise button are hidden once, when a row is first
			// inflated. Recycled rows keep that state, since nothing here shows them again.
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
			convertView.findViewById(R.id.children_replies_ll).setVisibility(View.GONE);
			convertView.findViewById(R.id.praise_btn).setVisibility(View.GONE);
		}
		// A ParentReplyId above 0 marks a reply. Its text becomes the reply label, the answered
		// user's name, a full-width colon and the content; a value of 0 or less shows the content
		// alone.
		final Comments.BaseComment comment = items.get(position);
		((TextView) convertView.findViewById(R.id.username_tv)).setText(comment.NickName);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(comment.CreateTime);
		((TextView) convertView.findViewById(R.id.title_tv)).setText(comment.ParentReplyId > 0
				? context.getString(R.string.reply) + " " + comment.ParentReplyUserName + "：" + comment.Contents
				: comment.Contents);
		loader.displayImage(comment.HeadImage, (ImageView) convertView.findViewById(R.id.avatar), avatarOptions);
		// A fresh listener is set on every bind, so a recycled row's button answers the comment
		// now shown at that position, not the one the row first showed.
		convertView.findViewById(R.id.reply_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started for a result with request code 1, so the hosting activity receives the
				// outcome of the reply.
				activity.startActivityForResult(new Intent(activity, ReplyActivity.class).putExtra("type", type)
						.putExtra("news_id", articleId).putExtra("parent_reply_id", comment.Id)
						.putExtra("parent_reply_user_id", comment.UserId).putExtra("parent_reply_name", comment.NickName), 1);
			}
		});
		return convertView;
	}
}
