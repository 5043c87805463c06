/*
 * Shows one web page in an in-app WebView whose URL, title and outside-link flag come from the
 * launching intent. onCreate configures the settings and chrome client, then loadInitialPage shows
 * the inherited loading dialog and loads the URL through loadUrlWithHeaders. That method picks
 * hardware or software rendering by matching the URL against a resource list of video sites, and
 * sends the app's request headers with it. Back presses walk the WebView history before leaving
 * the activity. Vertical swipes longer than 200 px post scroll messages to a WebViewHandler.
 */
package com.nornetia.borderlandsol.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.CookieManager2;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseActivityBl implements View.OnTouchListener {
	private WebView webView;
	private String title;
	/**
	 * Default target, replaced in onCreate by the web_url extra; that extra is null when absent.
	 */
	private String url = "http://portal.example";
	/**
	 * True means the page is outside the app's own service, so no session cookie header is added
	 * to the request.
	 */
	private boolean outLink = true;
	private String[] videoWebsites;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		outLink=intent.getBooleanExtra("is_outlink", true);
		url = intent.getStringExtra("web_url");
		setContentView(R.layout.base_webview);
		initActionBar();

		ToastUtils.log(TAG, "url=" + url);

		title = intent.getStringExtra("web_name");
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			// A missing or whitespace-only web_name falls back to the web_inquire string; the
			// title is only set when the inherited titleView exists.
			if (title == null || "".equals(title.trim())) {
				title = activity.getString(R.string.web_inquire);
			}
			titleView.setText(title);
		}

		// Loaded before any URL is opened, because loadUrlWithHeaders iterates this array on every
		// load.
		videoWebsites = activity.getResources().getStringArray(R.array.video_websits);
		webView = (WebView) findViewById(R.id.wv_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		configureWebSettings(webView);

		webView.setWebChromeClient(new AppCacheChromeClient(this));
		webView.setOnTouchListener(this);

		loadInitialPage();
	}

	@Override
	public void onDestroy() {
		// 加载空白内容，停止当前页面
		if (webView != null) {
			webView.loadData("<a></a>", "text/html", "utf-8");
			webView.destroy();
		}

		super.onDestroy();
	}

	private void configureWebSettings(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache kept under the app-private "cache"
		// directory.
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		settings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		settings.setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
	/**
	 * Clears session cookies before storing the new ones for url, so cookies from an earlier
	 * session don't reach this page; sync pushes the store to disk on older platforms.
	 */
	public static void syncCookie(Context context, String url, String cookies) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, cookies);
		CookieSyncManager.getInstance().sync();
	}
	private void loadInitialPage() {
		webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
		loadingDialog.show();
		loadUrlWithHeaders(webView, url);
		// The WebViewClient is installed right after loadUrl is called, on the same thread.
		webView.setWebViewClient(new WebPageClient(this));
		
	}
	/**
	 * Chooses the layer type by substring match: a url containing any listed video-site entry gets
	 * hardware rendering, and everything else, including a null url, gets software rendering.
	 */
	@SuppressLint("NewApi") final void loadUrlWithHeaders(WebView view, String url) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			boolean containsVideo = false;
			if (url != null) {
				for (String subUrl : videoWebsites) {
					if (url.contains(subUrl)) {
						containsVideo = true;
						break;
					}
				}
			}
			if (containsVideo) {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		
		HashMap<String, String> extraHeaders = DnaApi.buildHeaders(activity);
		
		// Only in-app pages get the stored cookie header merged into the request headers.
		if(!outLink){
			CookieManager2.addCookieHeader(activity, extraHeaders);
		}
		
		webView.loadUrl(url,extraHeaders);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Consumes back only when the WebView has history; otherwise the superclass handles it,
		// which normally closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
				ret = true;
			}
		}

		if (!ret) {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void releaseResources() {
		
	}

	private static final long TIMEOUT_MS = 10 * 1000;
	private static final int MSG_SHOW_BARS = 1;
	private static final int MSG_SCROLL_UP = 2;
	private static final int MSG_SCROLL_DOWN = 3;
	private static final int SWIPE_THRESHOLD = 200;
	private int state;
	private float touchStartY;
	Handler handler = new WebViewHandler(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 滑动距离超过阈值时通知 handler
	        float offset = touchStartY - event.getY();
            // Worked example: down at y=600 and up at y=350 gives offset 250, which is above 200,
            // so MSG_SCROLL_UP is queued. Up at y=850 gives -250 and queues MSG_SCROLL_DOWN.
            // Removing earlier messages first keeps at most one of each pending.
            if (offset > SWIPE_THRESHOLD) {
                handler.removeMessages(MSG_SCROLL_UP);
                handler.sendEmptyMessage(MSG_SCROLL_UP);
                touchStartY = offset;
            } else if (offset < (-SWIPE_THRESHOLD)) {
                // Scroll-down is only posted while the action bar is showing.
                if (isActionBarShown()) {
                    handler.removeMessages(MSG_SCROLL_DOWN);
                    handler.sendEmptyMessage(MSG_SCROLL_DOWN);
                }
                touchStartY = offset;
            }
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the WebView still scrolls and handles
		// taps.
		return false;
	}
}
