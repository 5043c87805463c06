/*
 * Edits one's profile. onCreate fills the form from the cached user, then requests
 * "/api/User/GetUserInfo" and may schedule an automatic click. Rows open pickers: a date wheel for
 * the birthday, and province and city wheels whose lists load on background threads. save posts
 * the trimmed name, gender, birthday and the province and city names. A picked avatar comes back
 * in onActivityResult and is uploaded with a generated file name.
 */
package com.nornetia.borderlandsol.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nornetia.borderlandsol.widgets.WheelDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model.City;
import com.quararex.dna.model.Province;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.PhotoResultHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Editing one's own data: avatar, nickname, gender, birthday, province and city. Opened from the
 * profile details (extra "auto_click_target" clicks a row at once) or by the action
 * com.quararex.dna.ACTION_EDIT_USER_INFO after a sign-in without a name.
 */
public class PersonalSettingActivity extends BaseActivityBl implements View.OnClickListener {
	public static String TAG = PersonalSettingActivity.class.getSimpleName();
	/**
	 * Shared by the picker call in onClick and the check in onActivityResult, so the two must stay
	 * equal.
	 */
	static final int REQUEST_AVATAR = 1;

	android.app.Activity hostActivity;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions avatarDisplayOptions = ImageOptions.getBigAvatarOptions();
	/**
	 * Read from the cache in onCreate; updateViews draws the form from it.
	 */
	User.UserInfo currentUser;
	/**
	 * Set from the cached HeadImage; the displayed picture uses a name derived from it.
	 */
	String avatarUrl;
	ImageView avatarImage;
	EditText editView;
	TextView birthdayText, provinceText, cityText, districtText;
	View otherItemView;
	/**
	 * Read from the "auto_click_target" extra; 0 (the default) means no automatic click.
	 */
	int autoClickTarget;
	/**
	 * 1 or 2; updateViews and GenderCheckedListener keep it in step with the radio group.
	 */
	int gender = 1;
	List<Province.BaseProvince> provinceList;
	String[] provinceNames;
	/**
	 * Used by CityProvinceRunnable to choose which province's cities to load.
	 */
	int provinceIndex;
	String provinceName = "";
	List<City.BaseCity> cityList;
	String[] cityNames;
	int cityIndex;
	String cityName = "";
	int districtIndex;
	String districtName = "";
	WheelDialog.Wheel provinceWheel, cityWheel, districtWheel, pickerWheel;
	WheelDialog provinceDialog, cityDialog, districtDialog, dateDialog, pickerDialog;
	WheelDialog.DateWheel datePicker;
	/**
	 * Sent as "Birthday" and used as the start date of the date wheel.
	 */
	String selectedDate = "";
	int selectedPosition;
	String selectedValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = activity;
		setContentView(R.layout.personal_setting_layout);
		initActionBar();
		titleView.setText(R.string.personal_setting_title);
		leftButton.setOnClickListener(new PersonalSettingClickListener(this));
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(R.string.save);
		rightTextView.setOnClickListener(new SaveClickListener(this));
		avatarImage = (ImageView) findViewById(R.id.avatar);
		editView = (EditText) findViewById(R.id.nickname_et);
		birthdayText = (TextView) findViewById(R.id.birthday_tv);
		provinceText = (TextView) findViewById(R.id.province_tv);
		cityText = (TextView) findViewById(R.id.city_tv);
		districtText = (TextView) findViewById(R.id.district_tv);
		otherItemView = birthdayText;
		avatarImage.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		((RadioGroup) findViewById(R.id.gender_rg)).setOnCheckedChangeListener(new GenderCheckedListener(this));
		// The cached user fills the form at once, before the server answers.
		currentUser = User.getUserInfo(activity);
		updateViews();
		progressDialog.show();
		// No error listener is passed; progressDialog is passed to DnaApi together with the
		// request.
		DnaApi.post(activity, UrlBuilder.identity(activity, "/api/User/GetUserInfo"), null,
				new ProfileLoadResponseListener(this), null, User.class, progressDialog);
		autoClickTarget = getIntent().getIntExtra("auto_click_target", 0);
		if (autoClickTarget > 0) {
			// The click runs 300 ms later through a Runnable posted on avatarImage, so it starts
			// only once the view is attached.
			avatarImage.postDelayed(new ProfileAutoClickRunnable(this), 300);
		}
	}

	final void updateViews() {
		if (currentUser == null) {
			return;
		}
		editView.setText(currentUser.UserName);
		// Only a Gender of 2 selects female; any other value, including 0, selects male.
		gender = currentUser.Gender == 2 ? 2 : 1;
		((RadioGroup) findViewById(R.id.gender_rg)).check(gender == 1 ? R.id.male : R.id.female);
		// A null Age becomes "" so the text view and the save parameters never get null.
		selectedDate = currentUser.Age == null ? "" : currentUser.Age;
		birthdayText.setText(selectedDate);
		provinceName = currentUser.Province == null ? "" : currentUser.Province;
		cityName = currentUser.City == null ? "" : currentUser.City;
		provinceText.setText(provinceName);
		cityText.setText(cityName);
		if (currentUser.HeadImage != null) {
			avatarUrl = currentUser.HeadImage;
			// The view loads the name from FileNameUtils.appendIndexToName with index 2, while
			// avatarUrl keeps the unchanged address.
			imageLoader.displayImage(FileNameUtils.appendIndexToName(avatarUrl, 2), avatarImage, avatarDisplayOptions);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == avatarImage) {
			PhotoResultHelper.showPicker(activity, v, REQUEST_AVATAR);
		} else if (v == birthdayText) {
			// The date wheel starts from the parsed selectedDate; its confirm and dismiss
			// listeners receive the activity and birthdayText.
			datePicker = new WheelDialog.DateWheel(activity, DateUtils.parseDate(selectedDate));
			dateDialog = new WheelDialog(activity, getString(R.string.birthday_label), datePicker,
					new PersonalSettingDatePickerListener(this, birthdayText), new PersonalSettingDialogDismissListener(this));
			dateDialog.show();
		} else if (v == provinceText) {
			progressDialog.show();
			// The progress dialog shows before the worker thread starts, so the user sees the load
			// begin at once.
			new Thread(new ProvinceLoadRunnable(this, true)).start();
		} else if (v == cityText) {
			progressDialog.show();
			new Thread(new CityProvinceRunnable()).start();
		}
	}

	/** Loads the provinces when needed, then the chosen province's cities. */
	private class CityProvinceRunnable implements Runnable {
		@Override
		public void run() {
			if (provinceList == null) {
				// Calls run() directly rather than starting a thread, so the province load
				// finishes on this same worker thread before provinceList is read below.
				new ProvinceLoadRunnable(PersonalSettingActivity.this, false).run();
			}
			// An empty list gives province id 0; otherwise provinceIndex picks the ProID. For
			// example, index 2 reads the third province's ProID.
			int provinceId = provinceList.isEmpty() ? 0 : provinceList.get(provinceIndex).ProID;
			// Also runs inline, so cities load after the provinces on the same worker thread.
			new CityLoadRunnable(PersonalSettingActivity.this, provinceId).run();
		}
	}

	/**
	 * Builds the province wheel at the given starting index. The change and confirm listeners both
	 * receive the target view, and dismissing goes to ProvinceDialogDismissListener.
	 */
	final void showProvincePicker(TextView view, String[] names, int index) {
		provinceWheel = new WheelDialog.Wheel(activity, names, index);
		provinceWheel.setOnWheelChangedListener(new ProvinceWheelChangedListener(this, view));
		provinceDialog = new WheelDialog(activity, getString(R.string.province_label), provinceWheel,
				new ProvinceWheelConfirmListener(this, view), new ProvinceDialogDismissListener(this));
		provinceDialog.show();
	}

	final void showCityPicker(TextView view, String[] names, int index) {
		cityWheel = new WheelDialog.Wheel(activity, names, index);
		cityWheel.setOnWheelChangedListener(new CityWheelChangedListener(this, view));
		// On confirm, the dialog closes first, then the wheel's position and text become cityIndex
		// and cityName, which save later sends. No dismiss listener is given.
		cityDialog = new WheelDialog(activity, getString(R.string.city_label), cityWheel, new WheelDialog.OnWheelConfirmListener() {
			@Override
			public void onConfirm() {
				cityDialog.dismiss();
				cityIndex = cityWheel.getPosition();
				cityName = cityWheel.getString();
				cityText.setText(cityName);
			}
		}, null);
		cityDialog.show();
	}

	/** A user without a name is told that one is needed. */
	final void promptNickname() {
		// A plain alert with only an OK button; nothing else changes.
		new AlertDialog.Builder(activity).setMessage(R.string.nickname_required).setPositiveButton(R.string.ok, null).show();
	}

	final void save() {
		// Trimmed before the check, so a name of only spaces, such as "   ", becomes empty and
		// shows the prompt without sending anything.
		String name = editView.getText().toString().trim();
		if (name.length() == 0) {
			promptNickname();
			return;
		}
		// The province and city are sent by name, not by id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserName", name);
		params.put("Gender", String.valueOf(gender));
		params.put("Birthday", selectedDate);
		params.put("province", provinceName);
		params.put("city", cityName);
		progressDialog.show();
		// No error listener is passed; the answer goes to ProfileSaveResponseListener.
		DnaApi.post(activity, UrlBuilder.identity(activity, "/api/User/UpdateUserInfo"), params,
				new ProfileSaveResponseListener(this), null, User.class, progressDialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the avatar request with RESULT_OK is handled; a cancelled pick does nothing.
		if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
			Bitmap bitmap = PhotoResultHelper.getResultBitmap(activity, true, requestCode, data);
			// A null bitmap from the helper means no upload is made.
			if (bitmap != null) {
				uploadAvatar(bitmap);
			}
		}
	}

	final void uploadAvatar(Bitmap bitmap) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		// The name combines login_user_id with whole seconds, from integer division of the
		// milliseconds. For example, user "42" at 5000 ms gives "42_head_img_5.jpg".
		params.put("fileName", preferences.getString("login_user_id") + "_head_img_"
				+ System.currentTimeMillis() / 1000 + ".jpg");
		// The bitmap is sent as the "file" value produced by ImageUtils.encode, with "image/jpeg"
		// as its content type.
		params.put("file", ImageUtils.encode(bitmap, 409600f));
		progressDialog.show();
		// The answer goes to AvatarUploadListener, which is read as a ReturnModel.
		DnaApi.post(activity, UrlBuilder.identity(activity, "/api/User/UpdateHeadImage"), params,
				new AvatarUploadListener(this), null, ReturnModel.class, progressDialog);
	}
}
