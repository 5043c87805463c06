/*
 * Handles taps on the popup's four platform items: the tapped view's tag picks a platform, a post
 * starts, and the popup is dismissed in both branches.
 */
package com.quararex.dna.utils;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareItemClickListener implements View.OnClickListener {
	final ShareManager owner;

	ShareItemClickListener(ShareManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if (tag != null) {
			// Tags come from setupItemListeners and map keys from initMediaMap, both read from the
			// same string resources.
			SHARE_MEDIA platform = ShareManager.mediaByTag.get(tag);
			owner.socialService.postShare(owner.activity, platform, ShareManager.postListener);
		} else {
			ToastUtils.showToast(owner.activity, "分享失败");
		}
		owner.dismiss();
	}
}
