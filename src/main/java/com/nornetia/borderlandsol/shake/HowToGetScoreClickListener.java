/*
 * Starts BaseWebViewActivity with the extras web_url and web_name, the same keys PushMessageHelper
 * uses for a push page.
 */
package com.nornetia.borderlandsol.shake;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.utility.BuilderIntent;

/** Opens the page on how points are earned. */
class HowToGetScoreClickListener implements View.OnClickListener {
	final ShakeFragment fragment;

	HowToGetScoreClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The address is the API path passed through DnaApi.buildApiUrl, and the screen title is
		// the score_role string.
		new BuilderIntent(fragment.activity, BaseWebViewActivity.class)
				.put("web_url", DnaApi.buildApiUrl("/web/blol/scorerule"))
				.put("web_name", fragment.activity.getString(R.string.score_role)).start();
	}
}
