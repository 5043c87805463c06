/*
 * Persists the settings screen's chat notification switch: checking it stores 1 and unchecking it
 * stores 2 under "chat_notification_on".
 */
package com.nornetia.borderlandsol.profile;

import android.widget.CompoundButton;

class ChatNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity	activity;

	ChatNotificationSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean checked) {
		if (checked) {
			// The write happens only when the stored value differs, so a setChecked call from
			// refreshSettings doesn't rewrite a value that is already correct.
			if (activity.preferences.getInt("chat_notification_on") != 1) {
				activity.preferences.putInt("chat_notification_on", 1);
			}
		} else {
			if (activity.preferences.getInt("chat_notification_on") != 2) {
				activity.preferences.putInt("chat_notification_on", 2);
			}
		}
	}
}
