/*
 * Click handler that closes the screen holding ShakeFragment by finishing its activity.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ShakeFragment fragment;
	
	CloseClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.activity.finish();
	}
}
