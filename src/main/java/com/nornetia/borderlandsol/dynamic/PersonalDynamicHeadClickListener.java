/*
 * A tap on the avatar asks the activity to show userInfo's head image, read at the moment of the
 * click.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

class PersonalDynamicHeadClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicHeadClickListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onClick(View v) {
        activity.showHeadImage(activity.userInfo.HeadImage);
    }
}
