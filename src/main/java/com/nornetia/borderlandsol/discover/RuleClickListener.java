/*
 * Opens the activity rules page in BaseWebViewActivity, passing RuleUrl as web_url and the
 * active_notice_label string as web_name. Until activationSetting is loaded, a click does nothing.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;

class RuleClickListener implements View.OnClickListener {

	final ShakeFragment fragment;
	
	RuleClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		if(fragment.activationSetting != null) {
			new BuilderIntent(fragment.activity, BaseWebViewActivity.class).putExtra("web_url", fragment.activationSetting.RuleUrl)
					.putExtra("web_name", fragment.activity.getString(R.string.active_notice_label))
					.start();
		}
	}
	
}
