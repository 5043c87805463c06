/*
 * On a ReturnCode of 0 it replaces the fragment's webTabs with the reply's list, or empties it
 * when that list is null, and notifies the adapter. Visibility is recomputed after every reply,
 * null ones included.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.WebTabListModel;

class WebTabListCallback implements com.android.volley.Response.Listener<WebTabListModel> {
	final DiscoverMainFragment2 fragment;
	
	WebTabListCallback(DiscoverMainFragment2 fragment){
		this.fragment=fragment;
	}

	@Override
	public void onResponse(WebTabListModel response) {
		
			if (response != null) {
				if (response.ReturnCode == 0) {
					fragment.webTabs.clear();
					if (response.ReturnObject != null) {
						fragment.webTabs.addAll(response.ReturnObject);
					}
					fragment.webTabAdapter.notifyDataSetChanged();
				}
			}
			fragment.updateWebTabVisibility();
		
	}

}
