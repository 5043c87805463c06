/*
 * Keeps navigation inside the host's WebView and closes its loading dialog when a page finishes or
 * fails.
 */
package com.nornetia.borderlandsol.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.ToastUtils;

/** Links open in the same view with the app's headers; the spinner goes when the page is in. */
class WebPageClient extends WebViewClient {
	private final BaseWebViewActivity host;

	WebPageClient(BaseWebViewActivity host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView's own load, so every link goes through
		// loadUrlWithHeaders instead.
		host.loadUrlWithHeaders(view, url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		host.loadingDialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		host.loadingDialog.dismiss();
		// Only a failed load shows a toast; a finished page just closes the dialog.
		ToastUtils.showToast(host, R.string.no_net_work);
	}
}
