/*
 * Fills message rows with broadcasts: a fixed icon, the title, the contents and the formatted
 * date, plus a tap that opens the broadcast's Url.
 */
package com.nornetia.borderlandsol.message.adapter;

import android.content.Context;
import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.message.model.BaseBroadcast;
import com.quararex.dna.utils.DateUtils;

import java.util.List;

/**
 * Rows of a broadcast: its title, text and date.
 */
public class BroadcastListAdapter extends MessageRowAdapter<BaseBroadcast> {
	public BroadcastListAdapter(Context context, List<BaseBroadcast> items) {
		super(context, items);
	}

	@Override
	void bind(MessageRowHolder holder, BaseBroadcast item, View row) {
		holder.avatar.setImageResource(R.drawable.broadcast_icon);
		holder.name.setText(item.Title);
		holder.content.setText(item.Contents);
		holder.time.setText(DateUtils.formatTime(item.CreateDate));
		// With article id 0, RowOpenListener can only open the Url, so a broadcast without one
		// does nothing when tapped.
		row.setOnClickListener(new RowOpenListener(context, 0, item.Url, item.Title));
	}
}
