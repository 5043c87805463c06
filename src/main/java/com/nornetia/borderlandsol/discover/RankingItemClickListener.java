/*
 * Opens CharacterDetailActivity3 for a tapped ranking row and passes the partition, world and
 * character ids taken from int1, int2 and int3 of the matching entry.
 */
package com.nornetia.borderlandsol.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RankingItemClickListener implements AdapterView.OnItemClickListener {

	final RankingListActivity activity;
	
	RankingItemClickListener(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Negative ids, such as those ListView reports for header rows, are skipped. The id rather
		// than the position indexes entries, and a row past the end of entries, or any row when
		// showRankHeader is false, opens nothing.
		if(id >= 0) {	
			if(activity.showRankHeader) {
				int entryIndex = (int) id;
				if(activity.entries != null && activity.entries.size() > entryIndex) {
					int partitionID = activity.entries.get(entryIndex).int1;
					int worldID = activity.entries.get(entryIndex).int2;
					long characterID = activity.entries.get(entryIndex).int3;

					Intent intent = new Intent(activity.context, CharacterDetailActivity3.class);
					intent.putExtra("partition_id", partitionID);
					intent.putExtra("world_id", worldID);
					intent.putExtra("character_id", characterID);
					activity.startActivity(intent);
				}
			}
		}
	}
}
