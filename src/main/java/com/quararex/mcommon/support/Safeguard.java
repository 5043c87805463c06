/*
 * A fragment counts as gone when it is null, not added, or its activity is null or finishing.
 */
package com.quararex.mcommon.support;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Tells whether a screen is gone, so that nothing should be started from it.
 */
public class Safeguard {

    public static boolean ignorable(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean ignorable(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || ignorable(fragment.getActivity());
    }
}
