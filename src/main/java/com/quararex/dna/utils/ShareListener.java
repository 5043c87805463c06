/*
 * Receives post results from the social SDK and reports a share to the server at most once per
 * ShareManager, by testing and setting hasShared under the manager's lock. QZone completions are
 * recorded whatever the status code; other platforms are recorded and toasted only when eCode is
 * 200.
 */
package com.quararex.dna.utils;

import com.quararex.dna.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
	final ShareManager owner;

	ShareListener(ShareManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onStart() {
		ToastUtils.log("MyTest", "分享开始");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		ToastUtils.log("MyTest", "分享完成：" + "platform:" + platform.name() + " eCode:" + eCode);
		if (SHARE_MEDIA.QZONE == platform) {
			synchronized (owner.lock) {
				if (!owner.hasShared) {
					owner.hasShared = true;
					owner.recordShare(platform);
				}
			}
		} else {
			if (eCode == 200) {
				synchronized (owner.lock) {
					if (!owner.hasShared) {
						owner.hasShared = true;
						owner.recordShare(platform);
					}
				}
				ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.share_success));
				switch (owner.shareType) {
					default:
						break;
				}
			}
			// Runs for every non-QZone result, whether or not eCode was 200.
			SocializeConfig.setSelectedPlatfrom(null);
		}

	}
}
