package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageMainFragment fragment;
	
	MessageItemLongClickListener(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.showRoomMenu((int)id);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
