/*
 * Responds to a partition chosen in CharacterListActivity by swapping in that partition's world
 * list.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.utils.ToastUtils;

class PartitionSelectListener implements AdapterView.OnItemSelectedListener {

	final CharacterListActivity activity;
	
	PartitionSelectListener(CharacterListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The row id, not the position, indexes partitions, and ids at or beyond its size are
		// ignored.
		if(id < activity.partitions.size()) {
			activity.partitionPosition = (int) id;

			ToastUtils.log(CharacterListActivity.TAG, "partitionChooseSP.setOnItemSelectedListener currentPartitionPosition:" + activity.partitionPosition);
			
			// selectedPosition is reset to -1 so an earlier selection does not carry over into the
			// new partition.
			activity.selectedPosition = -1;
			activity.worlds = activity.partitions.get(activity.partitionPosition).WorldList;

			//World分组不为空时才显示
			if(activity.worlds == null || activity.worlds.size() == 0) {
				activity.worldSpinner.setVisibility(View.INVISIBLE);
				//请求数据
				activity.loadCharacters(1, true);
			} else {
				// When worlds are present, a new WorldAdapter is set on the world spinner and this
				// listener does not request characters.
				activity.worldSpinner.setVisibility(View.VISIBLE);
				activity.worldAdapter = activity.new WorldAdapter(activity.context, android.R.layout.simple_spinner_item, activity.worlds);
				activity.worldSpinner.setAdapter(activity.worldAdapter);
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
