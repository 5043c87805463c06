/*
 * Extends SimpleImageLoadingListener without overriding any callback, so every image-load event is
 * a no-op. The activity reference is stored but never read here.
 */
package com.nornetia.borderlandsol.personal;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Nothing more to do once the avatar has loaded or failed. */
class AvatarLoadListener extends SimpleImageLoadingListener {
	final PersonalStatusActivity activity;

	AvatarLoadListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}
}
