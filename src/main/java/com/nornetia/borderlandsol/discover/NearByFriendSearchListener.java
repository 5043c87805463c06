/*
 * A search stores the keyword on the activity, empties the current friends and calls loadFriends
 * with 6, 1 and true; clearing the search does nothing.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.widgets.SearchBarView;

class NearByFriendSearchListener implements SearchBarView.SearchListener {
	@Override
	public void onSearch(String keyword) {
		activity.keyword = keyword;
		activity.friends.clear();
		activity.loadFriends(6, 1, true);

	}

	@Override
	public void onSearchCleared() {

	}
	
	final NearByFriendListActivity activity;
	NearByFriendSearchListener(NearByFriendListActivity activity){
		this.activity=activity;
	}
	

}
