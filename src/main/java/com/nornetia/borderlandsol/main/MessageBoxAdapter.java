/*
 * Plain adapter for the message box list, showing each message's text and its time as formatted by
 * DateUtils. It holds the caller's list itself rather than a copy, so the caller changes that list
 * and then calls notifyDataSetChanged.
 */
package com.nornetia.borderlandsol.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.MessageBox;
import com.quararex.dna.utils.DateUtils;

import java.util.List;

/** A message of the box: its text and time. */
class MessageBoxAdapter extends BaseAdapter {
	private final Context context;
	private final List<MessageBox.BaseMessageBox> messages;

	MessageBoxAdapter(Context context, List<MessageBox.BaseMessageBox> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MessageBox.BaseMessageBox getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the row position, not the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then reused. Both fields are set on every bind, so a recycled
		// row never keeps old text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		}
		MessageBox.BaseMessageBox message = messages.get(position);
		((TextView) convertView.findViewById(R.id.content_tv)).setText(message.Contents);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(DateUtils.formatTime(message.CreateTime));
		return convertView;
	}
}
