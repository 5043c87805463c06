/*
 * Login callback for the main fragment. A successful login requests the sign-in, and a failure
 * does nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;

class UserUpdateCallback implements LoginManager.LoginCallback {
    final DynamicMainFragment fragment;

    UserUpdateCallback(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(User user) {
        fragment.requestSignIn();
    }

    @Override
    public void onFailure() {

    }
}
