/*
 * Builds one check box row per label in R.array.privacy_items, each starting from the saved
 * "privacy" preference. Row state lives in the items list. Toggling a box updates its Item in
 * memory, and nothing here writes the preference back.
 */
package com.nornetia.borderlandsol.personal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.storage.Preferences;

import java.util.ArrayList;
import java.util.List;

/** The privacy switches, each a row with a check box, starting from the saved "privacy" setting. */
class PrivacyListAdapter extends BaseAdapter {
	/**
	 * A row's label and its current on/off state.
	 */
	static class Item {
		String label;
		boolean state;
	}

	private final Activity activity;
	final List<Item> items = new ArrayList<Item>();

	PrivacyListAdapter(Activity activity) {
		this.activity = activity;
		String saved = Preferences.getInstance(activity).getString("privacy", "");
		String[] labels = activity.getResources().getStringArray(R.array.privacy_items);
		for (int i = 0; i < labels.length; i++) {
			Item item = new Item();
			item.label = labels[i];
			// Row i is off only when the saved text contains its 1-based number followed by ":0".
			// For example, a saved "2:0" turns the second row off and leaves every other row on,
			// and a missing setting leaves all rows on.
			item.state = !saved.contains((i + 1) + ":" + formatState(false));
			items.add(item);
		}
	}

	/**
	 * Maps true to "1" and false to "0".
	 */
	String formatState(boolean state) {
		return state ? "1" : "0";
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a CheckBox; otherwise a new box is made.
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
		final Item item = items.get(position);
		// Clears the old listener before setChecked. Without this, a recycled box's previous
		// listener would write this row's state into the item it showed before.
		box.setOnCheckedChangeListener(null);
		box.setText(item.label);
		box.setChecked(item.state);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Updates only the in-memory Item.
				item.state = checked;
			}
		});
		return box;
	}
}
