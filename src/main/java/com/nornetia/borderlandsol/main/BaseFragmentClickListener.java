/*
 * Back-icon handler for fragments; it finishes the hosting activity.
 */
package com.nornetia.borderlandsol.main;

import android.support.v4.app.Fragment;
import android.view.View;

/** The bar's back icon closes the fragment's screen. */
class BaseFragmentClickListener implements View.OnClickListener {
	private final Fragment fragment;

	BaseFragmentClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity returns null once the fragment is detached, and a late tap then does
		// nothing.
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
