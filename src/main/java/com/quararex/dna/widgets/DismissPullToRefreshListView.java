/*
 * Plugs a DeletableListView in as the pull-to-refresh list, so long-press delete works inside it.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list whose rows can be deleted (a DeletableListView inside).
 */
public class DismissPullToRefreshListView extends PullToRefreshListView {

	public DismissPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		DeletableListView view = new DeletableListView(context, attrs);
		// Keeps the id android.R.id.list that code looking up the inner list by that id expects.
		view.setId(android.R.id.list);
		return view;
	}
}
