/*
 * Persists the push switch as 1 or 2 under "push_on" and starts or stops the push service to
 * match.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity	activity;

	PushSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean checked) {
		if (checked) {
			if (activity.preferences.getInt("push_on") != 1) {
				activity.preferences.putInt("push_on", 1);
			}
			// The resume check runs on every checked event, even when the stored value was already
			// 1.
			if (cn.jpush.android.api.JPushInterface.isPushStopped(activity.activity)) {
				cn.jpush.android.api.JPushInterface.resumePush(activity.activity);
			}
		} else {
			if (activity.preferences.getInt("push_on") != 2) {
				activity.preferences.putInt("push_on", 2);
				// Push is stopped only when the stored value changes to 2; if it was already 2,
				// the service is left as it is.
				if (!cn.jpush.android.api.JPushInterface.isPushStopped(activity.activity)) {
					cn.jpush.android.api.JPushInterface.stopPush(activity.activity);
				}
			}
		}
	}
}
