/*
 * Moves the pager to the next page and wraps around; with 4 pages and currentPage 3, (3 + 1) % 4
 * selects page 0.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

	final CharacterDetailActivity3.PageNavigator navigator;
	
	NextPageClickListener(CharacterDetailActivity3.PageNavigator navigator) {
		this.navigator = navigator;
	}
	
	@Override
	public void onClick(View view) {
		navigator.activity.pager.setCurrentItem((navigator.activity.currentPage + 1) 
				% navigator.activity.pageViews.size());
	}
}
