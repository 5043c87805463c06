/*
 * Hides the soft keyboard of the focused view, then finishes the personal page.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class PersonalDynamicBackClickListener implements View.OnClickListener {

    final PersonalDynamicActivity activity;

    PersonalDynamicBackClickListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboardOfFocus(activity.activity);
        activity.finish();
    }
}
