/*
 * Chrome client of BaseWebViewActivity that closes the host's loadingDialog.
 */
package com.nornetia.borderlandsol.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The spinner goes once the page has fully loaded. */
class AppCacheChromeClient extends WebChromeClient {
	private final BaseWebViewActivity host;

	AppCacheChromeClient(BaseWebViewActivity host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only the final progress value 100 dismisses the dialog; values such as 40 or 80 leave it
		// showing.
		if (newProgress == 100) {
			host.loadingDialog.dismiss();
		}
	}
}
