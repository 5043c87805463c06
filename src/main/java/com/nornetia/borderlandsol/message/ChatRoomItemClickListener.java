package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.chat.ChatMainActivity;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.quararex.dna.utility.BuilderIntent;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
	final MessageMainFragment fragment;
	
	ChatRoomItemClickListener(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is queried by row id, narrowed to int, not by position; a missing room opens
		// nothing.
		ChatRoom room = fragment.adapter.getRoom((int)id);
		if (room != null) {
			new BuilderIntent(fragment.context, ChatMainActivity.class).putExtra("room", room).start();
		}
	}
}
