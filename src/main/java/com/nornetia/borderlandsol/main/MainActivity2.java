/*
 * The main screen. A pager that does not swipe holds four fragment pages (news, shake, status,
 * friends) chosen by four tab views. A sliding side menu holds SlideFragment, and the action bar's
 * title and right button change with the selected tab. onCreate builds the fragments, pager, tabs
 * and menu in a fixed order, then clicks the news tab to set the first state. While login_stat is
 * 2, onResume fetches module message counts and starts a 180-second heartbeat timer, which onPause
 * stops. Exiting takes two back presses within two seconds, and repost results come back through
 * onActivityResult.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import com.quararex.dna.utils.AppInfoUtils;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.baidu.android.pushservice.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.friends.FriendsMainFragment;
import com.nornetia.borderlandsol.news.NewsCategoryFragment;
import com.nornetia.borderlandsol.shake.ShakeFragment;
import com.nornetia.borderlandsol.status.PositionFragment;
import com.nornetia.borderlandsol.widgets.ColorTextView;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.model.MessageCount2;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.PushUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.dna.widgets.NoScrollViewPager;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity2 extends SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * BottomBar starts the repost screen with this code, and onActivityResult matches it.
	 */
	public static final int REPOST_REQUEST_CODE = 0;

	final String TAG = MainActivity2.class.getSimpleName();
	private SlidingMenu slidingMenu;
	private SlidingMenu.CanvasTransformer canvasTransformer;
	private FragmentTransaction transaction;

	Preferences settings;

	/**
	 * A second back press within these 2000 ms exits the app.
	 */
	private long BACK_PRESS_INTERVAL = 2000;// 再按一次退出间隔
	Activity activity;
	/**
	 * Both fields are static, so a pending exit and its timer are shared by every instance of this
	 * activity.
	 */
	static Boolean exitPending = false;
	private static Timer exitTimer = null;

	SlideFragment slideFragment;

	protected Button leftButton;
	protected Button rightButton;
	protected ActionBar actionBar;
	public TextView titleView;

	LoadingDialog loadingDialog;

	private NoScrollViewPager newsPager;
	private MainPagerAdapter pagerAdapter;

	View point1;
	private View point2;
	View point3, point4;

	Bundle savedState;

	PositionListener firstListener, secondListener, thirdListener, fourthListener;

	SelectionListener selectionListener;

	NewsCategoryFragment newsFragment;
	ShakeFragment shakeFragment;
	PositionFragment statusFragment;
	FriendsMainFragment friendsFragment;

	String[] categoryNames;

	private ColorTextView tabStatus;

	private ColorTextView tabFriends;

	private ColorTextView tabInfo;

	private ColorTextView tabShake;

	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private String[] pageKeys = { "1", "2", "3", "4", "5" };

	private List<ColorTextView> tabViews = new ArrayList<ColorTextView>();

	/**
	 * Passed to the news fragment in onCreate.
	 */
	public Handler handler = new UiHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setBehindContentView(R.layout.menu_frame);

		// Runs before any views are built.
		disablePermanentMenuKey();
		loadingDialog = new LoadingDialog(this);

		categoryNames = getResources().getStringArray(R.array.categorys);

		newsPager = (NoScrollViewPager) findViewById(R.id.news_view_vp);
		newsPager.setOnPageChangeListener(new PageChangeListener(this));

		// The order of fragments.add below sets pager positions 0 to 3. onClick's setCurrentItem
		// calls and the onResume check for position 1 rely on that order.
		newsFragment = NewsCategoryFragment.newInstance(1, handler);
		shakeFragment = ShakeFragment.newInstance(2);
		statusFragment = PositionFragment.newInstance(3);
		friendsFragment = FriendsMainFragment.newInstance(4);
		// In onCreate only the news and friends fragments are registered, as the first and fourth
		// listeners.
		setFirstListener(newsFragment);
		setFourthListener(friendsFragment);

		fragments.add(newsFragment);
		fragments.add(shakeFragment);
		fragments.add(statusFragment);
		fragments.add(friendsFragment);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, pageKeys);
		newsPager.setAdapter(pagerAdapter);

		// Must exist before setupSlidingMenu, which hands it to the menu.
		canvasTransformer = new BehindCanvasTransformer(this);
		activity = this;

		tabInfo = (ColorTextView) findViewById(R.id.tab_info);
		tabShake = (ColorTextView) findViewById(R.id.tab_shake);
		tabStatus = (ColorTextView) findViewById(R.id.tab_status);
		tabFriends = (ColorTextView) findViewById(R.id.tab_friends);

		// tabViews uses the same order as the pager, so index 0 to 3 in onClick matches the page
		// shown.
		tabViews.add(tabInfo);
		tabViews.add(tabShake);
		tabViews.add(tabStatus);
		tabViews.add(tabFriends);

		point1 = findViewById(R.id.point1);
		point2 = findViewById(R.id.point2);
		point3 = findViewById(R.id.point3);
		point4 = findViewById(R.id.point4);

		tabInfo.setOnClickListener(this);
		tabShake.setOnClickListener(this);
		tabStatus.setOnClickListener(this);
		tabFriends.setOnClickListener(this);
		// Set before initActionBar, because initAnalytics reads push_on from settings.
		settings = Preferences.getInstance(activity);
		setupSlidingMenu();
		// Must run before the performClick below, because onClick uses titleView and rightButton.
		initActionBar();

		// Runs onClick to show page 0 with its title and its button state.
		tabInfo.performClick();
		// 预加载策略
		newsPager.setOffscreenPageLimit(4);
	}

	@Override
	public void onClick(View v) {

		// Clears every tab icon; each case then sets only the selected tab's alpha back to 1.
		hideTabIcons();
		switch (v.getId()) {

		case R.id.tab_info:
			titleView.setClickable(false);
			tabViews.get(0).setIconAlpha(1);
			newsPager.setCurrentItem(0, false);
			if (titleView != null) {
				titleView.setText(this.getString(R.string.tab1));
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			rightButton.setVisibility(View.GONE);

			break;
		case R.id.tab_shake:
			tabViews.get(1).setIconAlpha(1);
			titleView.setClickable(false);
			newsPager.setCurrentItem(1, false);
			// The shake page's title is the fragment's pendingKey, not a fixed string.
			titleView.setText(shakeFragment.pendingKey);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			rightButton.setVisibility(View.GONE);
			break;

		case R.id.tab_status:
			statusFragment.onTabSelected();
			tabViews.get(2).setIconAlpha(1);
			newsPager.setCurrentItem(2, false);
			titleView.setClickable(true);
			// statusMode starts at -1, so the plain status title shows until it becomes 1.
			if (statusMode == 1) {
				titleView.setText(this.getString(R.string.see_friends));
			} else {
				titleView.setText(this.getString(R.string.tab3));
			}
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.getResources().getDrawable(R.drawable.triangle), null);

			titleView.setOnClickListener(new TitleClickListener(this));
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.send_selector));
			rightButton.setOnClickListener(new SendClickListener(this));
			break;

		case R.id.tab_friends:
			// The friends tab configures the right button with the members drawable and listener
			// but leaves it GONE.
			rightButton.setVisibility(View.GONE);

			titleView.setClickable(false);
			tabViews.get(3).setIconAlpha(1);
			newsPager.setCurrentItem(3, false);
			titleView.setText(this.getString(R.string.tab4));
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			if (rightButton != null) {
				rightButton.setVisibility(View.GONE);
				rightButton.setBackgroundResource(R.drawable.join_members_op_selector);
				rightButton.setOnClickListener(new MembersClickListener(this));
			}

			break;
		}

	}

	private void hideTabIcons() {
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setIconAlpha(0);
		}
	}

	private void disablePermanentMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets the private sHasPermanentMenuKey flag to false, so the device reports no
			// hardware menu key. If the field lookup fails, the stack trace is printed and startup
			// continues.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setupSlidingMenu() {
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// TOUCHMODE_MARGIN opens the menu only from the screen edge. A scroll scale of 0 keeps the
		// menu still while the page above slides.
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setBehindScrollScale(0);
		slidingMenu.setBehindCanvasTransformer(canvasTransformer);
		slidingMenu.setOnClosedListener(new SlidingClosedListener(this));
		slidingMenu.setOnOpenedListener(new SlidingOpenedListener(this));
		transaction = getSupportFragmentManager().beginTransaction();
		slideFragment = SlideFragment.newInstance();
		// Puts the side menu fragment into menu_frame.
		transaction.replace(R.id.menu_frame, slideFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count request and the heartbeat run only for login_stat 2, and onPause stops the
		// heartbeat again.
		if (settings.getInt("login_stat") == 2) {
			requestMessageCount();
			startTimer();
		}
		// If the shake page is showing on resume, its activity list is reloaded.
		if (newsPager.getCurrentItem() == 1) {
			shakeFragment.loadActivityList();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A has_notification extra opens the friends tab on its first sub-tab.
		boolean hasNotification = intent.getBooleanExtra("has_notification", false);
		if (hasNotification && tabFriends != null) {
			tabFriends.performClick();
			if (friendsFragment != null) {
				friendsFragment.setCurrentTab(0);
			}
		}
	}

	/**
	 * 标题栏设置
	 */
	protected void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.main_custom_title_bar);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		leftButton = (Button) findViewById(R.id.left_btn);
		leftButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.nav_personal));
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.showMenu(true);
			}
		});
		titleView = (TextView) findViewById(R.id.title);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);

		titleView.setVisibility(View.VISIBLE);
		titleView.setClickable(false);

		// Also sets the initial title; initAnalytics needs settings to be set already.
		initAnalytics();
	}

	private void initAnalytics() {
		titleView.setText(this.getString(R.string.main_news_type_label));
		UmengUpdateAgent.update(this);
		// 设置自动更新
		UmengUpdateAgent.setAppkey(AppInfoUtils.getMetaData(activity, "UMENG_APPKEY"));
		UmengUpdateAgent.setChannel(AppInfoUtils.getChannel(this));
		// 百度推送
		if (settings.getInt("push_on") == 0) {
			// Push registration runs only while push_on is 0, and then stores 1, so later launches
			// skip it. The tags come from the channel and the push tag, joined with a comma and
			// then split.
			PushManager.startWork(getApplicationContext(), 0, AppInfoUtils.getMetaData(this, "api_key"));
			List<String> tags = PushUtils.splitTags(AppInfoUtils.getChannel(this) + "," + ChannelUtils.getPushTag(this));
			PushManager.setTags(getApplicationContext(), tags);
			settings.putInt("push_on", 1);
		}

		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.setChannel(AppInfoUtils.getChannel(this));
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setSessionContinueMillis(10);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a repost the status tab is reselected, the list is refreshed, and the send button
		// gets RepostResultClickListener instead of SendClickListener.
		if (requestCode == REPOST_REQUEST_CODE) {

			tabStatus.performClick();
			if (statusFragment != null) {
				statusFragment.refresh(10);
			}
			titleView.setText(this.getString(R.string.tab3));
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.send_selector));
			rightButton.setOnClickListener(new RepostResultClickListener(this));
		}
	}

	/**
	 * 重写按键监听事件,监控点击退出键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back presses are consumed here. The first press marks an exit as pending, shows a hint
		// and schedules ExitTimerTask after BACK_PRESS_INTERVAL. A second press while pending
		// shuts down the SDK, finishes the activity and ends the process. Other keys go to the
		// superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				if (exitTimer != null) {
					// Cancelling any earlier timer leaves at most one exit task scheduled.
					exitTimer.cancel();
				}
				exitTimer = new Timer();

				ToastUtils.showRes(this, R.string.exit_tips);
				exitTimer.schedule(new ExitTimerTask(this), BACK_PRESS_INTERVAL);
			} else {
				GHPSDKApi.destory(activity);
				MainActivity2.this.finish();
				System.exit(0);

			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTimer();
	}

	/**
	 * 将定时器停掉
	 */
	public void stopTimer() {
		ToastUtils.log(TAG, "timer stoped");
		// Calling this with no timer running does nothing; clearing the field lets startTimer
		// create a new timer.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
	}

	public Timer heartbeatTimer;

	/**
	 * 启动定时任务,每180s执行一次
	 */
	public void startTimer() {
		// The null check stops repeated onResume calls from adding a second timer. The first tick
		// comes after 180000 ms, then one every 180000 ms.
		if (heartbeatTimer == null) {
			heartbeatTimer = new Timer();
			heartbeatTimer.schedule(new HeartbeatTask(this), 180 * 1000, 180 * 1000);
		}
	}

	/**
	 * 请求各模块消息数
	 */
	final void requestMessageCount() {
		// Signed with the current time in seconds; the response is parsed into MessageCount2.
		String url = UrlBuilder.buildSignedUrl("/MessageBox/ModuleMessageCount.aspx", activity, System.currentTimeMillis() / 1000);
		DnaApi.get(activity, url, null, new MessageCountSuccessListener(this),
				new MessageCountErrorListener(this), MessageCount2.class,
				loadingDialog);
	}

	/**
	 * 获取position设置
	 * 
	 */
	public interface PositionListener {
		public void onPositionChanged(int position);
	}

	/**
	 * 获取selection设置
	 * 
	 */
	public interface SelectionListener {
		public void onSelected(int count);
	}

	// 状态如何设置
	int statusMode = -1;

	/**
	 * Each setter replaces the single listener stored for its slot.
	 */
	public void setFirstListener(PositionListener listener) {
		this.firstListener = listener;
	}

	public void setSecondListener(PositionListener listener) {
		this.secondListener = listener;
	}

	public void setThirdListener(PositionListener listener) {
		this.thirdListener = listener;
	}

	public void setFourthListener(PositionListener listener) {
		this.fourthListener = listener;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	void showPopup(View parent) {
		LayoutInflater in = LayoutInflater.from(this);
		ListView content = (ListView) in.inflate(R.layout.popup_list, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.message_text, R.id.message_tv, categoryNames);
		content.setAdapter(adapter);
		// The popup is as wide as the title and as tall as its content. The empty BitmapDrawable
		// background lets outside touches dismiss it, and focus lets it take key events. The item
		// listener receives pop.
		PopupWindow pop = new PopupWindow(content, titleView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAsDropDown(parent);
		pop.setOnDismissListener(new PopupDismissListener(this));
		content.setOnItemClickListener(new PopupItemClickListener(this, pop));
	}
}
