/*
 * Builds the settings screen: version label, push and chat notification switches, a login or
 * logout button, update checks, and web pages for score rules and about us. refreshSettings
 * rebinds the switches from preferences and restyles the login button. It runs on create, after a
 * RESULT_OK for request code 1, and on every login status broadcast. Update checks run with the
 * agent's auto popup off, so the listener chosen for each call decides what the user sees.
 */
package com.nornetia.borderlandsol.profile;

import android.content.BroadcastReceiver;
import com.quararex.dna.utils.AppInfoUtils;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.VersionUtils;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends SlideBaseActivity implements View.OnClickListener {
	private TextView	versionView;
	/**
	 * Package-private so SettingVersionListener can fill in the latest version and toggle the tip.
	 */
	TextView		newVersionView;
	TextView		newVersionTipView;
	private CheckBox	pushCheckBox;
	private CheckBox	chatNotificationCheckBox;
	private TextView	loginStatusView;
	BroadcastReceiver	loginReceiver	= new SettingLoginReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initViews();
		refreshSettings();
		// The silent check on open only fills the new-version labels; no dialog is shown.
		checkForUpdate(false);
		IntentFilter filter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		activity.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK triggers a redraw; other results are ignored.
		if (resultCode == RESULT_OK && requestCode == 1) {
			refreshSettings();
		}
	}

	final void refreshSettings() {
		versionView.setText("V" + AppInfoUtils.getVersionName(activity));
		// The listener is attached before setChecked, so a state change here runs it and it writes
		// 1 or 2 back to preferences.
		pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
		// Only a stored 2 means off; any other value, such as 1, shows the switch as on.
		if (preferences.getInt("push_on") == 2) {
			pushCheckBox.setChecked(false);
		} else {
			pushCheckBox.setChecked(true);
		}

		chatNotificationCheckBox.setOnCheckedChangeListener(new ChatNotificationSwitchListener(this));
		if (preferences.getInt("chat_notification_on") == 2) {
			chatNotificationCheckBox.setChecked(false);
		} else {
			chatNotificationCheckBox.setChecked(true);
		}

		// 登录按钮显示
		if (LoginManager.isLoggedIn(activity)) {
			// Logged in shows the logout label on red, and the else branch shows the login label
			// on blue; onClick toggles the same action.
			loginStatusView.setText(activity.getString(R.string.login_out_label1));
			loginStatusView.setTextColor(activity.getResources().getColor(R.color.white));
			loginStatusView.setBackgroundColor(activity.getResources().getColor(R.color.red_color));
		} else {
			loginStatusView.setText(activity.getString(R.string.main_login_txt));
			loginStatusView.setTextColor(activity.getResources().getColor(R.color.white));
			loginStatusView.setBackgroundColor(activity.getResources().getColor(R.color.global_blue));
		}
	}

	private void initViews() {
		if (actionBarTitle != null) {
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText(activity.getString(R.string.slide_setting));
		}

		findViewById(R.id.push_rl).setOnClickListener(this);
		findViewById(R.id.update_rl).setOnClickListener(this);
		findViewById(R.id.about_us_rl).setOnClickListener(this);
		findViewById(R.id.score_rule_rl).setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.verson_tv);
		newVersionView = (TextView) findViewById(R.id.new_verson_tv);
		newVersionTipView = (TextView) findViewById(R.id.new_version_tip_tv);
		pushCheckBox = (CheckBox) findViewById(R.id.push_cb);

		chatNotificationCheckBox = (CheckBox) findViewById(R.id.chat_notification_cb);
		loginStatusView = (TextView) findViewById(R.id.login_status_action_tv);
		loginStatusView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.update_rl:
				checkForUpdate(true);
				break;
			case R.id.score_rule_rl:
				new BuilderIntent(activity, BaseWebViewActivity.class)
				        .put("web_url", DnaApi.buildApiUrl("/web/blol/scorerule"))
				        .put("web_name", activity.getString(R.string.score_role))
				        .start();
				break;
			case R.id.about_us_rl:
				new BuilderIntent(activity, BaseWebViewActivity.class)
				        .put("web_url", DnaApi.buildApiUrl("/web/blol/aboutus"))
				        .put("web_name", activity.getString(R.string.setting_about_us))
				        .start();
				break;
			case R.id.login_status_action_tv:
				// The click chooses login or logout from the current state. Both callbacks are
				// empty, so the screen redraws through the login status broadcast.
				if (LoginManager.isLoggedIn(activity)) {
					startLogout();
				} else {
					startLogin();
				}
				break;
		}
	}

	private void checkForUpdate(boolean manual) {
		// With auto popup off, the agent reports to the listener set next instead of showing its
		// own dialog.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// A manual check uses SettingUpdateListener, which toasts or shows a dialog; the automatic
		// one uses SettingVersionListener, which only updates labels.
		if (manual) {
			UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
		} else {
			UmengUpdateAgent.setUpdateListener(new SettingVersionListener(this));
		}
		UmengUpdateAgent.update(activity);
	}

	private void startLogin() {
		LoginManager.login(activity, new SettingLoginNoOpListener(this));
	}

	private void startLogout() {
		LoginManager.logout(activity, new SettingLogoutNoOpListener(this));
	}
}
