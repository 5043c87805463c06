/*
 * Tracks list scrolling in activity fields: albumCount holds the last first-visible row,
 * albumHasMore whether that row grew, and albumAtTop whether row 0 shows.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.AbsListView;

class PersonalDynamicScrollListener implements AbsListView.OnScrollListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicScrollListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Direction changes only when the first visible row moves; going from 2 to 5 sets
        // albumHasMore true, and going back to 3 sets it false.
        if (firstVisibleItem != activity.albumCount) {
            if (firstVisibleItem > activity.albumCount) {
                activity.albumHasMore = true;
            } else {
                activity.albumHasMore = false;
            }
            activity.albumCount = firstVisibleItem;
            onScrollDirectionChanged(activity.albumHasMore);
        }
        if (firstVisibleItem == 0) {
            activity.albumAtTop = true;
        } else {
            activity.albumAtTop = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    private void onScrollDirectionChanged(boolean isUp) {
    }
}
