/*
 * Opens the character list screen for a result with request code 1. The fragment can then match
 * the character that CharacterListActivity returns after a successful pick.
 */
package com.nornetia.borderlandsol.discover;

import android.content.Intent;
import android.view.View;

class OpenCharacterListClickListener implements View.OnClickListener {

    final DiscoverMainFragment2 fragment;

    OpenCharacterListClickListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(fragment.activity, CharacterListActivity.class), 1);
    }
}
