/*
 * Forwards any click on the view it is set on to the activity's showMoreMenu.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

class NearByFriendClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.showMoreMenu();

	}
	
	final NearByFriendListActivity activity;
	NearByFriendClickListener(NearByFriendListActivity activity){
		this.activity=activity;
	}

}
