/*
 * Binds a list of topics, showing each name wrapped in # marks next to its article count, or a
 * fixed label when the count is -1. The count suffix is read once from resources in the
 * constructor.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.TopicModel.BaseTopic;

import java.util.ArrayList;

/**
 * <p>
 * Title: 话题适配器
 * </p>
 * <p>
 * Description: 话题适配器
 * </p>
 */
public class TopicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read by getCount and getView, so replacing it without notifying leaves rows
     * stale.
     */
    public ArrayList<BaseTopic> topics;
    /**
     * Appended after the number, so a count of 12 shows as 12 followed by this resource text.
     */
    private String countSuffix = "";

    public class TopicViewHolder {
        public TextView nameView;
        public TextView countView;

        public TopicViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.topic_name_tv);
            countView = (TextView) v.findViewById(R.id.talk_count_tv);
        }
    }

    /**
     * Returns the same element as getTopic.
     */
    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicAdapter(Context context, ArrayList<BaseTopic> topics) {
        this.context = context;
        this.topics = topics;
        
        this.countSuffix = context.getResources().getString(R.string.topic_count_hint_label);
    }

    /**
     * Does not refresh; call notifyDataSetChanged after swapping.
     */
    public void setTopics(ArrayList<BaseTopic> topics) {
        this.topics = topics;
    }

    public int getCount() {
        return topics.size();
    }

    public BaseTopic getTopic(int position) {
        return topics.get(position);
    }

    /**
     * The position doubles as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TopicViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.topic_list_item, null);
            holder = new TopicViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (TopicViewHolder) v.getTag();
        }

        BaseTopic topic = topics.get(position);
        // A null topic leaves the recycled row's previous text in place, because no field is
        // cleared.
        if (topic != null) {
        	holder.nameView.setText("#" + topic.Topic + "#");
        	
            // -1 marks a topic with no count and shows the fixed label instead; any other value,
            // including 0, is shown as a number.
            if (topic.ArticleCount == -1)
                holder.countView.setText("新话题");
            else
                holder.countView.setText(topic.ArticleCount + countSuffix);
        }

        return v;
    }
}
