/*
 * Compares each first-visible row with articleCount, the row seen last, to record direction in
 * hasMoreArticles and whether the list sits at its top in articleAtTop.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动监听，第一个可见项超过3时显示返回顶部按钮
 */
class PersonalDynamicTopButtonScrollListener implements AbsListView.OnScrollListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicTopButtonScrollListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button is updated only when the first visible row changes, so repeated onScroll
        // calls at the same row do no work.
        if (firstVisibleItem != activity.articleCount) {
            if (firstVisibleItem > activity.articleCount) {
                activity.hasMoreArticles = true;
            } else {
                activity.hasMoreArticles = false;
            }
            activity.articleCount = firstVisibleItem;
            updateTopButtonVisibility(activity.hasMoreArticles);
        }
        if (firstVisibleItem == 0) {
            activity.articleAtTop = true;
        } else {
            activity.articleAtTop = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    private void updateTopButtonVisibility(boolean isUp) {
    	// Reads the stored articleCount, not the direction flag: first visible row 4 shows the
    	// button, and row 3 hides it.
    	if (activity.articleCount <= 3) {
    		activity.scrollTopIv.setVisibility(View.GONE);
		} else {
			activity.scrollTopIv.setVisibility(View.VISIBLE);
		}
    }
}
