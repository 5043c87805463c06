/*
 * Receives item clicks from the personal page's list; the handler body performs no action, so a
 * tapped row changes nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;

class PersonalDynamicItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicItemClickListener(PersonalDynamicActivity pa) {
        activity = pa;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
