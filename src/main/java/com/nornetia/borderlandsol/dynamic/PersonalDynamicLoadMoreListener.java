/*
 * Continues from lastTimestamp, the cursor left by the article callback, and fires only when
 * canLoadArticles allows it; the footer stays visible until the callback hides it.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滚动到底端监听，获取更多 动态
 */
class PersonalDynamicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicLoadMoreListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadArticles()) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadArticles(activity.lastTimestamp, false);
        }
    }
}
