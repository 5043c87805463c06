/*
 * Handles a pick in the category popup. The topic category opens the topic list screen, and any
 * other category becomes the title and reloads the feed.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 修改分类。
 *
 */
class CategoryPopupItemClickListener implements AdapterView.OnItemClickListener {
	final DynamicMainFragment fragment;
	private final PopupWindow popupWindow;

	CategoryPopupItemClickListener(DynamicMainFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dismissed first, so the popup closes whichever branch runs.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		String category = fragment.categoryItems.get(position);
		if (category.equals(fragment.activity.getString(R.string.dynamic_category_topic))) {
			new BuilderIntent(fragment.activity, TopicListActivity.class).start();
		} else {
			fragment.titleView.setText(category);
			// Uses the same clear-then-load order as pull-to-refresh. The title is set first, and
			// picking the topic entry never changes it.
			fragment.clearCurrentCategory();
			fragment.loadCurrentCategory();
		}
	}
}
