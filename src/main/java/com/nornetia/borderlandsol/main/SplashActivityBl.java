/*
 * Splash screen that loads its logo image, requests boot advertisement images and starts a
 * background wait of about two seconds. When the wait ends, the thread reads adReady and
 * adDisplayed and posts either MSG_MAIN or MSG_ADVERTISE to SplashHandler, which decides the next
 * screen. fetchBootImages sends the cached ad version so the server can compare it with its own.
 */
package com.nornetia.borderlandsol.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DeviceUtils;

public class SplashActivityBl extends Activity {
	public static final String TAG = SplashActivityBl.class.getSimpleName();
	private static final int MSG_MAIN = 1;
	private static final int MSG_ADVERTISE = 2;
	/**
	 * Milliseconds slept so far; written only by the wait thread.
	 */
	private int elapsedMs;
	/**
	 * Read by the wait thread when the wait ends; this class never assigns it.
	 */
	boolean adReady;
	boolean adDisplayed = false;
	Activity activity;
	private ImageView logoView;
	Thread loadThread;

	@SuppressLint("HandlerLeak")
	public Handler handler = new SplashHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_bl_layout);
		activity = this;
		logoView = (ImageView) findViewById(R.id.logo);
		ImageLoader.getInstance().displayImage("drawable://"+R.drawable.splash_bg_bottom, logoView, new SplashLogoLoadListener(this));
		fetchBootImages();
		startWaitThread();
	}

	/**
	 * Each property runs through three evenly spaced keyframes 0, 0, 1 over 1500 ms, so the logo
	 * stays hidden for about the first 750 ms and then fades and grows to full size.
	 */
	public void animateLogo() {
		logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.splash_bg_center));
		com.nineoldandroids.animation.PropertyValuesHolder holder1 = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("alpha", new float[]{0f, 0f, 1f});
		com.nineoldandroids.animation.PropertyValuesHolder holder2 = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleX", new float[]{0f, 0f, 1f});
		com.nineoldandroids.animation.PropertyValuesHolder holder3 = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleY", new float[]{0f, 0f, 1f});
		com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(logoView, new com.nineoldandroids.animation.PropertyValuesHolder[]{holder1, holder2, holder3}).setDuration(1500L).start();
	}

	private void startWaitThread() {
		loadThread = new Thread(new SplashWaitRunnable());
		loadThread.start();
	}

	@SuppressLint("HandlerLeak")
	class SplashWaitRunnable implements Runnable {
		@Override
		public void run() {
			try {
				DeviceUtils.initDevice(activity);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// 2000 / 20 = 100 sleeps, so the splash lasts at least about two seconds plus the
				// device setup time above.
				while(elapsedMs<2000){
					Thread.sleep(20);
					elapsedMs += 20;
				}
				// Only the case of a ready ad that hasn't been displayed yet posts MSG_ADVERTISE;
				// every other case goes to main.
				if (adReady) {
					if (adDisplayed) {
						handler.sendEmptyMessage(MSG_MAIN);
					} else {
						handler.sendEmptyMessage(MSG_ADVERTISE);
					}
				} else {
					handler.sendEmptyMessage(MSG_MAIN);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_ADVERTISE);
			}

		}

	}

	/**
	 * Sends the cached ad set's version, or 0 when none is stored; the response is handled by
	 * AdImgCallback and SplashErrorCallback.
	 */
	private void fetchBootImages() {
		int version = 0;
		AdImgModel.BaseAd baseAd = AdImgModel.getBaseAd(activity, "key_advertise_imgs");
		if(baseAd!=null){
			version = baseAd.Version;
		}
		String url = UrlBuilder.identity(activity, "/api/Home/GetBootImgs");
		String condition = "?version=" + version;
		url += condition;
		DnaApi.post(activity, url, null, new AdImgCallback(this),
				new SplashErrorCallback(this), AdImgModel.class, null);
	}
	
}
