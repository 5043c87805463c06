/*
 * Receives character detail data for CharacterDetailActivity3 and always ends with updateView,
 * even for a null result.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterDetailResultCallback implements com.android.volley.Response.Listener<CharacterModel> {

	final CharacterDetailActivity3 activity;
	
	CharacterDetailResultCallback(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(CharacterModel result) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		
		if(result != null) {
			// ReturnCode 0 replaces characterInfo with ReturnObject; any other code shows Message
			// in a toast and keeps the previous characterInfo.
			if(result.ReturnCode == 0) {
				activity.characterInfo = result.ReturnObject;
			} else {
				ToastUtils.showToast(activity.context, result.Message);
			}
		}
		
		activity.updateView();
	}
}
