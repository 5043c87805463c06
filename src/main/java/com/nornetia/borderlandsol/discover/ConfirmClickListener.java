/*
 * Handles the confirm button: it calls updateCharacter only when selectedPosition points inside
 * the current list; otherwise it shows a toast asking the user to choose a character first.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;

/**
 * 确定点击监听
 */
class ConfirmClickListener implements View.OnClickListener {

    final CharacterListActivity activity;

    ConfirmClickListener(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A reload that shrinks the list below selectedPosition also makes this check fail.
        if (activity.selectedPosition >= 0 && activity.selectedPosition < activity.characters.size()) {
            activity.updateCharacter();
        } else {
            ToastUtils.showToast(activity.activity, "您还没有选择角色哟~~");
        }
    }

}
