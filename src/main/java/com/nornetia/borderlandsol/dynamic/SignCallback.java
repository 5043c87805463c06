/*
 * Handles the daily sign-in reply. It closes the progress dialog and copies the returned score,
 * streak days and last sign date into the stored user info. It then saves that info under
 * user_info and shows a sign toast.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class SignCallback implements com.android.volley.Response.Listener<SignModel> {
    final DynamicMainFragment fragment;

    SignCallback(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SignModel result) {
        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        boolean signSuccess = false;
        if (result != null) {
            // Success needs a zero return code and a non-null returned object. A nonzero code
            // gives no error toast here, only the toast below with signSuccess false.
            if (result.ReturnCode == 0 && result.ReturnObject != null) {
                signSuccess = true;
                com.quararex.dna.model.User.UserInfo ui = com.quararex.dna.model.User
                        .getUserInfo(fragment.context);
                if (ui != null) {
                    ui.Score = result.ReturnObject.CurrentScore;
                    ui.SignKeepDays = result.ReturnObject.SignKeepDays;
                    ui.LastSignDate = result.ReturnObject.LastSignDate;
                    fragment.preferences.put("user_info",
                            com.quararex.dna.model.User.toJsonString(ui));
                } else {
                    // Without stored user info the new values cannot be saved, so the sign-in is
                    // reported as failed.
                    signSuccess = false;
                }
            }
        } else {
            ToastUtils.showToast(fragment.context,
                    fragment.context.getString(R.string.unknow_error));
        }
        // Re-reads the user info so the toast shows what is stored now. If none is stored, score
        // and streak stay 0.
        com.quararex.dna.model.User.UserInfo ui = com.quararex.dna.model.User
                .getUserInfo(fragment.context);
        int score = 0;
        int signKeepDays = 0;
        if (ui != null) {
            score = ui.Score;
            signKeepDays = ui.SignKeepDays;
        }

        fragment.showSignToast(score, signSuccess, signKeepDays);
    }
}
