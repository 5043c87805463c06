/*
 * Shows the profile tab: a logged-out panel, or the user's name, score and avatar, plus rows that
 * open the user's posts, follow lists, score page and settings. The header is drawn from the
 * locally cached user info, which is refetched when the view is created, when the tab becomes
 * visible and on pull-to-refresh. ProfileUserInfoCallback saves the response and calls
 * refreshLoginState, and the login status receiver calls the same method, so both paths end in one
 * redraw.
 */
package com.nornetia.borderlandsol.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.FriendListActivity;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.main.BaseFragmentBl;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

public class ProfileMainFragment extends BaseFragmentBl implements View.OnClickListener {
	private View rootView;

	PullToRefreshScrollView refreshScrollView;

	User.UserInfo userInfo;
	/**
	 * URL of the avatar last handed to the image loader; refreshLoginState compares against it to
	 * skip reloading an unchanged image.
	 */
	private String headImageUrl;
	private View noLoginLayout;
	private View hasLoginLayout;
	private ImageView loginActionView;
	private ImageView avatarView;
	private TextView nicknameView;
	private ImageView sexView;
	private TextView focusedCountView;
	private TextView addressView;
	private TextView degreeView;
	private TextView scoreView;
	/**
	 * Created with the fragment, registered in onCreate and unregistered in onDestroy; those two
	 * calls must stay paired.
	 */
	BroadcastReceiver loginReceiver = new ProfileMainLoginReceiver(this);

	public static ProfileMainFragment newInstance(int position) {
		return new ProfileMainFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// Registered once per fragment instance; each login status broadcast then redraws the
		// header through refreshLoginState.
		activity.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.profile_main_layout, null);
		// initViews must run first, because refreshLoginState dereferences the views and
		// refreshScrollView that it assigns.
		initViews();
		refreshLoginState();
		if (LoginManager.isLoggedIn(activity)) {
			fetchUserInfo(false);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);
		// setMenuVisibility serves as the hook for the tab becoming visible, so switching to this
		// tab refetches user info without a dialog.
		if (isVisibleToUser) {
			if (LoginManager.isLoggedIn(activity)) {
				fetchUserInfo(false);
			}
		}
	}

	/**
	 * Posts to the user info endpoint with no body. The response goes to ProfileUserInfoCallback
	 * and failures go to ProfileUserInfoErrorListener; both end the pull-to-refresh animation.
	 * Within this code, showDialog is true only for pull-to-refresh.
	 */
	void fetchUserInfo(boolean showDialog) {
		if (showDialog) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identity(activity, "/api/User/GetUserInfo");
		DnaApi.post(activity, url, null,
		    new ProfileUserInfoCallback(this),
		    new ProfileUserInfoErrorListener(this), 
		    User.class, loadingDialog);
	}

	final void refreshLoginState() {
		if (LoginManager.isLoggedIn(activity)) {
			noLoginLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
			// Reads the cached copy, so this redraw needs no network; if nothing is cached, the
			// header keeps its previous text.
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				nicknameView.setText(userInfo.UserName);
				scoreView.setText("积分: " + userInfo.Score);
				// The avatar loads only when the URL changed, so a refresh that returns the same
				// HeadImage skips displayImage. A null HeadImage leaves the old image in place.
				if (userInfo.HeadImage != null && !userInfo.HeadImage.equals(headImageUrl)) {
					headImageUrl = userInfo.HeadImage;
					ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(userInfo.HeadImage, 2), avatarView,
							ImageOptions.getBigAvatarOptions());
				}
			}
			setActionBarTranslucent(false);
			// Pull-to-refresh is enabled only when logged in; the logged-out branch disables it.
			refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);
			hideActionBar();
			refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	private void initViews() {
		initActionBar(rootView);
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("我");
		}
		refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_sv);
		refreshScrollView.setOnRefreshListener(new ProfileMainRefreshListener(this));
		
		rootView.findViewById(R.id.my_home_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_fav_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_focus_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_fans_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_score_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_degree_rl).setOnClickListener(this);
		rootView.findViewById(R.id.settings_rl).setOnClickListener(this);
		
		noLoginLayout = rootView.findViewById(R.id.no_login_rl);
		hasLoginLayout = rootView.findViewById(R.id.has_login_rl);
		hasLoginLayout.setOnClickListener(this);
		loginActionView = (ImageView) rootView.findViewById(R.id.login_action_iv);
		loginActionView.setOnClickListener(this);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		nicknameView = (TextView) rootView.findViewById(R.id.nickname_tv);
		sexView = (ImageView) rootView.findViewById(R.id.sex_iv);
		focusedCountView = (TextView) rootView.findViewById(R.id.focused_count_tv);
		addressView = (TextView) rootView.findViewById(R.id.address_tv);
		degreeView = (TextView) rootView.findViewById(R.id.degree_tv);
		scoreView = (TextView) rootView.findViewById(R.id.score_tv);
	}

	@Override
	public void onClick(View v) {
		// Settings is the only row reachable while logged out, so it is handled before the login
		// check.
		if (v.getId() == R.id.settings_rl) {
			new BuilderIntent(activity, SettingActivity.class).start();
			return;
		}

		// Every other row, including the ones with no action, starts a login instead while logged
		// out.
		if (!LoginManager.isLoggedIn(activity)) {
			showLoginPrompt();
			return;
		}

		switch (v.getId()) {
		case R.id.has_login_rl:
			startActivity(new Intent(activity, ProfileDetailActivity.class));
			break;
		case R.id.my_home_rl:
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				new BuilderIntent(activity, PersonalDynamicActivity.class)
				    .put("user_id", userInfo.UserId)
				    .put("user_name", userInfo.UserName)
				    .start();
			}
			break;
		case R.id.my_fav_rl:
			break;
		case R.id.my_focus_rl:
			// The follow and fan lists share FriendListActivity and differ only in the "from"
			// extra: 3 here, and 2 for fans.
			new BuilderIntent(activity, FriendListActivity.class)
			    .put("from", 3)
			    .start();
			break;
		case R.id.my_fans_rl:
			new BuilderIntent(activity, FriendListActivity.class)
			    .put("from", 2)
			    .start();
			break;
		case R.id.my_score_rl:
			new BuilderIntent(activity, PersonalScoreActivity.class).start();
			break;
		case R.id.my_degree_rl:
			break;
		}
	}

	final void showLoginPrompt() {
		// Passes no callback; the UI updates through the login status broadcast instead.
		LoginManager.login(activity, null);
	}
}
