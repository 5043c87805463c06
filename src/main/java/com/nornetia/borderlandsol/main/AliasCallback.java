package com.nornetia.borderlandsol.main;

import com.quararex.dna.utils.ToastUtils;

import java.util.Set;

class AliasCallback implements cn.jpush.android.b.h {
	final MainActivity activity;
	AliasCallback(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(int code, String alias, Set<String> tags) {
		ToastUtils.log(activity.TAG, "setAlias " + code + "," + alias);
	}
}
