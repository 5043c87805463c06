/*
 * On a failed sign-in request, closes the progress dialog and shows the sign toast as failed. It
 * uses the stored score and streak days, or 0 for both when no user info is stored.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.model.User;
import com.quararex.dna.request.ErrorCallback;

class SignErrorCallback implements ErrorCallback {
    final DynamicMainFragment fragment;

    SignErrorCallback(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        User.UserInfo ui = User.getUserInfo(fragment.context);
        int score = 0;
        int signKeepDays = 0;
        if (ui != null) {
            score = ui.Score;
            signKeepDays = ui.SignKeepDays;
        }

        fragment.showSignToast(score, false, signKeepDays);
    }
}
