/*
 * Hosts ShakeFragment as a screen of its own. On first creation it adds the fragment to
 * fragment_container with inside_activity set to true, which makes the fragment show a back button
 * and leave out the bottom-bar margin.
 */
package com.nornetia.borderlandsol.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;

public class ShakeActivity extends BaseActivityBl {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_frame_layout);
		// A recreated screen gets its fragment back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		ShakeFragment fragment = new ShakeFragment();
		Bundle args = new Bundle();
		args.putBoolean("inside_activity", true);
		fragment.setArguments(args);
		tx.add(R.id.fragment_container, fragment);
		tx.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
