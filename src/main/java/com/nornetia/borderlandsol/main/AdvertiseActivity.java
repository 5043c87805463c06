/*
 * Shows a full-screen advertisement at launch. onCreate records the show time, displays the cached
 * ad image or a bundled default, and wires the image and skip-text listeners. It then starts a
 * background countdown that posts MSG_SKIP to the handler after about four seconds unless skipped
 * is set first. fetchBootImages asks the server for boot images, sending the cached version.
 * saveAdImage writes a downloaded image to the cache directory and stores its file URI back into
 * the cached ad for later launches.
 */
package com.nornetia.borderlandsol.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.StorageUtils;
import com.quararex.dna.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class AdvertiseActivity extends Activity {
	public static final String TAG = AdvertiseActivity.class.getSimpleName();
	Activity activity;
	AdImgModel.BaseAd baseAd;
	AdImgModel.BaseAdImg adImg;
	private final static int MSG_SKIP = 0x00000001;
	private static final int REQUEST_AD = 0x1;
	public static final String DEFAULT_AD_IMAGE_URI = "drawable://2130837918";
	private ImageView logoView;
	private TextView ignoreTextView;
	private long elapsedMillis;
	boolean finished;
	boolean adReady;
	boolean skipped;

	@SuppressLint("HandlerLeak")
	public Handler handler = new AdvertiseHandler(this);

	/**
	 * Polls every 20 ms rather than sleeping once, so setting skipped stops it within one tick;
	 * the loop runs while elapsedMillis is at most 4000, so it ends at 4020 after 201 ticks.
	 */
	class CountdownRunnable implements Runnable{
		@Override
		public void run() {
			while(elapsedMillis <= 4 * 1000 && !skipped) {
				try {
					Thread.sleep(20);
				} catch (Exception e) {
					e.printStackTrace();
				}
				elapsedMillis += 20;
			}
			// A skip during the wait suppresses this message.
			if (!skipped) {
				AdvertiseActivity.this.handler.sendEmptyMessage(MSG_SKIP);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertise_layout);
		activity = this;
		logoView = (ImageView) findViewById(R.id.logo);
		ignoreTextView = (TextView) findViewById(R.id.ignore_action_tv);
		loadAd();
		startCountdown();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_AD) {
			// Returning from the REQUEST_AD screen posts the same MSG_SKIP as the countdown.
			handler.sendEmptyMessage(MSG_SKIP);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void loadAd() {
		// 保存上次显示广告时间
		Preferences.getInstance(activity).putLong("key_last_show_ad_mills", new Date().getTime());
		// 读取持久化广告图
		baseAd = AdImgModel.getBaseAd(activity, "key_advertise_imgs");

		// Only the first image of the cached list is used.
		if (null != baseAd) {
			List<AdImgModel.BaseAdImg> adImgs = baseAd.AdImgs;
			if (null != adImgs && adImgs.size() > 0) {
				adImg = adImgs.get(0);
			}
		}
		// Source priority is the saved local file, then the remote Pic, then the bundled default;
		// an empty localPic counts as absent.
		String imageUri = DEFAULT_AD_IMAGE_URI;
		if (null != adImg) {
			imageUri = adImg.Pic;
			if (null != adImg.localPic && !"".equals(adImg.localPic)) {
				imageUri = adImg.localPic;
			}
		}
		ToastUtils.log(TAG, "show ad url:" + imageUri);
		ImageLoader.getInstance().displayImage(imageUri, logoView, new AdvertiseImageListener(this));
		// The click listener is attached only to a real ad, so the default image is not clickable.
		if (null != adImg) {
			logoView.setOnClickListener(new AdvertiseWebClickListener(this));
		}
		ignoreTextView.setOnClickListener(new AdvertiseCloseListener(this));
	}


	
	final void fetchBootImages() {
		// Version 0 is sent when nothing is cached.
		int version = 0;
		if (null != baseAd) {
			version = baseAd.Version;
		}
		String url = UrlBuilder.identity(activity, "/api/Home/GetBootImgs");
		url = url + "?version=" + version;
		DnaApi.post(activity, url, null, new AdImgResponseListener(this), new AdErrorListener(this), AdImgModel.class, null);
	}

	public void saveAdImage(Bitmap loadedImage, AdImgModel.BaseAdImg adImg) {
		// Both the image record and baseAd must exist, since the whole baseAd is saved again
		// below.
		if(null == adImg || null == baseAd) {
			return;
		}
		// 缓存图片的本地地址
		BufferedOutputStream out = null;
		try {
			// The name keeps its leading slash: a Pic ending in ".../ads/b.jpg" gives "/b.jpg".
			String name = adImg.Pic.substring(adImg.Pic.lastIndexOf("/"));
			File file = new File(StorageUtils.getCacheDirPath() + java.io.File.separator + name);
			out = new BufferedOutputStream(new FileOutputStream(file));
			loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// localPic is set only after the bitmap has been written and flushed, and it is then
			// saved under the same key loadAd reads, so the next launch prefers the file.
			adImg.localPic = "file://" + file.getAbsolutePath();
			AdImgModel.setBaseAd(activity, this.baseAd, "key_advertise_imgs");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	
	}

	@Override
	protected void onDestroy() {
		// A screen left before the countdown ends stops it, so it starts no main screen later.
		skipped = true;
		super.onDestroy();
	}

	private void startCountdown() {
		new Thread(new CountdownRunnable()).start();
		
	}
}
