/*
 * Runs when the exit timer fires and clears the static exitPending flag of MainActivity2 or
 * MainActivity, chosen by the activity's runtime type.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;

import java.util.TimerTask;

	class ExitTimerTask extends TimerTask {
		final Activity activity;
		ExitTimerTask(Activity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity instanceof MainActivity2) {
				MainActivity2.exitPending = false;
			} else {
				MainActivity.exitPending = false;
			}
		}
	}
