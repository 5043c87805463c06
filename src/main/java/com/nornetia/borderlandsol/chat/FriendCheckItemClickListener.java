/*
 * Toggles a friend's selection on the invite screen, keeping the chosen ids in the activity's
 * selectedIds and swapping the row's check icon to match.
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nornetia.borderlandsol.R;

/**
 * 这是一个监听器类，用于监听邀请好友加入聊天室界面好友选中事件。
 */
class FriendCheckItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	FriendCheckItemClickListener(JoinFriendActivity activity) {
		this.activity = activity;
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Boxing the id makes contains and remove work by value; on a List, remove given a plain
        // int would remove by index instead.
        Integer checkId = (int) id;
        ImageView checkIcon = (ImageView) view.findViewById(R.id.check_iv);
        // A row without the check_iv view leaves selectedIds unchanged, so the set and the icons
        // stay in step; tapping a row twice adds its id and then removes it.
        if (null != checkIcon) {
            if (!activity.selectedIds.contains(checkId)) {
            	activity.selectedIds.add(checkId);

            	checkIcon.setImageDrawable(activity.currentActivity.getResources().getDrawable(
                    R.drawable.choose_item_selected));
            } else {
            	activity.selectedIds.remove(checkId);

            	checkIcon.setImageDrawable(activity.currentActivity.getResources().getDrawable(
                    R.drawable.choose_item_normal));
            }
        }
    }
}
