/*
 * Lets the logged-in user edit a profile (nickname, gender, birthday, province and city, avatar)
 * and send it to the server. On start the form is filled from the cached user info in preferences
 * when its UserId matches the login id; otherwise the info is fetched, and the province list is
 * always requested. Province, city and birthday are chosen with picker views placed in the bottom
 * container, which is emptied before each new picker. A chosen province sets provinceId, which a
 * city tap needs before cities can load. A photo result is uploaded at once, and the ensure button
 * posts the text fields with the stored headImageUrl and gender.
 */
package com.nornetia.borderlandsol.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nornetia.borderlandsol.widgets.AddressPickerView;
import com.nornetia.borderlandsol.widgets.BirthdayPickerView;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.City;
import com.quararex.dna.model.Province;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.PhotoResultHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalSettingActivity extends BaseActivityBl implements
		View.OnClickListener {

	private EditText nickNameEdit;
	private RadioGroup sexGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	AddressPickerView provincePicker;
	AddressPickerView cityPicker;
	BirthdayPickerView birthdayPicker;
	TextView stateText;
	TextView cityText;
	TextView birthdayText;
	ImageView avatarView;

	private Button ensureButton;
	LinearLayout bottomView;

	/**
	 * -1 means no province has been chosen yet; a tap on the city text does nothing until
	 * showProvincePicker sets a real id.
	 */
	int provinceId = -1;
	/**
	 * showProvincePicker reads provinceNames and provinces by the same index, so entry 0 of each
	 * must describe the same province.
	 */
	String[] provinceNames;
	String[] cityNames;
	ArrayList<Province.BaseProvince> provinces;

	ImageLoader imageLoader = ImageLoader
			.getInstance();
	DisplayImageOptions imageOptions = ImageOptions.getAvatarOptions();

	/**
	 * Starts empty and is sent as the headImage parameter on save; fillUserInfo replaces it with
	 * the stored image address.
	 */
	String headImageUrl = "";

	/**
	 * 1 checks the male button and 2 the female button; saveUserInfo sends 0 as "1".
	 */
	int gender = 1;

	String nickName;
	String birthday;
	String state;
	String city;
	User.UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting);
		initActionBar();
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		stateText = (TextView) findViewById(R.id.state);
		cityText = (TextView) findViewById(R.id.city);
		birthdayText = (TextView) findViewById(R.id.birthday);

		avatarView = (ImageView) findViewById(R.id.avatar);
		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) findViewById(R.id.female);
		ensureButton = (Button) findViewById(R.id.ensure);
		sexGroup = (RadioGroup) findViewById(R.id.sex);
		bottomView = (LinearLayout) findViewById(R.id.bottom_view);

		initView();
	}

	/**
	 * 初始化各个控件
	 */
	@SuppressLint("NewApi")
	private void initView() {

		sexGroup.setOnCheckedChangeListener(new SexChangeListener(this));

		ensureButton.setOnClickListener(this);
		nickNameEdit.setOnClickListener(this);
		stateText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);

		// The cached info is used only if it belongs to the account now logged in; with no cache
		// or another user's cache, it is loaded from the server.
		userInfo = User.getUserInfo(context, preferences.getString("user_info"));
		if (null != userInfo && userInfo.UserId == preferences.getInt("login_user_id")) {
			fillUserInfo();
		} else {
			loadUserInfo();
		}

		// Provinces are requested on every start, so the state tap can open a picker once names
		// have arrived.
		loadProvinces();

		avatarView.setOnClickListener(new AvatarClickListener(this));

		// The action-bar right text opens the privacy settings through onClick.
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(getString(R.string.privacy));
		rightTextView.setOnClickListener(this);

	}

	final void fillUserInfo() {
		if (null != userInfo) {
			imageLoader.displayImage(userInfo.HeadImage, avatarView,
					imageOptions);
			nickNameEdit.setText(removeNamePrefix(userInfo.NickName));
			birthdayText.setText(userInfo.Age);
			stateText.setText(userInfo.Address1);
			cityText.setText(userInfo.Address2);
			headImageUrl = userInfo.HeadImage;
			gender = userInfo.Gender;

			// A gender other than 1 or 2 leaves both radio buttons as they were.
			switch (gender) {
			case 1:
				maleButton.setChecked(true);
				break;
			case 2:
				femaleButton.setChecked(true);
				break;
			}

		} else {
			// With no user info, an empty address is passed, so what appears is left to the avatar
			// display options.
			imageLoader.displayImage("", avatarView,
					imageOptions);
		}

	}

	/**
	 * Keeps only the text after the last 】 when the name contains 【; for example "【VIP】Tom"
	 * becomes "Tom". If 【 appears but 】 does not, lastIndexOf gives -1, the cut starts at 0 and
	 * the whole name is kept.
	 */
	private String removeNamePrefix(String name) {
		if (name.contains("【")) {
			name = name.substring(name.lastIndexOf("】") + 1, name.length());
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_custom_actionbar_right_tv:
			new BuilderIntent(context, PrivateSettingActivity.class).start();
			break;
		case R.id.nick_name:
			// A nickname tap only closes any open picker, so the bottom area does not cover the
			// text edit.
			bottomView.removeAllViews();
			break;
		case R.id.birthday:
			bottomView.removeAllViews();
			// The birthday picker always starts at 1985-01-01, not at the birthday currently
			// shown.
			birthdayPicker = new BirthdayPickerView(context,
					DateUtils.parse("1985-01-01"));
			birthdayPicker
					.setHideBottomListener(new BirthdayHideListener(this));
			birthdayPicker
					.setFinishBottomListener(new BirthdayFinishListener(this));
			bottomView.addView(birthdayPicker);
			break;
		case R.id.state:
			// The province picker opens only after a non-empty province list has loaded.
			if (provinceNames != null && provinceNames.length > 0) {
				showProvincePicker();
			}
			break;
		case R.id.city:
			// Cities are fetched again from the server for the chosen province on every tap.
			if (provinceId != -1) {
				loadCities();
			}
			break;
		case R.id.ensure:
			// Closes any open picker before the form is read and posted.
			bottomView.removeAllViews();
			saveUserInfo();
			break;

		}
	}

	/**
	 * 加载省份信息
	 */
	private void loadProvinces() {
		progressDialog.show();
		// The signed URL is built with the current time in whole seconds.
		String url = UrlBuilder.buildSignedUrl("/Resource/Province.aspx", context, System.currentTimeMillis() / 1000);
		DnaApi.get(context, url, null,
				new ProvinceLoadListener(this), null, Province.class, progressDialog);
	}

	/* package */final void loadCities() {
		progressDialog.show();
		// The province id is appended to the already signed URL as Pid.
		String url = UrlBuilder.buildSignedUrl("/Resource/City.aspx", context, System.currentTimeMillis() / 1000)
				+ "&Pid=" + provinceId;
		DnaApi.get(context, url, null,
				new CityLoadListener(this), null, City.class, progressDialog);
	}

	final void showProvincePicker() {
		// Opening the picker preselects the first province and clears the city, since the old city
		// may belong to another province.
		cityText.setText("");
		stateText.setText(provinceNames[0]);
		provincePicker = new AddressPickerView(this, provinceNames, 0);
		// Sets provinceId to the preselected first province, so a city tap right after works with
		// that province.
		provinceId = provinces.get(0).ProID;
		provincePicker.setAddressListener(new ProvinceAddressListener(this));
		provincePicker.setHideBottomListener(new ProvinceHideListener(this));
		provincePicker.setFinishBottomListener(new ProvinceFinishListener(this));
		bottomView.removeAllViews();
		bottomView.addView(provincePicker);
	}

	final void showCityPicker() {
		// Preselects the first city, so cityNames must hold at least one entry when this runs.
		cityText.setText(cityNames[0]);
		cityPicker = new AddressPickerView(this, cityNames, 0);

		cityPicker.setAddressListener(new CityAddressListener(this));
		cityPicker.setHideBottomListener(new CityHideListener(this));
		cityPicker.setFinishBottomListener(new CityFinishListener(this));
		bottomView.removeAllViews();
		bottomView.addView(cityPicker);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is handled; a null bitmap from PhotoResultHelper uploads
		// nothing.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = PhotoResultHelper.getResultBitmap(context, true,
					requestCode, data);
			if (null != bitmap) {
				uploadHeadImage(bitmap);
			}
		}
	}

	/**
	 * 上传头像图片
	 * 
	 * @param bitmap
	 */
	private void uploadHeadImage(Bitmap bitmap) {
		if (null != progressDialog) {
			progressDialog.show();
		}

		String url = UrlBuilder.buildSignedUrl("/usercenter/updateHeadImage.aspx", context, System.currentTimeMillis() / 1000);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		// The name joins the login id, "_head_img_", the time in seconds and ".jpg"; user 42 at
		// second 1000 gives "42_head_img_1000.jpg".
		params.put("fileName", preferences.getInt("login_user_id")
				+ "_head_img_" + System.currentTimeMillis() / 1000 + ".jpg");
		// The bitmap is encoded by ImageUtils with a limit argument of 400 × 1024 = 409600.
		params.put("data", ImageUtils.encode(bitmap, 400.0f * 1024));
		DnaApi.post(context, url, params,
				new UploadSuccessListener(this), new UploadErrorListener(this),
				ReturnModel.class, progressDialog);

	}

	private void saveUserInfo() {
		// The values are read from the views at tap time, so a picker choice counts only once it
		// has been written into its text view.
		nickName = nickNameEdit.getText().toString();
		birthday = birthdayText.getText().toString();
		state = stateText.getText().toString();
		city = cityText.getText().toString();
		progressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nickName", nickName);
		params.put("brithday", birthday);
		params.put("addr1", state);
		params.put("addr2", city);
		// A gender of 0 is sent as "1"; any other value is sent as it is.
		params.put("gender", gender == 0 ? 1 + "" : gender + "");
		params.put("headImage", headImageUrl);
		ToastUtils
				.logDebug(logTag,
						nickName + " birthdayString=" + birthday
								+ " provinceString=" + state + " cityString="
								+ city + " gendar=" + gender + " avatarUrl="
								+ headImageUrl);
		DnaApi.post(context,
				"/UserCenter/UpdateUserInfo.aspx", params,
				new SaveSuccessListener(this), new SaveErrorListener(this),
				ReturnModel.class, progressDialog);
	}

	/**
	 * Reached only when no matching cached user info exists; the result is handled by
	 * LoadUserInfoSuccessListener or LoadUserInfoErrorListener.
	 */
	private void loadUserInfo() {
		progressDialog.show();
		String url = UrlBuilder.buildSignedUrl("/UserCenter/UserInfo.aspx", context, System.currentTimeMillis() / 1000);
		DnaApi.get(context, url, null,
				new LoadUserInfoSuccessListener(this),
				new LoadUserInfoErrorListener(this), User.class, progressDialog);
	}

}
