/*
 * Reports the outcome of the request started by the adapter's loadReplies as a toast. It shows the
 * returned message when a result arrives, otherwise a generic error string.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyFetchCallback implements DynamicActionHelper.ActionCallback {
	final DynamicListAdapter adapter;
	
	ReplyFetchCallback(DynamicListAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public void onResult(ReturnModel result) {
		if (result != null)
		{
			// The returned message is shown as is, for success and failure alike.
			ToastUtils.show(adapter.context, result.Message);
			int returnCode = result.ReturnCode;
		}
		else
		{
			ToastUtils.show(adapter.context, 
					adapter.context.getString(R.string.unknow_error));
		}
	}
}
