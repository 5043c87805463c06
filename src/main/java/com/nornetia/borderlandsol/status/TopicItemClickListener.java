/*
 * Reacts to a tap in the topic list in one of two ways, chosen by the topic screen's fromRepost
 * flag.
 */
package com.nornetia.borderlandsol.status;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.model.Topic;
import com.quararex.dna.utility.BuilderIntent;

/** A picked topic goes back to the post being written, or else opens that topic's posts. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicActivity activity;

	TopicItemClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Topic.BaseTopic topic = (Topic.BaseTopic) parent.getItemAtPosition(position);
		// A position that yields no topic item is ignored.
		if (topic == null) {
			return;
		}
		// When opened from the writing screen, the topic name goes back under the extra key topic
		// with RESULT_OK and this screen closes; otherwise the topic's post list opens with the
		// same extra.
		if (activity.fromRepost) {
			activity.setResult(TopicActivity.RESULT_OK, new Intent().putExtra("topic", topic.Topic));
			activity.finish();
		} else {
			new BuilderIntent(activity, TopicStatusActivity.class).putExtra("topic", topic.Topic).start();
		}
	}
}
