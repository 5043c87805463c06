/*
 * Receives character page data for CharacterDetailActivity3; the loading dialog is closed and
 * updateView runs whatever the result.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterPageResultCallback implements com.android.volley.Response.Listener<CharacterModel> {

	final CharacterDetailActivity3 activity;
	
	CharacterPageResultCallback(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(CharacterModel result) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		
		if(result != null) {
			// On ReturnCode 0 characterInfo takes ReturnObject; otherwise Message is shown in a
			// toast and the old characterInfo remains.
			if(result.ReturnCode == 0) {
				activity.characterInfo = result.ReturnObject;
			} else {
				ToastUtils.showToast(activity.context, result.Message);
			}
		}
		
		activity.updateView();
	}
}
