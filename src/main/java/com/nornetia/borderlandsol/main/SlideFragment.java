/*
 * Side menu fragment that shows login state, profile, daily sign-in and push toggles, and links to
 * personal pages, feedback, update check and web pages. A receiver for score and login-status
 * broadcasts is registered in onCreate and removed in onDestroy. Views are looked up in
 * onViewCreated and must exist before refreshState, which runs on every onResume, reads stored
 * preferences and user info, and calls refreshUserInfo to fill the text and avatar. Clicks
 * dispatch by view id; login, logout, sign-in and update results go to listener objects that
 * receive this fragment.
 */
package com.nornetia.borderlandsol.main;

import android.content.BroadcastReceiver;
import com.quararex.dna.utils.AppInfoUtils;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.personal.PersonalSettingActivity;
import com.nornetia.borderlandsol.personal.PersonalStatusActivity;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.SignIn;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.umeng.update.UmengUpdateAgent;

public class SlideFragment extends BaseFragment implements View.OnClickListener {
	private Button signButton;

	private RelativeLayout loginLayout;
	private RelativeLayout feedBackLayout;// 意见反馈
	private RelativeLayout softUpdateLayout;// 软件升级
	private RelativeLayout personalLayout;// 个人中心
	LinearLayout signedOutLayout;// 未登录
	LinearLayout signedInLayout;// 已登录
	/**
	 * Shown in place of the sign button once the user has signed in for the day.
	 */
	private RelativeLayout signedLayout;// 已签到
	Button logoutButton;

	private TextView versionText;
	private TextView nickNameText;
	private TextView signText;
	TextView scoreText;

	private ImageView avatarView;

	private ToggleButton pushToggle;
	private ToggleButton chatPushToggle;

	public static SlideFragment newInstance() {
		return new SlideFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quararex.dna.ACTION_USER_SCORE_CHANGED");
		intentFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		activity.registerReceiver(loginStatusReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginStatusReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.slide_fragment, container, false);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshState();
	}

	final void refreshState() {
		// Parsed from the stored user_info string; when this yields null, refreshUserInfo leaves
		// the profile views unchanged.
		userInfo = User.getUserInfo(activity, preferences.getString("user_info"));
		int loginState = preferences.getInt("login_stat");
		// A login_stat of 2 selects the signed-in layout and shows logout and chat push options;
		// any other value shows the signed-out layout.
		if (loginState == 2) {
			signedOutLayout.setVisibility(View.GONE);
			signedInLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.VISIBLE);
			chatPushLayout.setVisibility(View.VISIBLE);
		} else {
			signedOutLayout.setVisibility(View.VISIBLE);
			signedInLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
			chatPushLayout.setVisibility(View.GONE);
		}

		int push = preferences.getInt("push_on");
		// Only a stored value of 2 unchecks the toggle; any other value leaves push shown as on.
		if (push == 2) {
			pushToggle.setChecked(false);
		} else {
			pushToggle.setChecked(true);
		}

		int chatPush = preferences.getInt("chat_notification_on");
		if (chatPush == 2) {
			chatPushToggle.setChecked(false);
		} else {
			chatPushToggle.setChecked(true);
		}
		refreshUserInfo();
	}

	/**
	 * Visible only in the signed-in state, as set by refreshState.
	 */
	RelativeLayout chatPushLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		signButton = (Button) view.findViewById(R.id.sign);

		loginLayout = (RelativeLayout) view.findViewById(R.id.login);
		feedBackLayout = (RelativeLayout) view.findViewById(R.id.feed_back);
		softUpdateLayout = (RelativeLayout) view.findViewById(R.id.soft_update);
		personalLayout = (RelativeLayout) view.findViewById(R.id.personal);
		signedOutLayout = (LinearLayout) view
				.findViewById(R.id.personal_layout1);
		signedInLayout = (LinearLayout) view
				.findViewById(R.id.personal_layout2);

		signedLayout = (RelativeLayout) view.findViewById(R.id.signed_layout);
		logoutButton = (Button) view.findViewById(R.id.logout);

		versionText = (TextView) view.findViewById(R.id.version);
		nickNameText = (TextView) view.findViewById(R.id.nick_name);
		signText = (TextView) view.findViewById(R.id.sign_txt);
		scoreText = (TextView) view.findViewById(R.id.score);

		avatarView = (ImageView) view.findViewById(R.id.avatar);

		pushToggle = (ToggleButton) view.findViewById(R.id.push_toggle);
		chatPushToggle = (ToggleButton) view
				.findViewById(R.id.chart_push_toggle);
		chatPushLayout = (RelativeLayout) view.findViewById(R.id.chart_push);
		pushToggle.setOnCheckedChangeListener(new PushCheckedListener(this));
		chatPushToggle
				.setOnCheckedChangeListener(new ChatPushCheckedListener(this));

		personalLayout.setOnClickListener(this);
		signButton.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		feedBackLayout.setOnClickListener(this);
		softUpdateLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		view.findViewById(R.id.about_us).setOnClickListener(this);
		view.findViewById(R.id.score_role).setOnClickListener(this);
		view.findViewById(R.id.personal_setting_layout).setOnClickListener(this);

	}

	User.UserInfo userInfo;

	final void refreshUserInfo() {
		StringBuilder b = new StringBuilder();

		// The version label is the app version name prefixed with " v", for example " v2.1".
		b.append(" v").append(AppInfoUtils.getVersionName(activity));
		versionText.setText(b.toString());
		if (userInfo != null) {

			nickNameText.setText(userInfo.NickName);
			scoreText.setText(String.valueOf(userInfo.CurrentScore));
			ImageLoader loader = ImageLoader
					.getInstance();
			DisplayImageOptions options = ImageOptions.getAvatarOptions();
			loader.displayImage(userInfo.HeadImage,
					avatarView, options);
			// SignStatus 1 shows the signed state with the streak and current score; any other
			// value brings back the sign button.
			if (userInfo.SignStatus == 1) {
				updateSignState(true, userInfo.SignKeepDays,
						userInfo.CurrentScore);
			} else {
				// The zeros are not used, since the unsigned branch of updateSignState reads
				// neither argument.
				updateSignState(false, 0, 0);
			}
		}
	}

	@Override
	public void onClick(View view) {
		BuilderIntent intent = null;
		switch (view.getId()) {
		case R.id.login:
			try {
				// Exceptions from the SDK login are only printed, so a failed call leaves the menu
				// as it was.
				GHPSDKApi.login(activity, "1", new LoginCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.sign:
			// Sign-in is requested only when user info is loaded and the user has not already
			// signed.
			if (userInfo != null && userInfo.SignStatus != 1)
				signIn();
			break;
		case R.id.personal:
			intent = new BuilderIntent(activity, PersonalStatusActivity.class);
			// Opens the status page as its owner, passing the user id from the stored user info.
			intent.putExtra("is_owner", true).putExtra("user_id", userInfo.UserId).start();
			break;
		case R.id.personal_setting_layout:
			intent = new BuilderIntent(activity, PersonalSettingActivity.class);
			intent.start();
			break;
		case R.id.feed_back:
			intent = new BuilderIntent(activity, FeedBackActivity.class);
			intent.start();
			break;
		case R.id.soft_update:
			// The dialog is shown before the check, and auto popup is turned off so UpdateListener
			// decides what the user sees.
			loadingDialog.show();
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
			UmengUpdateAgent.update(activity);

			break;

		case R.id.score_role:
			intent = new BuilderIntent(activity, BaseWebViewActivity.class);
			// Both web pages are built on the release API base URL and open in the shared web view
			// activity with a page title.
			String webUrl = DnaApi.RELEASE_API_URL + "/bl/about/scorerules.aspx";
			intent.putExtra("web_url", webUrl);
			intent.putExtra("web_name",
					activity.getResources().getString(R.string.score_role));
			intent.start();
			break;
		case R.id.about_us:
			intent = new BuilderIntent(activity, BaseWebViewActivity.class);
			String webUrl2 = DnaApi.RELEASE_API_URL + "/bl/about/aboutus.aspx";
			intent.putExtra("web_url", webUrl2);
			intent.putExtra("web_name", activity.getResources().getString(
					R.string.setting_about_us));
			intent.start();
			break;
		case R.id.logout:
			logout();
			break;
		default:
			break;
		}
	}

	private void signIn() {
		loadingDialog.show();
		// The sign URL is signed with the current time in seconds, and the loading dialog is
		// passed to DnaApi.get.
		String url = UrlBuilder
				.buildSignedUrl("/UserCenter/Sign.aspx", activity, System.currentTimeMillis() / 1000);
		DnaApi.get(activity, url, null,
				new SignSuccessListener(this),
				new SignErrorListener(this), SignIn.class, loadingDialog);
	}

	/**
	 * Created at field initialisation, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

	/**
	 * Called with the signed flag, streak days and score; for example days 3 sets the text to
	 * "连续签到3天".
	 */
	public void updateSignState(boolean isSign, int days, int score) {
		if (isSign) {
			scoreText.setText("" + score);
			signText.setText("连续签到" + days + "天");
			signedLayout.setVisibility(View.VISIBLE);
			signButton.setVisibility(View.GONE);
		} else {
			signButton.setVisibility(View.VISIBLE);
			signedLayout.setVisibility(View.GONE);
		}
	}

	private void logout() {
		try {
			// If the SDK logout throws, the fragment falls back to starting the splash activity
			// and finishing the current one.
			GHPSDKApi.logout(getActivity(), new LogoutCallback(this));
		} catch (Exception e2) {
			e2.printStackTrace();
			BuilderIntent i = new BuilderIntent(activity, SplashActivityBl.class);
			i.start();
			activity.finish();
		}
	}

	/**
	 * Sends the same login-status action that this fragment's receiver listens for, so open
	 * instances refresh.
	 */
	static void sendLoginStatusBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		context.sendBroadcast(intent);
	}
}
