package com.nornetia.borderlandsol.message;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.ToastUtils;

/**
 * Ends the pending refresh and shows the no-network toast; no list data changes.
 */
class NoNetworkRunnable implements Runnable {
	final MessageMainFragment fragment;
	
	NoNetworkRunnable(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete();
		ToastUtils.show(fragment.context, fragment.context.getResources().getText(R.string.no_net_work2));
	}
}
