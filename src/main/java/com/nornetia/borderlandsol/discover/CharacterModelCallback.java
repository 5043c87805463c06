/*
 * Applies a character reply to the fragment: it closes the loading dialog and the refresh spinner,
 * stores ReturnObject on a ReturnCode of 0 or clears the character on any other code, keeps the
 * old character on a null reply, and always redraws.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.CharacterModel;

class CharacterModelCallback implements com.android.volley.Response.Listener<CharacterModel> {
	final DiscoverMainFragment2 fragment;
	
    CharacterModelCallback(DiscoverMainFragment2 fragment) {
    	this.fragment=fragment;
    }

	@Override
	public void onResponse(CharacterModel response) {
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.dismiss();
		fragment.scrollView.onRefreshComplete();
		if (response != null) {
			if (response.ReturnCode == 0) {
				fragment.character = response.ReturnObject;
			} else {
			
				fragment.character = null;
			
			}
		}
		fragment.showCharacter();
	}

}
