/*
 * Tracks the main list's scroll direction from changes in the first visible row and stores it in
 * the fragment's scrollState and scrollPosition. It updates the action bar, bottom bar and
 * scroll-to-top button to match. Going idle sets the state to SCROLL_IDEL.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AbsListView;

import com.nornetia.borderlandsol.utils.ScrollState;

class ScrollListener implements AbsListView.OnScrollListener {
    final DynamicMainFragment fragment;

    ScrollListener(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE) {
            fragment.scrollState = ScrollState.SCROLL_IDEL;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires often, but only a change of first visible row is acted on. Movement
        // within a single row changes nothing.
        if(firstVisibleItem != fragment.scrollPosition) {
            // A larger first index means the content moved up. For example, row 4 to 5 gives
            // SCROLL_UP, which hides the bottom bar.
            if(firstVisibleItem > fragment.scrollPosition) {
                fragment.scrollState = ScrollState.SCROLL_UP;
            } else {
                fragment.scrollState = ScrollState.SCROLL_DOWN;
            }

            fragment.scrollPosition = firstVisibleItem;
            updateScrollButtons(fragment.scrollState);
        }
    }

    private void updateScrollButtons(ScrollState scrollState) {
        // At rows 0 and 1 the action bar turns translucent and the bottom bar shows whatever the
        // direction. The scroll-to-top button is left as it is.
        if(fragment.scrollPosition <= 1) {
            fragment.setActionBarTranslucent(true);
            fragment.showBottomBar();
        } else {
            if(scrollState == ScrollState.SCROLL_UP) {
                fragment.setActionBarTranslucent(false);
                fragment.hideBottomBar();
            } else {
                fragment.setActionBarTranslucent(false);
                fragment.showBottomBar();
            }
            // The scroll-to-top button is visible only from row 4 onward.
            if(fragment.scrollPosition <= 3) {
                fragment.scrollTopView.setVisibility(View.GONE);
            } else {
                fragment.scrollTopView.setVisibility(View.VISIBLE);
            }
        }
    }
}
