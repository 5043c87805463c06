/*
 * Opens CharacterDetailActivity3 with "current_user_character_id" when userInfo has loaded and its
 * CurrentUserCharacterId is above 0. A zero or negative id, or no loaded user, makes the click do
 * nothing.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

import com.nornetia.borderlandsol.discover.CharacterDetailActivity3;
import com.quararex.dna.utility.BuilderIntent;

/** The header opens the user's bound character, when there is one. */
class PersonalInfoClickListener implements View.OnClickListener {
	final PersonalStatusActivity activity;

	PersonalInfoClickListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.CurrentUserCharacterId > 0) {
			new BuilderIntent(activity, CharacterDetailActivity3.class)
					.putExtra("current_user_character_id", activity.userInfo.CurrentUserCharacterId).start();
		}
	}
}
