/*
 * Handles a tap on a topic row. In picking mode it returns the topic text as the "topic" result
 * extra and closes the screen; otherwise it opens the topic's feed screen.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.model.TopicModel;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 点击话题后显示话题相关动态列表，
 * 或者作为选择结果返回选择的话题。
 *
 */
class TopicListItemClickListener implements AdapterView.OnItemClickListener {
	final TopicListActivity activity;

	TopicListItemClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes topics. Ids outside 0 to size-1, or a null list,
		// are ignored.
		if (id < 0 || activity.topics == null || activity.topics.size() <= id) {
			return;
		}
		TopicModel.BaseTopic topic = activity.topics.get((int) id);
		if (topic != null) {
			if (activity.getTopic) {
				Intent data = new Intent();
				data.putExtra("topic", topic.Topic);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				new BuilderIntent(activity.activity, TopicDynamicActivity.class).putExtra("topic", topic.Topic).start();
			}
		}
	}
}
