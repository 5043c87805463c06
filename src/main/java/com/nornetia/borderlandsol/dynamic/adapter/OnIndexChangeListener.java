/*
 * Callback for a change from one index to another, given both the old and new values.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

public interface OnIndexChangeListener {

    public void onChanged(int oldIndex, int newIndex);
}
