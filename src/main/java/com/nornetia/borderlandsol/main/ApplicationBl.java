/*
 * Application-wide setup, run once per process before any screen: image loading, the request
 * queue, saved cookies and push.
 */
package com.nornetia.borderlandsol.main;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quararex.dna.request.CookieManager2;
import com.quararex.net.RequestManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Start-up: the image loader, the request queue with the cookies kept from the last run, and push.
 */
public class ApplicationBl extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Images default to both memory and disk caching, so display calls that pass no options of
		// their own reuse pictures already loaded.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
		// The request queue and the restored cookies are set up here, before any activity can send
		// a request.
		RequestManager.newRequestQueue(this);
		CookieManager2.restoreCookies(this);
		// Push runs with debug logging off.
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}
}
