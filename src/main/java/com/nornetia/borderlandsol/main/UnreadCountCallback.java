/*
 * Updates MainActivity's pointView2 from ChatMessageManager results, ignoring any result whose
 * action is not 20.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ResultObject;

/** The Message tab's dot shows the unread chat count, "99+" above 99, and hides at 0. */
class UnreadCountCallback implements ChatMessageManager.ResultCallback {
	final MainActivity activity;

	UnreadCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResultObject result) {
		if (result.getAction() != 20) {
			return;
		}
		// The payload is cast to Integer, and a null payload counts as 0 and hides the badge. For
		// example, 150 reads "99+" and 7 reads "7".
		int count = result.getData() == null ? 0 : (Integer) result.getData();
		if (count > 0) {
			activity.pointView2.setText(count > 99 ? "99+" : String.valueOf(count));
			activity.pointView2.setVisibility(View.VISIBLE);
		} else {
			activity.pointView2.setVisibility(View.GONE);
		}
	}
}
