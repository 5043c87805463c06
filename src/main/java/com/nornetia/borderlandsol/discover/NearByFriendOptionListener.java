/*
 * Maps a chosen dialog option to an action: position 0 calls deletePosition on the activity, and
 * every other position does nothing.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.utils.DialogUtils;

class NearByFriendOptionListener implements DialogUtils.OptionListener{
	@Override
	public void onOptionSelected(int position) {
		switch(position){
		case 0:
			activity.deletePosition();
			break;
		}
	}

	final NearByFriendListActivity activity;
	
	NearByFriendOptionListener(NearByFriendListActivity activity){
		this.activity=activity;
	}
}
