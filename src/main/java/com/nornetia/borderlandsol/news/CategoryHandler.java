/*
 * Handler tied to NewsCategoryFragment that overrides nothing, so plain messages reach Handler's
 * empty handleMessage.
 */
package com.nornetia.borderlandsol.news;

import android.os.Handler;

/** The news tab's handler: what is posted to it runs on the UI thread. */
class CategoryHandler extends Handler {
	final NewsCategoryFragment fragment;

	CategoryHandler(NewsCategoryFragment fragment) {
		this.fragment = fragment;
	}
}
