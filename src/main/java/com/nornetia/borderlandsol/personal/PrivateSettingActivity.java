/*
 * Lists privacy options through PrivacyListAdapter and, each time the screen pauses, stores the
 * states of the first three items in preferences under "privacy".
 */
package com.nornetia.borderlandsol.personal;

import android.os.Bundle;
import android.widget.ListView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;

public class PrivateSettingActivity extends BaseActivityBl {

	ListView listView;

	PrivacyListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_listview);
		initActionBar();

		listView = (ListView) findViewById(R.id.list);
		adapter = new PrivacyListAdapter(this);
		listView.setAdapter(adapter);

		titleView.setText(getString(R.string.private_setting));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Needs at least three items; formatted states a, b and c give "1:a,2:b,3:c".
		String privacy = "1:" + adapter.formatState(adapter.items.get(0).state) + ",2:"
				+ adapter.formatState(adapter.items.get(1).state) + ",3:"
				+ adapter.formatState(adapter.items.get(2).state);
		this.preferences.putString("privacy", privacy);
	}
}
