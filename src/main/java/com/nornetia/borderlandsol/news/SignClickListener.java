/*
 * A click handler that only calls signIn on the NewsListFragment it was built with. The request
 * and its result are handled by the fragment and its listeners.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

/** The day's sign. */
class SignClickListener implements View.OnClickListener {
	final NewsListFragment fragment;

	SignClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.signIn();
	}
}
