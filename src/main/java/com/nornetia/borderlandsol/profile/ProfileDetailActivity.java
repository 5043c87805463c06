/*
 * Shows the signed-in user's name, gender, birthday, address and avatar, and turns each tap into
 * one of two things: a LoginManager sign-in or sign-out, or a start of PersonalSettingActivity
 * with a number that says which item to open. onCreate only binds views and listeners.
 * refreshUserInfo fills the views and runs on every onResume, so the screen is current after
 * returning from the editor or from a login.
 */
package com.nornetia.borderlandsol.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

/**
 * The signed-in user's details; a row opens the editor on that item, and the button at the bottom
 * signs in or out.
 */
public class ProfileDetailActivity extends BaseActivityBl implements View.OnClickListener {
	public static String TAG = ProfileDetailActivity.class.getSimpleName();
	private ImageView avatarView;
	private TextView nicknameView, genderView, birthdayView, addressView, actionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_detail_layout);
		initActionBar();
		titleView.setText(R.string.profile_detail_title);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nicknameView = (TextView) findViewById(R.id.nickname_tv);
		genderView = (TextView) findViewById(R.id.gender_tv);
		birthdayView = (TextView) findViewById(R.id.birthday_tv);
		addressView = (TextView) findViewById(R.id.address_tv);
		actionView = (TextView) findViewById(R.id.login_status_action_tv);
		// Gender gets no listener, so tapping it does nothing; the birthday row falls to the
		// default target in onClick.
		avatarView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		actionView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	final void refreshUserInfo() {
		// The stored user is read only while LoginManager reports a login; when signed out, only
		// the action label changes and the other views keep whatever they held.
		User.UserInfo user = LoginManager.isLoggedIn(activity) ? User.getUserInfo(activity) : null;
		actionView.setText(user != null ? R.string.login_out_label1 : R.string.main_login_txt);
		if (user == null) {
			return;
		}
		nicknameView.setText(user.UserName);
		// Gender 2 shows female; any other value, including 0, shows male.
		genderView.setText(user.Gender == 2 ? R.string.female : R.string.male);
		birthdayView.setText(user.Age);
		// A missing part becomes an empty string so "null" never shows; Province "A" with no City
		// gives "A ".
		addressView.setText((user.Province == null ? "" : user.Province) + " " + (user.City == null ? "" : user.City));
		ImageLoader.getInstance().displayImage(FileNameUtils.appendIndexToName(user.HeadImage, 2), avatarView,
				ImageOptions.getBigAvatarOptions());
	}

	@Override
	public void onClick(View v) {
		if (v == actionView) {
			if (LoginManager.isLoggedIn(activity)) {
				LoginManager.logout(activity, new ProfileDetailExitListener(this));
			} else {
				LoginManager.login(activity, new ProfileDetailLoginListener(this));
			}
			return;
		}
		// The avatar gives 1, the nickname 2 and the address 3; every other listened view, which
		// here is only the birthday row, gives 6.
		int target = v == avatarView ? 1 : v == nicknameView ? 2 : v == addressView ? 3 : 6;
		new BuilderIntent(activity, PersonalSettingActivity.class).put("auto_click_target", target).start();
	}
}
