/*
 * Error callback for message box loads.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/** A failed load ends the spinners and says so; a later pull or scroll tries again. */
class MessageBoxLoadErrorListener implements ErrorCallback {
	final MessageBoxActivity activity;

	MessageBoxLoadErrorListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		// All three indicators are cleared, because this callback may end a first load, a pull or
		// a scroll-triggered load.
		activity.loadingDialog.dismiss();
		activity.loadingFooter.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		// hasMore is set back to true so that the next scroll to the end may try again.
		activity.hasMore = true;
		ToastUtils.show(activity, activity.getString(R.string.unknow_error));
	}
}
