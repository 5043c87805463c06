/*
 * Shows one comment as the header of a pull-to-refresh list with its replies beneath, paged by the
 * id of the last reply. onCreate reads the comment and ids from the intent, builds the views and
 * adapter, and then either binds the header and asks for the first page or, when no comment was
 * passed, fetches that comment by replyId. Each request goes through DnaApi.post with a callback
 * class constructed with this activity. The header's praise button likes the comment, and its
 * reply button opens the reply popup, which first requires a login.
 */
package com.nornetia.borderlandsol.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.CommentAdapter;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nornetia.borderlandsol.widgets.TextButton;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyListActivity extends SlideBaseActivity implements View.OnClickListener {

	/**
	 * Number of replies asked for per request, sent as pageSize.
	 */
	public static final int PAGE_SIZE = 10;

	/**
	 * Id of the comment whose replies are listed; with the default 0 neither fetchReplyComment nor
	 * loadReplies sends a request.
	 */
	private int replyId;
	
	private View replyHeaderView;
	private ReplyHeaderHolder headerHolder;
	
	PullToRefreshListView listView;
	CommentAdapter adapter;
	
	/**
	 * Sent as lastId; 0 asks for the first page.
	 */
	long lastId = 0;
	
	/**
	 * Cleared by loadReplies when a request goes out; in this class it is set back to true only on
	 * the replyId 0 path.
	 */
	boolean idle = true;
	boolean doReply;
	boolean showAt;
	boolean reachedEnd = false;
	private boolean initialized = false;
	
	int childReplyId = 0;
	String childReplyUsername;
	
	View footerView;
	
	BaseComment reply;
	List<BaseComment> replies;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		
		// The list must exist before the adapter is built over it further down.
		replies = new ArrayList<BaseComment>();
		replyId = getIntent().getIntExtra("reply_id", 0);
		reply = (BaseComment) getIntent().getSerializableExtra("reply");
		childReplyId = getIntent().getIntExtra("child_reply_id", 0);
		childReplyUsername = getIntent().getStringExtra("child_reply_username");
		doReply = getIntent().getBooleanExtra("do_reply", false);
		showAt = getIntent().getBooleanExtra("show_at", false);
		
		// initViews assigns listView, so it has to run before setAdapter.
		initViews();
		adapter = new CommentAdapter(activity, replies);
		listView.setAdapter(adapter);
		// With the comment passed in, the header is filled at once and the first page is requested
		// with lastId 0; otherwise only the comment itself is requested here, through
		// ReplyListLoadCallback.
		if (reply != null) {
			bindHeader();
			loadReplies(lastId);
		} else {
			fetchReplyComment();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	/**
	 * Asks for the single comment by replyId and shows the loading dialog, which is also handed to
	 * DnaApi.post; a replyId of 0 or below sends nothing.
	 */
	private void fetchReplyComment() {
		if (replyId > 0) {
			String url = UrlBuilder.identity(activity, "/api/Dynamic/GetComment");
			url = url + "?replyId=" + replyId;
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			DnaApi.post(activity, url, null, new ReplyListLoadCallback(this), null, CommentModel.class, loadingDialog);
		}
	}

	/**
	 * Looks up the header row's views once so that bindHeader can fill them directly.
	 */
	public class ReplyHeaderHolder {

		public ImageView avatar;
		public TextView usernameView;
		public TextView titleView;
		public TextView timeView;
		public TextButton praiseButton;
		public TextButton replyButton;
		
		public ReplyHeaderHolder(View row) {
			avatar = (ImageView) row.findViewById(R.id.avatar);
			usernameView = (TextView) row.findViewById(R.id.username_tv);
			titleView = (TextView) row.findViewById(R.id.title_tv);
			timeView = (TextView) row.findViewById(R.id.time_tv);
			praiseButton = (TextButton) row.findViewById(R.id.praise_btn);
			replyButton = (TextButton) row.findViewById(R.id.reply_btn);
		}
		
	}
	
	/**
	 * The header and footer are added here, before onCreate calls setAdapter, which older ListView
	 * versions require.
	 */
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.comment_label));
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setOnRefreshListener(new ReplyListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new ReplyListLoadMoreListener(this));
		listView.setOnItemClickListener(new ReplyListItemClickListener(this));
		replyHeaderView = LayoutInflater.from(activity).inflate(R.layout.reply_header_layout, null);
		headerHolder = new ReplyHeaderHolder(replyHeaderView);
		listView.getRefreshableView().addHeaderView(replyHeaderView);
		
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
	}
	
	/**
	 * Fills the header from reply, hiding the name and avatar when UserInfo is missing. Both
	 * buttons get an ActionClickListener aimed at reply.ReplyId with subId -1, and the reply count
	 * is passed with false as the second argument.
	 */
	final void bindHeader() {
		if (reply != null) {
			replyHeaderView.setVisibility(View.VISIBLE);
			if (reply.UserInfo != null) {
				headerHolder.usernameView.setVisibility(View.VISIBLE);
				headerHolder.usernameView.setText(reply.UserInfo.UserName);
				headerHolder.avatar.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(reply.UserInfo.HeadImage, 1), headerHolder.avatar, ImageOptions.getBigAvatarOptions());
			} else {
				headerHolder.usernameView.setVisibility(View.GONE);
				headerHolder.avatar.setVisibility(View.GONE);
			}
			headerHolder.titleView.setText(reply.Contents);
			headerHolder.timeView.setText(DateUtils.formatTime(reply.ReplyDate));
			headerHolder.praiseButton.setCount(reply.LikeCount, reply.IsLike);
			headerHolder.praiseButton.setOnPraiseListener(new ActionClickListener(ActionClickListener.TYPE_PRAISE, reply.ReplyId, -1, reply));
			headerHolder.replyButton.setCount(reply.ReplyCount, false);
			headerHolder.replyButton.setOnPraiseListener(new ActionClickListener(ActionClickListener.TYPE_REPLY, reply.ReplyId, -1, reply));
		} else {
			replyHeaderView.setVisibility(View.GONE);
		}
	}
	
	
	final boolean isIdle() {
		return idle;
	}
	
	/**
	 * Asks for PAGE_SIZE replies after lastId, e.g. replyId 42 and lastId 0 give
	 * ?pageSize=10&replyId=42&lastId=0. idle and reachedEnd are cleared before the call, and the
	 * page is handled by ReplyListPageCallback.
	 */
	void loadReplies(long lastId) {
		if (replyId == 0) {
			// With no reply id there is nothing to ask for, so the spinner is stopped and the
			// activity is marked idle at once.
			listView.onRefreshComplete();
			idle = true;
			return;
		}
		String url = UrlBuilder.identity(activity, "/api/Dynamic/GetReplies");
		url = url + "?pageSize=" + PAGE_SIZE + "&replyId=" + replyId + "&lastId=" + lastId;
		idle = false;
		reachedEnd = false;
		DnaApi.post(activity, url, null, new ReplyListPageCallback(this), null, CommentListModel.class, loadingDialog);
	}
	
	/**
	 * Opens the reply popup for a comment: a null comment or one without UserInfo does nothing,
	 * and a logged-out user is sent to login instead. The popup gets 2, the article id, the
	 * comment id, the target replyId, the author name and whether that name goes in the hint, and
	 * it reports back through ReplyListCommentCallback.
	 */
	final void postReply(int replyId, boolean usernameInHint, BaseComment reply) {
		if (reply == null || reply.UserInfo == null) {
			return;
		}

		if (!LoginManager.isLoggedIn(activity)) {
			LoginManager.login(activity, null);
			return;
		}
		ReplyDialogs.showReplyPopup(activity, 2, reply.ArticleId, reply.ReplyId, replyId, reply.UserInfo.UserName, usernameInHint, new ReplyListCommentCallback(this));
	}
	
	/**
	 * Routes a header button press: TYPE_PRAISE likes targetId, TYPE_REPLY opens the reply popup
	 * for subId and the stored comment, and any other type does nothing.
	 */
	class ActionClickListener implements TextButton.OnPraiseListener {
		public static final int TYPE_OTHER = 1;
		public static final int TYPE_PRAISE = 2;
		public static final int TYPE_REPLY = 3;
		
		private int type;
		private int targetId;
		private int subId;
		private BaseComment comment;

		public ActionClickListener(int type, int targetId, int subId, BaseComment comment) {
			this.type = type;
			this.targetId = targetId;
			this.subId = subId;
			this.comment = comment;
		}

		@Override
		public void onPraise(boolean praised) {
			switch (type) {
				case TYPE_PRAISE:
					likeReply(targetId);
					break;
				case TYPE_REPLY:
					postReply(subId, false, comment);
					break;
				default:
					break;
			}
		}

	};
	
	/**
	 * Posts a like as form fields, with the id as text in fkeyValue and likeCode "2". The answer
	 * goes to ReplyListStatusCallback, and no loading dialog is passed.
	 */
	private void likeReply(final int replyId) {
		String url = UrlBuilder.identity(activity, "/api/Dynamic/Like");
		url = url + "?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("fkeyValue", replyId + "");
		map.put("likeCode", "2");
		DnaApi.post(activity, url, map, new ReplyListStatusCallback(this), null, ReturnModel.class, null);
	}
}
