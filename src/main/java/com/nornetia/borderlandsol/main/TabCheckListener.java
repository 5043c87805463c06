/*
 * Turns a checked tab button into a page index for MainActivity, saving it as currentTab and
 * jumping mainPager there without animation.
 */
package com.nornetia.borderlandsol.main;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.NestRadioGroup;

/** A checked tab shows its page: Dynamic, Message, Discover, Profile. */
class TabCheckListener implements NestRadioGroup.OnCheckedChangeListener {
	/**
	 * Array order is the page index, so it must match the pager's page order; an id not listed
	 * changes nothing.
	 */
	static final int[] TABS = { R.id.tab_dynamic_rb, R.id.tab_message_rb, R.id.tab_discover_rb, R.id.tab_profile_rb };
	final MainActivity activity;

	TabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				activity.currentTab = i;
				activity.mainPager.setCurrentItem(i, false);
			}
		}
	}
}
