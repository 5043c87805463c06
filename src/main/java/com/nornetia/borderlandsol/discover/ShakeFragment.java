/*
 * Runs a shake-to-draw screen. Once a logged-in user's activation setting has loaded, a shake
 * vibrates the phone, rocks the shake image and posts a draw request. The shake detector is
 * stopped as soon as a shake is handled, and it starts again when the animation ends, when a
 * request returns null, and when the fragment becomes visible. A draw result of type 11 leads on
 * to a buy-code request, whose success opens the item detail screen; other outcomes show a tip in
 * shakeHint and as a toast. A login broadcast re-reads the user and switches between the login
 * prompt and the shake content.
 */
package com.nornetia.borderlandsol.discover;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.ActivationModel;
import com.nornetia.borderlandsol.discover.model.ActivationSettingModel;
import com.nornetia.borderlandsol.discover.model.BaseActivationSetting;
import com.nornetia.borderlandsol.main.BaseFragmentBl;
import com.quararex.dna.main.ShakeDetector;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DeviceUtils;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

public class ShakeFragment extends BaseFragmentBl implements
		android.view.View.OnClickListener {

	private static final int UNUSED_INT = 1;
	public static int shakeTimes = 3;

	/**
	 * Created in onViewCreated and null before that, which is why stopShake and startShake check
	 * it.
	 */
	ShakeDetector shakeListener = null;

	private ImageView shakeImage;
	TextView shakeHint;
	TextView purchaseButton;
	private View noLoginLayout, hasLoginLayout;
	private View contentLayout;
	private ImageView loginActionImage;

	/**
	 * Null until the setting loads; requestDraw, requestBuyCode and showPurchaseDialog each check
	 * it before use.
	 */
	BaseActivationSetting activationSetting;
	Vibrator vibrator;
	private User.UserInfo userInfo;
	private ImageLoader imageLoader = ImageLoader
			.getInstance();
	private boolean insideActivity;
	public String label = "";

	/**
	 * Its arguments hold only a position, so insideActivity stays false and the layouts keep room
	 * for the bottom bar.
	 */
	public static ShakeFragment newInstance(int position) {
		ShakeFragment shakeFragment = new ShakeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		shakeFragment.setArguments(bundle);
		return shakeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			insideActivity = bundle.getBoolean("inside_activity");
		}
		IntentFilter intentFilter = new IntentFilter(
				"com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired across
		// these lifecycle methods.
		context.registerReceiver(loginStatusReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(loginStatusReceiver);
		// Stops the detector and any vibration so that neither outlives the fragment.
		stopShake();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// userInfo is read before the view is built, and the login receiver reads it again later.
		userInfo = User.getUserInfo(context);
		View view = inflater
				.inflate(R.layout.shake_layout, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		vibrator = (Vibrator) context.getApplication()
				.getSystemService(Service.VIBRATOR_SERVICE);
		shakeListener = new ShakeDetector(
				context);
		shakeListener
				.setOnShakeListener(new ShakeDetector.OnShakeListener() {
					@Override
					public void onShake() {
						// Shakes are ignored unless currentViewAdded is set. Stopping the detector
						// first keeps further shakes during the one-second animation from sending
						// more draw requests; the animation's end starts it again.
						if (currentViewAdded) {
							shakeListener.stop();
							vibrator.vibrate(300);
							startShakeAnimation();

							requestDraw();
						}
					}
				});
		// For a logged-in user this loads the setting; shaking starts when it arrives.
		refreshLoginState();
	}

	/**
	 * When the user is logged in, it shows the shake content with an opaque action bar and loads
	 * the setting. When logged out, it shows the login prompt and hides the action bar; this
	 * method does not start the detector.
	 */
	final void refreshLoginState() {
		if (LoginManager.isLoggedIn(context)) {
			noLoginLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
			setActionBarTranslucent(false);
			loadActivationSetting();
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);
			hideActionBar();
		}
	}

	private void initViews(View view) {

		initActionBar(view);
		contentLayout = view.findViewById(R.id.content_ll);
		// login view
		noLoginLayout = view.findViewById(R.id.no_login_rl);
		loginActionImage = (ImageView) view.findViewById(R.id.login_action_iv);
		loginActionImage.setOnClickListener(this);
		// Both layouts are found before the branch below, which either lifts them by the bottom
		// bar height or, when the fragment has its own screen, shows a back button that forwards
		// to the host's back handling.
		hasLoginLayout = view.findViewById(R.id.has_login_rl);

		// bottom tab bar
		if (!insideActivity) {
			((RelativeLayout.LayoutParams) noLoginLayout.getLayoutParams()).bottomMargin = context
					.getResources().getDimensionPixelSize(
							R.dimen.main_bottombar_height);
			((RelativeLayout.LayoutParams) hasLoginLayout.getLayoutParams()).bottomMargin = context
					.getResources().getDimensionPixelSize(
							R.dimen.main_bottombar_height);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.onBackPressed();
				}
			});
		}

		rightTextView.setText(context.getString(R.string.active_notice_label));
		rightTextView.setOnClickListener(new RuleClickListener(this));
		shakeImage = (ImageView) view.findViewById(R.id.shake_action_iv);
		purchaseButton = (TextView) view.findViewById(R.id.purchase_action_btn);
		purchaseButton.setOnClickListener(this);

		shakeHint = (TextView) view.findViewById(R.id.shake_hint);
		imageLoader.displayImage("drawable://2130837708",
				shakeImage, new ImageSizeListener(this));
	}

	/**
	 * Rocks the image about its centre in one second: from 0 to 45 degrees over 0-250 ms, from 45
	 * to -45 over 250-750 ms, and from -45 back to 0 over 750-1000 ms. The start offsets chain the
	 * three rotations inside one AnimationSet, and the set's end listener restarts the detector.
	 */
	public void startShakeAnimation() {
		if (shakeImage != null) {
			AnimationSet set = new AnimationSet(true);
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					shakeListener.start();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			// The pivot values are pixel offsets from the view's left and top, so a view 200 by
			// 100 pixels turns about (100, 50).
			int center_x = shakeImage.getWidth() / 2;
			int center_y = shakeImage.getHeight() / 2;
			RotateAnimation animation1 = new RotateAnimation(0f, 45f, center_x,
					center_y);
			animation1.setDuration(250);

			RotateAnimation animation2 = new RotateAnimation(45f, -45f,
					center_x, center_y);
			animation2.setDuration(500);
			animation2.setStartOffset(250);

			RotateAnimation animation3 = new RotateAnimation(-45f, 0f,
					center_x, center_y);
			animation3.setDuration(250);
			animation3.setStartOffset(500 + 250);

			set.addAnimation(animation1);
			set.addAnimation(animation2);
			set.addAnimation(animation3);

			shakeImage.startAnimation(set);
		}
	}

	
	/**
	 * Skipped on a virtual device, and requires a loaded setting with SettingId > 0. On success it
	 * opens the detail screen for item.Id. A null response re-arms the detector, and a request
	 * error shows the buy error and re-arms the detector.
	 */
	final void requestBuyCode() {
		boolean isVirtual = DeviceUtils.isVirtualDevice(context);
		if(isVirtual){
			ToastUtils.showRes(context, R.string.virtral_device_notifaction);
			return;
		}
		if(activationSetting!=null&&activationSetting.SettingId>0){
			if (loadingDialog != null)
				loadingDialog.show();
			String url = UrlBuilder.identity(context, "/api/Discovery/BuyCode")
					+ "?settingId=" + activationSetting.SettingId;

			DnaApi.post(context, url, null, new com.android.volley.Response.Listener<ActivationModel>() {
				@Override
				public void onResponse(ActivationModel model) {
					if (loadingDialog != null)
						loadingDialog.dismiss();
					if (model != null) {
						if (model.ReturnCode == 0) {
							if (model.ReturnObject != null) {
								ActivationModel.BaseActivationResult item = model.ReturnObject;
								Intent intent = MyPrivateItemDetailActivity
										.newShakeIntent(context, item.Id);
								startActivity(intent);
							} else {
								ToastUtils.show(context,
										getString(R.string.unknow_error));
							}
						} else {
							// An error code shows Message, or the fallback string when Message is
							// empty, in the hint and as a toast.
							String tip = model.Message;
							if (TextUtils.isEmpty(tip)) {
								tip = getString(R.string.save_picture_failure_hint);
							}
							shakeHint.setText(tip);
							if(activationSetting!=null){
								ToastUtils.show(context, tip);
							}
							
						}
					} else {
						startShake();
					}
				}
			}, new BuyCodeErrorCallback(this), ActivationModel.class, loadingDialog);
		}else{
			shakeHint.setText(context.getString(R.string.discovery_act_error));
		}
		
	}

	
	/**
	 * Uses the same guards as requestBuyCode: a virtual device gets only a toast, and without a
	 * setting whose SettingId is above 0 only the hint changes. Request errors go to
	 * DrawCodeErrorCallback.
	 */
	final void requestDraw() {
		boolean isVirtual = DeviceUtils.isVirtualDevice(context);
		if(isVirtual){
			ToastUtils.showRes(context, R.string.virtral_device_notifaction);
			return;
		}
		if(activationSetting!=null&&activationSetting.SettingId>0){
			if (loadingDialog != null)
				loadingDialog.show();
			String url = UrlBuilder.identity(context, "/api/Discovery/Draw")
					+ "?settingId=" + activationSetting.SettingId;
			DnaApi.post(context, url, null, new com.android.volley.Response.Listener<ActivationModel>() {
				@Override
				public void onResponse(ActivationModel model) {
					if (loadingDialog != null)
						loadingDialog.dismiss();
					if (model != null) {
						if (model.ReturnCode == 0) {
							// A ReturnCode of 0 without an object changes nothing on screen.
							if (model.ReturnObject != null) {
								ActivationModel.BaseActivationResult item = model.ReturnObject;
								// Type 11 moves straight on to buying a code with the same
								// setting. Every other type is a tip shown in the hint and as a
								// toast, with a fallback string when Tips is empty.
								if (item.Type == 11) {
									requestBuyCode();

								} else {
									String tip = item.Tips;
									if(TextUtils.isEmpty(tip)){
										tip = getString(R.string.save_picture_failure_hint);
									}
									shakeHint.setText(tip);
									
									ToastUtils.show(context, tip);
								}

							}
						} else {
							String tip = model.Message;
							if (TextUtils.isEmpty(tip)) {
								tip = getString(R.string.save_picture_failure_hint);
							}
							shakeHint.setText(tip);
							if(activationSetting!=null){
								ToastUtils.show(context, tip);
							}
							
						}
					} else {
						// A null reply re-arms the detector so the user can shake again.
						startShake();
					}
				}
			}, new DrawCodeErrorCallback(this), ActivationModel.class, loadingDialog);
		}else{
			shakeHint.setText(context.getString(R.string.discovery_act_error));
		}
	}

	/**
	 * Does nothing until the setting has loaded. Confirming the dialog buys a code (requestBuyCode()).
	 */
	private void showPurchaseDialog() {
		if (activationSetting != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(activationSetting.AlertText);
			builder.setTitle(android.R.string.dialog_alert_title);
			builder.setPositiveButton(android.R.string.ok, new BuyCodeDialogListener(this));
			builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * The setting fills the title, rule, hint and purchase button, then arms the detector.
	 */
	public void loadActivationSetting() {

		if (loadingDialog != null)
			loadingDialog.show();
		String url = UrlBuilder.identity(context,
				"/api/Discovery/GetActivationSetting");
		// Success and error go to ActivationSettingCallback and ActivityErrorCallback, each
		// holding this fragment.
		DnaApi.post(context, url, null, new ActivationSettingCallback(this),
				new ActivityErrorCallback(this), ActivationSettingModel.class, loadingDialog);
	}

	/**
	 * Receives the login-changed broadcast registered in onCreate. It always refreshes userInfo,
	 * but it redraws the login state only while currentViewAdded is true.
	 */
	BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			userInfo = User.getUserInfo(context);
			if (currentViewAdded)
				refreshLoginState();
		}
	};

	/**
	 * Both members are checked for null, so this works even before onViewCreated has set them.
	 */
	public void stopShake() {
		if (shakeListener != null)
			shakeListener.stop();
		if (vibrator != null)
			vibrator.cancel();
	}

	public void startShake() {
		if (shakeListener != null)
			shakeListener.start();
	}

	/**
	 * The menu-visibility flag drives the detector: becoming visible starts it, and becoming
	 * hidden stops it and cancels any vibration.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
			startShake();
		} else {
			stopShake();
		}
	}

	public void checkReady() {
		if (ready == null)
			return;

	}

	/**
	 * Purchase opens the confirm dialog, and the login image calls LoginManager.login; the later
	 * login-changed broadcast updates the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase_action_btn:
			showPurchaseDialog();
			break;
		case R.id.login_action_iv:
			LoginManager.login(context, null);
			break;
		}
	}

}
