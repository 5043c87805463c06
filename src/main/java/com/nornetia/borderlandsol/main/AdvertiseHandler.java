/*
 * Moves from the advertise screen to MainActivity on the first message it handles. It sets the
 * activity's adReady flag first, so any later message returns early and never starts a second
 * launch.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;
import android.os.Message;

import com.quararex.dna.utility.BuilderIntent;

class AdvertiseHandler extends Handler{
	final AdvertiseActivity activity;
	AdvertiseHandler(AdvertiseActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(activity.adReady){
			return;
		}
		activity.adReady = true;
		new BuilderIntent(activity.activity, MainActivity.class).start();
		activity.finish();
	}
}
