/*
 * Holds the four views of an inflated message_list_item row. They are looked up once when the row
 * is created, so rebinding avoids repeated findViewById calls.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;

/** The views of a message row. */
class MessageRowHolder {
	final ImageView avatar;
	final TextView name;
	final TextView content;
	final TextView time;

	MessageRowHolder(View row) {
		avatar = (ImageView) row.findViewById(R.id.avatar);
		name = (TextView) row.findViewById(R.id.nickname_tv);
		content = (TextView) row.findViewById(R.id.content_tv);
		time = (TextView) row.findViewById(R.id.time_tv);
	}
}
