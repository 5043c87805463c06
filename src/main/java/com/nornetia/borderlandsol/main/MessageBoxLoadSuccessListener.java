/*
 * Response handler for message box pages. It creates the shared messages list and the adapter on
 * first use, then fills the list and updates the empty view.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.quararex.dna.model.MessageBox;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

/** A first page replaces the messages; a later one (append) adds to them. */
class MessageBoxLoadSuccessListener implements com.android.volley.Response.Listener<MessageBox> {
	final MessageBoxActivity activity;
	private final boolean append;

	MessageBoxLoadSuccessListener(MessageBoxActivity activity) {
		this(activity, false);
	}

	MessageBoxLoadSuccessListener(MessageBoxActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResponse(MessageBox result) {
		// The spinners stop and hasMore is set before the return-code check, so a rejected answer
		// still ends the loading state.
		activity.loadingDialog.dismiss();
		activity.loadingFooter.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		activity.hasMore = true;
		if (result.ReturnCode != 0) {
			ToastUtils.show(activity, result.Message);
			return;
		}
		// A missing ReturnObject counts as an empty page.
		ArrayList<MessageBox.BaseMessageBox> page = result.ReturnObject == null
				? new ArrayList<MessageBox.BaseMessageBox>() : result.ReturnObject;
		if (activity.messages == null) {
			activity.messages = new ArrayList<MessageBox.BaseMessageBox>();
		}
		// Append mode keeps the earlier pages. The first page clears the list in place, so the
		// adapter that holds the same list sees the change.
		if (!append) {
			activity.messages.clear();
		}
		activity.messages.addAll(page);
		// With pages of 10, a page of 10 leaves loadFinished false, while a page of 4 sets it
		// true.
		activity.loadFinished = page.size() < 10;
		// The adapter is built once around activity.messages; later answers only notify it.
		if (activity.adapter == null) {
			activity.adapter = new MessageBoxAdapter(activity, activity.messages);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
