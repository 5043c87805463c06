/*
 * Hides the clicked hint view before opening MessageBoxActivity from NewsCategoryFragment's
 * activity, so the hint is gone when the user comes back.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

import com.nornetia.borderlandsol.main.MessageBoxActivity;
import com.quararex.dna.utility.BuilderIntent;

/** The "N new messages" hint opens the message box and goes away. */
class HintClickListener implements View.OnClickListener {
	final NewsCategoryFragment fragment;

	HintClickListener(NewsCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		new BuilderIntent(fragment.getActivity(), MessageBoxActivity.class).start();
	}
}
