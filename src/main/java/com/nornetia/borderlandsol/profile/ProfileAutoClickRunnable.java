/*
 * Simulates a tap on one profile view chosen by activity.autoClickTarget. Values 1 to 6 select the
 * avatar, edit view, province, city, district and other item in that order; any other value does
 * nothing.
 */
package com.nornetia.borderlandsol.profile;

/**
 * 自动点击
 * 
 */
class ProfileAutoClickRunnable implements Runnable {

	final PersonalSettingActivity activity;

	ProfileAutoClickRunnable(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			switch (activity.autoClickTarget) {
			case 1:// 点击头像
				activity.avatarImage.performClick();
				break;
			case 2:
				activity.editView.performClick();
				break;
			case 3:
				activity.provinceText.performClick();
				break;
			case 4:
				activity.cityText.performClick();
				break;
			case 5:
				activity.districtText.performClick();
				break;
			case 6:
				activity.otherItemView.performClick();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
