/*
 * Dismissal listener for a popup window, built with the DynamicListAdapter2 it belongs to; its
 * onDismiss body is empty.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.widget.PopupWindow;

/**
 * 弹窗关闭监听
 *
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DynamicListAdapter2 adapter;

    PopupDismissListener(DynamicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {

    }
}
