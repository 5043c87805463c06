/*
 * getView inflates message_list_item only when no recycled row is given and keeps a
 * MessageRowHolder in the row's tag; each subclass's bind then fills that holder.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.main.BaseListAdapter;

import java.util.List;

/** Rows of a message list in message_list_item; each list says how an item fills its row. */
abstract class MessageRowAdapter<T> extends BaseListAdapter<T> {
	MessageRowAdapter(Context context, List<T> items) {
		super(context, items);
	}

	/** Fills the row of the item and sets what a tap on it opens. */
	abstract void bind(MessageRowHolder holder, T item, View row);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
			convertView.setTag(new MessageRowHolder(convertView));
		}
		// bind runs for reused rows too, so it must set every view again, or values from the
		// previous item show through.
		bind((MessageRowHolder) convertView.getTag(), items.get(position), convertView);
		return convertView;
	}
}
