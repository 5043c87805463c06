/*
 * Dismiss listener for a popup on the main fragment. onDismiss is empty, so closing the popup
 * triggers nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DynamicMainFragment fragment;

    PopupDismissListener(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

    }
}
