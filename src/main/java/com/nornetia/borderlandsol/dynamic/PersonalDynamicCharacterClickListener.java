/*
 * Opens the character screen for the shown user, passing the current character id under
 * "current_user_character_id".
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.discover.CharacterDetailActivity3;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 跳转到角色详情
 * @see CharacterDetailActivity3
 */
class PersonalDynamicCharacterClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicCharacterClickListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onClick(View v) {
        // Ids of zero or below are ignored, so the tap opens nothing.
        if ((activity.userInfo.CurrentUserCharacterId) > 0) {
            (new BuilderIntent(activity.activity, com.nornetia.borderlandsol.discover.CharacterDetailActivity3.class)).putExtra("current_user_character_id",
                    activity.userInfo.CurrentUserCharacterId).start();
        }
    }
}
