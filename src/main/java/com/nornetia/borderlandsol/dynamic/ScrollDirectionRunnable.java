/*
 * When run, checks the fragment's scrollState. While it is still SCROLL_UP it calls
 * resetScrollStateDelayed; otherwise it shows the bottom bar.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.utils.ScrollState;

class ScrollDirectionRunnable implements Runnable {
    final DynamicMainFragment fragment;

    ScrollDirectionRunnable(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.scrollState == ScrollState.SCROLL_UP) {
            fragment.resetScrollStateDelayed();
        } else {
            fragment.showBottomBar();
        }
    }
}
