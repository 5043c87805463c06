/*
 * Maps a message-count response onto MainActivity2's four tabs: a tab's point view shows when its
 * count is positive, and the count goes to that tab's PositionListener.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.MessageCount2;

/** One count per tab (news, shake, status, friends): a tab with news gets its point, and its page hears the count. */
class MessageCountSuccessListener implements Response.Listener<MessageCount2> {
	final MainActivity2 activity;

	MessageCountSuccessListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MessageCount2 model) {
		if (model.ReturnCode != 0 || model.ReturnObject == null) {
			return;
		}
		int[] counts = model.ReturnObject;
		// Index 1 has no point view, so that tab only reaches its listener. The loop stops at the
		// shorter array, so two counts update only tabs 0 and 1.
		View[] points = { activity.point1, null, activity.point3, activity.point4 };
		MainActivity2.PositionListener[] listeners = { activity.firstListener, activity.secondListener,
				activity.thirdListener, activity.fourthListener };
		for (int i = 0; i < points.length && i < counts.length; i++) {
			if (points[i] != null) {
				points[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
			}
			if (listeners[i] != null) {
				listeners[i].onPositionChanged(counts[i]);
			}
		}
	}
}
