/*
 * Feeds a sticky-header list shown under an article with one of three row kinds: forwards, praises
 * or comments, picked by contentType. A single header shows the article's three counts and puts a
 * marker under the active kind. Callers hand in the items and the article, then set the display
 * modes. getView casts each element to the model matching contentType, so items and contentType
 * must agree. Taps go through ItemClickListener and CommentActionListener, which open activities,
 * ask for login, show the reply popup or call DynamicActionHelper. Section taps are passed on to
 * the OnIndexChangeListener, and sibling callback classes read this adapter's package-level
 * fields.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.DynamicDetailActivity;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.dynamic.ReplyDialogs;
import com.nornetia.borderlandsol.dynamic.ReplyListActivity;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.BaseForward;
import com.nornetia.borderlandsol.dynamic.model.BaseItem;
import com.nornetia.borderlandsol.dynamic.model.BasePraise;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nornetia.borderlandsol.widgets.TextButton;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginManager;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DynamicListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	public static final String TAG = DynamicListAdapter.class.getSimpleName();
	
	/**
	 * The type values also index the header's sections: item1 is forwards, item2 praises and item3
	 * comments, as bindSectionHeader and SectionViewHolder wire them.
	 */
	public static final int TYPE_FORWARD = 0;
	public static final int TYPE_PRAISE = 1;
	public static final int TYPE_COMMENT = 2;
	
	/**
	 * Used for inflating layouts, reading resources and starting activities. Login prompts only
	 * appear when this context is an Activity.
	 */
	Context context;
	
	/**
	 * Element type must match contentType, since getView casts by it. A null or empty list yields
	 * the single placeholder row. ReplyAddedListener reads and mutates this list directly.
	 */
	List<? extends BaseItem> items;

	private BaseArticle article;
	
	/**
	 * Shared loader instance; every avatar request goes through it with the avatar display
	 * options.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = ImageOptions.getAvatarOptions();
	
	/**
	 * Avatar edge in pixels, taken from the small-avatar dimension. The three avatar listeners
	 * read it after each load.
	 */
	int avatarSize;
	
	// Content type, like comment or praise
	public int contentType = TYPE_COMMENT;
	
	// Current section of listview, like comment section(section 2) or praise section(section 1)
	public int selectedSection = TYPE_COMMENT;
	
	private boolean showEmptyHint = false;
	
	/**
	 * Receives section header taps; may be null, in which case taps are dropped.
	 */
	private OnIndexChangeListener listener;
	
	public DynamicListAdapter(Context context, OnIndexChangeListener l)
	{
		this.context = context;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
		listener = l;
	}

	/**
	 * Only stores the reference; rows redraw when notifyDataSetChanged runs.
	 */
	public void setItems(List<? extends BaseItem> items)
	{
		this.items = items;
	}
	
	public void setArticle(BaseArticle article)
	{
		this.article = article;
	}

	/**
	 * contentType picks both the row layout and the header marker. selectedSection is what a
	 * header tap is compared against in ItemClickListener.
	 */
	public void setDisplayModes(int contentType, int selectedSection)
	{
		this.contentType = contentType;
		this.selectedSection = selectedSection;
	}
	
	public List<? extends BaseItem> getItems()
	{
		return items;
	}
	
	public void setShowEmptyHint(boolean showEmptyHint)
	{
		this.showEmptyHint = showEmptyHint;
	}

	@Override
	public int getCount()
	{
		// Reports one row when there is nothing to show, so the placeholder appears. getView tests
		// the same condition before touching items: an empty list gives count 1 and the empty
		// layout.
		return (items==null || items.size()==0) ? 1 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public long getHeaderId(int position)
	{
		// Same id for every position, so one sticky header spans all rows.
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View retView;
		
		if (items==null || items.size()==0)
		{
			// The placeholder is inflated fresh on every call, and convertView is not reused.
			retView = LayoutInflater.from(context).inflate(R.layout.global_list_empty_layout, null);
			TextView emptyView = (TextView) retView.findViewById(R.id.list_empty_tv);
			if (emptyView != null)
			{
				if (showEmptyHint) {
					emptyView.setText(context.getResources().getString(R.string.global_list_empty_label));
				} else {
					emptyView.setText(context.getResources().getString(R.string.global_list_empty_label));
				}
			}
			return retView;
		}
		
		switch(contentType)
		{
		case TYPE_FORWARD:
			final ForwardViewHolder forwardHolder;
			// After contentType changes, a recycled view may carry a holder of another row kind.
			// The instanceof check then inflates a new layout instead of casting the wrong holder.
			if (convertView == null)
			{
				retView = LayoutInflater.from(context).inflate(R.layout.forward_list_item, null);
				forwardHolder = new ForwardViewHolder(retView);
				retView.setTag(forwardHolder);
			}
			else if (convertView.getTag() 
					instanceof ForwardViewHolder)
			{
				retView = convertView;
				forwardHolder = (ForwardViewHolder) retView.getTag();
			}
			else 
			{
				retView = LayoutInflater.from(context).inflate(R.layout.forward_list_item, null);
				forwardHolder = new ForwardViewHolder(retView);
				retView.setTag(forwardHolder);
			}
			// The cast relies on items holding BaseForward entries while contentType is
			// TYPE_FORWARD.
			final BaseForward forward = (BaseForward)items.get(position);
			if (forward != null)
			{
				retView.setVisibility(View.VISIBLE);
				String imageName = null;
				// Tapping the row opens the forwarded article's detail screen.
				retView.setOnClickListener(new ItemClickListener(ItemClickListener.CLICK_ARTICLE, forward.ArticleId, position, null));
				if (forward.UserInfo != null)
				{
					forwardHolder.usernameView.setText(forward.UserInfo.UserName);
					// The avatar view's tag remembers the head image it last requested. A recycled
					// view bound to the same user skips the reload; a different or missing tag
					// starts a new load.
					String headImage = (String)forwardHolder.avatarView.getTag();
					if (headImage==null || 
							!headImage.equals(forward.UserInfo.HeadImage)) 
					{
						imageName = forward.UserInfo.HeadImage;
						forwardHolder.avatarView.setTag(imageName);
						// The loader gets the name passed through FileNameUtils.appendIndexToName
						// with index 1, while the tag keeps the bare name for later comparison.
						imageLoader.displayImage(FileNameUtils.appendIndexToName(imageName, 1), 
								forwardHolder.avatarView, imageOptions, new ForwardAvatarListener(this));
					}
				}
				else
				{
					forwardHolder.usernameView.setText("");
					// An empty URI goes to the loader in place of a user's avatar; the tag is left
					// as it was.
					imageLoader.displayImage("", 
							forwardHolder.avatarView, imageOptions);
				}
				forwardHolder.titleView.setText(forward.Title);
				forwardHolder.timeView.setText(DateUtils.formatTime(forward.CreateDate));
			}
			else
			{
				retView.setVisibility(View.GONE);
			}
			break;
		case TYPE_PRAISE:
			final PraiseViewHolder praiseHolder;
			if (convertView == null)
			{
				retView = LayoutInflater.from(context).inflate(R.layout.praise_list_item, null);
				praiseHolder = new PraiseViewHolder(retView);
				retView.setTag(praiseHolder);
			}
			else if (convertView.getTag() 
					instanceof PraiseViewHolder)
			{
				retView = convertView;
				praiseHolder = (PraiseViewHolder) retView.getTag();
			}
			else 
			{
				retView = LayoutInflater.from(context).inflate(R.layout.praise_list_item, null);
				praiseHolder = new PraiseViewHolder(retView);
				retView.setTag(praiseHolder);
			}
			final BasePraise praise = (BasePraise)items.get(position);
			if (praise != null)
			{
				retView.setVisibility(View.VISIBLE);
				// The row opens the praising user's page. Without user info the id is 0, which
				// onClick ignores.
				retView.setOnClickListener(new ItemClickListener(
						ItemClickListener.CLICK_USER, praise.UserInfo != null ? praise.UserInfo.UserId : 0, position, null));
				String imageName = null;
				if (praise.UserInfo != null)
				{
					praiseHolder.usernameView.setVisibility(View.VISIBLE);
					praiseHolder.usernameView.setText(praise.UserInfo.UserName);
					String headImage = (String)praiseHolder.avatarView.getTag();
					if (headImage==null || 
							!headImage.equals(praise.UserInfo.HeadImage)) 
					{
						imageName = praise.UserInfo.HeadImage;
						praiseHolder.avatarView.setTag(imageName);
						imageLoader.displayImage(FileNameUtils.appendIndexToName(imageName, 1), 
								praiseHolder.avatarView, imageOptions, new PraiseAvatarListener(this));
					}
				}
				else
				{
					praiseHolder.usernameView.setVisibility(View.GONE);
					// Clearing the tag here means the next binding with a user always reloads the
					// avatar.
					praiseHolder.avatarView.setTag(null);
					imageLoader.displayImage("", praiseHolder.avatarView, imageOptions);
				}
			}
			else
			{
				retView.setVisibility(View.GONE);
			}
			break;
		case TYPE_COMMENT:
			final CommentViewHolder commentHolder;
			if (convertView == null)
			{
				retView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
				commentHolder = new CommentViewHolder(retView);
				retView.setTag(commentHolder);
			}
			else if (convertView.getTag() 
					instanceof CommentViewHolder)
			{
				retView = convertView;
				commentHolder = (CommentViewHolder) retView.getTag();
			}
			else 
			{
				retView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
				commentHolder = new CommentViewHolder(retView);
				retView.setTag(commentHolder);
			}
			final BaseComment comment = (BaseComment)items.get(position);
			if (comment != null)
			{
				retView.setVisibility(View.VISIBLE);
				String imageName = null;
				if (comment.UserInfo != null)
				{
					commentHolder.usernameView.setText(comment.UserInfo.UserName);
					// Only the avatar, not the whole comment row, opens the author's page.
					// Position -1 is unused for CLICK_USER.
					commentHolder.avatarView.setOnClickListener(new 
							ItemClickListener(ItemClickListener.CLICK_USER, 
									comment.UserInfo.UserId, -1, null));
					String headImage = (String)commentHolder.avatarView.getTag();
					if (headImage==null || 
							!headImage.equals(comment.UserInfo.HeadImage)) 
					{
						imageName = comment.UserInfo.HeadImage;
						commentHolder.avatarView.setTag(imageName);
						imageLoader.displayImage(FileNameUtils.appendIndexToName(imageName, 1), 
								commentHolder.avatarView, imageOptions, new CommentAvatarListener(this));
					}
				}
				else
				{
					commentHolder.usernameView.setText("");
					imageLoader.displayImage("", 
							commentHolder.avatarView, imageOptions);
					commentHolder.avatarView.setOnClickListener(null);
				}
				commentHolder.titleView.setText(comment.Contents);
				commentHolder.timeView.setText(DateUtils.formatTime(comment.ReplyDate));
				// The praise button shows the like count and state. Its tap runs
				// ACTION_LOAD_REPLIES, which calls loadReplies with this comment's id.
				commentHolder.praiseButton.setCount(comment.LikeCount, comment.IsLike);
				commentHolder.praiseButton.setOnPraiseListener(new 
						CommentActionListener(
								CommentActionListener.ACTION_LOAD_REPLIES, comment.ReplyId, position, comment
								));
				commentHolder.replyButton.setCount(comment.ReplyCount, false);
				// With more than one reply, the reply button opens the reply list for this
				// comment. Otherwise it opens the reply popup in place, with showReplys false.
				if (comment.ReplyCount > 1) {
					commentHolder.replyButton.setOnPraiseListener(
							new CommentActionListener(
									CommentActionListener.ACTION_REPLY_LIST, comment.ReplyId, 
									position, comment
									));
				} else {
					commentHolder.replyButton.setOnPraiseListener(new 
							CommentActionListener(
									CommentActionListener.ACTION_CHILD_REPLY, comment.ReplyId, 
									position, comment
									));
				}
				
				// Bind listener of children replies
				List<BaseComment> childReplies = comment.Replies;
				// Up to two child replies are previewed. Each reads "name: text" when its author
				// has a non-empty name, otherwise just the text.
				if (childReplies != null && childReplies.size() > 0)
				{
					commentHolder.repliesContainer.setVisibility(View.VISIBLE);
					commentHolder.reply1View.setVisibility(View.VISIBLE);
					StringBuffer reply1Text = new StringBuffer();
					BaseComment reply1 = childReplies.get(0);
					if (reply1.UserInfo != null 
							&& reply1.UserInfo.UserName != null 
							&& !"".equals(reply1.UserInfo.UserName))
					{
						reply1Text.append(reply1.UserInfo.UserName).append(": ");
					}
					reply1Text.append(reply1.Contents);
					// setHighlightedText colors everything before the first colon, which here is
					// the author name.
					setHighlightedText(commentHolder.reply1View, reply1Text.toString());
					// Tap routing follows the reply button's rule. With ReplyCount 3, a tap opens
					// the reply list set to answer reply1. With ReplyCount 1, it opens the reply
					// popup for reply1.
					if (comment.ReplyCount > 1) {
						commentHolder.reply1View.setOnClickListener(new
								ItemClickListener(
										ItemClickListener.CLICK_CHILD_REPLY, comment.ReplyId, position, reply1));
					} else {
						commentHolder.reply1View.setOnClickListener(new 
								ItemClickListener(
										ItemClickListener.CLICK_REPLY, comment.ReplyId, position, reply1));
					}
					if (childReplies.size() > 1)
					{
						commentHolder.reply2View.setVisibility(View.VISIBLE);
						StringBuffer reply2Text = new StringBuffer();
						BaseComment reply2 =  childReplies.get(1);
						if (reply2.UserInfo != null 
								&& reply2.UserInfo.UserName != null 
								&& !"".equals(reply2.UserInfo.UserName))
						{
							reply2Text.append(reply2.UserInfo.UserName).append(": ");
						}
						reply2Text.append(childReplies.get(1).Contents);
						setHighlightedText(commentHolder.reply2View, reply2Text.toString());
						if (comment.ReplyCount > 1) {
							commentHolder.reply2View.setOnClickListener(new
									ItemClickListener(
											ItemClickListener.CLICK_CHILD_REPLY, comment.ReplyId, position, reply2));
						} else {
							commentHolder.reply2View.setOnClickListener(new 
									ItemClickListener(
											ItemClickListener.CLICK_REPLY, comment.ReplyId, position, reply2));
						}
					}
					else
					{
						commentHolder.reply2View.setVisibility(View.GONE);
					}
					// The link depends on ReplyCount, the stored total, not on how many replies
					// the list holds. ReplyCount 5 with two previews shows the link with 5 filled
					// into the label.
					if (comment.ReplyCount > 2)
					{
						commentHolder.replyMoreView.setVisibility(View.VISIBLE);
						commentHolder.replyMoreView.setText(context.getString(
								R.string.view_more_replies_label, comment.ReplyCount));
						commentHolder.replyMoreView.setOnClickListener(
								new ItemClickListener(
										ItemClickListener.CLICK_REPLY_LIST, comment.ReplyId, position, comment));
					}
					else
					{
						commentHolder.replyMoreView.setVisibility(View.GONE);
					}
				}
				else
				{
					// Hiding the container also hides any reply views a recycled row left visible.
					commentHolder.repliesContainer.setVisibility(View.GONE);
				}
			}
			else
			{
				retView.setVisibility(View.GONE);
			}
			break;
		default:
			// An unrecognised contentType returns convertView unchanged, which is null when
			// nothing is recycled.
			retView = convertView;
			break;
		}
		return retView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		final SectionViewHolder sectionHolder;
		// The header is always inflated anew, ignoring convertView, so counts and marker reflect
		// the current article and contentType.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.dynamic_detail_section_layout, null);
		sectionHolder = new SectionViewHolder(convertView);
		convertView.setTag(sectionHolder);
		// The marker follows contentType, not the selectedSection field.
		bindSectionHeader(sectionHolder, contentType);
		return convertView;
	}
	
	/**
	 * The parameter shadows the selectedSection field; only the argument decides which icon gets
	 * the triangle.
	 */
	public void bindSectionHeader(SectionViewHolder sectionHolder, int selectedSection)
	{
		if (sectionHolder != null)
		{
			if (article != null)
			{
				// Counts are wrapped in parentheses: ReplyCount 7 shows "(7)". With no article,
				// all three read "( )".
				sectionHolder.item3Text.setText("(" + article.ReplyCount 
						+ ")");
				sectionHolder.item2Text.setText("(" + article.LikeCount 
						+ ")");
				sectionHolder.item1Text.setText("(" + article.ForwardCount 
						+ ")");
			}
			else
			{
				sectionHolder.item3Text.setText("( )");
				sectionHolder.item2Text.setText("( )");
				sectionHolder.item1Text.setText("( )");
			}
			switch (selectedSection)
			{
			case TYPE_COMMENT:
				sectionHolder.item3Icon.setImageResource(R.drawable.triangle);
				sectionHolder.item2Icon.setImageResource(R.drawable.line2);
				sectionHolder.item1Icon.setImageResource(R.drawable.line2);
				break;
			case TYPE_PRAISE:
				sectionHolder.item3Icon.setImageResource(R.drawable.line2);
				sectionHolder.item2Icon.setImageResource(R.drawable.triangle);
				sectionHolder.item1Icon.setImageResource(R.drawable.line2);
				break;
			case TYPE_FORWARD:
				sectionHolder.item3Icon.setImageResource(R.drawable.line2);
				sectionHolder.item2Icon.setImageResource(R.drawable.line2);
				sectionHolder.item1Icon.setImageResource(R.drawable.triangle);
				break;
			default:
				break;
			}
		}
	}
	
	// Opens the reply popup for a comment, asking the user to log in first
	private void replyToComment(int position, final boolean showReplys, BaseComment comment)
	{
		// Returns silently when there is no comment or author, since the popup needs the author's
		// name.
		if (comment==null || comment.UserInfo==null)
			return;
		// When logged out, a login starts only if the context is an Activity; otherwise the tap
		// does nothing.
		if (!LoginManager.isLoggedIn(context)) {
			if (context instanceof Activity) {
				LoginManager.login((Activity)context, null);
			}
		} else {
			// The popup hands position back to ReplyAddedListener, which uses it to find the
			// comment to update. So position must still index the same comment when the reply is
			// sent.
			ReplyDialogs.showReplyPopup(context, 
					2, comment.ArticleId,
					comment.ReplyId, position, comment.UserInfo.UserName, 
					showReplys, 
					new ReplyAddedListener(this));
		}
	}
	
	/**
	 * Calls DynamicActionHelper.like with the reply id and 2. ReplyFetchCallback reports the
	 * result as a toast, and the list itself is not changed.
	 */
	private void loadReplies(int replyId)
	{
		new DynamicActionHelper().like(context, replyId, 2, 
				new ReplyFetchCallback(this));
	}
	
	/**
	 * What targetId and position mean depends on clickType. For CLICK_SECTION, position holds the
	 * tapped section constant. For user, article and reply-list clicks, targetId is the id to
	 * open.
	 */
	public class ItemClickListener implements View.OnClickListener
	{
		private int clickType;
		private int targetId;
		private int position;
		private BaseComment comment;
		
		public static final int CLICK_SECTION = 1;
		public static final int CLICK_REPLY_LIST = 2;
		public static final int CLICK_REPLY = 3;
		public static final int CLICK_USER = 4;
		public static final int CLICK_ARTICLE = 5;
		public static final int CLICK_CHILD_REPLY = 6;
		
		public ItemClickListener(int clickType, int targetId, int position, BaseComment comment)
		{
			this.clickType = clickType;
			this.targetId = targetId;
			this.position = position;
			this.comment = comment;
		}
		
		@Override
		public void onClick(View v)
		{
			switch (clickType)
			{
			case CLICK_SECTION:
				// Tapping the section already selected does nothing; otherwise the listener gets
				// the new and previous section. The adapter's own fields are not updated here.
				if (position != selectedSection) {
					notifySelectionChanged(position, selectedSection);
				}
				break;
			case CLICK_REPLY_LIST:
				// An id of 0 means nothing to open, so the tap is ignored.
				if (targetId != 0) {
					new BuilderIntent(context, 
							ReplyListActivity.class)
						.putExtra("reply_id", targetId)
							.start();
				}
				break;
			case CLICK_USER:
				if (targetId != 0) {
					new BuilderIntent(context, 
							PersonalDynamicActivity.class)
					.putExtra("user_id", targetId)
						.start();
				}
				break;
			case CLICK_REPLY:
				replyToComment(position, true, comment);
				break;
			// Opens the article without checking the id, unlike the user and reply-list cases.
			case CLICK_ARTICLE:
				new BuilderIntent(context, 
						DynamicDetailActivity.class)
					.putExtra("article_id", targetId)
						.start();
				break;
			case CLICK_CHILD_REPLY:
				// Answering a child reply requires login. Once logged in, the reply list opens on
				// the parent comment with the child's id and author name, and with do_reply and
				// show_at both true.
				if (!LoginManager.isLoggedIn(context)) {
					if (context instanceof Activity) {
						LoginManager.login((Activity)context, null);
					}
				} else {
					if (targetId != 0 && comment != null) {
						new BuilderIntent(context, ReplyListActivity.class)
							.putExtra("reply_id", targetId)
								.putExtra("child_reply_id", comment.ReplyId)
									.putExtra("child_reply_username", comment.UserInfo == null ? null : comment.UserInfo.UserName)
										.putExtra("do_reply", true)
											.putExtra("show_at", true)
												.start();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Handles taps on a comment's TextButtons. The action type fixed at bind time decides the
	 * outcome, and the isPraised flag passed in is not consulted.
	 */
	class CommentActionListener implements TextButton.OnPraiseListener
	{
		public static final int ACTION_REPLY = 1;
		public static final int ACTION_LOAD_REPLIES = 2;
		public static final int ACTION_CHILD_REPLY = 3;
		public static final int ACTION_REPLY_LIST = 4;
		
		private int actionType;
		private int targetId;
		private int position;
		private BaseComment comment;
		
		public CommentActionListener(int actionType, int targetId, int position, BaseComment comment) 
		{
			this.actionType = actionType;
			this.targetId = targetId;
			this.position = position;
			this.comment = comment;
		}
		
		@Override
		public void onPraise(boolean isPraised)
		{
			switch (actionType)
			{
			case ACTION_LOAD_REPLIES:
				loadReplies(targetId);
				break;
			case ACTION_CHILD_REPLY:
				replyToComment(position, false, comment);
				break;
			case ACTION_REPLY_LIST:
				// Here comment is the parent itself, so reply_id and child_reply_id carry the same
				// id. show_at is false, unlike the child-reply tap.
				if (targetId != 0) {
					new BuilderIntent(context, 
							ReplyListActivity.class)
						.putExtra("reply_id", targetId)
							.putExtra("child_reply_id", comment.ReplyId)
							.putExtra("child_reply_username", comment.UserInfo == null ? null : comment.UserInfo.UserName)
								.putExtra("do_reply", true)
									.putExtra("show_at", false)
										.start();
				}
				break;
			}
		}
		
	}
	
	/**
	 * Public, so the header's section listener and outside callers can report a change. A null
	 * listener makes this a no-op.
	 */
	public void notifySelectionChanged(int newPosition, int prePosition) 
	{
		if (listener != null) {
			listener.onChanged(newPosition, prePosition);
		}
	}
	
	// Colors the user name before the first ':' of a reply
	private void setHighlightedText(TextView view, String text)
	{
		// Null is passed straight through to setText.
		if (text == null) {
			view.setText(text);
			return;
		}
		int idx = text.indexOf(":");
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// idx > 0 leaves uncolored any text that starts with a colon or has none. For "Ann: hi",
		// idx is 3, so "Ann" is colored.
		if (idx > 0) {
			ForegroundColorSpan blueSpan = 
					new ForegroundColorSpan(context.getResources().getColor(R.color.at_color));
			builder.setSpan(blueSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(builder);
	}
	
	/**
	 * Each container's tap reports its own section constant through CLICK_SECTION: item1 forwards,
	 * item2 praises, item3 comments.
	 */
	public class SectionViewHolder
	{
		public View item1Container;
		public View item2Container;
		public View item3Container;
		public TextView item1Text;
		public TextView item2Text;
		public TextView item3Text;
		public ImageView item1Icon;
		public ImageView item2Icon;
		public ImageView item3Icon;
		
		public SectionViewHolder(View convertView)
		{
			item1Container = convertView.findViewById(R.id.section_item_1_ll);
			item2Container = convertView.findViewById(R.id.section_item_2_ll);
			item3Container = convertView.findViewById(R.id.section_item_3_ll);
			item1Text = (TextView) convertView.findViewById(R.id.section_item_1_tv);
			item2Text = (TextView) convertView.findViewById(R.id.section_item_2_tv);
			item3Text = (TextView) convertView.findViewById(R.id.section_item_3_tv);
			item1Icon = (ImageView) convertView.findViewById(R.id.section_item_1_iv);
			item2Icon = (ImageView) convertView.findViewById(R.id.section_item_2_iv);
			item3Icon = (ImageView) convertView.findViewById(R.id.section_item_3_iv);
			item1Container.setOnClickListener(new ItemClickListener(ItemClickListener.CLICK_SECTION, -1, TYPE_FORWARD, null));
			item2Container.setOnClickListener(new ItemClickListener(ItemClickListener.CLICK_SECTION, -1, TYPE_PRAISE, null));
			item3Container.setOnClickListener(new ItemClickListener(ItemClickListener.CLICK_SECTION, -1, TYPE_COMMENT, null));
		}
	}
	
	/**
	 * Looks up the comment row's views once per inflated layout, so recycled rows skip
	 * findViewById.
	 */
	public class CommentViewHolder
	{
		public ImageView avatarView;
		public TextView usernameView;
		public TextView titleView;
		public TextView timeView;
		public View repliesContainer;
		public TextView reply1View;
		public TextView reply2View;
		public TextView replyMoreView;
		public TextButton praiseButton;
		public TextButton replyButton;
		
		public CommentViewHolder(View retView)
		{
			avatarView = (ImageView) retView.findViewById(R.id.avatar);
			usernameView = (TextView) retView.findViewById(R.id.username_tv);
			titleView = (TextView) retView.findViewById(R.id.title_tv);
			timeView = (TextView) retView.findViewById(R.id.time_tv);
			repliesContainer = retView.findViewById(R.id.children_replies_ll);
			reply1View = (TextView) retView.findViewById(R.id.reply_1_tv);
			reply2View = (TextView) retView.findViewById(R.id.reply_2_tv);
			replyMoreView = (TextView) retView.findViewById(R.id.reply_more_tv);
			praiseButton = (TextButton) retView.findViewById(R.id.praise_btn);
			replyButton = (TextButton) retView.findViewById(R.id.reply_btn);
		}
		
	}
	
	/**
	 * Holds the praise row's avatar and name views for reuse.
	 */
	public class PraiseViewHolder
	{
		public ImageView avatarView;
		public TextView usernameView;
		
		public PraiseViewHolder(View retView)
		{
			avatarView = (ImageView) retView.findViewById(R.id.avatar);
			usernameView = (TextView) retView.findViewById(R.id.username_tv);
		}
		
	}
	
	/**
	 * Holds the forward row's avatar, name, title and time views for reuse.
	 */
	public class ForwardViewHolder
	{
		public ImageView avatarView;
		public TextView usernameView;
		public TextView titleView;
		public TextView timeView;
		
		public ForwardViewHolder(View retView)
		{
			avatarView = (ImageView) retView.findViewById(R.id.avatar);
			usernameView = (TextView) retView.findViewById(R.id.username_tv);
			titleView = (TextView) retView.findViewById(R.id.title_tv);
			timeView = (TextView) retView.findViewById(R.id.time_tv);
		}
		
	}

}
