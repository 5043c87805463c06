/*
 * Item-click listener for the main list. Its onItemClick is empty, so taps on rows do nothing
 * through it.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicMainFragment fragment;

    ItemClickListener(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
