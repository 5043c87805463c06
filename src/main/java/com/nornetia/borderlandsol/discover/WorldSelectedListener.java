/*
 * Handles a world pick in the server spinner. It stores the index as worldPosition, logs both
 * partition and world indices, and reloads the character list starting from page 1.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.utils.ToastUtils;

/**
 * 服务器选择监听
 */
class WorldSelectedListener implements AdapterView.OnItemSelectedListener {

    final CharacterListActivity activity;

    WorldSelectedListener(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The id is used as the world index; ids at or past the world list size are ignored and
        // trigger no reload.
        if (id < activity.worlds.size()) {
            activity.worldPosition = (int) id;
            ToastUtils.log(CharacterListActivity.TAG, "worldChooseSP.setOnItemSelectedListener currentPartitionPosition:" + activity.partitionPosition
                            + ",currentWorldPosition:" + activity.worldPosition);
            activity.loadCharacters(1, true);
        }
    }

    /**
     * Clearing the selection leaves worldPosition and the loaded characters as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
