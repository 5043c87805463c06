/*
 * Drawer listener for CharacterDetailActivity2 that only writes log lines under the "drawer" tag.
 * It logs the new state, the offset at each slide step, and the moments the drawer is fully opened
 * or fully closed, and it changes no state.
 */
package com.nornetia.borderlandsol.discover;

import android.util.Log;
import android.view.View;

import com.nornetia.borderlandsol.widgets.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener {

	final CharacterDetailActivity2 activity;
	
	DrawerStateListener(CharacterDetailActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerStateChanged(int newState) {
		Log.i("drawer", "drawer的状态："+newState);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		Log.i("drawer", slideOffset+"");
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		Log.i("drawer", "抽屉被完全打开了！");
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		Log.i("drawer", "抽屉被完全关闭了！");
	}
}
