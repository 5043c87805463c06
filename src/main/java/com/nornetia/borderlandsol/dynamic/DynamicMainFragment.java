/*
 * Shows a feed of articles in four categories. The category in force is whatever text the title
 * view holds, and each per-category choice compares that text with the four category strings. Each
 * category keeps its own article list, a "ts" timestamp sent with the next request, and a finished
 * flag. loadCurrentCategory posts one page through DnaApi; clearCurrentCategory resets the list
 * and timestamp first whenever a full reload is wanted. Scrolling drives the scroll-to-top button,
 * the action bar's colour and the main activity's bottom bar, and the left button runs a
 * once-a-day sign-in request.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.adapter.DynamicListAdapter2;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.main.MainActivity;
import com.nornetia.borderlandsol.utils.ScrollState;
import com.nornetia.borderlandsol.utils.StatusBarHelper;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.DensityUtils;
import com.quararex.dna.utils.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子动态
 */
public class DynamicMainFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Sent as the pageSize query parameter of each timeline URL built below.
	 */
	public static final int PAGE_SIZE = 10;
	
	/**
	 * Request codes for the send screen; onActivityResult treats this code and
	 * REQUEST_EDIT_ARTICLE the same way.
	 */
	public static final int REQUEST_SEND_ARTICLE = 11;
	public static final int REQUEST_EDIT_ARTICLE = 12;

	/**
	 * categoryPos is not read here; the fragment starts on categories[0], which initViews writes
	 * into the title.
	 */
	public static DynamicMainFragment newInstance(int categoryPos) {
		DynamicMainFragment fragment = new DynamicMainFragment();

		return fragment;
	}

	private View rootView;
	
	private RelativeLayout actionBarRoot; // ActionBar的根布局
	private RelativeLayout actionBarLayout;
	
	private ImageView leftButton;
	private ImageView rightButton;
	TextView titleView;								// ActionBar上显示当前所处版块的文本
	/**
	 * Filled in onCreate from the dynamic_categorys array. Entry 0 becomes the first title, and
	 * the popup offers every entry except the current title.
	 */
	private String[] categories; 				// 全部的版块名称数组
	
	PullToRefreshListView listView;					// 主内容List
	private AdBannerView headerView;			// List的header(广告view)
	View footerView;							// list的footer(load more)
	DynamicListAdapter2 adapter;					// List的adapter
	
	ImageView scrollTopView;						// 滚动到顶部按钮

	/**
	 * The adapter reads one of these four lists directly, so clearing or appending to that list
	 * changes what is shown once notifyDataSetChanged runs.
	 */
	List<BaseArticle> publicArticles = new ArrayList<BaseArticle>();			// 广场版块内容
	List<BaseArticle> hotArticles = new ArrayList<BaseArticle>();			// 热门版块内容
	List<BaseArticle> friendsArticles = new ArrayList<BaseArticle>();			// 朋友版块内容
	List<BaseArticle> officialArticles = new ArrayList<BaseArticle>();			// 官方版块内容
	
	/**
	 * A value of 0 marks a fresh load from the top; the value is sent as the "ts" parameter of the
	 * next request for that category.
	 */
	long publicTimestamp = 0; // 广场版块上次load数据的时间戳
	long hotTimestamp = 0; // 热门版块上次load数据的时间戳
	long friendsTimestamp = 0; // 朋友版块上次load数据的时间戳
	long officialTimestamp = 0; // 官方版块上次load数据的时间戳

	// 是否可以load more内容
	boolean readyToLoad = true;
	// Counts the clears of the shown list; a page asked for before the latest clear is dropped.
	int loadRound;
	// 是否已加载完毕所有内容
	boolean publicLoaded = false;
	/**
	 * Each flag is set back to false when its category's request goes out; checkCanLoadMore reads
	 * the flag of the category in force to hide the footer and stop load-more.
	 */
	boolean hotLoaded = false;
	boolean friendsLoaded = false;
	boolean officialLoaded = false;

	// 记录滚动条滚动到的位置
	int scrollPosition = 0;
	/**
	 * resetScrollStateDelayed sets this back to SCROLL_IDEL two seconds after each hideBottomBar
	 * call that finds the bar.
	 */
	ScrollState scrollState = ScrollState.SCROLL_IDEL;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before onCreateView, because initViews reads categories[0] for the first
		// title.
		categories = context.getResources().getStringArray(
				R.array.dynamic_categorys);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dynamic_main_layout, null);
		initViews();
		
		// The adapter starts on publicArticles; refreshAdapterForCategory can later point it at
		// another category's list.
		adapter = new DynamicListAdapter2(context, publicArticles);
		adapter.setFragment(DynamicMainFragment.this);
		listView.setAdapter(adapter);
		
		// The first page is requested as soon as the view is built, for whichever category the
		// title shows.
		loadCurrentCategory();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// headerView is created in initViews, so it is null until the view has been built; pause
		// and resume tie the banner to the fragment's lifecycle.
		if (headerView != null) {
			headerView.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (headerView != null) {
			headerView.resume();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv:
			showCategoryPopup();
			break;
		case R.id.scroll_top_iv:
			// Jumps to the top, hides the button, then runs a full reload of the category in
			// force.
			listView.getRefreshableView().setSelection(0); // 滚动到顶部
			scrollTopView.setVisibility(View.GONE);
			
			// 重新加载
			clearCurrentCategory();
			loadCurrentCategory();
			break;
		case R.id.right_btn:
			// Sending needs a logged-in user; otherwise login starts with a null callback, so the
			// send screen does not open by itself after login.
			if (LoginManager.isLoggedIn(context)) {
				Intent intent = new Intent(context, DynamicSendActivity.class);
				startActivityForResult(intent, REQUEST_SEND_ARTICLE);
			} else {
				LoginManager.login(context, null);
			}
			break;
		case R.id.left_btn:
			onSignClick();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 发文请求 && 发文成功 && 当前tab为主页
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == REQUEST_SEND_ARTICLE || requestCode == REQUEST_EDIT_ARTICLE)
				&& titleView.getText().toString().equals(context.getString(R.string.dynamic_category_public))) {
			// Only a reload of the public category happens here, and only while the title shows
			// it; the other categories keep their lists.
			clearCurrentCategory();
			loadCurrentCategory();
		}
	}

	// 一些初始化
	private void initViews() {
		//* ActionBar start
		actionBarRoot = (RelativeLayout) rootView.findViewById(R.id.main_actionbar_root_ll);
		
		actionBarLayout = (RelativeLayout) rootView.findViewById(R.id.main_actionbar_rl);
		if (actionBarLayout != null) {
			// On API 19 and above, the top margin pushes the action bar down by the status bar
			// height so the bar starts below it.
			if (Build.VERSION.SDK_INT >= 19) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBarLayout.getLayoutParams();
				if (lp != null) {
					lp.setMargins(0, StatusBarHelper.getStatusBarHeight(context), 0, 0);
				}
			}
			
			// Starts translucent because the list is at its top when the view is first built.
			setActionBarTranslucent(true);
		}
		
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setVisibility(View.VISIBLE);
		// The title text is the key every category method compares, so it must equal one of the
		// category strings exactly.
		titleView.setText(categories[0]);
		titleView.setOnClickListener(this);

		// 右上角按钮(发动态)
		rightButton = (ImageView) rootView.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		
		// 左上角按钮(sign)
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		//* ActionBar end

		//* main content list start
		// 返回顶部
		scrollTopView = (ImageView) rootView.findViewById(R.id.scroll_top_iv);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollTopView.getLayoutParams();
		if (layoutParams != null) {
			// The bottom margin is the bottom bar height plus 5 dp, so the button sits just above
			// the main activity's tab bar.
			layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.main_bottombar_height)
					+ DensityUtils.dipToPx(context, 5.0F);
		}
		scrollTopView.setVisibility(View.GONE);
		scrollTopView.setOnClickListener(this);
		
		// 中间List
		listView = (PullToRefreshListView) rootView.findViewById(R.id.base_lv);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh drops the category's list and timestamp, then loads its first
				// page again.
				clearCurrentCategory();
				loadCurrentCategory();
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the next page only when no request is in flight and the category is not
				// finished.
				if (checkCanLoadMore()) {
					loadCurrentCategory();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The count includes list header rows. For example, firstVisibleItem 6 with 5
				// visible rows gives 11, which is above 10, so the button shows; exactly 10 keeps
				// it hidden.
				int lastVisibleItem = firstVisibleItem + visibleItemCount;
				if (lastVisibleItem > 10) { // 显示滚动到顶部按钮
					scrollTopView.setVisibility(View.VISIBLE);
				} else {
					scrollTopView.setVisibility(View.GONE);
				}
				
				// 位于顶部时ActionBar半透明
				setActionBarTranslucent(firstVisibleItem == 0);
				
				// Compares with the previous first row, and equal values do nothing. For example,
				// moving from row 3 to row 4 hides the bar, moving from 4 to 2 shows it, and a
				// scroll that stays within row 4 leaves it alone.
				if (firstVisibleItem > scrollPosition) {
					hideBottomBar(); // 向下滚动时隐藏
				} else if (firstVisibleItem < scrollPosition) {
					showBottomBar(); // 向上滚动时显示
				}
				scrollPosition = firstVisibleItem;
			}
		});
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		// 广告header
		headerView = new AdBannerView(getActivity(),1);
		// The header and footer are added here, before onCreateView calls setAdapter; on platform
		// versions before KitKat, ListView refuses addHeaderView after setAdapter.
		listView.getRefreshableView().addHeaderView(headerView);
		
		// 加载更多footer
		footerView = LayoutInflater.from(context).inflate(R.layout.global_list_footer_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
		//* main content list end
	}

	// 清除当前所选版块已有的数据
	final void clearCurrentCategory() {
		// The bump and the jump to the top happen for any title, even one matching none of the
		// four names, in which case no list or timestamp below is reset.
		String selectedCategory = titleView.getText().toString();
		
		listView.getRefreshableView().setSelection(0); // 滚动到顶部
		loadRound++;
		
		// 根据所选版块重置变量
		if (selectedCategory.equals(context.getString(R.string.dynamic_category_public))) {
			// 重置时均为滚动到顶部刷新
			publicTimestamp = 0;
			publicArticles.clear();
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_hot))) {
			hotTimestamp = 0;
			hotArticles.clear();
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_friends))) {
			friendsTimestamp = 0;
			friendsArticles.clear();
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_official))) {
			officialTimestamp = 0;
			officialArticles.clear();
		}
	}
	
	// 判断要加载的版块是否已加载过全部数据
	private boolean isCurrentCategoryLoaded() {
		// A title matching no category returns false, so checkCanLoadMore treats it as not
		// finished.
		String selectedCategory = titleView.getText().toString();
		
		if (selectedCategory.equals(context.getString(R.string.dynamic_category_public))) {
			return publicLoaded;
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_hot))) {
			return hotLoaded;
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_friends))) {
			return friendsLoaded;
		} else if (selectedCategory.equals(context.getString(R.string.dynamic_category_official))) {
			return officialLoaded;
		}
		
		return false;
	}

    // 判断当前所选版块是否没有数据
    private boolean isCurrentCategoryEmpty() {
        // A title matching no category counts as not empty.
        boolean isEmpty = false;
        String selectedCategory = titleView.getText().toString();

        if (selectedCategory.equals(context.getString(R.string.dynamic_category_public))) {
            isEmpty = (publicArticles.size() == 0);
        } else if (selectedCategory.equals(context.getString(R.string.dynamic_category_hot))) {
            isEmpty = (hotArticles.size() == 0);
        } else if (selectedCategory.equals(context.getString(R.string.dynamic_category_friends))) {
            isEmpty = (friendsArticles.size() == 0);
        } else if (selectedCategory.equals(context.getString(R.string.dynamic_category_official))) {
            isEmpty = (officialArticles.size() == 0);
        }

        return isEmpty;
    }
	
	// 根据选择的版块刷新adapter
	private void refreshAdapterForCategory() {
		// Points the adapter at the list of the category in force; an unmatched title leaves the
		// adapter on its previous list.
		String selectedCategory = titleView.getText().toString();
		if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_public))) {
			adapter.setArticles(publicArticles);
			adapter.notifyDataSetChanged();
		} else if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_hot))) {
			adapter.setArticles(hotArticles);
			adapter.notifyDataSetChanged();
		} else if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_friends))) {
			adapter.setArticles(friendsArticles);
			adapter.notifyDataSetChanged();
		} else if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_official))) {
			adapter.setArticles(officialArticles);
			adapter.notifyDataSetChanged();
		}
	}

	// 检查是否可以加载更多内容（如果已有数据的话）
	final boolean checkCanLoadMore() {
		// Returns true only when readyToLoad is set and the category is not finished. If a request
		// is in flight, it returns false without touching the footer; if the category is finished,
		// it also hides the footer.
		if (readyToLoad) {
			if (isCurrentCategoryLoaded()) {
				// 已加载完毕
				footerView.setVisibility(View.GONE);
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	final void setActionBarTranslucent(boolean translucent) {
		// The null check is on actionBarLayout, but the colour goes on actionBarRoot. This runs on
		// every scroll event and shows actionBarLayout again if it is not shown, which also covers
		// the case where hideActionBar set it to GONE.
		if (actionBarLayout != null) {
			if (translucent) {
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.translucent2));
			} else {
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.action_bar_bg));
			}
			
			if (!actionBarLayout.isShown()) {
				actionBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void hideActionBar() {
		if (actionBarLayout != null && actionBarLayout.isShown()) {
			actionBarLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Remembers the last state set by the two methods below, so a run of scroll events animates
	 * the bar only once per change.
	 */
	private boolean bottomBarVisible = true;
	
	final void showBottomBar() {
		if (context instanceof MainActivity) {
			View bottomBar = ((MainActivity) context).getTabGroup();
			if (bottomBar != null && !bottomBarVisible) {
				bottomBarVisible = true;
				
				// Slides the bar up from one bar height below its place (1.0 of its own height) to
				// its place over 400 ms, setting it visible as the animation starts.
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(400);
				bottomBar.startAnimation(anim);
				
				bottomBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void hideBottomBar() {
		if (context instanceof MainActivity) {
			View bottomBar = ((MainActivity) context).getTabGroup();
			if (bottomBar != null) {
				if (bottomBarVisible) {
					bottomBarVisible = false;
					
					// Slides the bar from its place down by its own height, then marks it GONE.
					TranslateAnimation anim = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 1.0f);
					anim.setDuration(400);
					bottomBar.startAnimation(anim);
					
					bottomBar.setVisibility(View.GONE);
				}
				
				// Runs on every call that finds the bar, even when the bar was already hidden, so
				// each further downward scroll step posts another two-second reset.
				resetScrollStateDelayed();
			}
		}
	}
	
	final void resetScrollStateDelayed() {
		// The Handler is bound to the calling thread's looper, which is the UI thread when called
		// from the scroll callback; the reset runs 2000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollState = ScrollState.SCROLL_IDEL;
			}
		}, 2000);
	}

	// Click on sign button
	private void onSignClick() {
		// Only login_stat 2 goes straight to the sign request; any other value starts login with
		// UserUpdateCallback.
		int loginState = prefs.getInt("login_stat");
		if (loginState == 2) { // logged
			requestSignIn();
		} else { // login first, OR  login in progress
			LoginManager.login(context, new UserUpdateCallback(this));
		}
	}
	
	// request the API to sign current user.
	final void requestSignIn() {
		// check if current user has signed for today.
		User.UserInfo user = User.getUserInfo(context);
		if (user != null) {
			Calendar today = Calendar.getInstance();
			// Builds the start of today from the current time with hour, minute and second set to
			// zero. For example, a LastSignDate of 08:30 today is after it, so only the "already
			// signed" toast shows and no request is sent.
			today.set(Calendar.HOUR_OF_DAY, 0); // 0点整
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			Date todayStart = today.getTime();
			
			// If the date cannot be parsed (null), or no user info is stored, the check is skipped
			// and the sign request goes out.
			Date lastSignDate = DateUtils.parseDate(user.LastSignDate);
			if (lastSignDate != null && lastSignDate.after(todayStart)) {
				// 今天已签到过，不能再签到
				showSignToast(user.Score, false, user.SignKeepDays);
				return;
			}
		}
		
		// User.getUserInfo == null OR signed before today
		String url = UrlBuilder.identity(context, "/api/User/Sign");
		// progressDialog is shown here and also passed to DnaApi.post along with the callbacks.
		if (progressDialog != null) {
			progressDialog.show();
		}
		DnaApi.post(context, url, null, new SignCallback(this), new SignErrorCallback(this), SignModel.class, progressDialog);
	}
	
	// success为false : 今天已签到
	// success为true : 签到成功
	final void showSignToast(int score, boolean success, int signDays) {
		View toast = LayoutInflater.from(context).inflate(R.layout.sign_toast_layout, null);
		TextView scoreTv = (TextView) toast.findViewById(R.id.sign_score_tv);
		TextView signStatusTv = (TextView) toast.findViewById(R.id.sign_status_tv);
		
		// The score is turned into a string by concatenation; the status line adds the count of
		// consecutive days in either wording.
		scoreTv.setText(score + "");
		if (success) {
			signStatusTv.setText("签到成功，您已连续签到" + signDays + "天");
		} else {
			signStatusTv.setText("已签到，您已连续签到" + signDays + "天");
		}
		
		// A custom-view toast, centred on screen, shown briefly.
		Toast sentToast = new Toast(context);
		sentToast.setView(toast);
		sentToast.setGravity(Gravity.CENTER, 0, 0);
		sentToast.setDuration(Toast.LENGTH_SHORT);
		sentToast.show();
	}
	
	/**
	 * Reused by each popup and rebuilt from scratch every time it opens.
	 */
	List<String> categoryItems = new ArrayList<String>();

	// ActionBar点击后弹出的版块popup
	private void showCategoryPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		ListView categoryListView = (ListView) inflater.inflate(R.layout.dynamic_category_list_popup, null);
		
		String title = titleView.getText().toString();
		
		// 删除当前的版块名称
		categoryItems.clear();
		// Leaves out the current title. For example, with categories A, B, C, D and title B, the
		// popup offers A, C, D; if the user is not logged in, the friends name is also removed.
		for (int i = 0; i < categories.length; i++) {
			if (!categories[i].equals(title)) {
				categoryItems.add(categories[i]);
			}
		}
		
		if (!LoginManager.isLoggedIn(context)) {
			categoryItems.remove(context.getString(R.string.dynamic_category_friends));
		}
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				R.layout.dynamic_category_item, R.id.item_1_tv, categoryItems);
		categoryListView.setAdapter(arrayAdapter);
		
		final PopupWindow popupWindow = new PopupWindow(categoryListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background drawable together with outside-touchable and focusable lets a tap
		// outside or the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		popupWindow.showAsDropDown(actionBarLayout);
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// On dismiss, the list's alpha is set back to fully opaque.
				listView.setAlpha(1);
			}
		});
		
		categoryListView.setOnItemClickListener(new CategoryPopupItemClickListener(this, popupWindow));
	}

	// 切换版块/下拉刷新/上划刷新时调用
	final void loadCurrentCategory() {
		// Sends one page request for the category in force. For friends without a login, it starts
		// login with UserChangeListener and sends no request.
		String selectedCategory = titleView.getText().toString();

		if (selectedCategory.equals(context.getString(R.string.dynamic_category_public))) {
			loadPublicTimeline();
		} else if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_hot))) {
			loadHotTimeline();
		} else if (selectedCategory
				.equals(context.getString(R.string.dynamic_category_friends))) { // 朋友Tab
			if (LoginManager.isLoggedIn(context)) { // 已登陆
				loadFriendsTimeline();
			} else { // 需先登陆
				LoginManager.login(context, new UserChangeListener(this));

			}
		} else if (selectedCategory.equals(context
				.getString(R.string.dynamic_category_official))) {
			loadOfficialTimeline();
			
		}
	}

	// 获取广场版块数据
	private void loadPublicTimeline() {
		String url = UrlBuilder.identity(context, "/api/Statuses/Public_TimeLine");
		// The URL is the identity base plus the path, with ?pageSize=10; the timestamp goes in the
		// posted parameters as "ts".
		url += "?pageSize=" + PAGE_SIZE;

		Map<String, String> params = new HashMap<String, String>();
		params.put("ts", publicTimestamp + "");

		// readyToLoad is cleared before posting so checkCanLoadMore refuses more pages while this
		// request is out, and the finished flag is cleared so an earlier end-of-data state does
		// not carry over.
		readyToLoad = false;
		publicLoaded = false;
		DnaApi.post(context, url, params, new FirstTabLoadListener(this), new FirstTabErrorListener(this),
				ArticleListModel.class, progressDialog);
	}
	
	// 获取热门版块数据
	private void loadHotTimeline() {
		String url = UrlBuilder.identity(context, "/api/Statuses/Hot_TimeLine");
		url += "?pageSize=" + PAGE_SIZE;

		Map<String, String> params = new HashMap<String, String>();
		params.put("ts", hotTimestamp + "");

		// Same steps as the public load, using the hot category's timestamp, flag and listeners.
		readyToLoad = false;
		hotLoaded = false;
		DnaApi.post(context, url, params, new SecondTabLoadListener(this), new SecondTabErrorListener(this),
				ArticleListModel.class, progressDialog);
	}

	// 获取朋友版块数据
	final void loadFriendsTimeline() {
		String url = UrlBuilder.identity(context, "/api/Statuses/Friends_TimeLine");
		url += "?pageSize=" + PAGE_SIZE;

		Map<String, String> params = new HashMap<String, String>();
		params.put("ts", friendsTimestamp + "");

		// Same steps as the public load, using the friends category's timestamp, flag and
		// listeners; loadCurrentCategory only calls it after a login check.
		readyToLoad = false;
		friendsLoaded = false;
		DnaApi.post(context, url, params, new ThirdTabLoadListener(this), new ThirdTabErrorListener(this),
				ArticleListModel.class, progressDialog);
	}
	
	// 获取官方版块数据
	private void loadOfficialTimeline() {
		String url = UrlBuilder.identity(context, "/api/Statuses/Official_TimeLine");
		url += "?pageSize=" + PAGE_SIZE;

		Map<String, String> params = new HashMap<String, String>();
		params.put("ts", officialTimestamp + "");

		// Same steps as the public load, using the official category's timestamp, flag and
		// listener pair.
		readyToLoad = false;
		officialLoaded = false;
		DnaApi.post(context, url, params, new FourthTabLoadListener(this), new MainListLoadListener(this),
				ArticleListModel.class, progressDialog);
	}
	
}
