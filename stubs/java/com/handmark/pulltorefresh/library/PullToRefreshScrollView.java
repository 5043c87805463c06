/* Stand-in for the pull-to-refresh UI library (not served by Maven Central): a pull-to-refresh ScrollView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Attributes are dropped; the library builds its ScrollView with them.
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return refreshableView.getScrollY() == 0;
    }
}
