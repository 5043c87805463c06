/*
 * Hosts the app's four main tabs in a non-swipeable pager fed by a fixed fragment list, with a
 * bottom radio group switching pages. onCreate sets up views and then the update/analytics, GHP
 * SDK and push services, builds the fragments, registers a status broadcast receiver and reports
 * the device to the server. While the activity is resumed, a timer fetches the message count every
 * three minutes. Back needs two presses within two seconds to exit, coordinated through the static
 * exitPending flag that ExitTimerTask clears. Receiver, chat listener and SDK are released in
 * onDestroy.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.GlobalMessageListener;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.discover.DiscoverMainFragment2;
import com.nornetia.borderlandsol.dynamic.DynamicMainFragment;
import com.nornetia.borderlandsol.message.MessageMainFragment;
import com.nornetia.borderlandsol.message.model.MessageCountModel;
import com.nornetia.borderlandsol.profile.ProfileMainFragment;
import com.nornetia.borderlandsol.widgets.NestRadioGroup;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.AppInfoUtils;
import com.quararex.dna.utils.DeviceUtils;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.NoScrollViewPager;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends SherlockFragmentActivity implements
		View.OnClickListener{
	final String TAG = MainActivity.class.getSimpleName();
	/**
	 * 3 * 60 * 1000 = 180,000 ms, used as both the first delay and the repeat period of the
	 * refresh timer.
	 */
	public static final int REFRESH_INTERVAL_MS = 3 * 60 * 1000;
	public static final int TAB_DYNAMIC = 0;
	/**
	 * Static, so it is shared with ExitTimerTask, which resets it on the timer thread once the
	 * exit window ends.
	 */
	static Boolean exitPending = false;
	private static Timer exitTimer = null;
	LoadingDialog progressDialog;
	protected Button titleButton;
	protected Button actionButton;
	public TextView titleView;
	public Timer refreshTimer;
	protected ActionBar actionBar;
	private NestRadioGroup tabGroup;
	private TextView pointView1;
	TextView pointView2;
	private TextView pointView3;
	private TextView pointView4;
	NoScrollViewPager mainPager;
	private MainPagerAdapter pagerAdapter;
	/**
	 * Length of the double-back exit window.
	 */
	private long exitIntervalMs = 2000;
	/**
	 * -1 means no tab has been recorded yet.
	 */
	int currentTab = -1;
	private List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
	private List<String> fragmentTitles = new ArrayList<String>();
	DynamicMainFragment dynamicFragment;
	MessageMainFragment messageFragment;
	DiscoverMainFragment2 discoverFragment;
	ProfileMainFragment profileFragment;
	BroadcastReceiver statusReceiver = new MainStatusReceiver(this);
	Activity activity;
	private GlobalMessageListener chatHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		activity = this;
		progressDialog = new LoadingDialog(this);
		initViews();
		initUmeng();
		initGhpSdk();
		initPush();

		dynamicFragment = DynamicMainFragment.newInstance(1);
		messageFragment = MessageMainFragment.newInstance(2);
		discoverFragment = DiscoverMainFragment2.newInstance(3);
		profileFragment = ProfileMainFragment.newInstance(4);

		// Insertion order sets the page index: 0 dynamic, 1 message, 2 discover, 3 profile.
		fragments.add(dynamicFragment);
		fragments.add(messageFragment);
		fragments.add(discoverFragment);
		fragments.add(profileFragment);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				fragments, fragmentTitles);
		mainPager.setAdapter(pagerAdapter);
		// With four pages a limit of 4 keeps every fragment alive, so switching tabs never
		// recreates one.
		mainPager.setOffscreenPageLimit(4);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		intentFilter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		intentFilter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		// Registered here and unregistered in onDestroy; the two calls must stay paired or
		// onDestroy's unregister fails.
		activity.registerReceiver(statusReceiver, intentFilter);

		// Runs after initPush so the jId it sends is the one just saved to preferences.
		updateDevice();
		
		chatHelper = GlobalMessageListener.getInstance(MainActivity.this);
		chatHelper.register();
		// Sets the message-tab dot once at startup; later changes arrive through the receiver and
		// refresh timer.
		updateMessagePoint();
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases what onCreate acquired: the receiver, the chat listener and the GHP SDK.
		super.onDestroy();
		activity.unregisterReceiver(statusReceiver);
		chatHelper.unregister();
		destroySdk();
	}

	private void initViews() {
		mainPager = (NoScrollViewPager) findViewById(R.id.global_viewpager);
		mainPager.setOnPageChangeListener(new MainPageChangeListener(this));
		pointView1 = (TextView) findViewById(R.id.point1);
		pointView2 = (TextView) findViewById(R.id.point2);
		pointView3 = (TextView) findViewById(R.id.point3);
		pointView4 = (TextView) findViewById(R.id.point4);
		tabGroup = (NestRadioGroup) findViewById(R.id.tab_bottom_rg);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRefreshTimer();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A notification launch carrying has_notification switches straight to the message tab.
		boolean hasNotification = intent.getBooleanExtra(
				"has_notification", false);
		if(hasNotification){
			tabGroup.check(R.id.tab_message_rb);
		}
	}

	protected void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.main_custom_title_bar);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// KitKat and later get a fully transparent bar (alpha 0); older versions use the solid
		// action_bar_bg colour.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			actionBar.setBackgroundDrawable(new PaintDrawable(Color.argb(0, 0, 0, 0)));
		}else{
			actionBar.setBackgroundDrawable(new PaintDrawable(activity
					.getResources().getColor(R.color.action_bar_bg)));
		}
	}

	private void initUmeng() {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
		UmengUpdateAgent.update(activity);
		UmengUpdateAgent
				.setAppkey(AppInfoUtils.getMetaData(activity, "UMENG_APPKEY"));
		UmengUpdateAgent.setChannel(AppInfoUtils.getChannel(this));
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.setChannel(AppInfoUtils.getChannel(this));
		MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setSessionContinueMillis(10);
		MobclickAgent.updateOnlineConfig(this);
	}

	/**
	 * Any exception is printed and swallowed, so an SDK failure doesn't stop onCreate.
	 */
	private void initGhpSdk() {
		try {
			GHPSDKApi.initialize(activity, AppInfoUtils.getMetaData(activity,
					"woa_key_appid"), 1, new SdkCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the device uuid as the push alias. A null or blank registration id is stored as null
	 * rather than as an empty string.
	 */
	private void initPush() {
		cn.jpush.android.api.JPushInterface.setAlias(this, DeviceUtils.getUuid(this),
				new AliasCallback(this));

		String jId = cn.jpush.android.api.JPushInterface.getRegistrationID(this);
		String gId = cn.jpush.android.api.JPushInterface.getUdid(this);
		ToastUtils.log(TAG, "rid:" + jId + ",udid:" + gId);
		Preferences.getInstance(this).putString("jId",
				(null == jId || jId.trim().equals("") ? null : jId));
	}

	private void destroySdk() {
		GHPSDKApi.destory(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Double-back exit. Example: the first back press sets exitPending, shows the tip and
	 * schedules ExitTimerTask 2000 ms later. A second press before then destroys the SDK, finishes
	 * and ends the process. After 2000 ms the flag clears and the next press starts over. An older
	 * exit timer is cancelled before a new one is made.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				if(exitTimer != null){
					exitTimer.cancel();
				}
				exitTimer = new Timer();
				ExitTimerTask exitTask = new ExitTimerTask(this);
				ToastUtils.showToast(this, R.string.exit_tips);
				exitTimer.schedule(exitTask, exitIntervalMs);
			} else {
				GHPSDKApi.destory(activity);
				finish();
				System.exit(0);
			}
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopRefreshTimer();
	}

	public View getTabGroup() {
		return tabGroup;
	}

	/**
	 * Paired with startRefreshTimer through onPause and onResume, so counts are fetched only while
	 * the activity is visible.
	 */
	public void stopRefreshTimer() {
		ToastUtils.log(TAG, "timer stoped");
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * Cancels any running timer first, so only one refresh timer ever exists. Its task runs on the
	 * Timer's background thread, not the UI thread.
	 */
	public void startRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTimerTask(this), REFRESH_INTERVAL_MS,
				REFRESH_INTERVAL_MS);
	}

	/**
	 * Posts to the message-count endpoint with no body; MessageCountCallback receives a
	 * MessageCountModel, and MainEmptyCallback is passed as the second handler.
	 */
	final void fetchMessageCount() {
		String url = UrlBuilder.identity(activity,
				"/api/Message/GetMessageCount");
		DnaApi.post(activity, url, null, new MessageCountCallback(this),
				new MainEmptyCallback(this), MessageCountModel.class, null);
	}

	/**
	 * Logged-out users get no dot on the message tab; otherwise ChatMessageManager runs with 20
	 * and reports through UnreadCountCallback.
	 */
	final void updateMessagePoint() {
		if (!LoginManager.isLoggedIn(activity)) {
			pointView2.setVisibility(View.GONE);
			
		} else {
			new ChatMessageManager(activity, 20, new UnreadCountCallback(
					this)).execute();
		}
	}

	/**
	 * Reports uuid, jId and gId in the query string; string concatenation writes an id that is
	 * missing from preferences as the text "null".
	 */
	private void updateDevice() {
		String jId = null, gId = null;
		Preferences preferences = Preferences.getInstance(activity);
		if (preferences != null) {
			jId = preferences.getString("jId");
			gId = preferences.getString("gId");
		}
		String baseUrl = UrlBuilder.identity(activity,
				"/api/User/UpdateDevice");
		String url = baseUrl + "?" + "uuid=" + DeviceUtils.getUuid(activity)
				+ "&jId=" + jId + "&gId=" + gId;
		DnaApi.post(activity, url, null, new ReturnCodeCallback(this),
				new MainNetworkCallback(this), ReturnModel.class, null);
	}
}
