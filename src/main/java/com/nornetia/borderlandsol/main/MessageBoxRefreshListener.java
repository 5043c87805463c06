/*
 * Pull-to-refresh listener of the message box, bound to one module id.
 */
package com.nornetia.borderlandsol.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull loads the module's first page again. */
class MessageBoxRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MessageBoxActivity activity;
	private final int moduleId;

	MessageBoxRefreshListener(MessageBoxActivity activity, int moduleId) {
		this.activity = activity;
		this.moduleId = moduleId;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting pageIndex to 1 before loadMessages makes the pull restart from the first page
		// of this module.
		activity.pageIndex = 1;
		activity.loadMessages(moduleId);
	}
}
