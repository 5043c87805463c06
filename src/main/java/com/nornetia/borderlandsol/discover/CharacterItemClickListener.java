/*
 * Marks the tapped row as the only bound character in the activity's list and records its index as
 * the selection. It then refreshes the adapter so every check icon redraws.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.widget.AdapterView;

class CharacterItemClickListener implements AdapterView.OnItemClickListener {

    final CharacterListActivity activity;

    CharacterItemClickListener(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id is used as a list index; ids outside the list leave every IsBind flag and
        // the selection unchanged.
        if (id >= 0 && id < activity.characters.size()) {
            for (int i = 0; i < activity.characters.size(); i++) {
                if (i != id) {
                    activity.characters.get(i).IsBind = 0;
                } else {
                    activity.characters.get(i).IsBind = 1;
                    activity.selectedPosition = i;
                }
            }
            activity.characterAdapter.notifyDataSetChanged();
        }
    }

}
