/*
 * Shows a user's profile screen: a header with avatar, job background, server area, role, fan
 * count and location, above a two-page ViewPager holding an article timeline list (page 0) and an
 * album grid (page 1). onCreate reads the user id and name from the intent and wires the views,
 * then bindUserInfo either fills the header from userInfo or, while userInfo is still null, hides
 * it and requests it through loadUserInfo. Articles are paged by timestamp and albums by last id,
 * each through a DnaApi post whose callback object receives this activity. A cursor image under
 * the two tab labels slides between tabs on page change. PersonalScrollView reads viewPager,
 * articleAtTop and albumAtTop from this activity to decide when it takes over vertical drags.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.ChatMainActivity;
import com.nornetia.borderlandsol.dynamic.adapter.AlbumAdapter;
import com.nornetia.borderlandsol.dynamic.adapter.DynamicListAdapter2;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.AlbumListModel;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.nornetia.borderlandsol.dynamic.model.BaseAlbum;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.quararex.dna.widgets.ImageZoomDialog;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick switch serves the scroll-to-top icon, the attention button and the chat button,
 * which all register this activity as their listener.
 */
public class PersonalDynamicActivity extends SlideBaseActivity implements OnClickListener {
	private ImageView jobBgIv;
	PersonalScrollView scrollContainer;
	PullToRefreshListView articleListView;
	PullToRefreshGridView albumGridView;
	
	ImageView scrollTopIv;
	
	private View titleView;
	private View headerView;
	View footerView;
	ViewPager viewPager;
	private TextView homeLabel;
	private TextView imgLabel;
	private List<View> pageViews;
	private ImageView cursorView;
	
	private View bottomBar;
	
	private TextView attentionBtn;
	private TextView chatBtn;
	
	private int cursorOffset = 0;
	private int cursorWidth;
	
	/**
	 * Index of the last selected pager page (0 articles, 1 albums); onPageSelected reads the old
	 * value to choose the cursor animation before overwriting it.
	 */
	public int currentPage = 0;
	/**
	 * Public so PersonalScrollView can read them: a downward drag is only handed back to the
	 * container when the current page's list reports being at its top.
	 */
	public boolean articleAtTop = false;
	public boolean albumAtTop = false;
	/**
	 * onPageSelected shows the scroll-to-top icon on the article page only when this is greater
	 * than 3.
	 */
	int articleCount = 0;
	boolean hasMoreArticles = false;
	int albumCount = 0;
	boolean albumHasMore = false;
	
	
	private ProfileViews profileViews;
	DynamicListAdapter2 articleAdapter;
	AlbumAdapter albumAdapter;
	
	List<BaseArticle> articles = new ArrayList<BaseArticle>();
	List<BaseAlbum> albums = new ArrayList<BaseAlbum>();
	
	int avatarBigSize;
	int userId;
	String userName;
	/**
	 * Timestamp cursor sent as ts to loadArticles; the scroll-to-top click resets it to 0 together
	 * with clearing the list to request the first page again.
	 */
	long lastTimestamp = 0;
	int pageNumber;
	/**
	 * Returned by canLoadArticles; both loadArticles and loadAlbums set it to false before posting
	 * their request.
	 */
	boolean articlesLoadable = true;
	boolean loading = false;
	private boolean loadingAlbums = false;
	
	User.UserInfo userInfo;
	
	/**
	 * Same value as the article page size written into loadArticles; album requests use 15
	 * instead.
	 */
	public static final int PAGE_SIZE = 10;
	
	/**
	 * One listener instance is passed to both job background image loads.
	 */
	com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageLoadListener = new PersonalDynamicImageLoadListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_dynamic_layout2);
		
		// Defaults to -1 when the extra is missing; loadUserInfo treats any id that is not
		// positive as absent and falls back to the user name.
		userId = getIntent().getIntExtra("user_id", -1);
		userName = getIntent().getStringExtra("user_name");
		
		// Must be found before initViews, because the ProfileViews constructor looks its child
		// views up inside headerView.
		headerView  = findViewById(R.id.personal_dynamic_header);
		
		slideEnabled = false;
		
		initViews();
		
		// userInfo has not been assigned yet during onCreate, so this hides the header info and
		// starts loadUserInfo; updateActionButtons below likewise keeps the bottom bar hidden for
		// now.
		bindUserInfo();
		
		updateActionButtons();
		
		// The adapter is given the same articles list object, so changes such as the clear() in
		// onClick are made to the list it displays.
		articleAdapter = new DynamicListAdapter2(activity, articles);
		articleListView.setAdapter(articleAdapter);
		
		initAlbumView();
		
		scrollContainer = (PersonalScrollView) findViewById(R.id.personal_dynamic_scrollContainer);
		
		titleView = findViewById(R.id.personal_dynamic_title);
		// Order matters: initViewPager uses the inner views of articleListView and albumGridView,
		// created in initViews and initAlbumView above.
		initTabs();
		initViewPager();
		initCursor();
		onPostInit();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scroll_top_iv:
			// Jumps to the first row, hides the icon, then resets the timestamp and empties the
			// list so the reload starts from the first page with the loading dialog shown.
			articleListView.getRefreshableView().setSelection(0);
			scrollTopIv.setVisibility(View.GONE);
			lastTimestamp = 0;
			articles.clear();
			loadArticles(lastTimestamp, true);
			break;
		
		case R.id.attention_btn:
			// A FriendStatusCode of 1 or more is treated as already following, so the click
			// cancels; the two branches hand different callback types to the helper.
			if (userInfo.FriendStatusCode >= 1) {//取消关注
				DynamicActionHelper actionHelper = new DynamicActionHelper();
				actionHelper.cancelAttention(activity, userInfo.UserId, new PersonalFriendStatusCallback(this));
			} else {//加关注
				DynamicActionHelper actionHelper = new DynamicActionHelper();
				actionHelper.payAttention(activity, userInfo.UserId, new PersonalFriendCountCallback(this));
			}
			break;
		
		case R.id.chat_btn:
			// Uses the id from the loaded userInfo, not the userId taken from the intent.
			new BuilderIntent(activity, ChatMainActivity.class).putExtra("user_id", userInfo.UserId).start();
			break;
		}
	}
	
	private void initViews() {
		jobBgIv = (ImageView) findViewById(R.id.job_bg_iv);
		// Shows an initial background from a drawable URI; bindUserInfo replaces it with a
		// job-specific image once userInfo is known.
		ImageLoader.getInstance().displayImage("drawable://2130837771", jobBgIv, imageLoadListener);
		
		scrollTopIv = (ImageView) findViewById(R.id.scroll_top_iv);
		scrollTopIv.setVisibility(View.GONE);
		scrollTopIv.setOnClickListener(this);
		
		bottomBar = findViewById(R.id.personal_action_bottom_ll);
		attentionBtn = (TextView) findViewById(R.id.attention_btn);
		chatBtn = (TextView) findViewById(R.id.chat_btn);
		
		// Inflated without a parent; only its inner ListView is placed into the ViewPager as page
		// 0.
		articleListView = (PullToRefreshListView) LayoutInflater.from(activity).inflate(R.layout.personal_dynamic_list_layout, null);
		// Pull gestures are disabled, so further pages are requested only through the
		// last-item-visible listener.
		articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
		articleListView.setOnRefreshListener(new PersonalDynamicRefreshListener(this));
		articleListView.setOnLastItemVisibleListener(new PersonalDynamicLoadMoreListener(this));
		articleListView.setOnScrollListener(new PersonalDynamicTopButtonScrollListener(this));
		articleListView.setOnItemClickListener(new PersonalDynamicItemClickListener(this));
		
		avatarBigSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		
		
		/**
		 * 顶部 头像 角色等个人信息
		 */
		profileViews = new ProfileViews(headerView);
		
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		// The footer is added to the inner ListView, not to the pull-to-refresh wrapper.
		articleListView.getRefreshableView().addFooterView(footerView);
	}
	
	private void initAlbumView() {
		// As with the article list, only the inner GridView becomes a pager page (page 1), and the
		// adapter is handed that GridView as well.
		albumGridView = (PullToRefreshGridView) getLayoutInflater().inflate(R.layout.personal_album_layout, null);
		albumAdapter = new AlbumAdapter(activity, albums, albumGridView.getRefreshableView());
		albumGridView.setAdapter(albumAdapter);
		albumGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		albumGridView.setOnRefreshListener(new PersonalAlbumRefreshListener(this));
		albumGridView.setOnLastItemVisibleListener(new PersonalAlbumLoadMoreListener(this));
		albumGridView.setOnScrollListener(new PersonalDynamicScrollListener(this));
	}
	
	final void bindUserInfo() {
		// Shows the name passed in the intent as the title before any network result, so the title
		// is not blank; the userInfo branch later overwrites it with userInfo.UserName.
		if (userName != null && !"".equals(userName.trim()) && actionBarTitle != null) {
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText(userName);
		}
		
		if (userInfo != null) {
			profileViews.userInfoLayout.setVisibility(View.VISIBLE);
			profileViews.userInfoLayout.setOnClickListener(new PersonalDynamicCharacterClickListener(this));
			
			String jobBgUri = "";
			// JobCode 0 to 3 each pick their own background; any other value, for example 5, falls
			// to job_none_bg.
			if (userInfo.JobCode == 1) {
				jobBgUri = "drawable://" + R.drawable.job_1_bg;
			} else if (userInfo.JobCode == 2) {
				jobBgUri = "drawable://" + R.drawable.job_2_bg;
			} else if (userInfo.JobCode == 3) {
				jobBgUri = "drawable://" + R.drawable.job_3_bg;
			} else if (userInfo.JobCode == 0){
				jobBgUri = "drawable://" + R.drawable.job_0_bg;
			} else {
				jobBgUri = "drawable://" + R.drawable.job_none_bg;
			}
			
			ImageLoader.getInstance().displayImage(jobBgUri, jobBgIv, imageLoadListener);
			
			if (actionBarTitle != null) {
				actionBarTitle.setVisibility(View.VISIBLE);
				actionBarTitle.setText(userInfo.UserName);
			}
			
			// Builds "Partition-World", e.g. PartitionName "East" and WorldName "Alpha" give
			// "East-Alpha"; the world part is only appended when non-empty, and the whole row
			// hides when there is no partition.
			if (userInfo.PartitionName != null && !"".equals(userInfo.PartitionName.trim())) {
				profileViews.partAreaTv.setVisibility(View.VISIBLE);
				StringBuffer buffer = new StringBuffer();
				buffer.append(userInfo.PartitionName);
				
				if (userInfo.WorldName != null && !"".equals(userInfo.WorldName)) {
					buffer.append("-").append(userInfo.WorldName);
				}
				profileViews.partAreaTv.setText(buffer.toString());
			} else {
				profileViews.partAreaTv.setVisibility(View.GONE);
			}
			
			// The role row is always visible; with no character name it shows the placeholder text
			// meaning that no role is bound.
			if (userInfo.CharacterName != null && !"".equals(userInfo.CharacterName.trim())) {
				profileViews.roleTv.setVisibility(View.VISIBLE);
				profileViews.roleTv.setText(userInfo.CharacterName);
			} else {
				profileViews.roleTv.setVisibility(View.VISIBLE);
				profileViews.roleTv.setText("未绑定角色");
			}
			
			profileViews.fansCountTv.setText("粉丝 " + userInfo.FansCount);
			
			// Location is shown as "Province City" only when Province is non-empty after trimming.
			if (userInfo.Province != null && !"".equals(userInfo.Province.trim())) {
				profileViews.addressTv.setVisibility(View.VISIBLE);
				profileViews.addressTv.setText(userInfo.Province + " " + userInfo.City);
			} else {
				profileViews.addressTv.setVisibility(View.GONE);
			}
			
			profileViews.avatarView.setOnClickListener(new PersonalDynamicHeadClickListener(this));
			// The avatar loads the appendIndexToName(HeadImage, 1) variant; showHeadImage passes
			// that same variant as the default image and the unmodified URL as the main image.
			ImageLoader.getInstance().displayImage(com.nornetia.borderlandsol.utils.FileNameUtils.appendIndexToName(userInfo.HeadImage, 1),
					profileViews.avatarView, com.nornetia.borderlandsol.utils.ImageOptions.getBackgroundOptions(),
					new PersonalDynamicImageSizeListener(this));
		} else {
			profileViews.userInfoLayout.setVisibility(View.INVISIBLE);
			loadUserInfo();
		}
	}
	/**
	 * Opens the zoom dialog with the full image URL and the index-1 variant, each falling back to
	 * the same drawable URI when empty, plus the avatar's on-screen position and size;
	 * overridePendingTransition(0, 0) removes the default activity switch animation.
	 */
	void showHeadImage(String url) {
		String smallUrl = com.nornetia.borderlandsol.utils.FileNameUtils.appendIndexToName(url, 1);
		String targetUrl = null;
		
		if (url == null || "".equals(url.trim())) {
			targetUrl = "drawable://2130837639";
		} else {
			targetUrl = url;
		}
		
		if (smallUrl == null || "".equals(smallUrl.trim())) {
			smallUrl = "drawable://2130837639";
		}
		
		Intent intent = new Intent(activity, ImageZoomDialog.class);
		intent.putExtra("img_url", targetUrl);
		intent.putExtra("def_img_url", smallUrl);
		
		// getLocationOnScreen fills index 0 with x and index 1 with y.
		int[] location = new int[2];
		profileViews.avatarView.getLocationOnScreen(location);
		
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);
		intent.putExtra("width", profileViews.avatarView.getWidth());
		intent.putExtra("height", profileViews.avatarView.getHeight());
		activity.startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * The bottom bar stays hidden without user info or when the profile belongs to the logged-in
	 * user (UserId equals the stored login id); otherwise its attention label follows
	 * FriendStatusCode and both buttons get this activity as click listener.
	 */
	final void updateActionButtons() {
		if (userInfo != null) {
			if (userInfo.UserId == userPreferences.getInt(LoginManager.USER_ID_KEY)) {//自己
				bottomBar.setVisibility(View.GONE);
			} else {
				bottomBar.setVisibility(View.VISIBLE);
				
				if (userInfo.FriendStatusCode >= 1) {//关注了该用户
					attentionBtn.setText(activity.getString(R.string.status_cancel_attention_label));
				} else {//没关注该用户
					attentionBtn.setText(activity.getString(R.string.status_attention_label));
				}
				
				attentionBtn.setOnClickListener(this);
				chatBtn.setOnClickListener(this);
			}
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds the header's child views, looked up once from the header passed in.
	 */
	class ProfileViews {
		public View userInfoLayout;
		public ImageView avatarView;
		public TextView partAreaTv;
		public TextView roleTv;
		public TextView fansCountTv;
		public TextView addressTv;
		
		public ProfileViews(View headerView) {
			userInfoLayout = headerView.findViewById(R.id.userinfo_ll);
			avatarView = (ImageView) headerView.findViewById(R.id.avatar);
			partAreaTv = (TextView) headerView.findViewById(R.id.part_area_tv);
			roleTv = (TextView) headerView.findViewById(R.id.role_tv);
			fansCountTv = (TextView) headerView.findViewById(R.id.fans_count_tv);
			addressTv = (TextView) headerView.findViewById(R.id.address_tv);
		}
	}
	
	
	
	/**
	 * Picks the request URL: the id as a path segment when positive (userId 42 gives
	 * ".../api/User/GetUserInfo/42"), else the encoded name as a UserName query; with neither, the
	 * whole header is hidden and nothing is requested.
	 */
	private void loadUserInfo() {
		String url = null;
		if (this.userId > 0) {
			url = UrlBuilder.identity(activity, "/api/User/GetUserInfo") + "/" + userId;
		} else if (userName != null && !"".equals(userName.trim())) {
			url = UrlBuilder.identity(activity, "/api/User/GetUserInfo") + "?UserName=" + com.quararex.dna.utils.EncodeUtils.encode(userName);
		}
		if (url == null) {
			headerView.setVisibility(View.GONE);
			return;
		}
		
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The response is parsed as User and delivered to PersonalUserLoadCallback, which receives
		// this activity.
		DnaApi.post(activity, url, null, new PersonalUserLoadCallback(this), null, User.class, loadingDialog);
	}
	
	final boolean canLoadArticles() {
		return articlesLoadable;
	}
	/**
	 * Requests one article page: the page size of 10 goes in the query string, while userId and ts
	 * are posted as form parameters; the dialog only appears for a reload on a screen that is not
	 * finishing.
	 */
	void loadArticles(long ts, boolean reload) {
		int pageSize = 10;
		String url = UrlBuilder.identity(activity, "/api/Statuses/User_Timeline")
				+ "?" + "pageSize=" + pageSize;
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", this.userId + "");
		paramsMap.put("ts", ts + "");
		
		// Makes canLoadArticles report false from the moment the request is sent.
		this.articlesLoadable = false;
		loading = false;
		if (reload && loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, paramsMap, new PersonalArticleListCallback(this), null, ArticleListModel.class, loadingDialog);
	}
	
	/**
	 * Sizes the scroll container to the current page view's height with MATCH_PARENT (-1) width; a
	 * view not yet laid out reports height 0.
	 */
	private void adjustScrollHeight() {
		int scrollHeight = pageViews.get(currentPage).getHeight();
		
		Log.d("ABC", scrollHeight+"");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, scrollHeight);
		scrollContainer.setLayoutParams(lp);
	}
	/**
	 * Each tab label jumps the pager to a fixed index; the resulting selection then runs
	 * onPageSelected.
	 */
	public class PageTabClickListener implements OnClickListener {
		
		private int pageIndex = 0;
		
		public PageTabClickListener(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(pageIndex);
		}
		
	}
	
	public class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			
			// Distance between the two cursor positions, equal to half the screen width when the
			// division in initCursor is exact: offset 240 and width 60 give 240*2+60 = 540 on a
			// 1080-pixel screen.
			int one = cursorOffset * 2 + cursorWidth;
			
			switch (position) {
			case 0:
				if (currentPage == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				
				if (articleCount > 3) {
					scrollTopIv.setVisibility(View.VISIBLE);
				} else {
					scrollTopIv.setVisibility(View.GONE);
				}
				break;
			case 1:
				scrollTopIv.setVisibility(View.GONE);
				// Albums are loaded the first time the album page is shown with an empty list and
				// a positive user id, starting from last id 0.
				if (albums != null
						&& albums.size() == 0
						&& userId > 0) {
					loadAlbums(0, true);
				}
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, one, 0, 0);
				}
				break;
			}
			
			// Updated only after the switch, so the cases above compare against the page that was
			// showing before.
			currentPage = position;
			
			// setFillAfter keeps the cursor at the animation's end position instead of snapping
			// back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
	}
	
	private void onPostInit() {
		
	}
	
	/**
	 * Binds the custom action bar views from the given root and returns early, leaving the fields
	 * untouched, when the root is missing; on API 19 and up the bar gets a top margin of the
	 * status bar height, and the left icon gets a back listener.
	 */
	public void initActionbar(View view) {
		actionBarRoot = (LinearLayout) view.findViewById(R.id.base_custom_actionbar_root_ll);
		if (actionBarRoot == null) {
			return;
		}
		actionBarLayout = (RelativeLayout) view.findViewById(R.id.base_custom_actionbar_rl);
		if (actionBarLayout != null) {
			if (Build.VERSION.SDK_INT >= 19) {
				LinearLayout.LayoutParams lpLayout = (LinearLayout.LayoutParams) actionBarLayout.getLayoutParams();
				if (lpLayout != null) {
					int statusBarHeight = com.nornetia.borderlandsol.utils.StatusBarHelper.getStatusBarHeight(activity);
					lpLayout.setMargins(0, statusBarHeight, 0, 0);
				}
			}
			setActionBarTranslucent(false);
		}
		
		actionBarTitle = (TextView) view.findViewById(R.id.base_custom_actionbar_title_tv);
		actionBarLeftIcon = (ImageView) view.findViewById(R.id.base_custom_actionbar_left_iv);
		if (actionBarLeftIcon != null) {
			actionBarLeftIcon.setOnClickListener(new PersonalDynamicBackClickListener(this));
		}
		actionBarRightIcon = (ImageView) view.findViewById(R.id.base_custom_actionbar_right_iv);
		actionBarRightText = (TextView) view.findViewById(R.id.base_custom_actionbar_right_tv);
	}
	
	/**
	 * Ignores user id 0; otherwise posts to PayAttention with the id as a path segment, parsing
	 * the reply as ReturnModel.
	 */
	private void payAttention(int userId) {
		if (userId == 0) {
			return;
		}
		
		loadingDialog.show();
		String url = UrlBuilder.identity(activity, "/api/User/PayAttention") + "/" + userId;
		
		DnaApi.post(activity, url, null, new PersonalFriendAddCallback(this), null, ReturnModel.class, loadingDialog);
	}
	
	/**
	 * Same pattern as payAttention, posting to CancelAttention with its own callback.
	 */
	private void cancelAttention(int userId) {
		if (userId == 0) {
			return;
		}
		
		loadingDialog.show();
		String url = UrlBuilder.identity(activity, "/api/User/CancelAttention") + "/" + userId;
		
		DnaApi.post(activity, url, null, new PersonalFriendRemoveCallback(this), null, ReturnModel.class, loadingDialog);
	}
	
	/**
	 * Tab indices 0 and 1 match the page order built in initViewPager.
	 */
	private void initTabs() {
		homeLabel = (TextView) findViewById(R.id.personal_dynamic_home_lable);
		imgLabel = (TextView) findViewById(R.id.personal_dynamic_img_lable);
		
		homeLabel.setOnClickListener(new PageTabClickListener(0));
		imgLabel.setOnClickListener(new PageTabClickListener(1));
		
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		// Page order is fixed: index 0 is the article ListView, index 1 the album GridView, which
		// PersonalScrollView also relies on.
		pageViews.add(articleListView.getRefreshableView());
		pageViews.add(albumGridView.getRefreshableView());
		
		viewPager.setAdapter(new PagerViewAdapter(pageViews));
		viewPager.setCurrentItem(0);
		// The listener is attached after item 0 is set, so that initial selection does not run
		// onPageSelected.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
	}
	
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);
		
		// Cursor width comes from the decoded drawable bitmap, in pixels.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Centers the cursor within the left half of the screen: widthPixels 1080 and cursorWidth
		// 60 give (540 - 60) / 2 = 240.
		cursorOffset = (metrics.widthPixels / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		
		cursorView.setImageMatrix(matrix);
	}

	
	/**
	 * Requests one album page of 15 with userId, lastId and pageSize all posted as form
	 * parameters, so the URL ends in a bare "?"; the callback also receives lastId.
	 */
	void loadAlbums(int lastId, boolean reload) {
		int pageSize = 15;
		String url = UrlBuilder.identity(activity, "/api/Dynamic/GetAlbum") + "?";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", this.userId + "");
		paramsMap.put("lastId", lastId + "");
		paramsMap.put("pageSize", pageSize + "");
		
		articlesLoadable = false;
		if (reload && loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.show();
		}
		DnaApi.post(activity, url, paramsMap, new PersonalAlbumListCallback(this, lastId), null, AlbumListModel.class, loadingDialog);
	}
	
	/**
	 * Serves a fixed list of views: instantiateItem adds the view at index 0 of the pager and
	 * returns the view itself as the key, so isViewFromObject can compare by identity; saveState
	 * keeps nothing.
	 */
	public class PagerViewAdapter extends PagerAdapter {
		public List<View> views;
		
		public PagerViewAdapter (List<View> views) {
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}
		
		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			return views.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}
	}
}
