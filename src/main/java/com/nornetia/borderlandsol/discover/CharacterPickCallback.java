/*
 * Finishes a character pick once the server confirms it. On ReturnCode 0 it hands the returned
 * character back to the calling screen as the "character" extra with RESULT_OK and closes the
 * list. A failure code shows the server message and keeps the screen open; a null response shows a
 * generic error.
 */
package com.nornetia.borderlandsol.discover;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.BaseCharacter;
import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterPickCallback implements com.android.volley.Response.Listener<CharacterModel> {

    final CharacterListActivity activity;

    CharacterPickCallback(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CharacterModel response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (response != null) {
            if (response.ReturnCode == 0) {
                BaseCharacter character = response.ReturnObject;
                Intent data = new Intent();
                data.putExtra("character", character);
                // The result is set before finish so that the caller's onActivityResult receives
                // it.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                ToastUtils.showToast(activity.activity, response.Message);
            }
        } else {
            ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }

}
