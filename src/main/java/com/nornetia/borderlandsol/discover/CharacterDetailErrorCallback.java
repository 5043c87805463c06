/*
 * When the character detail request fails, CharacterDetailActivity3 is redrawn through updateView
 * and characterInfo keeps its earlier value.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorCallback;

class CharacterDetailErrorCallback implements ErrorCallback {

	final CharacterDetailActivity3 activity;
	
	CharacterDetailErrorCallback(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.updateView();
	}
}
