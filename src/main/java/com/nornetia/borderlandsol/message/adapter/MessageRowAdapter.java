package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornetia.borderlandsol.R;

import java.util.List;

/** Rows of a message list in message_list_item; each list says how an item fills its row. */
abstract class MessageRowAdapter<T> extends BaseAdapter {
	final Context context;
	final List<T> items;

	MessageRowAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	/** Fills the row of the item and sets what a tap on it opens. */
	abstract void bind(MessageRowHolder holder, T item, View row);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
			convertView.setTag(new MessageRowHolder(convertView));
		}
		bind((MessageRowHolder) convertView.getTag(), items.get(position), convertView);
		return convertView;
	}
}
