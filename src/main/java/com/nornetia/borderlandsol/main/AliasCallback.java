/*
 * Receives the push service's result for the alias request and only logs the result code and alias
 * under MainActivity's tag; the tag set goes unused.
 */
package com.nornetia.borderlandsol.main;

import com.quararex.dna.utils.ToastUtils;

import java.util.Set;

class AliasCallback implements cn.jpush.android.api.TagAliasCallback {
	final MainActivity activity;
	AliasCallback(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		ToastUtils.log(activity.TAG, "setAlias " + code + "," + alias);
	}
}
