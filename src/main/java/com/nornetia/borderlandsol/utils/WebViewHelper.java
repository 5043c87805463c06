/*
 * Sets up a web view for news pages: a JavaScript bridge opens tapped pictures in the zoom screen,
 * and a client sends every link navigation to the app's web screen instead of loading it in place.
 */
package com.nornetia.borderlandsol.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.widgets.ImageZoomDialog;

/** A news page's web view: a tapped picture opens zoomed, a tapped link opens in the web screen. */
public class WebViewHelper {

	/** The page's script calls mWebViewImageListener.onImageClick(src) for each picture tapped. */
	public static void addWebImageShow(final Context context, WebView webView) {
		// JavaScript has to be on, or the page script cannot reach the bridge object.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void onImageClick(String url) {
				new BuilderIntent(context, ImageZoomDialog.class).putExtra("img_url", url).start();
			}
		}, "mWebViewImageListener");
	}

	public static WebViewClient getWebViewClient(int type) {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				new BuilderIntent(view.getContext(), BaseWebViewActivity.class).putExtra("web_url", url).start();
				// Returning true stops this view from loading the URL itself, so each tapped link
				// opens a new web screen.
				return true;
			}
		};
	}
}
