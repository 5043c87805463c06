package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.message.model.BaseBroadcast;
import com.quararex.dna.utils.DateUtils;

import java.util.List;

/**
 * Rows of a broadcast: its title, text and date.
 */
public class BroadcastListAdapter extends BaseAdapter {
	final Context context;
	final List<BaseBroadcast> items;

	public BroadcastListAdapter(Context context, List<BaseBroadcast> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BaseBroadcast getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
			holder = new MessageRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageRowHolder) convertView.getTag();
		}
		BaseBroadcast item = items.get(position);
		holder.avatar.setImageResource(R.drawable.broadcast_icon);
		holder.name.setText(item.Title);
		holder.content.setText(item.Contents);
		holder.time.setText(DateUtils.formatTime(item.CreateDate));
		convertView.setOnClickListener(new RowOpenListener(context, 0, item.Url, item.Title));
		return convertView;
	}
}
