/*
 * Shows one dynamic article on a detail screen. A list header holds the author, the text, the
 * pictures, an embedded original article and link cards, and a bottom bar holds forward, comment
 * and like buttons. Under the header is a paged list that switches between replies (section 2),
 * forwards (section 0) and likes (section 1). onCreate reads the article id and the starting
 * section from the intent, builds the views, and then either binds an article that is already set
 * or fetches it with loadArticle. Each section keeps its own item cache, lastId cursor and
 * exhausted flag. loadList posts a page request, and onListLoaded appends a page result, moves the
 * cursor and points the shared adapter at the cache; onChanged reuses a cache or requests a page.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.adapter.DynamicListAdapter;
import com.nornetia.borderlandsol.dynamic.adapter.OnIndexChangeListener;
import com.nornetia.borderlandsol.dynamic.adapter.PicPreviewAdapter;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.BaseFileOption;
import com.nornetia.borderlandsol.dynamic.model.BaseForward;
import com.nornetia.borderlandsol.dynamic.model.BaseItem;
import com.nornetia.borderlandsol.dynamic.model.BaseLink;
import com.nornetia.borderlandsol.dynamic.model.BasePraise;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.nornetia.borderlandsol.dynamic.model.ForwardListModel;
import com.nornetia.borderlandsol.dynamic.model.PraiseListModel;
import com.nornetia.borderlandsol.dynamic.model.UserSimpleInfo;
import com.nornetia.borderlandsol.dynamic.timeline.DynamicTextLinkifier;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nornetia.borderlandsol.widgets.TextButton;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ShareManager;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Hands itself to DynamicListAdapter as the OnIndexChangeListener, so section switches arrive in
 * onChanged. Every view it binds comes from the list header, the footer or the bottom bar of
 * dynamic_detail_layout.
 */
public class DynamicDetailActivity extends BaseActivityBl implements View.OnClickListener, OnIndexChangeListener {
	public static final String TAG = DynamicDetailActivity.class.getSimpleName();


	public static final int MAX_PAGE_SIZE = 200;
	/**
	 * Page size sent as pageSize with every reply, forward and like request.
	 */
	private static final int PAGE_SIZE = 10;
	public static int MAX_CONTENT_WIDTH = 300;

	/**
	 * Shared ImageLoader. Avatars use the big-avatar options, and pictures and link thumbnails use
	 * the background options.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions.getBigAvatarOptions();
	private DisplayImageOptions picOptions = ImageOptions.getBackgroundOptions();
	
	private HeaderViews headerViews;
	private ActionButtons actionButtons;
	
	private View headerView;
	View footerView;
	private View bottomBar;
	
	/**
	 * Set once in initHeaderViews from the screen width. bindArticle reads it and the sizes
	 * derived from it below.
	 */
	private int contentWidth;
	
	private int contentWidthWide;
	
	/**
	 * Side of one cell in the three-column picture grid, handed to PicPreviewAdapter.
	 */
	private int gridCellWidth;
	
	private int gridCellWidthWide;
	
	int avatarSize;
	
	/**
	 * Width of a lone picture, two thirds of contentWidth; its height follows the picture's aspect
	 * ratio.
	 */
	private int singlePicWidth;
	
	/**
	 * Side of the square link thumbnail, two sevenths of contentWidth.
	 */
	int newsPicSize;
	
	/**
	 * Comes from the article_id extra and is -1 when that extra is absent. loadArticle sends a
	 * request only when the id is positive.
	 */
	private int articleId;
	
	/**
	 * Article shown in the header. While it is null, bindArticle hides the header and
	 * updateActionButtons hides the bottom bar.
	 */
	BaseArticle article;
	/**
	 * Per-section caches: replies here, likes in praises and forwards in forwards. onListLoaded
	 * adds to them and hands the whole cache to the adapter.
	 */
	List<BaseComment> comments;
	
	private List<BasePraise> praises;
	
	private List<BaseForward> forwards;
	
	StickyListHeadersListView listView;
	
	DynamicListAdapter listAdapter;
	 
	/**
	 * Section on show: 2 for replies, 0 for forwards, 1 for likes, matching the switch cases in
	 * getListPath, setLastId, getLastId and onListLoaded.
	 */
	public int currentSection = 2;
	
	/**
	 * Passed with currentSection to setDisplayModes; each assignment in this class sets it equal
	 * to currentSection.
	 */
	public int lastSection = 2;
	
	/**
	 * Sent as the order parameter of reply requests only; forward and like requests carry no
	 * order.
	 */
	private int commentOrder;
	
	/**
	 * Paging cursors: the id of the last loaded item of each section, 0 when none is loaded. A
	 * request with lastId 0 fetches the first page, and a successful result for it makes
	 * onListLoaded clear the cache first.
	 */
	private int commentLastId = 0;
	private int praiseLastId = 0;
	private int forwardLastId = 0;
	
	/**
	 * Read from the do_reply extra, false when the extra is absent.
	 */
	boolean replyOnOpen;
	
	/**
	 * Created by shareArticle; onActivityResult forwards results to it only once it exists.
	 */
	private ShareManager shareHelper;
	
	/**
	 * Shared by all sections. Each page request resets it to false before posting, and hasMore
	 * returns it whatever tab is asked.
	 */
	boolean listEnded = true;
	
	/**
	 * Set true by onListLoaded when a successful page for a section comes back empty. From then on
	 * onChanged only redisplays that section's cache instead of requesting.
	 */
	private boolean commentLoading = false;
	private boolean praiseLoading = false;
	private boolean forwardLoading = false;
	
	final GestureDetector gestureDetector = new GestureDetector(new DetailGestureListener(this));
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detail_layout);
		// The caches must exist before any page result arrives, because onListLoaded adds to them
		// without null checks.
		comments = new ArrayList<BaseComment>();
		praises = new ArrayList<BasePraise>();
		forwards = new ArrayList<BaseForward>();
		// Defaults: article_id -1, do_reply false and default_section 2 (replies).
		articleId = getIntent().getIntExtra("article_id", -1);
		replyOnOpen = getIntent().getBooleanExtra("do_reply", false);
		currentSection = getIntent().getIntExtra("default_section", 2);
		lastSection = currentSection;
		initActionBar();
		initViews();
		// The adapter shows its empty hint until any call to onListLoaded turns it off.
		listAdapter = new DynamicListAdapter(activity, this);
		listAdapter.setShowEmptyHint(true);
		listView.setAdapter(listAdapter);
		// With an article already set, the header and buttons are bound and the first page (lastId
		// 0) of the start section is loaded with the loading dialog. Otherwise loadArticle fetches
		// the article by id.
		if (article != null) {
			bindArticle();
			updateActionButtons();
			loadList(currentSection, 0, true);
		} else {
			loadArticle();
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the share helper only after shareArticle has built one.
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Sets up the title bar fields from BaseActivityBl, then the list and its listeners, then the
	 * bottom bar and the header and footer. initHeaderViews has to run before bindArticle, which
	 * reads headerViews and the sizes computed there.
	 */
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.dynamic_detail_label));
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(
					activity.getResources().getDrawable(R.drawable.actionbar_more_btn_selector));
			rightButton.setOnClickListener(new RetryClickListener(this));
		}
		listView = (StickyListHeadersListView) findViewById(R.id.sticky_lv);
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
		listView.setOnTouchListener(new NoOpTouchListener(this));
		
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		bottomBar = findViewById(R.id.dynamic_action_bottom_ll);
		initBottomBar();
		LayoutInflater inflater = LayoutInflater.from(activity);
	    // Header and footer are inflated without a parent and added to the list, so they scroll
	    // together with the section items.
	    headerView = inflater.inflate(R.layout.dynamic_detail_header_layout, null);
	    initHeaderViews();
	    listView.addHeaderView(headerView);
	    footerView = inflater.inflate(R.layout.global_list_footer_layout, null);
	    listView.addFooterView(footerView);
	}
	
	private void initBottomBar() {
		actionButtons = new ActionButtons(bottomBar);
	}
	
	/**
	 * Binds the header views, attaches a click listener per action type, then derives every
	 * picture size from the screen width.
	 */
	private void initHeaderViews() {
		headerViews = new HeaderViews(headerView);
		headerViews.avatarLayout.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_USER));
		headerViews.userNameView.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_USER));
		headerViews.originLayout.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_VIEW_ORIGIN));
		headerViews.originTitleView.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_VIEW_ORIGIN_ALT));
		headerViews.followButton.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_FOLLOW));
		
		// Worked numbers, taking grid_view_margin as 10 px and cell spacing as 5 px. A 720 px
		// screen is above 600, so contentWidth = 576 - 20 = 556. That gives grid cells of (556 -
		// 10) / 3 = 182, a single picture of 556 * 2 / 3 = 370 and news pictures of 556 * 2 / 7 =
		// 158. A 480 px screen uses the full width: 480 - 20 = 460. contentMargin and
		// wideContentMargin are computed the same way, so the wide and normal widths are currently
		// equal.
		int screenWidth = DisplayUtils.getScreenWidth(activity);
		//maximum 80% screen width
	    int contentMargin = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
	    int wideContentMargin = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		if (screenWidth > 600) {
			contentWidth = screenWidth * 4 / 5 - contentMargin;
			contentWidthWide = screenWidth * 4 / 5 - wideContentMargin;
		} else {
			contentWidth = screenWidth - contentMargin;
			contentWidthWide = screenWidth - wideContentMargin;
		}
	    // Three columns share the width with two gaps between them, so two spacings are subtracted
	    // before dividing by three.
	    gridCellWidth = (contentWidth
	    		 - activity.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) 
	    		/ 3;
	    
	    gridCellWidthWide = (contentWidthWide
	    		 - activity.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) 
	    		/ 3;
	    avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
	    singlePicWidth = contentWidth * 2 / 3;
	    newsPicSize = contentWidth * 2 / 7;
	}
	
	/**
	 * Counts are read from the article at call time. Forward and reply counts never show a checked
	 * state; the like button also reflects IsLike. Each button gets a fresh PraiseButtonListener.
	 */
	final void updateActionButtons() {
		if (article != null) {
			bottomBar.setVisibility(View.VISIBLE);
			actionButtons.forwardButton.setCount(article.ForwardCount, false);
			actionButtons.forwardButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_FORWARD, article.ArticleId, article));
			actionButtons.commentButton.setCount(article.ReplyCount, false);
			actionButtons.commentButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_COMMENT, article.ArticleId, article));
			actionButtons.praiseButton.setCount(article.LikeCount, article.IsLike);
			actionButtons.praiseButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_LIKE, article.ArticleId, article));
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The button is hidden when there is no article or when the author's id equals login_user_id
	 * from preferences. Otherwise a positive FriendStatus shows the followed drawable, and zero or
	 * a negative value shows the not-followed drawable.
	 */
	final void updateFollowButton() {
		if (article != null) {
			int loginUserId = preferences.getInt("login_user_id");
			if (article.UserInfo.UserId == loginUserId) {
				headerViews.followButton.setVisibility(View.GONE);
			} else {
				headerViews.followButton.setVisibility(View.VISIBLE);
				if (article.FriendStatus > 0) {
					headerViews.followButton.setImageDrawable(
							activity.getResources().getDrawable(R.drawable.has_attention_state_btn_selector));
				} else {
					headerViews.followButton.setImageDrawable(
							activity.getResources().getDrawable(R.drawable.no_attention_state_btn_selector));
				}
			}
		} else {
			headerViews.followButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each optional block (title, pictures, original article, link card) is bound only when its
	 * data is present and is explicitly hidden otherwise. That way, rebinding with less data
	 * leaves no stale content in the reused header views.
	 */
	final void bindArticle() {
		if (article != null) {
			headerView.setVisibility(View.VISIBLE);
			headerViews.tagView.setVisibility(View.GONE);
			//we don't show tag now
			if (article.Title != null && !"".equals(article.Title.trim())) {
				headerViews.titleView.setVisibility(View.VISIBLE);
				headerViews.titleView.setText(article.Title);
				DynamicTextLinkifier.linkify(headerViews.titleView);
				headerViews.titleView.setOnLongClickListener(new CopyTextLongClickListener());
			} else {
				headerViews.titleView.setVisibility(View.GONE);
			}
			
			updateFollowButton();
			UserSimpleInfo user = article.UserInfo;
			if (user != null) {
				headerViews.userNameView.setText(user.UserName);
				imageLoader.displayImage(FileNameUtils.appendIndexToName(user.HeadImage, 1), 
						headerViews.avatarView, avatarOptions,
						new ScaledImageLoadListener(this));
				
				// The presence of a character name chooses the layout. With one, the time goes in
				// timeView next to the role and partition line. Without one, the time moves to
				// lastReplyTimeView and the role lines are hidden.
				if (article.UserInfo.CharacterName != null) {
					headerViews.timeView.setVisibility(View.VISIBLE);
					headerViews.timeView.setText(DateUtils.formatTime(article.LastReplyDate, true));
					headerViews.lastReplyTimeView.setVisibility(View.GONE);
					headerViews.roleView.setVisibility(View.VISIBLE);
					headerViews.roleView.setText(user.CharacterName);
					headerViews.partAreaView.setVisibility(View.VISIBLE);
					// The partition line is PartitionName, with "-" and WorldName appended when
					// the world name is non-empty; for example, partition P with world W gives
					// P-W.
					StringBuffer buf = new StringBuffer();
					buf.append(user.PartitionName);
					if (user.WorldName != null && !"".equals(user.WorldName)) {
						buf.append("-").append(user.WorldName);
					}
					headerViews.partAreaView.setText(buf.toString());
				} else {
					headerViews.timeView.setVisibility(View.GONE);
					headerViews.lastReplyTimeView.setVisibility(View.VISIBLE);
					headerViews.lastReplyTimeView.setText(DateUtils.formatTime(article.LastReplyDate, true));
					headerViews.roleView.setVisibility(View.GONE);
					headerViews.partAreaView.setVisibility(View.GONE);
				}
			}
			
			
			// One picture goes into a single image view; two or more go into the three-column
			// grid.
			if (article.Pics != null && article.Pics.size() > 0) {
				if (article.Pics.size() == 1) {
					headerViews.picsGrid.setVisibility(View.GONE);
					headerViews.singlePicView.setVisibility(View.VISIBLE);
					BaseFileOption pic = article.Pics.get(0);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerViews.singlePicView.getLayoutParams();
					if (lp != null) {
						lp.width = singlePicWidth;
						// The height keeps the aspect ratio. For example, an 800x600 picture at
						// width 370 gets 600 * 370 / 800 = 277 px after integer division. When
						// either size is zero or negative, the layout's own height stays.
						if (pic.Width > 0 && pic.Height > 0) {
							lp.height = pic.Height * singlePicWidth / pic.Width;
						}
					}
					// A tap opens the zoom viewer with this one url.
					headerViews.singlePicView.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_PICS, pic.Url));
					imageLoader.displayImage(FileNameUtils.appendIndexToName(pic.Url, 2), headerViews.singlePicView, picOptions);
				} else {
					headerViews.picsGrid.setVisibility(View.VISIBLE);
					headerViews.singlePicView.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerViews.picsGrid.getLayoutParams();
					if (lp != null) {
						lp.width = contentWidth;
					}
					// The grid is widened to contentWidth, and the adapter sizes each cell to
					// gridCellWidth.
					headerViews.picsGrid.setAdapter(new PicPreviewAdapter(activity, article.Pics, gridCellWidth));
				}
			} else {
				headerViews.picsGrid.setVisibility(View.GONE);
				headerViews.singlePicView.setVisibility(View.GONE);
			}
			
			if (article.OriginalArticleModel != null) {
				BaseArticle org = article.OriginalArticleModel;
				headerViews.originLayout.setVisibility(View.VISIBLE);
				
				// The caption starts with "@", the author name and ":" when the author is known. A
				// blank title adds the link label for ArticleCategoryCode 2 and the picture label
				// for any other code, and a non-null title is then appended as is. For example,
				// author abc with a null title and code 2 gives "@abc:" followed by the link
				// label.
				StringBuffer buf = new StringBuffer();
				//show origin name
				if (org.UserInfo != null) {
					buf.append("@" + org.UserInfo.UserName);
					 buf.append(":");
				}
				if (org.Title == null || "".equals(org.Title.trim())) {
					if (org.ArticleCategoryCode == 2) {
						buf.append(activity.getString(R.string.link_label));
					} else {
						buf.append(activity.getString(R.string.picture_label));
					}
				}
				if (org.Title != null) buf.append(org.Title);
				headerViews.originTitleView.setText(buf.toString());
				// The caption is linkified; its click listener, TYPE_VIEW_ORIGIN_ALT, checks for a
				// pressed span before navigating.
				DynamicTextLinkifier.linkify(headerViews.originTitleView);
				
				//load pic
				if (org.Pics != null && org.Pics.size() > 0) {
					if (org.Pics.size() == 1) {
						headerViews.originPicsGrid.setVisibility(View.GONE);
						headerViews.originSinglePicView.setVisibility(View.VISIBLE);
						BaseFileOption pic = org.Pics.get(0);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerViews.originSinglePicView.getLayoutParams();
						if (lp != null) {
							lp.width = singlePicWidth;
							if (pic.Width > 0 && pic.Height > 0) {
								lp.height = pic.Height * singlePicWidth / pic.Width;
							}
						}
						headerViews.originSinglePicView.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_PICS, pic.Url));
						imageLoader.displayImage(FileNameUtils.appendIndexToName(pic.Url, 2), 
								headerViews.originSinglePicView, picOptions);
					} else {
						headerViews.originPicsGrid.setVisibility(View.VISIBLE);
						headerViews.originSinglePicView.setVisibility(View.GONE);
						LinearLayout.LayoutParams lp 
						    = (LinearLayout.LayoutParams) headerViews.originPicsGrid.getLayoutParams();
						if (lp != null) {
							lp.width = contentWidthWide;
						}
						// The original's grid uses the wide width and the wide cell size.
						headerViews.originPicsGrid.setAdapter(new PicPreviewAdapter(activity, org.Pics, gridCellWidthWide));
					}
				} else {
					headerViews.originPicsGrid.setVisibility(View.GONE);
					headerViews.originSinglePicView.setVisibility(View.GONE);
				}
				
				if (org.Link != null) {
					headerViews.originNewsLayout.setVisibility(View.VISIBLE);
					BaseLink link = org.Link;
					headerViews.originNewsLayout.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_LINK, link.Url));
					headerViews.originNewsTitleView.setText(link.Title);
					// A thumbnail is shown only for a non-blank picture url. Its frame becomes a
					// newsPicSize square, and the image gets the same width.
					if (link.Pic != null && !"".equals(link.Pic.trim())) {
						headerViews.originNewsPicLayout.setVisibility(View.VISIBLE);
						
						headerViews.originNewsPicLayout.getLayoutParams().width = newsPicSize;
						headerViews.originNewsPicLayout.getLayoutParams().height = newsPicSize;
						headerViews.originNewsPicView.setVisibility(View.VISIBLE);
						headerViews.originNewsPicView.getLayoutParams().width = newsPicSize;
						ImageLoader.getInstance().displayImage(link.Pic, headerViews.originNewsPicView, picOptions, 
								new ImageFitLoadListener(this));
					} else {
						headerViews.originNewsPicLayout.setVisibility(View.GONE);
						headerViews.originNewsPicView.setVisibility(View.GONE);
					}
				} else {
					headerViews.originNewsLayout.setVisibility(View.GONE);
				}
			} else {
				headerViews.originLayout.setVisibility(View.GONE);
			}
			
			if (article.Link != null) {
				headerViews.newsLayout.setVisibility(View.VISIBLE);
				BaseLink link = article.Link;
				headerViews.newsLayout.setOnClickListener(new ActionClickListener(ActionClickListener.TYPE_LINK, link.Url));
				headerViews.newsTitleView.setText(link.Title);
				// Same thumbnail rule as the original's link card: a non-blank url, a square frame
				// of newsPicSize and the same width for the image.
				if (link.Pic != null && !"".equals(link.Pic.trim())) {
					headerViews.newsPicLayout.setVisibility(View.VISIBLE);
					
					headerViews.newsPicLayout.getLayoutParams().width = newsPicSize;
					headerViews.newsPicLayout.getLayoutParams().height = newsPicSize;
					headerViews.newsPicView.setVisibility(View.VISIBLE);
					headerViews.newsPicView.getLayoutParams().width = newsPicSize;
					ImageLoader.getInstance().displayImage(link.Pic, headerViews.newsPicView, ImageOptions.getBackgroundOptions(), 
							new ImageFitUncheckedLoadListener(this));
				} else {
					headerViews.newsPicLayout.setVisibility(View.GONE);
					headerViews.newsPicView.setVisibility(View.GONE);
				}
			} else {
				headerViews.newsLayout.setVisibility(View.GONE);
			}
		} else {
			// Without an article the whole header is hidden.
			headerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When not logged in, it starts LoginManager.login and does nothing else. When logged in, it
	 * opens the ReplyDialogs popup for this article, addressed with the author's name, and
	 * DynamicCommentPostedCallback receives the outcome.
	 */
	private void forwardArticle() {
		if (article != null) {
			if (!LoginManager.isLoggedIn(activity)) {
				LoginManager.login(activity, null);
			} else {
				ReplyDialogs.showReplyPopup(activity, 1,
						article.ArticleId, -1, -1, article.UserInfo.UserName, false,
						new DynamicCommentPostedCallback(this));
			}
		}
	}
	
	/**
	 * Starts DynamicSendActivity with the whole article in the "article" extra. There is no login
	 * check here, unlike forwardArticle.
	 */
	private void openReplyEditor() {
		if (article != null) {
			new BuilderIntent(activity, DynamicSendActivity.class)
				.put("article", article)
				.start();
		}
	}
	
	/**
	 * Asks DynamicActionHelper.like to act on this article, with DynamicDetailDeleteCallback
	 * receiving the result.
	 */
	private void praiseArticle() {
		if (article != null) {
			new DynamicActionHelper()
				.like(activity, article.ArticleId, 1,
						new DynamicDetailDeleteCallback(this));
		}
	}

	/**
	 * Needs both the article and its author. The callback gets the article it concerns, like the
	 * one in unfollowUser.
	 */
	private void followUser(BaseArticle article) {
		if (article != null && article.UserInfo != null) {
			new DynamicActionHelper().payAttention(activity,
					article.UserInfo.UserId, new DynamicFriendCallback(this, article));
		}
	}

	private void unfollowUser(BaseArticle article) {
		if (article != null && article.UserInfo != null) {
			new DynamicActionHelper().cancelAttention(activity,
					article.UserInfo.UserId, new ArticleFriendStatusCallback(this, article));
		}
	}

	/**
	 * Hands the action type and the article to DynamicActionHelper.deleteArticle, and
	 * ArticleDeleteCallback receives the result.
	 */
	void deleteArticle(int actionType, BaseArticle article) {
		new DynamicActionHelper().deleteArticle(activity,
				actionType, article, new ArticleDeleteCallback(this));
	}

	/**
	 * Only positive ids are requested, so the default of -1 loads nothing. It posts with no body
	 * to /api/Dynamic/Article/<id> and parses the reply as ArticleModel; the loading dialog is
	 * shown first and also passed to DnaApi.
	 */
	private void loadArticle() {
		if (articleId > 0) {
			String reqPath = UrlBuilder.identity(activity, "/api/Dynamic/Article") + "/" + articleId;
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			DnaApi.post(activity, reqPath, null, 
					new ArticleDetailLoadCallback(this), null, ArticleModel.class, loadingDialog);
		}
	}

	/**
	 * The shared text is the title, or a default string when the title is null or blank; the image
	 * is the first picture's url, or null. The helper is kept in shareHelper so onActivityResult
	 * can forward results, and menu actions come back through ArticleMenuActionListener.
	 */
	final void shareArticle() {
		if (article != null) {
			String imagePath = null;
			if (article.Pics != null && article.Pics.size() > 0) {
				imagePath = article.Pics.get(0).Url;
			}
			String content = null;
			if (article.Title == null || "".equals(article.Title.trim())) {
				content = activity.getString(R.string.bl_team_info_share_default_content);
			} else {
				content = article.Title;
			}
			shareHelper = ShareManager.create(article.ArticleId, content, null, null,
					imagePath,
					activity.getString(R.string.bl_team_info_share_target_url),
					activity, 1);
			shareHelper.setCallback(new ArticleMenuActionListener(this));
			int loginUserId = preferences.getInt("login_user_id");
			if (article.UserInfo != null) {
				// setOwner receives whether the author's id differs from login_user_id, and false
				// when the author is unknown.
				shareHelper.setOwner(article.UserInfo.UserId != loginUserId);
			} else {
				shareHelper.setOwner(false);
			}
			shareHelper.showSharePopup();
		}
	}

	/**
	 * Maps a section to its endpoint; any other value gives null.
	 */
	private String getListPath(int tab) {
		String apiPath = null;
		switch (tab) {
		case 2:
			apiPath = "/api/Dynamic/GetReplies";
			break;
		case 0:
			apiPath = "/api/Dynamic/ArticleForwards";
			break;
		case 1:
			apiPath = "/api/Dynamic/ArticleLikes";
			break;
		default:
			break;
		}
		return apiPath;
	}

	/**
	 * Stores one section's cursor; unknown sections are ignored.
	 */
	final void setLastId(int tab, int lastId) {
		switch (tab) {
		case 2:
			commentLastId = lastId;
			break;
		case 0:
			forwardLastId = lastId;
			break;
		case 1:
			praiseLastId = lastId;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns -1 for an unknown section, otherwise that section's cursor.
	 */
	final int getLastId(int tab) {
		int lastId = -1;
		switch (tab) {
		case 2:
			lastId = commentLastId;
			break;
		case 0:
			lastId = forwardLastId;
			break;
		case 1:
			lastId = praiseLastId;
			break;
		default:
			break;
		}
		return lastId;
	}
	
	/**
	 * marks whether every page of the section has been loaded
	 * @param newLoadingStatus
	 */
	void setLoading(int tab, boolean newLoadingStatus) {
		switch (tab) {
		case 2:
			commentLoading = newLoadingStatus;
			break;
		case 0:
			forwardLoading = newLoadingStatus;
			break;
		case 1:
			praiseLoading = newLoadingStatus;
			break;
		default:
			break;
		}
	}

	/**
	 * @return whether every page of the section has been loaded
	 */
	private boolean isLoading(int tab) {
		// An unknown section reads as not exhausted.
		boolean loading = false;
		switch (tab) {
		case 2:
			loading = commentLoading;
			break;
		case 0:
			loading = forwardLoading;
			break;
		case 1:
			loading = praiseLoading;
			break;
		default:
			break;
		}
		return loading;
	}
	
	/**
	 * The tab argument selects nothing; the one shared listEnded flag is returned.
	 */
	final boolean hasMore(int tab) {
		return listEnded;
	}
	
	/**
	 * Takes one page result for a section. When success is false, the adapter is only pointed at
	 * that section's cache. On success, a non-empty page is appended, the cursor moves to the last
	 * item's id, and the list scrolls to the position equal to the new cache size. An empty page
	 * marks the section exhausted and keeps the cursor.
	 */
	final void onListLoaded(final boolean success, final int changeToSection, int lastId,
			final List<? extends BaseItem> items) {
		List<? extends BaseItem> targetItems = null;
		switch (changeToSection) {
		case 2:
			targetItems = comments;
			break;
		case 0:
			targetItems = forwards;
			break;
		case 1:
			targetItems = praises;
			break;
		default:
			break;
		}
		
		// clear items first if it is the first page
		if (success) {
			if (lastId == 0) {
				targetItems.clear();
			}
			
			if (items != null && items.size() > 0) {
				switch (changeToSection) {
				case 2:
					for (int i = 0; i < items.size(); i++) {
						comments.add((BaseComment) items.get(i));
					}
					// Replies page by ReplyId. For example, lastId 0 with a page whose last reply
					// has ReplyId 57 stores 57, so the next request sends lastId=57.
					lastId = comments.get(comments.size() - 1).ReplyId;
					//focus on last
					listView.setSelection(comments.size());
					break;
				case 0:
					for (int i = 0; i < items.size(); i++) {
						forwards.add((BaseForward) items.get(i));
					}
					// Forwards page by the forwarding article's ArticleId.
					lastId = forwards.get(forwards.size() - 1).ArticleId;
					listView.setSelection(forwards.size());
					break;
				case 1:
					for (int i = 0; i < items.size(); i++) {
						praises.add((BasePraise) items.get(i));
					}
					// Likes page by Id.
					lastId = praises.get(praises.size() - 1).Id;
					listView.setSelection(praises.size());
					break;
				default:
					break;
				}
				if (targetItems != null) {
					// The adapter receives the whole cache rather than just the new page, and its
					// empty hint is turned off.
					listAdapter.setItems(targetItems);
					listAdapter.setDisplayModes(currentSection, lastSection);
					listAdapter.setShowEmptyHint(false);
					listAdapter.notifyDataSetChanged();
				}
				setLastId(changeToSection, lastId);
			} else {
				//items is empty, means we reached the maximum;
				setLoading(changeToSection, true);
				// After an empty page, the adapter is switched only when it shows another content
				// type. A trailing empty page of the visible section therefore leaves the list as
				// it is.
				if (listAdapter.contentType != currentSection) {
					if (targetItems != null) {
						listAdapter.setItems(targetItems);
						listAdapter.setDisplayModes(currentSection, lastSection);
						listAdapter.setShowEmptyHint(false);
						listAdapter.notifyDataSetChanged();
					}
				}
				setLastId(changeToSection, lastId);
			}
		} else {
			// Failures and plain redisplays from onChanged land here: the cache is shown unchanged
			// and the cursor stays where it was.
			if (targetItems != null) {
				listAdapter.setItems(targetItems);
				listAdapter.setDisplayModes(currentSection, lastSection);
				listAdapter.setShowEmptyHint(false);
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Dispatches by section; unknown sections send no request.
	 */
	final void loadList(int changeToSection, int lastId, boolean showLoadingDialog) {
		switch (changeToSection) {
		case 2:
			loadComments(changeToSection, lastId, showLoadingDialog);
			break;
		case 0:
			loadForwards(changeToSection, lastId, showLoadingDialog);
			break;
		case 1:
			loadPraises(changeToSection, lastId, showLoadingDialog);
			break;
		default:
			break;
		}
	}

	/**
	 * The query carries articleId, order, pageSize 10 and the cursor, for example
	 * ...?articleId=5&order=...&pageSize=10&lastId=57 after the prefix from UrlBuilder.identity.
	 * listEnded is cleared before posting, and both callbacks carry the section and cursor this
	 * request used.
	 */
	private void loadComments(int changeToSection, int lastId, boolean showLoadingDialog) {
		if (showLoadingDialog) {
			loadingDialog.show();
		}
		String reqPath = UrlBuilder.identity(activity, getListPath(changeToSection))
				+ "?articleId=" + articleId
				+ "&order=" + commentOrder
				+ "&pageSize=" + PAGE_SIZE
				+ "&lastId=" + lastId;
		listEnded = false;
		DnaApi.post(activity, reqPath, null,
				new CommentListLoadCallback(this, changeToSection, lastId),
				new CommentListErrorListener(this, changeToSection, lastId),
				CommentListModel.class, loadingDialog);
	}

	/**
	 * Same query as the reply request without order; the reply is parsed as PraiseListModel.
	 */
	private void loadPraises(int changeToSection, int lastId,
			boolean showLoadingDialog) {
		if (showLoadingDialog) {
			loadingDialog.show();
		}
		String reqPath = UrlBuilder.identity(activity, getListPath(changeToSection))
				+ "?articleId=" + articleId
				+ "&pageSize=" + PAGE_SIZE
				+ "&lastId=" + lastId;
		listEnded = false;
		DnaApi.post(activity, reqPath, null, 
				new PraiseListLoadCallback(this, changeToSection, lastId),
				new PraiseListErrorListener(this, changeToSection, lastId),
				PraiseListModel.class, loadingDialog);
	}
	
	/**
	 * Same query as the like request; the reply is parsed as ForwardListModel.
	 */
	private void loadForwards(int changeToSection, int lastId,
			boolean showLoadingDialog) {
		if (showLoadingDialog) {
			loadingDialog.show();
		}
		String reqPath = UrlBuilder.identity(activity, getListPath(changeToSection))
				+ "?articleId=" + articleId
				+ "&pageSize=" + PAGE_SIZE
				+ "&lastId=" + lastId;
		listEnded = false;
		DnaApi.post(activity, reqPath, null, 
				new ForwardListLoadCallback(this, changeToSection, lastId),
				new ForwardListErrorListener(this, changeToSection, lastId),
				ForwardListModel.class, loadingDialog);
	}

	/**
	 * Makes the given section current. An exhausted section, or one with cached items, is
	 * redisplayed through onListLoaded with success false, so nothing is fetched. Only an empty
	 * section that is not exhausted triggers a request, using its cursor and no loading dialog.
	 */
	@Override
	public void onChanged(int section, int item) {
		currentSection = section;
		lastSection = section;
		if (isLoading(currentSection)) {
			onListLoaded(false, currentSection, getLastId(currentSection), null);
		} else if (isListEmpty(currentSection)) {
			loadList(currentSection, getLastId(currentSection), false);
		} else {
			onListLoaded(false, currentSection, getLastId(currentSection), null);
		}
	}
	
	/**
	 * Unknown sections count as empty.
	 */
	private boolean isListEmpty(int changeToSection) {
		boolean empty = false;
		List<?> items = null;
		switch (changeToSection) {
		case 2:
			items = comments;
			break;
		case 0:
			items = forwards;
			break;
		case 1:
			items = praises;
			break;
		default:
			break;
		}
		if (items == null || items.size() <= 0) {
			empty = true;
		}
		return empty;
	}

	/**
	 * deal with long press the text view
	 */
	class CopyTextLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Copy failures are printed and swallowed. Returning false reports the long press as
			// not consumed.
			if (v instanceof TextView) {
				try {
					ClipboardUtils.copyText((TextView) v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	}
	
	/**
	 * One listener class for header taps, acting on actionType. url is given only for TYPE_PICS
	 * and TYPE_LINK.
	 */
	class ActionClickListener implements View.OnClickListener {

		public static final int TYPE_VIEW_ORIGIN = 5;
		public static final int TYPE_USER = 6;
		public static final int TYPE_FOLLOW = 7;
		public static final int TYPE_PICS = 8;
		public static final int TYPE_VIEW_ORIGIN_ALT = 10;
		public static final int TYPE_LINK = 11;
		
		private int actionType;
		private String url;
		
		public ActionClickListener(int actionType) {
			super();
			this.actionType = actionType;
		}
		
		public ActionClickListener(int actionType, String url) {
			this(actionType);
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			switch (actionType) {
			// Toggles the follow state: a positive FriendStatus unfollows, and zero or less
			// follows.
			case TYPE_FOLLOW:
				if (article != null) {
					if (article.FriendStatus > 0) {
						unfollowUser(article);
					} else {
						followUser(article);
					}
				}
				break;
			// Opens the url in BaseWebViewActivity under a fixed title.
			case TYPE_LINK:
				new BuilderIntent(activity, BaseWebViewActivity.class)
					.put("web_url", url)
					.put("web_name", "链接查看")
					.start();
				break;
			// The viewer gets a one-element list, so only the tapped picture is shown.
			case TYPE_PICS:
				ArrayList<String> picUrls = new ArrayList<String>();
				picUrls.add(url);
				Intent zoomIntent = new BuilderIntent(activity, ZoomedImageActivity.class)
					.putStringArrayListExtra("img_urls", picUrls);
				activity.startActivity(zoomIntent);
				break;
			case TYPE_USER:
				if (article != null && article.UserInfo != null) {
					new BuilderIntent(activity, PersonalDynamicActivity.class)
					.put("user_id", article.UserInfo.UserId)
					.put("user_name", article.UserInfo.UserName)
					.start();
				}
				break;
				
			// Passes only article_id, so the new detail screen loads the original article by id.
			case TYPE_VIEW_ORIGIN:
				if (article != null && article.OriginalArticleModel != null) {
					new BuilderIntent(activity, DynamicDetailActivity.class)
						.put("article_id", article.OriginalArticleModel.ArticleId)
						.start();
				}
				break;
				
			// Set on originTitleView, which bindArticle linkifies. Navigation is skipped while
			// DynamicTextLinkifier.hasPressedSpan() returns true.
			case TYPE_VIEW_ORIGIN_ALT:
				if (article != null && article.OriginalArticleModel != null) {
					if (!DynamicTextLinkifier.hasPressedSpan()) {
						new BuilderIntent(activity, DynamicDetailActivity.class)
						.put("article_id", article.OriginalArticleModel.ArticleId)
						.start();
					}
				}
				break;
			}
		}
		
	}

	/**
	 * Bottom-bar handler. TYPE_FORWARD opens DynamicSendActivity through openReplyEditor,
	 * TYPE_LIKE calls praiseArticle, and TYPE_COMMENT shows the reply popup through
	 * forwardArticle. The methods it calls act on the activity's article field.
	 */
	class PraiseButtonListener implements TextButton.OnPraiseListener {
		
		public static final int TYPE_FORWARD = 1; 
		public static final int TYPE_LIKE = 2;
		public static final int TYPE_COMMENT = 3;
		
		private int actionType;
		private int articleId;
		private BaseArticle article;
		
		public PraiseButtonListener(int actionType, int articleId, BaseArticle article) {
			super();
			this.actionType = actionType;
			this.articleId = articleId;
			this.article = article;
		}

		@Override
		public void onPraise(boolean add) {
			switch (actionType) {
			case TYPE_FORWARD:
				openReplyEditor();
				break;
			case TYPE_LIKE:
				praiseArticle();
				break;
			case TYPE_COMMENT:
				forwardArticle();
				break;
			}
		}
	}
	
	/**
	 * Looks up each header view once by id in the inflated header; an id not found leaves its
	 * field null.
	 */
	public class HeaderViews {
		public LinearLayout contentRoot;

		public LinearLayout originLayout;

		public RelativeLayout originNewsLayout;

		public FrameLayout originNewsPicLayout;

		public RelativeLayout newsLayout;

		public FrameLayout newsPicLayout;

		public ImageView followButton;

		public RelativeLayout userInfoLayout;

		public FrameLayout avatarLayout;

		public ImageView avatarView;

		public TextView tagView;

		public TextView userNameView;

		public TextView timeView;

		public TextView lastReplyTimeView;
		
		public TextView partAreaView;
		public TextView roleView;

		public TextView originTitleView;

		public TextView titleView;

		public GridView picsGrid;

		public GridView originPicsGrid;
		
		public TextView originNewsTitleView;

		public ImageView originNewsPicView;

		public TextView newsTitleView;

		public ImageView newsPicView;
		
		public ImageView singlePicView;
		
		public ImageView originSinglePicView;

		public HeaderViews(View root) {
			avatarView = (ImageView) root.findViewById(R.id.avatar);
			avatarLayout = (FrameLayout) root.findViewById(R.id.avatarlayout);
			followButton = (ImageView) root.findViewById(R.id.focus_action_iv);
			tagView = (TextView) root.findViewById(R.id.tag_tv);
			userNameView = (TextView) root.findViewById(R.id.user_name_tv);
			timeView = (TextView) root.findViewById(R.id.time_tv);
			lastReplyTimeView = (TextView) root.findViewById(R.id.time2_tv);
			partAreaView = (TextView) root.findViewById(R.id.part_area_tv);
			roleView = (TextView) root.findViewById(R.id.role_tv);
			titleView = (TextView) root.findViewById(R.id.title);
			picsGrid = (GridView) root.findViewById(R.id.dynamic_pics_gv);
			singlePicView = (ImageView) root.findViewById(R.id.dynamic_single_pic_iv);
			contentRoot = (LinearLayout) root.findViewById(R.id.content_root_ll);
			userInfoLayout = (RelativeLayout) root.findViewById(R.id.simple_userinfo_rl);
			
			originLayout = (LinearLayout) root.findViewById(R.id.origin_dynamic_ll);
			originTitleView = (TextView) root.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) root.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePicView = (ImageView) root.findViewById(R.id.origin_dynamic_single_pic_iv);

			newsTitleView = (TextView) root.findViewById(R.id.news_title_tv);
			newsPicView = (ImageView) root.findViewById(R.id.news_dynamic_single_pic_iv);
			newsLayout = (RelativeLayout) root.findViewById(R.id.news_dynamic_rl);
			newsPicLayout = (FrameLayout) root.findViewById(R.id.news_dynamic_single_pic_fl);
			
			originNewsLayout = (RelativeLayout) root.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitleView = (TextView) root.findViewById(R.id.origin_news_title_tv);
			originNewsPicLayout = (FrameLayout) root.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPicView = (ImageView) root.findViewById(R.id.origin_news_dynamic_single_pic_iv);
		}
	}
	

	/**
	 * Holds the three TextButtons of the bottom bar, found by id in bottomBar.
	 */
	private class ActionButtons {
	
		public TextButton forwardButton;
		
		public TextButton praiseButton;
	
		public TextButton commentButton;
		
		public ActionButtons(View root) {
			forwardButton = (TextButton) root.findViewById(R.id.forward_btn);
			commentButton = (TextButton) root.findViewById(R.id.comment_btn);
			praiseButton = (TextButton) root.findViewById(R.id.praise_btn);
		}
	}
}
