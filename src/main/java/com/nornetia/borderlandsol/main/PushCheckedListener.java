/*
 * Stores the push switch under "push_on" (1 on, 2 off) and restarts the push service when the
 * switch is turned back on.
 */
package com.nornetia.borderlandsol.main;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.quararex.dna.utils.AppInfoUtils;

/** Push on (1) starts the push service again; off (2) is kept for the next start. */
class PushCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SlideFragment fragment;

	PushCheckedListener(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This reads the old value, so it must come before the write below; switching on from any
		// stored value other than 2 starts nothing.
		if (isChecked && fragment.preferences.getInt("push_on") == 2) {
			PushManager.startWork(fragment.activity.getApplicationContext(), 0,
					AppInfoUtils.getMetaData(fragment.activity, "api_key"));
		}
		fragment.preferences.putInt("push_on", isChecked ? 1 : 2);
	}
}
