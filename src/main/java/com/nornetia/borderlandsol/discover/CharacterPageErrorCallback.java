/*
 * When the character page request fails, CharacterDetailActivity3 is redrawn through updateView
 * using its existing characterInfo.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorCallback;

class CharacterPageErrorCallback implements ErrorCallback {

	final CharacterDetailActivity3 activity;
	
	CharacterPageErrorCallback(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.updateView();
	}
}
