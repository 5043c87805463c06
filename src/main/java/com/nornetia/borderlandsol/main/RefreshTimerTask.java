/*
 * Runs on MainActivity's refresh timer thread and asks the activity to fetch the message count on
 * each tick.
 */
package com.nornetia.borderlandsol.main;

import java.util.TimerTask;

	class RefreshTimerTask extends TimerTask {
		final MainActivity activity;
		RefreshTimerTask(MainActivity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.fetchMessageCount();
		}
	}
