package com.nornetia.borderlandsol.main;

import java.util.TimerTask;

	class ExitTimerTask extends TimerTask {
		final MainActivity activity;
		ExitTimerTask(MainActivity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			MainActivity.exitPending = false;
		}
	}
