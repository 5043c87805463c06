/*
 * Builds each topic row from the adapter's shared items list, reusing a recycled row view when the
 * list passes one in.
 */
package com.nornetia.borderlandsol.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Topic;

/** Rows of hot topics: "#name#" and how often it was mentioned; the typed keyword (count -1) shows no count. */
class TopicAdapter extends BaseListAdapter<Topic.BaseTopic> {

	TopicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no recycled row is given; a reused row just has its two
		// texts overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_item, parent, false);
		}
		// The name gets a hash mark on each side, so a topic named news shows as #news#, and any
		// negative count leaves the count text empty.
		Topic.BaseTopic topic = items.get(position);
		((TextView) convertView.findViewById(R.id.topic_name_tv)).setText("#" + topic.Topic + "#");
		((TextView) convertView.findViewById(R.id.talk_count_tv)).setText(topic.TopicCount < 0 ? "" : String.valueOf(topic.TopicCount));
		return convertView;
	}
}
